package frontEnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mainPackage.SystemElement;

/**
 * <p>
 * A SystemElementSmall is a representation of a mainPackage.SystemElement that can be used to make a NetworkGUI of a Network.
 * </p>
 */

public class SystemElementSmall extends JPanel{

	private static final long serialVersionUID = 1L;
	private JLabel systemNameLabel;
	private JLabel systemCodeLabel;
	private JPanel addButtonsPanel;
	public AddButton addIncomingButton;
	public AddButton addOutgoingButton;
	private JLabel sketch;
	private JLabel distributionLabel;
	private JPanel distributionButtonsPanel;
	private JButton tableButton;
	private JButton chartButton;
	private final static int statusLightRadius = 5;
	/**
	 * The button width.
	 */
	private final static int buttonWidth = 30;
	/**
	 * The button height.
	 */
	private final static int buttonHeight = 30;
	/**
	 * The width of the label that displays the name of this system element.
	 */
	private final static int headerLabelWidth = 160;
	/**
	 * The height of the label that displays the name of this system element.
	 */
	private final static int headerLabelHeight = 16;
	/**
	 * The distance from the top of this system element to the vertical position,
	 * where arrow heads point.
	 */
	private final static int distanceFromTop = 80;
	/**
	 * The width of this system element.
	 */
	private final static int elementWidth = 160;
	/**
	 * The height of this system element.
	 */
	private final static int elementHeight = 155;
	/**
	 * The pointRadius of the circle (in a sketch) in which a point is drawn.
	 */
	private final static double pointRadius = 8;
	/**
	 * The radius of the circle (in a sketch) in which an event is sketched.
	 */
	private final static double circleRadius = 16;
	/**
	 * The width of a line (in a sketch).
	 */
	private final static int lineWidth = 2;
	/**
	 * The width of a merge or fork element.
	 */
	private final static int mergeForkElementWidth = 20;
	/**
	 * The height of a merge or fork element.
	 */
	private final static int mergeForkElementHeight = 60;
	/**
	 * The width of a queue (in a sketch).
	 */
	private final static int queueWidth = 50;
	/**
	 * The height of a queue (in a sketch).
	 */
	private final static int queueHeight = 20;
	/**
	 * The width of a buffer in a queue, when the capacity is not equal to 'inf'.
	 */
	private final static int queueBufferWidth = 11;
	/**
	 * The number of buffers sketched in a queue in a network element, so that the capacity of this
	 * queue can be distinguished from 'inf'.
	 */
	private final static int buffersSketched = 3;
	/**
	 * The left and right margin of a system element.
	 */
	private final static int leftRightMargin = 5;
	/**
	 * The top and bottom margin of a system element.
	 */
	private final static int topBottomMargin = 5;
	
	/**
	 * The file names of the icons on the distribution buttons.
	 */
	
	private final static String tableIconName = "tableIconSmall.png";
	
	private final static String chartIconName = "chartIconSmall.png";

	/**
	 * Indexed by getTotalElementStatusIndex, with index 0 giving white, then red, yellow and
	 * green.
	 */
	private final static Color statusColors[] = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN};
	
	private SystemElement sElement;
	private int elementType;
	
	public SystemElementSmall(SystemElement sElement) {
		this.sElement = sElement;
		this.elementType = sElement.getElementType();
		// Both labels start empty. Their text is set through the getters.
		systemNameLabel = Components.createLabel("", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
		systemCodeLabel = Components.createLabel("", Font.ITALIC, 10, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
		// element types: 0 source, 1 queueing system, 2 sink, 3 merge, 4 fork, 5 synchronization point
		if (elementType != 0) {
			// Stays null for a source, just as addOutgoingButton stays null for a sink, so the
			// getters can return null.
			addIncomingButton = new AddButton(sElement, true);
			addIncomingButton.setAlignmentY(TOP_ALIGNMENT);
		}
		if (elementType != 2) {
			addOutgoingButton = new AddButton(sElement, false);
			addOutgoingButton.setAlignmentY(TOP_ALIGNMENT);
		}
		addButtonsPanel = new JPanel();
		addButtonsPanel.setLayout(new BoxLayout(addButtonsPanel, BoxLayout.LINE_AXIS));
		if (elementType == 0) {
			// This filler stands in for the missing incoming button, so it is 100 plus one button
			// wide. That gives the row the same total width as the in, filler, out row below, and
			// the outgoing button lines up with other elements.
			addButtonsPanel.add(new Box.Filler(
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize()), 
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize()), 
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize())));
			addButtonsPanel.add(addOutgoingButton);
		}
		else if (elementType == 2) {
			addButtonsPanel.add(addIncomingButton);
			addButtonsPanel.add(new Box.Filler(
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize()), 
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize()), 
					new Dimension(100 + AddButton.getAddButtonSize(), AddButton.getAddButtonSize())));
		}
		else {
			addButtonsPanel.add(addIncomingButton);
			addButtonsPanel.add(new Box.Filler(
					new Dimension(100, AddButton.getAddButtonSize()), 
					new Dimension(100, AddButton.getAddButtonSize()), 
					new Dimension(100, AddButton.getAddButtonSize())));
			addButtonsPanel.add(addOutgoingButton);
		}
		// Any type outside 0 to 5 leaves sketch null. Then none of the layout branches add
		// anything, and paintComponent fails on sketch.getX().
		switch (elementType) {
		case 0 :
			sketch = new NetworkElementSketch.SourceSketch((int) circleRadius, (int) pointRadius, lineWidth, topBottomMargin, leftRightMargin);
			break;
		case 1 :
			sketch = new NetworkElementSketch.QueueingSystemSketch(queueWidth, queueHeight, queueBufferWidth, buffersSketched, lineWidth, "", topBottomMargin, leftRightMargin);
			break;
		case 2 :
			sketch = new NetworkElementSketch.SinkSketch(circleRadius, lineWidth, topBottomMargin, leftRightMargin);
			break;
		case 3 :
			sketch = new NetworkElementSketch.MergeElementSketch(mergeForkElementWidth, mergeForkElementHeight, lineWidth, topBottomMargin, leftRightMargin);
			break;
		case 4 :
			sketch = new NetworkElementSketch.ForkElementSketch(mergeForkElementWidth, mergeForkElementHeight, lineWidth, topBottomMargin, leftRightMargin);
			break;
		case 5 :
			sketch = new NetworkElementSketch.SynchroPointSketch(mergeForkElementWidth, mergeForkElementHeight, lineWidth, topBottomMargin, leftRightMargin);
			break;
		}
		// Only sources and queueing systems get distribution controls. For all other types,
		// tableButton, chartButton, distributionLabel and distributionButtonsPanel stay null.
		if (elementType == 0 || elementType == 1) {
			tableButton = Components.createButton("/resources/" + tableIconName, false, buttonWidth, buttonHeight);
			chartButton = Components.createButton("/resources/" + chartIconName, false, buttonWidth, buttonHeight);
			if (elementType == 0) {
				distributionLabel = Components.createLabel("Inter-Arrival Time Distribution", Font.BOLD, 10, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
				tableButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						// The second argument selects the pane: the table button passes 0 and the
						// chart button passes 1.
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInterDepartureDistribution(), 0);
					}
				});
				chartButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInterDepartureDistribution(), 1);
					}
				});
			}
			else if (elementType == 1) {
				distributionLabel = Components.createLabel("Service Time Distribution", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
				tableButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getServiceTimeDistribution(), 0);
					}
				});
				chartButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getServiceTimeDistribution(), 1);
					}
				});
			}
			distributionButtonsPanel = new JPanel();
			distributionButtonsPanel.setLayout(new BoxLayout(distributionButtonsPanel, BoxLayout.LINE_AXIS));
			distributionButtonsPanel.add(tableButton);
			distributionButtonsPanel.add(chartButton);
		}
		// Preferred, minimum and maximum are all set to 160 x 155, so a BoxLayout parent cannot
		// stretch or shrink the element. The fixed size also puts the status light and
		// distanceFromTop at the same place in every element.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(BorderFactory.createLineBorder(Color.black));
		setPreferredSize(new Dimension(elementWidth, elementHeight));
		setMinimumSize(new Dimension(elementWidth, elementHeight));
		setMaximumSize(new Dimension(elementWidth, elementHeight));
		// The rigid areas in each branch pad the content to fill the fixed height. Changing one
		// spacing shifts the sketch relative to distanceFromTop.
		if (elementType == 0) {
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(systemNameLabel);
			add(systemCodeLabel);
			add(addButtonsPanel);
			add(sketch);
			add(Box.createRigidArea(new Dimension(0, 3)));
			add(distributionLabel);
			add(Box.createVerticalGlue());
			add(distributionButtonsPanel);
			add(Box.createRigidArea(new Dimension(0, 1)));
		}
		else if (elementType == 1) {
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(systemNameLabel);
			add(systemCodeLabel);
			add(addButtonsPanel);
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(sketch);
			add(Box.createRigidArea(new Dimension(0, 7)));
			add(distributionLabel);
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(distributionButtonsPanel);
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
		}
		else if (elementType == 2) {
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(systemNameLabel);
			add(systemCodeLabel);
			add(addButtonsPanel);
			add(Box.createRigidArea(new Dimension(0, 1)));
			add(sketch);
			// We have to create this extra space, because otherwise the sink element
			// has less height than the other elements.
			add(Box.createRigidArea(new Dimension(0, 55)));
		}
		else if (elementType == 3
				|| elementType == 4
				|| elementType == 5) {
			// Merge, fork and synchronization point show the code label below the sketch rather
			// than under the name.
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(systemNameLabel);
			add(addButtonsPanel);
			add(Box.createRigidArea(new Dimension(0, 3)));
			add(sketch);
			add(Box.createRigidArea(new Dimension(0, topBottomMargin)));
			add(systemCodeLabel);
			add(Box.createRigidArea(new Dimension(0, 50)));
		}
	}

	/**
	 * Overrides the paintComponent method from JPanel.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// These are only meaningful after layout has positioned the sketch. Before that they are
		// 0.
		int xCoordInElement = sketch.getX();
		int sketchWidth = sketch.getWidth();
		g.setColor(Color.BLACK);
		// The light's top left is 28 px from the right edge and 25 px above the bottom (half a
		// button plus two margins). At the fixed 160 x 155 size that is (132, 130), with a 10 px
		// diameter. The fill below covers the interior of this outline.
		g.drawOval(this.getWidth() - 28, this.getHeight() - buttonHeight / 2 - topBottomMargin - topBottomMargin, 2 * statusLightRadius, 2 * statusLightRadius);
		// The status index must be between 0 and 3, or this throws ArrayIndexOutOfBoundsException.
		g.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
		g.fillOval(this.getWidth() - 28, this.getHeight() - buttonHeight / 2 - topBottomMargin - topBottomMargin, 2 * statusLightRadius, 2 * statusLightRadius);
		
		// In preview mode no connection lines or arrowheads are drawn.
		if (!MainWindow.getIsInPreviewMode()) {
			// With no connector, no incoming line is drawn.
			if (sElement.getInConnector() != null) {
				// source, sink, queueing system and fork have a single incoming line
				if (elementType == 0
						|| elementType == 2
						|| elementType == 1
						|| elementType == 4) {
					g.setColor(sElement.getLineColor(true));
					// The incoming line runs from the left border to the sketch's left edge, where
					// the arrowhead tip sits.
					g.drawLine(0, distanceFromTop, xCoordInElement, distanceFromTop);
					drawArrowHead(g, xCoordInElement, distanceFromTop);
				}
				else {
					// Only merge and synchronization point reach here, since they take several
					// incoming lines.
					for (int i = 0; i < sElement.getInConnector().getNumberOfConnections(); i++) {
						// Spreads n lines symmetrically around distanceFromTop, one connection gap
						// apart. With n = 3 and a gap of 20 they sit at 60, 80 and 100; with n = 2
						// at 70 and 90. The multiplication runs before the division, so an odd
						// product is truncated toward zero.
						int yCoord = distanceFromTop - (sElement.getInConnector().getNumberOfConnections() - 2 * i - 1) * GapElement.getConnectionGap() / 2;
						g.setColor(getLineColor(true, yCoord));
						g.drawLine(0, yCoord, xCoordInElement, yCoord);
						// Uses the same y as the line above, so each arrowhead sits on the end of
						// its own line.
						drawArrowHead(g, xCoordInElement, distanceFromTop - (sElement.getInConnector().getNumberOfConnections() - 2 * i - 1) * GapElement.getConnectionGap() / 2);
					}
				}
			}
			if (sElement.getOutConnector() != null) {
				// source, sink, queueing system, merge and synchronization point have a single outgoing line
				if (elementType == 0
						|| elementType == 2
						|| elementType == 1
						|| elementType == 3
						|| elementType == 5) {
					g.setColor(sElement.getLineColor(false));
					// The outgoing line starts statusLightRadius px inside the sketch's right
					// edge, so it overlaps the sketch by 5 px.
					g.drawLine(xCoordInElement + sketchWidth - statusLightRadius, distanceFromTop, this.getWidth(), distanceFromTop);
				}
				else {
					// Only fork reaches here, since it has several outgoing lines.
					for (int i = 0; i < sElement.getOutConnector().getNumberOfConnections(); i++) {
						int yCoord = distanceFromTop - (sElement.getOutConnector().getNumberOfConnections() - 2 * i - 1) * GapElement.getConnectionGap() / 2;
						g.setColor(getLineColor(false, yCoord));
						g.drawLine(xCoordInElement + sketchWidth - statusLightRadius, yCoord, this.getWidth(), yCoord);
					}
				}
			}
		}
	}
	
	/**
	 * Draws an arrowhead at the coordinate (xCoord, yCoord).
	 * 
	 * @param g
	 * 		are the Graphics in which we can draw.
	 * @param xCoord
	 * 		is the x coordinate at which we want to draw the arrow.
	 * @param yCoord
	 * 		is the y coordinate at which we want to draw the arrow.
	 */
	public void drawArrowHead(Graphics g, int xCoord, int yCoord) {
		int xArrowHead[] = new int[3];
		int yArrowHead[] = new int[3];
		// The tip is at (xCoord, yCoord). The base is 8 px to the left and spans yCoord - 5 to
		// yCoord + 6, so the head is 11 px tall and not quite symmetric.
		xArrowHead[0] = xCoord;
		xArrowHead[1] = xArrowHead[0] - 8;
		xArrowHead[2] = xArrowHead[1];
		yArrowHead[0] = yCoord;
		yArrowHead[1] = yArrowHead[0] - 5;
		yArrowHead[2] = yArrowHead[0] + 6;
		g.fillPolygon(xArrowHead, yArrowHead, 3);
	}
	
	/**
	 * Adds the addButton to the addButtonPanel component.
	 * 
	 * @param inButton
	 * 		if <tt>true</tt> we have to add the incoming addButton. If <tt>false</tt>
	 * 		we have to add the outgoing addButton.
	 * @param removeButton
	 * 		if <tt>true</tt> we have to put a filler component on the place where
	 * 		the button has to be. If <tt>false</tt> we have to put the correct
	 * 		button on the correct place.
	 * @require
	 * 		!(inButton == true && elementType == source) : We cannot add an
	 * 		incoming addButton to a source.
	 * @require
	 * 		!(inButton == false && elementType == sink) : We cannot add an
	 * 		outgoing button to a sink.
	 */
	public void setAddConnectionButton(boolean inButton, boolean removeButton) {
		if (inButton) {
			// Slot 0 always holds the incoming button or its filler. For a source, slot 0 is the
			// wide filler, which is why an incoming call is not allowed there.
			addButtonsPanel.remove(0);
			if (!removeButton)
				addButtonsPanel.add(addIncomingButton, 0);
			else
				addButtonsPanel.add(new Box.Filler(
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize()),
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize()),
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize())),
						0);
		}
		else {
			// The last slot always holds the outgoing button or its filler. For a sink, the last
			// slot is the wide filler.
			addButtonsPanel.remove(addButtonsPanel.getComponentCount() - 1);
			if (!removeButton)
				addButtonsPanel.add(addOutgoingButton);
			else
				addButtonsPanel.add(new Box.Filler(
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize()),
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize()),
						new Dimension(AddButton.getAddButtonSize(), AddButton.getAddButtonSize())));
		}
		// Needed so the BoxLayout lays out the swapped component.
		revalidate();
	}
	
	/**
	 * Sets the numberOfServersString for the queue in this networkElementSketch.
	 * 
	 * @param numberOfServersString
	 * 		is the String we have to display as the number of
	 * 		servers.
	 * @require
	 * 		(elementType is a queueing system) : The number
	 * 		of servers can only be set for a queue.
	 */
	public void setNumberOfServersString(String numberOfServersString) {
		((NetworkElementSketch.QueueingSystemSketch) sketch).setNumberOfServersString(numberOfServersString);
		// The cast above throws ClassCastException unless this element is a queueing system.
		sketch.repaint();
	}
	
	/**
	 * <p>
	 * Gets the color of the path of the network element which is connected with the
	 * incoming or outgoing path at y coordinate yCoord (with respect to this small
	 * system element).
	 * </p>
	 * <p>
	 * In this way, the same color can be used in the small system element and the big
	 * system element.
	 * </p>
	 * 
	 * @param incomingConnector
	 * 		gives information about whether the user has to focus on the incoming (if
	 * 		<tt>true</tt>) or on the outgoing (if <tt>false</tt>) connector of this
	 * 		small system element.
	 * @param yCoord
	 * 		is the y coordinate in the GUI from this small system element at which a
	 * 		path (incoming or outgoing) is drawn.
	 * @return
	 * 		the color of the path connected with the path at y coordinate yCoord for
	 * 		incomingConnector = true if we focus on an incoming connector and false if
	 * 		we focus on an outgoing connector. 
	 */
	public Color getLineColor(boolean incomingConnector, int yCoord) {
		// Looks up the gap element one column to the left for incoming paths, or one to the right
		// for outgoing ones, and maps yCoord to a path index there. This needs a gap element at
		// that cell and a valid index, or the lookup throws.
		if (incomingConnector)
			return sElement.getTotalNetwork().getConnectionPaths().get(sElement.getTotalNetwork().getGapElement(sElement.getRowIndex(), sElement.getColIndex() - 1).getPathIndexInList(incomingConnector, yCoord)).getLineColor();
		else
			return sElement.getTotalNetwork().getConnectionPaths().get(sElement.getTotalNetwork().getGapElement(sElement.getRowIndex(), sElement.getColIndex() + 1).getPathIndexInList(incomingConnector, yCoord)).getLineColor();
	}
	
	public AddButton getAddIncomingButton() {
		return addIncomingButton;
	}
	
	public AddButton getAddOutgoingButton() {
		return addOutgoingButton;
	}
	
	public JLabel getSystemNameLabel() {
		return systemNameLabel;
	}
	
	public JLabel getSystemCodeLabel() {
		return systemCodeLabel;
	}
	
	/**
	 * Other layout code uses this to put connection lines at the same height as the arrowheads
	 * drawn here.
	 */
	public static int getDistanceFromTop() {
		return distanceFromTop;
	}
	
	public static int getElementWidth() {
		return elementWidth;
	}
	
	public static int getElementHeight() {
		return elementHeight;
	}
}
