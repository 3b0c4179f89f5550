/*
 * Exercises network jobs on the running program through the tool bar: calculation and its gating
 * by network status, the result table choice, saving and opening .ser files with their error and
 * overwrite prompts, and generating a network from an Excel workbook. buildLine and calculate are
 * also used by FileJobsTest. buildLine adds and connects four elements, gives them distributions
 * and updates their status indexes so the calculate button accepts the network. calculate answers
 * the calculation dialogs in the order they appear. All tests share the one program started in
 * start().
 */
package frontEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import backEnd.DiscreteDistribution;
import brivoBex.SystemElementContextMenu;
import mainPackage.Network;
import mainPackage.SerialPath;
import mainPackage.SystemElement;

/**
 * Calculation, results, save and open, and generating a network from Excel
 * through the tool bar
 */
class NetworkJobsTest {

	@TempDir
	Path folder;

	@BeforeAll
	static void start() {
		Gui.start();
	}

	/**
	 * Gives the element a relative input distribution as the distribution
	 * table does
	 */
	static void setDistribution(DiscreteDistribution distribution, double... keysAndProbabilities) {
		// Starts a new empty relative table and then sets the (key, probability) pairs, with each
		// key truncated to long. The argument count must be even, or reading index i + 1 throws;
		// for example, (2, 0.5, 3, 0.5) gives keys 2 and 3 with 0.5 each.
		distribution.addNewEmptyDistribution(false);
		for (int i = 0; i < keysAndProbabilities.length; i += 2) {
			distribution.setProbability((long) keysAndProbabilities[i], keysAndProbabilities[i + 1]);
		}
	}

	/**
	 * Builds the network Source, Synchronization, Machine, Sink joined in a
	 * line
	 */
	static LinkedList<SystemElement> buildLine(String name) throws Exception {
		Gui.newNetwork(name);
		LinkedList<SystemElement> line = new LinkedList<SystemElement>();
		// Types 0, 5, 1 and 2 are source, synchronization point, machine and sink, at gap columns
		// 0, 2, 4 and 6.
		int[] types = { 0, 5, 1, 2 };
		for (int i = 0; i < types.length; i++) {
			line.add(Gui.addElement(types[i], 2 * i, name + " " + i, "OK"));
		}
		Gui.now(() -> {
			// The source's expected inter-departure time is 2·0.5 + 3·0.5 = 2.5, and the machine's
			// expected service time is 1·0.7 + 2·0.3 = 1.3; later tests assert both values.
			setDistribution(line.get(0).getInterDepartureDistribution(), 2, 0.5, 3, 0.5);
			setDistribution(line.get(2).getServiceTimeDistribution(), 1, 0.7, 2, 0.3);
			// Joining neighbours gives three connections for four elements.
			for (int i = 0; i + 1 < line.size(); i++) {
				line.get(i).connectSystems(line.get(i), line.get(i + 1));
			}
			// Elements are updated before the network, so the network status index can reach 3,
			// which the calculation needs.
			for (SystemElement sElement : line) {
				sElement.updateAllDistributionStatusIndex();
				sElement.updateTotalElementStatusIndex();
			}
			MainWindow.getNetwork().getMainWindow().updateNetworkStatusIndex();
			return null;
		});
		return line;
	}

	/**
	 * Calculates the network through the tool bar and shows the results
	 */
	static void calculate() throws Exception {
		Gui.later(() -> MainWindow.getHeaderPanel().getCalculateButton().doClick());
		// The dialogs come in this order: Analysis, then Calculation Progress with its Show
		// Results button, then the dialog on how to view the results.
		Gui.answer("Analysis", null, "OK");
		javax.swing.JDialog progress = Gui.dialog("Calculation Progress");
		Gui.later(() -> Gui.find(progress, javax.swing.JButton.class, "Show Results").doClick());
		Gui.answer("How to view the results.", null, "OK");
	}

	@Test
	void calculateIsGatedByTheNetworkStatus() throws Exception {
		Gui.newNetwork("Unfinished");
		Gui.addElement(0, 0, "Lonely source", "OK");

		Gui.later(() -> MainWindow.getHeaderPanel().getCalculateButton().doClick());
		// A network with only a source is refused with "Missing information", and no calculation
		// finishes.
		Gui.answer("Missing information", null, "OK");
		assertFalse(DistributionTablePanel.getCalculationFinished());
	}

	@Test
	void networkWithSynchronizationCalculatesAndShowsItsResults() throws Exception {
		LinkedList<SystemElement> line = buildLine("Sync");
		assertEquals(3, MainWindow.getNetworkStatusIndex());
		Gui.now(() -> {
			line.get(0).setStochasticSplit(false);
			return null;
		});
		// The start time is cut to whole seconds because the log times have none; for example,
		// 05.700 becomes 05.000, so a line logged at :05 parses to at least start.
		long start = System.currentTimeMillis() / 1000 * 1000;

		calculate();

		long end = System.currentTimeMillis();
		assertFalse(MainWindow.getNetwork().getCalculationError());
		assertEquals(1.3, MainWindow.getNetwork().getExpectedServiceTime(), 1e-3);
		String log = MainWindow.getNetwork().getAnalysisProgressDialog().getCalculationLogText();
		assertTrue(log.contains("Start calculation of deterministic flows"));
		// Each log line starts with HH:mm:ss and " - "; each time is parsed with the date of start
		// and must lie between start and end.
		Matcher time = Pattern.compile("^(\\d\\d:\\d\\d:\\d+) - ", Pattern.MULTILINE).matcher(log);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date(start));
		while (time.find()) {
			long logged = format.parse(today + " " + time.group(1)).getTime();
			assertTrue(logged >= start && logged <= end, "log time " + time.group(1));
		}

		// The result choice of the tool bar shows the machine's waiting time table
		SystemElement machine = line.get(2);
		DiscreteDistribution waiting = Gui.now(() -> {
			HeaderPanel header = MainWindow.getHeaderPanel();
			LinkedList<JComboBox<?>> boxes = new LinkedList<JComboBox<?>>();
			javax.swing.JButton show = null;
			// The header's first combo box chooses the element and the second chooses the result
			// kind; the button is found by its tooltip.
			for (java.awt.Component component : header.getComponents()) {
				if (component instanceof JComboBox) {
					boxes.add((JComboBox<?>) component);
				} else if (component instanceof javax.swing.JButton && "Show Result Table".equals(((javax.swing.JButton) component).getToolTipText())) {
					show = (javax.swing.JButton) component;
				}
			}
			boxes.get(0).setSelectedItem(machine);
			boxes.get(1).setSelectedItem("Waiting Time Distribution");
			show.doClick();
			return MainWindow.getDistributionPanel().getDistribution();
		});
		// The panel must show the machine's own waiting-time distribution object, not a copy.
		assertSame(machine.getWaitingTimeDistribution(), waiting);
		assertTrue(waiting.getDistributionHashMap().size() > 0);
	}

	@Test
	void saveThenOpenGivesBackTheSameNetwork() throws Exception {
		buildLine("Saved");
		File file = folder.resolve("saved.ser").toFile();

		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[4].doClick());
		Gui.chooseFile(file);
		// Saving is finished when the file has content and the network's save path is that file.
		Gui.waitFor("the saved file", () -> file.length() > 0 && MainWindow.getNetwork().getSaveFilePath().equals(file.getPath()));
		// A new network replaces the saved one, so the opened network must come from the file.
		Gui.newNetwork("Other");
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[2].doClick());
		Gui.chooseFile(file);

		Gui.waitFor("the opened network", () -> "Saved".equals(MainWindow.getNetwork().getNetworkName()));
		Network network = MainWindow.getNetwork();
		assertEquals("[Saved 0, Saved 1, Saved 2, Saved 3]", Gui.now(() -> network.getSystemElementList().toString()));
		assertEquals(3, network.getConnectionPaths().size());
		// This is the 2.5 from buildLine's source distribution, read back from the file.
		assertEquals(2.5, network.getSystemElementList().get(0).getInterDepartureDistribution().getExpectedValue(), 1e-9);
		assertEquals(3, MainWindow.getNetworkStatusIndex());
		assertTrue(MainWindow.getHeaderPanel().getElementButtonsArray()[0].isEnabled());
	}

	@Test
	void openedNetworkGivesNewElementsAndConnectionsIdsOfTheirOwn() throws Exception {
		// a fresh start: no path counted yet
		mainPackage.Path.setPathIDCounter(0);
		mainPackage.Path.setTotalNumberPaths(0);
		LinkedList<SystemElement> line = buildLine("Gaps");
		// deleting the machine leaves a gap in the ids of the elements; the first connection stays
		Gui.now(() -> {
			// Deleting the machine removes its two connections and leaves ids 0, 1 and 3 among the
			// elements.
			new SystemElementContextMenu(line.get(2)).getItemDelete().doClick();
			return null;
		});
		File file = folder.resolve("gaps.ser").toFile();
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[4].doClick());
		Gui.chooseFile(file);
		Gui.waitFor("the saved file", () -> file.length() > 0 && MainWindow.getNetwork().getSaveFilePath().equals(file.getPath()));
		// a fresh start again, where no path was counted nor saved yet
		Gui.now(() -> {
			// After another reset, one SerialPath is created so the counter moves on before the
			// file is opened.
			mainPackage.Path.setPathIDCounter(0);
			mainPackage.Path.setTotalNumberPaths(0);
			return new SerialPath(line.get(0), line.get(1), 0, 0, 0, 0, null);
		});

		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[2].doClick());
		Gui.chooseFile(file);
		Gui.waitFor("the opened network", () -> "Gaps".equals(MainWindow.getNetwork().getNetworkName()));
		Network network = MainWindow.getNetwork();
		// The new source goes in the last column of the grid.
		SystemElement source = Gui.addElement(0, network.getNetworkList().size() - 1, "New source", "OK");
		Gui.now(() -> {
			source.connectSystems(source, network.getSystemElementList().get(2));
			return null;
		});

		assertEquals("[Gaps 0, Gaps 1, Gaps 3, New source]", Gui.now(() -> network.getSystemElementList().toString()));
		HashSet<Integer> elementIds = new HashSet<Integer>();
		for (SystemElement sElement : network.getSystemElementList()) {
			elementIds.add(sElement.getSystemElementIndex());
		}
		assertEquals(4, elementIds.size());
		assertEquals(2, network.getConnectionPaths().size());
		// The kept connection from the file and the new one must have different path indexes.
		assertNotEquals(network.getConnectionPaths().get(0).getPathIndex(), network.getConnectionPaths().get(1).getPathIndex());
	}

	@Test
	void failedSaveAndCorruptFileAreReported() throws Exception {
		Gui.newNetwork("Unsaved");
		Gui.addElement(0, 0, "Source U", "OK");

		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[4].doClick());
		// The folder "missing" does not exist, so writing fails with a Save dialog and the save
		// path stays empty.
		Gui.chooseFile(folder.resolve("missing").resolve("unsaved.ser").toFile());
		Gui.answer("Save", null, "OK");
		assertEquals("", MainWindow.getNetwork().getSaveFilePath());

		File corrupt = folder.resolve("corrupt.ser").toFile();
		// Three bytes are not a saved network, so opening reports File Error and leaves the
		// current network in place.
		Files.write(corrupt.toPath(), new byte[] { 1, 2, 3 });
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[2].doClick());
		Gui.chooseFile(corrupt);
		Gui.answer("File Error", null, "OK");
		assertEquals("Unsaved", MainWindow.getNetwork().getNetworkName());
	}

	@Test
	void saveAsAsksBeforeOverwritingAFileNamedWithoutItsExtension() throws Exception {
		Gui.newNetwork("Kept");
		Gui.addElement(0, 0, "Source K", "OK");
		File kept = folder.resolve("kept.ser").toFile();
		Files.write(kept.toPath(), new byte[] { 1 });

		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[4].doClick());
		// Choosing "kept" without an extension leads to a prompt about kept.ser; after Yes the
		// one-byte file is overwritten with more content.
		Gui.chooseFile(folder.resolve("kept").toFile());
		Gui.answer("Existing file", null, "Yes");

		Gui.waitFor("the saved network", () -> kept.length() > 1);
	}

	/**
	 * Writes the workbook of the network In, Press, Out, without its sheets of
	 * distributions if asked, and generates a network of absolute
	 * distributions from it through the tool bar
	 */
	private void generateFrom(String fileName, boolean withDistributions) throws Exception {
		File file = folder.resolve(fileName).toFile();
		try (Workbook workbook = new XSSFWorkbook()) {
			workbook.createSheet("Settings");
			// Element names run along row 0 from column 1 and down column 0 from row 1; the 1s in
			// the matrix make In → Press → Out.
			Sheet matrix = workbook.createSheet("Network");
			Row names = matrix.createRow(0);
			String[] elements = { "In", "Press", "Out" };
			double[][] transitions = { { 0, 1, 0 }, { 0, 0, 1 }, { 0, 0, 0 } };
			for (int i = 0; i < 3; i++) {
				names.createCell(i + 1).setCellValue(elements[i]);
				Row row = matrix.createRow(i + 1);
				row.createCell(0).setCellValue(elements[i]);
				for (int j = 0; j < 3; j++) {
					row.createCell(j + 1).setCellValue(transitions[i][j]);
				}
			}
			// The two unnamed sheets each hold two rows, starting at row 3, with a key in column A
			// and a count in column B.
			double[][][] distributions = { { { 2, 3 }, { 1, 3 } }, { { 1, 2 }, { 4, 4 } } };
			for (double[][] columns : withDistributions ? distributions : new double[0][][]) {
				Sheet sheet = workbook.createSheet();
				for (int k = 0; k < 2; k++) {
					Row row = sheet.createRow(k + 2);
					row.createCell(0).setCellValue(columns[k][0]);
					row.createCell(1).setCellValue(columns[k][1]);
				}
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				workbook.write(out);
			}
		}
		// File-system button 1 generates the network, and "Absolute" reads the sheets as counts.
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[1].doClick());
		Gui.chooseFile(file);
		Gui.answer("Generate Network", null, "Absolute");
	}

	@Test
	void generatesANetworkFromAnExcelWorkbook() throws Exception {
		generateFrom("network.xlsx", true);
		Gui.answer("Input", "Generated", "OK");

		Gui.waitFor("the generated network", () -> "Generated".equals(MainWindow.getNetwork().getNetworkName()));
		Network network = MainWindow.getNetwork();
		// Each element prints as its name followed by the name in brackets.
		assertEquals("[In [In], Press [Press], Out [Out]]", Gui.now(() -> network.getSystemElementList().toString()));
		assertEquals(2, network.getConnectionPaths().size());
		// This value matches the second sheet read as counts: key 1 has 2 of 2 + 4, which is 1/3.
		assertEquals(1.0 / 3, network.getSystemElementList().get(1).getServiceTimeDistribution().getProbability(1), 1e-9);
		assertEquals(3, MainWindow.getNetworkStatusIndex());
		assertTrue(MainWindow.getHeaderPanel().getElementButtonsArray()[0].isEnabled());
		assertTrue(MainWindow.getHeaderPanel().getCalculateButton().isEnabled());
	}

	@Test
	void generatingStopsAtAWorkbookWithoutDistributionsAndAtACancelledName() throws Exception {
		// Without distribution sheets, generating ends in a File Error.
		generateFrom("broken.xlsx", false);
		Gui.answer("File Error", null, "OK");

		generateFrom("named.xlsx", true);
		// Cancelling the name ends generation without an error dialog and without adding any
		// element.
		Gui.answer("Input", null, "Cancel");

		assertNull(Gui.now(() -> Gui.showing("File Error")), "no error after Cancel");
		assertEquals(0, MainWindow.getNetwork().getSystemElementList().size());
	}
}
