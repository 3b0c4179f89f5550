/*
 * Checks the main window after start and the tool-bar flow for new networks and new elements,
 * driving the running program through Gui from the test thread. The tests share the single program
 * started in start(). Each test that needs a network makes a new one through the new-network
 * button, which replaces the previous network rather than resetting it. Dialogs are answered by
 * title in the order the program opens them: Input, then Error after an empty name, the element
 * name dialogs, and Warning when a name or code is already in use.
 */
package frontEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.tree.DefaultMutableTreeNode;

import brivoBex.EditSystemElementDialog;
import mainPackage.SystemElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Start, new network and adding elements through the tool bar
 */
class MainWindowTest {

	@BeforeAll
	static void start() {
		Gui.start();
	}

	/**
	 * Returns the elements filed in the network tree under the element type
	 */
	private static int treeCount(int type) throws Exception {
		// The tree root has one child per element type, in type order; the count under child type
		// is read on the event thread.
		return Gui.now(() -> ((DefaultMutableTreeNode) MainWindow.getNetworkTree().getModel().getRoot()).getChildAt(type).getChildCount());
	}

	@Test
	void startShowsTheMainWindowWithItsToolBar() throws Exception {
		MainWindow mainWindow = MainWindow.getNetwork().getMainWindow();
		assertTrue(mainWindow.isShowing());
		// The header panel must be the NORTH component of the BorderLayout, and the tool menu bar
		// must be the frame's menu bar.
		assertSame(MainWindow.getHeaderPanel(), ((BorderLayout) mainWindow.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH));
		assertSame(MainWindow.getToolMenuBar(), mainWindow.getJMenuBar());
		// The other tests index into these seven file buttons and six element toggles.
		assertEquals(7, MainWindow.getHeaderPanel().getFileSystemButtonsArray().length);
		assertEquals(6, MainWindow.getHeaderPanel().getElementButtonsArray().length);
		long showingWindows = 0;
		for (Window window : Window.getWindows()) {
			showingWindows += window.isShowing() ? 1 : 0;
		}
		// Only the main window is showing, so a splash screen would make this two.
		assertEquals(1, showingWindows, "the splash screen is gone");
	}

	@Test
	void newNetworkRefusesAnEmptyNameAndEnablesTheElementButtons() throws Exception {
		Gui.later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[0].doClick());
		Gui.answer("Input", "", "OK");
		// After the Error for the empty name, the Input dialog shows again and accepts "Line".
		Gui.answer("Error", null, "OK");
		Gui.answer("Input", "Line", "OK");

		Gui.waitFor("the network", () -> "Line".equals(MainWindow.getNetwork().getNetworkName()));
		for (JToggleButton button : MainWindow.getHeaderPanel().getElementButtonsArray()) {
			assertTrue(button.isEnabled());
		}
		assertTrue(MainWindow.getHeaderPanel().getCalculateButton().isEnabled());
		// The save button stays disabled while the network is still empty.
		assertFalse(MainWindow.getHeaderPanel().getFileSystemButtonsArray()[3].isEnabled(), "nothing to save yet");
	}

	@Test
	void addsAnElementOfEachTypeAndFilesItInTheTree() throws Exception {
		Gui.newNetwork("All types");
		String[] names = { "Source A", "Machine A", "Sink A", "Merge A", "Fork A", "Sync A" };

		for (int type = 0; type < 6; type++) {
			// Gap column 2·type places each element alone in column 2·type+1, row 1, where
			// Gui.addElement looks for it.
			SystemElement sElement = Gui.addElement(type, 2 * type, names[type], "OK");

			assertNotNull(sElement);
			assertEquals(type, sElement.getElementType());
			assertEquals(names[type], sElement.getSystemName());
			assertTrue(sElement.getElementConfirmed());
			assertEquals(1, treeCount(type));
		}
		assertEquals(6, MainWindow.getNetwork().getSystemElementList().size());
		// After each dialog the window is back in general mode, and saving is enabled.
		assertTrue(MainWindow.getIsInGeneralMode());
		JButton save = MainWindow.getHeaderPanel().getFileSystemButtonsArray()[3];
		assertTrue(save.isEnabled());
	}

	@Test
	void cancelOnTheNewElementDialogLeavesNoTrace() throws Exception {
		Gui.newNetwork("Cancelled");
		Gui.addElement(0, 0, "Source B", "OK");

		// The cancel button of the element dialog is labelled "Abbrechen"; addElement returns null
		// because no element stands at the spot.
		assertNull(Gui.addElement(1, 2, "Machine B", "Abbrechen"));

		assertEquals(1, MainWindow.getNetwork().getSystemElementList().size());
		assertEquals(0, treeCount(1));
		// Menu 3 holds only the network, a separator and the source, so the cancelled machine
		// added nothing.
		assertEquals(3, MainWindow.getToolMenuBar().getMenu(3).getItemCount(), "network, separator and the source in the results menu");
		assertTrue(MainWindow.getIsInGeneralMode());
	}

	@Test
	void machineDialogTakesTheServersAndEnterRefusesANameOrCodeInUse() throws Exception {
		Gui.newNetwork("Codes");
		SystemElement first = Gui.addElement(1, 0, "Machine C", "OK");
		Gui.now(() -> {
			first.setSystemCode("C1");
			return null;
		});
		JDialog dialog = Gui.elementDialog(1, 2);
		// Row 0 of the element dialog's panel holds the name field and row 2 holds the code field.
		Container rows = Gui.find(dialog, EditSystemElementDialog.class, null);
		JTextField name = Gui.find((Container) rows.getComponent(0), JTextField.class, null);
		JTextField code = Gui.find((Container) rows.getComponent(2), JTextField.class, null);
		JSpinner servers = Gui.find(dialog, JSpinner.class, null);
		assertTrue(servers != null && servers.isShowing());

		// Enter in the name field with the code of the first machine
		Gui.now(() -> {
			name.setText("Machine D");
			code.setText("C1");
			return null;
		});
		// postActionEvent acts as Enter; it is posted because the Warning it raises is modal.
		Gui.later(() -> name.postActionEvent());
		Gui.answer("Warning", null, "OK");
		// The element dialog stays open after the Warning, so no element is created with the
		// clashing name or code.
		assertTrue(Gui.now(() -> dialog.isShowing()));

		// Enter in the code field with the name of the first machine
		Gui.now(() -> {
			name.setText("Machine C");
			code.setText("C2");
			return null;
		});
		Gui.later(() -> code.postActionEvent());
		Gui.answer("Warning", null, "OK");
		assertTrue(Gui.now(() -> dialog.isShowing()));

		Gui.now(() -> {
			servers.setValue(3.0);
			return null;
		});
		// The name typed here goes into the first text field; the code C2 and the 3 servers set
		// before are kept.
		Gui.answer(dialog.getTitle(), "Machine D", "OK");
		SystemElement second = MainWindow.getNetwork().getSystemElementList().get(1);
		assertEquals("C2", second.getSystemCode());
		assertEquals(3, second.getNumberOfServers());
	}
}
