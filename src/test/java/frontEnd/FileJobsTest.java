/*
 * Drives the running program from the test thread through Gui to check three file jobs. In the
 * first, a distribution is written to its Excel template, edited with Apache POI as a user would,
 * and read back. In the second, a calculated network is exported to a workbook whose first sheet
 * holds the network and one block of columns per element. In the third, a .csv of topologies runs
 * as a batch together with a distributions file in bin. Dialogs are answered by title in the order
 * the program opens them, because Gui.answer waits for each one before clicking.
 */
package frontEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import backEnd.CSVFile;
import backEnd.DiscreteDistribution;
import mainPackage.Network;
import mainPackage.SystemElement;

/**
 * The Excel template of a distribution, the export to Excel and the batch of
 * topologies from a .csv file
 */
class FileJobsTest {

	/**
	 * JUnit gives each test a fresh folder here, but the template copy,
	 * bin/MultipleDistributions.csv and Results.csv are written to other paths.
	 */
	@TempDir
	Path folder;

	@BeforeAll
	static void start() {
		// Gui.start calls the program's main method only while no header panel exists, so every
		// test class in the run shares one main window.
		Gui.start();
	}

	@Test
	void distributionEditedInTheExcelTemplateIsLoadedBack() throws Exception {
		Gui.newNetwork("Template");
		SystemElement source = Gui.addElement(0, 0, "Arrivals", "OK");
		DiscreteDistribution distribution = source.getInterDepartureDistribution();
		// The source gets a relative distribution in which key 1 has probability 0.25 and key 2
		// has 0.75.
		NetworkJobsTest.setDistribution(distribution, 1, 0.25, 2, 0.75);

		// Posted without waiting because opening the template ends in a modal Error dialog, which
		// would block invokeAndWait until it closed.
		Gui.later(() -> distribution.openDistributionInExcel());
		// no program on this machine opens the template
		Gui.answer("Error", null, "OK");

		// The template copy stays at the path the distribution reports and is read directly with
		// POI.
		File copy = new File(DiscreteDistribution.getEditDistributionFile());
		try (Workbook workbook = WorkbookFactory.create(copy)) {
			Sheet sheet = workbook.getSheet("Distribution");
			// The test relies on this layout: the element name is in A1, its kind is in A3, and
			// the entry with key 2 and probability 0.75 is in row 11.
			assertEquals("Arrivals", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("Source", sheet.getRow(2).getCell(0).getStringCellValue());
			assertEquals(2.0, sheet.getRow(10).getCell(0).getNumericCellValue());
			assertEquals(0.75, sheet.getRow(10).getCell(1).getNumericCellValue());
			// the user edits the table
			sheet.getRow(10).getCell(1).setCellValue(0.5);
			// Key 2 drops to 0.5 and a new key 3 with 0.25 is appended in the next row, so the
			// table still sums to 0.25 + 0.5 + 0.25 = 1.
			Row added = sheet.createRow(11);
			added.createCell(0).setCellValue(3);
			added.createCell(1).setCellValue(0.25);
			// The stream is closed before the reload, so the edited workbook is fully on disk when
			// the program reads it.
			try (FileOutputStream out = new FileOutputStream(copy)) {
				workbook.write(out);
			}
		}
		// Gui.now waits for the reload on the event thread, so the assertions see its result; the
		// lambda returns null only because a Callable is needed.
		Gui.now(() -> {
			distribution.reloadDistributionFromExcelTemplate();
			return null;
		});

		// Key 1 keeps 0.25, key 2 now has 0.5, and key 3 is picked up from the added row.
		assertEquals(0.25, distribution.getProbability(1), 1e-12);
		assertEquals(0.5, distribution.getProbability(2), 1e-12);
		assertEquals(0.25, distribution.getProbability(3), 1e-12);
	}

	@Test
	void exportToExcelWritesTheNetworkAndItsElements() throws Exception {
		NetworkJobsTest.buildLine("Exported");
		// Calculating first gives the export results to write.
		NetworkJobsTest.calculate();
		// The result is a path in a fresh subfolder of the temporary folder, with the .xlsm
		// extension.
		File export = Files.createDirectory(folder.resolve("export")).resolve("results.xlsm").toFile();

		// The test treats file-system button 5 as the export; it opens a modal file chooser, so
		// the click is posted.
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[5].doClick());
		Gui.chooseFile(export);
		JDialog progress = Gui.dialog("Export to Excel");
		// The file is read only after the progress dialog stops showing.
		Gui.waitFor("the export", () -> !progress.isShowing());
		// no program on this machine opens the workbook for editing
		Gui.answer("Error", null, "OK");

		try (Workbook workbook = WorkbookFactory.create(export)) {
			Sheet sheet = workbook.getSheetAt(0);
			assertEquals("Exported", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("Total Network", sheet.getRow(2).getCell(0).getStringCellValue());
			String[] kinds = { "Source", "Synchronization Point", "Queueing System", "Sink" };
			for (int i = 0; i < kinds.length; i++) {
				// Element i's block starts at column 32·(i+1): i = 0 uses column 32 for "'Exported
				// 0" and "Source", and i = 3 uses column 128 for "Sink".
				assertEquals("'Exported " + i, sheet.getRow(0).getCell(32 * (i + 1)).getStringCellValue());
				assertEquals(kinds[i], sheet.getRow(2).getCell(32 * (i + 1)).getStringCellValue());
			}
		}
	}

	@Test
	void batchCalculatesTheTopologiesOfACsvFileEvenWhereItsResultsFileCannotBeOpened() throws Exception {
		File topologies = folder.resolve("topologies.csv").toFile();
		// Topology 0 has one node and no connection; topology 1 has two layers, two nodes and one
		// connection.
		Files.write(topologies.toPath(), Arrays.asList("Topology;0", "Layers;1", "Nodes;1", "Connections;0", "Node;1;1",
				"Topology;1", "Layers;2", "Nodes;2", "Connections;1", "Node;1;1", "Node;2;1", "Connection;1;1-2;1;1.0"));
		// the batch reads the distributions from bin/MultipleDistributions.csv in the working directory
		Files.createDirectories(Path.of("bin"));
		// The entries are grouped per network index; for network 1, QS_2/1 gets service key 2 with
		// probability 1.0, which gives the expected value 2.0 checked below.
		Files.write(Path.of("bin", "MultipleDistributions.csv"), Arrays.asList(
				"Network;0", "Inter Departure Time Distribution;1;Source_1", "2;1.0",
				"Network;0", "Service Time Distribution;2;QS_1/1", "0;0.5", "1;0.5",
				"Network;1", "Inter Departure Time Distribution;1;Source_1", "3;1.0",
				"Network;1", "Service Time Distribution;1;QS_1/1", "1;1.0",
				"Network;1", "Service Time Distribution;1;QS_2/1", "2;1.0"));
		// The text check guards that menu 1, item 0 is still the batch import.
		JMenuItem batch = (JMenuItem) MainWindow.getToolMenuBar().getMenu(1).getMenuComponent(0);
		assertEquals("Import .csv-file", batch.getText());
		// the results file cannot be opened
		Files.deleteIfExists(Path.of("Results.csv"));
		// A directory at Results.csv takes the path, so the batch cannot open its results file
		// there; deleteIfExists first removes a leftover entry.
		Path results = Files.createDirectory(Path.of("Results.csv"));

		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each println straight to the buffer; the finally restores the console
		// even if a wait times out.
		System.setOut(new PrintStream(printed, true));
		try {
			Gui.later(() -> batch.doClick());
			Gui.chooseFile(topologies);
			Gui.answer("How to view the results.", null, "OK");
			// The second answer waits until the current network is Topology 1, so it answers that
			// topology's results dialog and not the first one again.
			Gui.waitFor("the second topology", () -> "Topology 1".equals(MainWindow.getNetwork().getNetworkName()));
			Gui.answer("How to view the results.", null, "OK");
		} finally {
			System.setOut(console);
			Files.delete(results);
		}

		Network network = MainWindow.getNetwork();
		// The last network calculated without error even though the results file could not be
		// opened.
		assertFalse(network.getCalculationError());
		assertEquals("[QS_1/1, QS_2/1]", network.getQueueingElementList().toString());
		SystemElement last = network.getQueueingElementList().get(1);
		assertEquals(2.0, last.getServiceTimeDistribution().getExpectedValue(), 1e-9);
		assertTrue(last.getInterDepartureDistribution().getDistributionHashMap().size() > 0);
		// The per-station output printed to the console must still reach System.out.
		assertTrue(printed.toString().contains("Station QS_2/1 E(.) = 2.0"), printed.toString());
		assertTrue(printed.toString().contains("Name of the network: Topology 1"));
	}

	@Test
	void batchReadsOnlyTheStationsOwnDistribution() throws Exception {
		File topologies = folder.resolve("layer.csv").toFile();
		// The node names QS_1/1 and QS_1/10 share a prefix; each must get only its own entry, 1.0
		// and 4.0.
		Files.write(topologies.toPath(), Arrays.asList("Topology;0", "Layers;1", "Nodes;2", "Connections;0", "Node;1;1", "Node;1;10"));
		Files.createDirectories(Path.of("bin"));
		Files.write(Path.of("bin", "MultipleDistributions.csv"), Arrays.asList(
				"Network;0", "Service Time Distribution;1;QS_1/1", "1;1.0",
				"Network;0", "Service Time Distribution;1;QS_1/10", "4;1.0"));

		// The topologies are read directly on the event thread, with no dialogs, and the first
		// network returned is checked.
		Network network = Gui.now(() -> new CSVFile().readTopologies(MainWindow.getNetwork().getMainWindow(), topologies.getPath()).get(0));

		assertEquals("[QS_1/1, QS_1/10]", network.getQueueingElementList().toString());
		assertEquals(1.0, network.getQueueingElementList().get(0).getServiceTimeDistribution().getExpectedValue(), 1e-9);
		assertEquals(4.0, network.getQueueingElementList().get(1).getServiceTimeDistribution().getExpectedValue(), 1e-9);
	}
}
