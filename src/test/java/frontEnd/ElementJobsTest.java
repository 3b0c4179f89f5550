package frontEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import mainPackage.SingleConnectionPanel;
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
		Gui.start();
	}

	/**
	 * Returns a mouse event of the button at the point, as a click on the
	 * component gives it
	 */
	private static MouseEvent mouse(java.awt.Component component, int id, int button, int x, int y) {
		return new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, button);
	}

	@Test
	void rightClickOpensTheContextMenuWhoseEditRenamesTheElement() throws Exception {
		Gui.newNetwork("Menu");
		Gui.addElement(0, 0, "Source M", "OK");
		SystemElement machine = Gui.addElement(1, 2, "Machine M", "OK");

		Gui.later(() -> machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 10, 10)));
		Gui.waitFor("the context menu", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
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

		Gui.now(() -> {
			machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 10, 10));
			machine.dispatchEvent(mouse(machine, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 10, 10));
			machine.dispatchEvent(new KeyEvent(machine, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
			return null;
		});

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
			for (SystemElement sElement : MainWindow.getNetwork().getSystemElementList()) {
				sElement.updateAllDistributionStatusIndex();
				sElement.updateTotalElementStatusIndex();
			}
			// the shares typed in the detail pane of the fork
			MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(fork);
			double[] shares = { 0.6, 0.3, 0.1 };
			for (int i = 0; i < shares.length; i++) {
				((SingleConnectionPanel) MainWindow.getElementDetailPanel().getOutgoingSystemElement(i))
						.getTransProbabilitySpinner().setValue(shares[i]);
			}
			return null;
		});

		assertEquals(3, fork.getTotalElementStatusIndex());
		assertEquals(3, MainWindow.getNetworkStatusIndex(), MainWindow.getNetworkStatusInfoText());
	}

	@Test
	void statusLightOfASinkExplainsWhatIsMissing() throws Exception {
		Gui.newNetwork("Light");
		SystemElement sink = Gui.addElement(2, 0, "Sink L", "OK");

		JPanel sketch = Gui.now(() -> {
			MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(sink);
			return (JPanel) ((Container) MainWindow.getElementDetailPanel().getSketchPanel().getComponent(0)).getComponent(1);
		});
		Gui.waitFor("the sketch of the sink", () -> sketch.isShowing());
		Gui.now(() -> {
			sketch.paintImmediately(sketch.getVisibleRect());
			return null;
		});
		// the light is drawn at 300, 345 with a radius of 10
		Gui.later(() -> sketch.dispatchEvent(mouse(sketch, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 310, 355)));

		Gui.answer("Missing information", null, "OK");
	}
}
