package frontEnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mainPackage.Network;
import mainPackage.SystemElement;

/**
 * Drives the program under test: starts it once as its main method does, and
 * answers its modal dialogs from the test thread
 */
final class Gui {

	/**
	 * Upper limit of a single wait; a blocked dialog fails the test after a minute instead of
	 * hanging.
	 */
	private static final long timeoutMillis = 60000;

	private Gui() {
	}

	/**
	 * Starts the program once for all tests
	 */
	static synchronized void start() {
		// The header panel stays null until main has run. The method is synchronized so that test
		// classes starting together launch the program once.
		if (MainWindow.getHeaderPanel() == null) {
			MainWindow.main(new String[0]);
		}
	}

	/**
	 * Runs an action on the event thread without waiting, so that a modal
	 * dialog it opens can be answered
	 */
	static void later(Runnable action) {
		// invokeLater returns at once. invokeAndWait would block until a modal dialog closed, and
		// the test thread could never answer it.
		SwingUtilities.invokeLater(action);
	}

	/**
	 * Runs an action on the event thread and returns its result
	 */
	static <T> T now(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		// Exceptions are carried back and rethrown on the test thread. An AssertionError is no
		// Exception, so it arrives wrapped by invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/**
	 * Waits until a condition holds
	 */
	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		// The condition runs on the event thread because Swing components are read there; it is
		// polled every 100 ms.
		while (!now(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				// On a timeout, the titles of the showing dialogs name what is blocking.
				String showing = "";
				for (Window window : Window.getWindows()) {
					showing += window.isShowing() && window instanceof JDialog ? " [" + ((JDialog) window).getTitle() + "]" : "";
				}
				throw new AssertionError("Timed out waiting for " + what + "; showing dialogs:" + showing);
			}
			Thread.sleep(100);
		}
	}

	/**
	 * Returns the showing dialog with the title, or null
	 */
	static JDialog showing(String title) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}

	/**
	 * Waits for a showing dialog with the title
	 */
	static JDialog dialog(String title) throws Exception {
		waitFor("dialog " + title, () -> showing(title) != null);
		return now(() -> showing(title));
	}

	/**
	 * Finds the first component of a class with the text (any text if null)
	 */
	static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			// A non-null text matches only buttons; other components then match only by class. The
			// search is depth first and returns the first hit.
			if (type.isInstance(component) && (text == null || (component instanceof AbstractButton
					&& text.equals(((AbstractButton) component).getText())))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T inner = find((Container) component, type, text);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/**
	 * Types the text in the first text field of the dialog and clicks the button
	 */
	static void answer(String title, String text, String button) throws Exception {
		JDialog dialog = dialog(title);
		if (text != null) {
			now(() -> {
				find(dialog, JTextField.class, null).setText(text);
				return null;
			});
		}
		// Clicked later, since the button may close the dialog or open another modal one.
		later(() -> find(dialog, AbstractButton.class, button).doClick());
		// Waiting for the close keeps a later answer with the same title from finding this dialog
		// again.
		waitFor("dialog " + title + " to close", () -> !dialog.isShowing());
	}

	/**
	 * Chooses the file in the showing file chooser
	 */
	static void chooseFile(File file) throws Exception {
		AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
		waitFor("file chooser", () -> {
			for (Window window : Window.getWindows()) {
				JFileChooser c = window.isShowing() && window instanceof JDialog ? find((JDialog) window, JFileChooser.class, null) : null;
				if (c != null) {
					chooser.set(c);
					return true;
				}
			}
			return false;
		});
		// Approving on the event thread ends the chooser's modal dialog and lets the caller
		// continue.
		later(() -> {
			chooser.get().setSelectedFile(file);
			chooser.get().approveSelection();
		});
	}

	/**
	 * Starts a new network through the tool bar
	 */
	static void newNetwork(String name) throws Exception {
		later(() -> MainWindow.getHeaderPanel().getFileSystemButtonsArray()[0].doClick());
		answer("Input", name, "OK");
		waitFor("network " + name, () -> name.equals(MainWindow.getNetwork().getNetworkName()));
	}

	/**
	 * Opens the name dialog of a new element as the program does: the tool bar
	 * toggle of its type puts the network in preview mode, the grid shows the
	 * element at the gap (its timer's call) and a click on it opens the dialog
	 * 
	 * @param column
	 *            Column of the gap in the network grid, the element stands
	 *            one column to the right in row 1
	 */
	static JDialog elementDialog(int type, int column) throws Exception {
		String[] titles = { "Add new source to network", "Add new queueing system to network", "Add new sink to network",
				"Add new merge element to network", "Add new forking element to network",
				"Add new synchronization point to network" };
		Network network = MainWindow.getNetwork();
		// The gap is in row 0 for column 0 and in row 1 otherwise.
		int row = column == 0 ? 0 : 1;
		now(() -> {
			MainWindow.getHeaderPanel().getElementButtonsArray()[type].doClick();
			network.addSystemElementToNetworkPreview(row, column, MainWindow.getAddElementType());
			return null;
		});
		// The dialog is modal, so it is opened later and awaited below.
		later(() -> network.showEditSystemElementDialog(false, 1, column + 1));
		return dialog(titles[type]);
	}

	/**
	 * Adds an element through its name dialog
	 * 
	 * @return The element, or null if the dialog was cancelled
	 */
	static SystemElement addElement(int type, int column, String name, String button) throws Exception {
		Network network = MainWindow.getNetwork();
		answer(elementDialog(type, column).getTitle(), name, button);
		// A short list or a cell that is no element means the dialog was cancelled. The size check
		// comes first so that get cannot run past the end.
		return now(() -> network.getNetworkList().size() > column + 1
				&& network.getNetworkList().get(column + 1).get(1) instanceof SystemElement
				? network.getSystemElement(1, column + 1) : null);
	}
}
