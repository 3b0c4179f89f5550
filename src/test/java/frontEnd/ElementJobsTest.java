/*
 * Drives the running main window through the Gui helper: each test opens a new named network,
 * places elements with Gui.addElement, then fires mouse or key events or sets detail pane values
 * and checks the network, a dialog or the painted pixels. Actions that open a modal dialog go
 * through Gui.later so that Gui.answer can close the dialog, while Gui.now blocks hand back a
 * result, and Gui.waitFor polls until a condition holds.
 */
package frontEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import mainPackage.SingleConnectionPanel;
import mainPackage.SketchPanel;
import mainPackage.SystemElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Working on the elements of a network: context menu, Ctrl+Del, the split of
 * a fork and the status light of the detail pane
 */
class ElementJobsTest {

	@BeforeAll
	static void start() {
		// Started once for all tests, so the tests share one window and each begins with its own
		// Gui.newNetwork.
		Gui.start();
	}

	/**
	 * Returns a mouse event of the button at the point, as a click on the
	 * component gives it
	 */
	private static MouseEvent mouse(java.awt.Component component, int id, int button, int x, int y) {
		// Modifiers are 0, the click count is 1 and the popup trigger is false, so the
		// context-menu test depends on the element reacting to the button and event id alone.
		return new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, button);
	}

	/**
	 * Returns the components of the class in the container
	 */
	private static <T extends Component> List<T> all(Container container, Class<T> type) {
		// Depth first: a matching container is added and then searched as well, so nested matches
		// follow their parent.
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}

	/**
	 * Paints the component over a magenta picture and returns the colour at
	 * the point
	 */
	private static int paintedColor(JComponent component, int x, int y) {
		// The image takes the component's size, so the component must already be laid out with a
		// width and height above zero.
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.MAGENTA);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Pixels the component leaves unpainted keep the magenta, which is how the tests tell
		// painted from unpainted areas.
		component.paint(g);
		g.dispose();
		return image.getRGB(x, y);
	}

	@Test
	void rightClickOpensTheContextMenuWhoseEditRenamesTheElement() throws Exception {
		Gui.newNetwork("Menu");
		// The first argument follows the order of the element buttons: 0 Source, 1 Machine/Delay,
		// 2 Sink, 4 Fork.
		Gui.addElement(0, 0, "Source M", "OK");
		SystemElement machine = Gui.addElement(1, 2, "Machine M", "OK");

		Gui.later(() -> machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 10, 10)));
		// The first entry of the selected menu path is the popup menu that the right click opened.
		Gui.waitFor("the context menu", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		// Queued rather than run in place because the edit item opens a dialog that the next line
		// answers with the new name.
		Gui.later(() -> Gui.find(menu, JMenuItem.class, "Edit Queueing System").doClick());
		Gui.answer("Edit queueing system", "Renamed", "OK");

		assertEquals("Renamed", machine.getSystemName());
	}

	@Test
	void ctrlDeleteAfterTwoClicksRemovesOnlyThatElement() throws Exception {
		Gui.newNetwork("Delete");
		Gui.addElement(0, 0, "Source D", "OK");
		SystemElement machine = Gui.addElement(1, 2, "Machine D", "OK");
		Gui.addElement(2, 4, "Sink D", "OK");

		// Both presses and Ctrl+Del go into one block so no other event comes between them.
		Gui.now(() -> {
			machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 10, 10));
			machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 10, 10));
			machine.dispatchEvent(new KeyEvent(machine, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
			return null;
		});

		// The list prints the element names, so only the machine must be gone and the order of the
		// others kept.
		assertEquals("[Source D, Sink D]", Gui.now(() -> MainWindow.getNetwork().getSystemElementList().toString()));
	}

	@Test
	void forkSplitOfSixtyThirtyTenPercentIsComplete() throws Exception {
		Gui.newNetwork("Split");
		SystemElement source = Gui.addElement(0, 0, "Source S", "OK");
		SystemElement machine = Gui.addElement(1, 2, "Machine S", "OK");
		SystemElement fork = Gui.addElement(4, 4, "Fork S", "OK");
		LinkedList<SystemElement> sinks = new LinkedList<SystemElement>();
		for (int i = 0; i < 3; i++) {
			sinks.add(Gui.addElement(2, 6 + 2 * i, "Sink S" + i, "OK"));
		}

		Gui.now(() -> {
			NetworkJobsTest.setDistribution(source.getInterDepartureDistribution(), 2, 1);
			NetworkJobsTest.setDistribution(machine.getServiceTimeDistribution(), 1, 1);
			source.connectSystems(source, machine);
			machine.connectSystems(machine, fork);
			for (SystemElement sink : sinks) {
				fork.connectSystems(fork, sink);
			}
			// Status indexes are recomputed after connecting and before the fork's pane is opened.
			for (SystemElement sElement : MainWindow.getNetwork().getSystemElementList()) {
				sElement.updateAllDistributionStatusIndex();
				sElement.updateTotalElementStatusIndex();
			}
			// the shares typed in the detail pane of the fork
			MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(fork);
			// The three shares sum to one, which makes the fork's split complete.
			double[] shares = { 0.6, 0.3, 0.1 };
			for (int i = 0; i < shares.length; i++) {
				((SingleConnectionPanel) MainWindow.getElementDetailPanel().getOutgoingSystemElement(i))
						.getTransProbabilitySpinner().setValue(shares[i]);
			}
			return null;
		});

		// Status 3 is the complete state that the calculate button also requires of the network;
		// the third argument is the failure message.
		assertEquals(3, fork.getTotalElementStatusIndex());
		assertEquals(3, MainWindow.getNetworkStatusIndex(), MainWindow.getNetworkStatusInfoText());

		// the detail pane paints the background of its arrows and the split buttons of the fork
		ElementDetailPanel detail = MainWindow.getElementDetailPanel();
		// Painting needs the pane on screen so its components have a size.
		Gui.waitFor("the detail pane", () -> detail.isShowing());
		Gui.now(() -> {
			JComponent arrows = Gui.find(detail, ElementDetailPanel.ArrowGeometryPanel.class, null);
			assertEquals(arrows.getBackground().getRGB(), paintedColor(arrows, 1, 1));
			int buttons = 0;
			for (SketchPanel.ConnectorElement connector : all(detail.getSketchPanel(), SketchPanel.ConnectorElement.class)) {
				for (JButton button : all(connector, JButton.class)) {
					if (button.isShowing()) {
						// The button centre is moved into the connector's coordinates because the
						// connector, not the button, is painted into the image.
						Point middle = SwingUtilities.convertPoint(button, button.getWidth() / 2, button.getHeight() / 2, connector);
						assertNotEquals(Color.MAGENTA.getRGB(), paintedColor(connector, middle.x, middle.y));
						buttons++;
					}
				}
			}
			// Exactly two split buttons must be visible and painted over the magenta.
			assertEquals(2, buttons);
			return null;
		});
	}

	@Test
	void outgoingButtonOfASourceGivesWayToAFillerAndComesBack() throws Exception {
		Gui.newNetwork("Buttons");
		SystemElement source = Gui.addElement(0, 0, "Source B", "OK");

		Gui.now(() -> {
			SystemElementSmall small = source.getSystemElementSmall();
			// With the second argument true no AddButton remains in the small view; with it false
			// one is found again.
			small.setAddConnectionButton(false, true);
			assertNull(Gui.find(small, AddButton.class, null));
			small.setAddConnectionButton(false, false);
			assertNotNull(Gui.find(small, AddButton.class, null));
			return null;
		});
	}

	@Test
	void statusLightOfASinkExplainsWhatIsMissing() throws Exception {
		Gui.newNetwork("Light");
		SystemElement sink = Gui.addElement(2, 0, "Sink L", "OK");

		JPanel sketch = Gui.now(() -> {
			MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(sink);
			// Reaches the sink's sketch through fixed child indexes, so a change in the sketch
			// panel's nesting breaks this line.
			return (JPanel) ((Container) MainWindow.getElementDetailPanel().getSketchPanel().getComponent(0)).getComponent(1);
		});
		Gui.waitFor("the sketch of the sink", () -> sketch.isShowing());
		Gui.now(() -> {
			// Painted at once so the light exists before the click on it.
			sketch.paintImmediately(sketch.getVisibleRect());
			return null;
		});
		// the light is drawn at 300, 345 with a radius of 10
		Gui.later(() -> sketch.dispatchEvent(mouse(sketch, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 310, 355)));

		// Passes when a dialog titled Missing information appears; it is closed with OK and no
		// text is typed.
		Gui.answer("Missing information", null, "OK");
	}
}
