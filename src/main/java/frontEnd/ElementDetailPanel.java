package frontEnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import mainPackage.Path;
import mainPackage.SingleConnectionPanel;
import mainPackage.SketchPanel;
import mainPackage.SystemElement;

// GUI panel that is used to display the details of a system element
public class ElementDetailPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	// Instance variables
	private JPanel	incomingSystemElementPanel, outgoingSystemElementPanel;			// Panel containing all the predecessor/successor panels
	private SingleConnectionPanel[] incomingSystemElements, outgoingSystemElements;	// List of panels of all the predecessors/successors
	private SketchPanel	sketchPanel;												// Graphical representation of the system element
	private ArrowGeometryPanel	arrowMergingLabel, arrowForkingLabel;				// Panel containing the arrows connecting the predecessors/successors
	private ProbabilitySumPanel	probabilitySumPanel;								// Panel containing a label to display the probability sum of the outgoing paths
	private JTextArea	infoLabel;													// Label containing some additional information
	private JButton	closeButton;													// Button to close the details view
	private JLabel	notSelectedLabel;												// Label to display additional information in case no element is selected

	// Final fields (constants)
	private static final int elementHeight = 480;				// Height of the panels
	/**
	 * The paint code uses the literal 100 for the arrow end x, so changing this width does not
	 * move the line ends.
	 */
	private static final int arrowElementWidth = 100;			// Width of the arrow panels
	private static final int sketchElementHeight = 400;			// Height of the sketch panel

	private static final int buttonWidth = 182;					// Width of the distribute proportionally button
	private static final int buttonHeight = 25;					// Height of the distribute proportionally button
	private static final int labelHeight = 16;					// Height of the label to display the probability sum
	private static final int textAreaHeight = 60;				// Height of the info text area

	private static final int noElementHeight = 200;				// Height of the spacer panel in case no element is selected

	// Instance fields
	private LinkedList<LinkedList<Line2D>> incomingArrows;	// List containing all the arrows connecting the predecessors
	private LinkedList<LinkedList<Line2D>> outgoingArrows;	// List containing all the arrows connecting the successors

	/**
	 * Static, so every ElementDetailPanel shares one element. The last constructor run sets it,
	 * the no-element constructor resets it to null, and the static getElementHeight reads it.
	 */
	private static SystemElement sElement;	// Element which details are shown
	private int elementType;				// Type of the selected element

	private SystemElement predecessorSelected; // Predecessor to which the path is highlighted in the network panel
	private SystemElement successorSelected;   // Successor to which the path is highlighted in the network panel

	// Constructor for the element detail panel of a selected system element
	public ElementDetailPanel(SystemElement sElement) {
		// This writes the shared static field. The close button listener below captures the
		// parameter of the same name, not this field.
		this.sElement = sElement;
		elementType = sElement.getElementType();
		predecessorSelected = null;
		successorSelected = null;

		LinkedList<SystemElement> predecessors = sElement.getPredecessorsList();
		LinkedList<SystemElement> successors = sElement.getSuccessorsList();

		// Initialise the panel containing the panels of the system elements that are connected to the predecessor
		incomingSystemElements = new SingleConnectionPanel[predecessors.size()];
		incomingArrows = new LinkedList<LinkedList<Line2D>>();

		// Initialise the panel to align the system element panels
		incomingSystemElementPanel = new JPanel();
		incomingSystemElementPanel.setLayout(new BoxLayout(incomingSystemElementPanel, BoxLayout.PAGE_AXIS));
		incomingSystemElementPanel.setPreferredSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));
		incomingSystemElementPanel.setMinimumSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));
		incomingSystemElementPanel.setMaximumSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));

		// Add a rigid space
		incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, (sketchElementHeight - predecessors.size() * SingleConnectionPanel.getElementHeight()) / 2)));

		// Initialise all the panels that represent the predecessor connections
		for (int i = 0; i < predecessors.size(); i++) {
			incomingSystemElements[i] = new SingleConnectionPanel(this, predecessors.get(i), true);
			incomingSystemElementPanel.add(incomingSystemElements[i]);
		}

		incomingSystemElementPanel.add(Box.createVerticalGlue());	// Glue between predecessor panels and info panel

		// Display additional information only if this system element has other elements connected to it
		if (predecessors.size() + successors.size() != 0) {
			infoLabel = Components.createTextArea("Click on any connected element to highlight\nthe path in the network.\n"
					+ "Double-click on any connected element\nto view its details.", Font.ITALIC, 10, 0.5f, false, false, true, 
					SingleConnectionPanel.getElementWidth(), textAreaHeight);
			incomingSystemElementPanel.add(infoLabel);
			incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, 2)));
		}

		// Add a button that allows the user to close the system element details panel
		closeButton = Components.createButton("Close view", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, 122, buttonHeight);
		closeButton.addActionListener(new ActionListener() {
			// Here sElement is the constructor parameter, fixed when the panel was built, not the
			// static field.
			public void actionPerformed(ActionEvent e) {
				sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(null);
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(null, 0);
			}
		});
		incomingSystemElementPanel.add(closeButton);
		incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, 2)));

		// Initialise the panel containing the panels of the system elements that are connected to the successors
		outgoingSystemElements = new SingleConnectionPanel[successors.size()];
		outgoingArrows = new LinkedList<LinkedList<Line2D>>();

		// Initialise the panel to align the system element panels
		outgoingSystemElementPanel = new JPanel();
		outgoingSystemElementPanel.setLayout(new BoxLayout(outgoingSystemElementPanel, BoxLayout.PAGE_AXIS));
		outgoingSystemElementPanel.setPreferredSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));
		outgoingSystemElementPanel.setMinimumSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));
		outgoingSystemElementPanel.setMaximumSize(new Dimension(SingleConnectionPanel.getElementWidth(), elementHeight));

		// Add a rigid space
		outgoingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, (sketchElementHeight - outgoingSystemElements.length * SingleConnectionPanel.getElementHeight()) / 2)));	

		// Initialise all the panels that represent the successors connections
		for (int i = 0; i < successors.size(); i++) {
			outgoingSystemElements[i] = new SingleConnectionPanel(this, successors.get(i), false);
			outgoingSystemElementPanel.add(outgoingSystemElements[i]);
		}

		outgoingSystemElementPanel.add(Box.createVerticalGlue());		// Glue between successor panels and probability sum panel
		// The ProbabilitySumPanel constructor reads the static sElement, so it must run after the
		// field is set above.
		probabilitySumPanel = new ProbabilitySumPanel();				// Add the probability sum panel to the lower right corner of the detail panel
		outgoingSystemElementPanel.add(probabilitySumPanel);

		// Initialise the arrow panels (true: arrows to the predecessors, false: arrows to the successors)
		arrowMergingLabel = new ArrowGeometryPanel(true);
		arrowForkingLabel = new ArrowGeometryPanel(false);

		// Initialise the sketch panel
		sketchPanel = new SketchPanel(this);

		// Add all the panels to the detail panel
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		setAlignmentY(Component.CENTER_ALIGNMENT);
		add(incomingSystemElementPanel);
		add(arrowMergingLabel);
		add(sketchPanel);
		add(arrowForkingLabel);
		add(outgoingSystemElementPanel);
	}

	// Constructor for the element detail panel in case no element is selected
	public ElementDetailPanel(boolean open) {

		// Set the notice text accordingly
		if (open || MainWindow.getFirstNetworkAdded()) {
			notSelectedLabel = Components.createLabel("Select an element from the network to view more details about this element.", Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
		} else {
			notSelectedLabel = Components.createLabel("Create a new network or open an existing network.", Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
		}

		// Initialise the detail panel
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		add(Box.createHorizontalGlue());
		add(notSelectedLabel);
		add(Box.createHorizontalGlue());
		// Resetting the shared element makes getElementHeight report 200 for all instances.
		sElement = null;
	}

	// Method to get the width of the element details panel
	static public int getElementWidth() {
		// The width covers two connection columns and two arrow columns around the sketch, plus
		// 20: 2 * (connection width + 100) + sketch width + 20.
		return 2 * (SingleConnectionPanel.getElementWidth() + arrowElementWidth) + SketchPanel.getElementWidth() + 20;
	}

	// Method to get the height of the element details panel
	static public int getElementHeight() {
		// This depends on the shared static element, so the result reflects the most recently
		// constructed panel, not any particular instance.
		if (sElement != null) {
			return elementHeight;
		} else {
			return noElementHeight;
		}
	}

	// Method to get a reference to the probability sum panel of the details panel
	public ProbabilitySumPanel getProbabilitySumPanel() {
		return probabilitySumPanel;
	}

	// Method to update the list of predecessors and successors
	public void updateConnectedSystemsList() {
		double probabilitySum = 0;

		// Update the system elements connected to the predecessors
		incomingSystemElementPanel.removeAll();

		LinkedList<SystemElement> predecessors = sElement.getPredecessorsList();
		LinkedList<SystemElement> successors = sElement.getSuccessorsList();

		incomingSystemElements = new SingleConnectionPanel[predecessors.size()];

		incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, (sketchElementHeight - predecessors.size() * SingleConnectionPanel.getElementHeight()) / 2)));

		for (int i = 0; i < predecessors.size(); i++) {
			incomingSystemElements[i] = new SingleConnectionPanel(this, predecessors.get(i), true);
			incomingSystemElementPanel.add(incomingSystemElements[i]);
		}

		incomingSystemElementPanel.add(Box.createVerticalGlue());
		if (predecessors.size() + successors.size() != 0) {
			infoLabel = Components.createTextArea("Click on any connected element to highlight\nthe path in the network.\n"
					+ "Double-click on any connected element\nto view its details.", Font.ITALIC, 10, 0.5f, false, false, true, 
					SingleConnectionPanel.getElementWidth(), textAreaHeight);
			incomingSystemElementPanel.add(infoLabel);
			incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, 2)));
		}

		closeButton = Components.createButton("Close view", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, 122, buttonHeight);
		closeButton.addActionListener(new ActionListener() {
			// Unlike the constructor's listener, this one reads the static field at click time, so
			// it acts on whatever element was set last.
			public void actionPerformed(ActionEvent e) {
				sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(null);
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(null, 0);
			}
		});
		incomingSystemElementPanel.add(closeButton);
		incomingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, 2)));
		incomingSystemElementPanel.repaint();
		incomingSystemElementPanel.revalidate();

		// Update the system elements connected to the successors
		outgoingSystemElementPanel.removeAll();

		outgoingSystemElements = new SingleConnectionPanel[successors.size()];

		outgoingSystemElementPanel.add(Box.createRigidArea(new Dimension(0, (sketchElementHeight - successors.size() * SingleConnectionPanel.getElementHeight()) / 2)));	

		for (int i = 0; i < successors.size(); i++) {
			outgoingSystemElements[i] = new SingleConnectionPanel(this, successors.get(i), false);
			outgoingSystemElementPanel.add(outgoingSystemElements[i]);
			probabilitySum = probabilitySum + outgoingSystemElements[i].getPathToFromDetailPanel().getTransProbability();
		}

		outgoingSystemElementPanel.add(Box.createVerticalGlue());						// Glue between successor panels and probability sum panel
		this.sketchPanel.getOutgoingConnector().updateSplitButtonVisibility();
		// Once a calculation has finished, any change to the connections flags the results as
		// possibly inconsistent with the inputs.
		if (DistributionTablePanel.getCalculationFinished()) {
			DistributionTablePanel.setInconsistencyWarning(true);
			MainWindow.getHeaderPanel().setWarning();
			MainWindow.getHeaderPanel().revalidate();
			MainWindow.getHeaderPanel().repaint();
			try {
				// Any exception from the warning label is ignored, so the list update still
				// completes.
				DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
				DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been "
						+ "changed and might not coincide with the already calculated results!");
			} catch (Exception ex) {}
		}
		// The existing probability sum panel is updated, not recreated. It is re-added after the
		// glue so it stays at the bottom, since removeAll above took it out.
		probabilitySumPanel.updateProbabilitySumPanel();								// Update the probability sum panel and add it to the lower right corner of the detail panel
		outgoingSystemElementPanel.add(probabilitySumPanel);
		outgoingSystemElementPanel.repaint();
		outgoingSystemElementPanel.revalidate();

		// Arrow geometry is recomputed in paintComponent, so repainting the arrow panels redraws
		// the arrows against the new panel positions.
		arrowMergingLabel.repaint();
		arrowForkingLabel.repaint();
		sketchPanel.repaint();
		this.repaint();
		this.revalidate();
	}

	// Method to update labels of the system element panels of the predecessors and successors
	public void updateSystemElementLabels() {

		for (int i = 0; i < incomingSystemElements.length; i++) {
			incomingSystemElements[i].updateSystemElementLabels();
		}

		sketchPanel.updateSystemElementLabels();

		for (int i = 0; i < outgoingSystemElements.length; i++) {
			outgoingSystemElements[i].updateSystemElementLabels();
		}

		this.repaint();
		this.revalidate();
	}

	// Method to switch between stochastic and deterministic splitting and thus change the visibility of
	// the transition probability containers
	public void switchSplit(boolean stochasticSplit) {
		// The model flag is set first because updateProbabilitySumPanel reads getStochasticSplit
		// to decide what to show.
		sElement.setStochasticSplit(stochasticSplit);

		for (int i = 0; i < outgoingSystemElements.length; i++) {
			outgoingSystemElements[i].editTransProbabilityVisibility(stochasticSplit);
		}

		probabilitySumPanel.updateProbabilitySumPanel();

		sElement.updateTotalElementStatusIndex();	// Change the status index
		sElement.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
	}

	// Method to set an element that is highlighted
	public void setIncomingSelected(SystemElement incomingSelected) {
		for (int i = 0; i < incomingSystemElements.length; i++) {
			// Draw a colored border around the selected component
			if (incomingSelected != null && incomingSystemElements[i].getSystemElement().getSystemElementIndex() == incomingSelected.getSystemElementIndex()) {
				incomingSystemElements[i].setBorder(BorderFactory.createLineBorder(Color.YELLOW));
			} else {
				incomingSystemElements[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));
			}
		}
		predecessorSelected = incomingSelected;
	}

	// Method to set an element that is highlighted
	public void setOutgoingSelected(SystemElement outgoingSelected) {
		for (int i = 0; i < outgoingSystemElements.length; i++) {
			// Draw a colored border around the selected component
			if (outgoingSelected != null && outgoingSystemElements[i].getSystemElement().getSystemElementIndex() == outgoingSelected.getSystemElementIndex()) {
				outgoingSystemElements[i].setBorder(BorderFactory.createLineBorder(Color.GREEN));
			} else {
				outgoingSystemElements[i].setBorder(BorderFactory.createLineBorder(Color.BLACK));
			}
		}
		successorSelected = outgoingSelected;
	}

	// Method to get a reference to the sketch panel
	public JPanel getSketchPanel() {
		return sketchPanel;
	}

	// Method to get a reference to a single connected system element panel of the predecessors
	public JPanel getIncomingSystemElement(int index) {
		// The index must be within the current predecessor panels, or the array access throws.
		return incomingSystemElements[index];
	}

	// Method to get a reference to a single connected system element panel of the successors
	public JPanel getOutgoingSystemElement(int index) {
		return outgoingSystemElements[index];
	}

	// Method to get the number of connection elements connected to the predecessors
	public int getNumberOfIncomingConnections() {
		return incomingSystemElements.length;
	}

	// Method to get the number of connection elements connected to the successors
	public int getNumberOfOutgoingConnections() {
		return outgoingSystemElements.length;
	}

	// Method to get a reference to the system element that is represented in the details panel
	public SystemElement getSystemElement() {
		return sElement;
	}

	// Method to get the references to the graphics containing all geometric information on the arrows connecting the predecessors
	public LinkedList<LinkedList<Line2D>> getIncomingArrows() {
		return incomingArrows;
	}

	// Method to get the references to the graphics containing all geometric information on the arrows connecting the successors
	public LinkedList<LinkedList<Line2D>> getOutgoingArrows() {
		return outgoingArrows;
	}

	// Method to get the system element that is highlighted
	public SystemElement getIncomingSelected() {
		return predecessorSelected;
	}

	// Method to get the system element that is highlighted
	public SystemElement getOutgoingSelected() {
		return successorSelected;
	}

	// Inner class to display the geometry of the arrows that connect the predecessors and successors
	class ArrowGeometryPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private boolean incomingConnection;		// Boolean that describes whether the panel is connected to the predecessors

		// Constructor of the inner panel class
		public ArrowGeometryPanel(boolean incomingConnection) {
			this.incomingConnection = incomingConnection;
			// Size is pinned to the same 480 px height as the connection columns. The arrows use
			// the connection panels' getY() values directly as y coordinates in this panel.
			setPreferredSize(new Dimension(arrowElementWidth, elementHeight));
			setMinimumSize(new Dimension(arrowElementWidth, elementHeight));
			setMaximumSize(new Dimension(arrowElementWidth, elementHeight));
		}

		// Method to paint the connecting arrows
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			// Add arrows pointing to/from the merging element 
			if (incomingConnection) {
				// The list is cleared on every paint, so it always holds exactly the lines last
				// drawn. Before the first paint it is empty.
				incomingArrows.clear();

				// Case for one to three incoming system elements
				if (incomingSystemElements.length <= 3) {																	// for 1-3 incoming paths draw straight arrows
					for (int i = 0; i < incomingSystemElements.length; i++) {
						incomingArrows.add(new LinkedList<Line2D>());
						incomingArrows.getLast().add(new Line2D.Double(
								new Point(0, incomingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
		
								new Point(100, incomingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));
					}

					// Case for four incoming system elements
				} else if (incomingSystemElements.length == 4) {  															// for 4 incoming paths draw two join points
					// Add arrow from upper element to upper join point
					incomingArrows.add(new LinkedList<Line2D>());
					// With four predecessors, the outer ones bend to join points at x = 70. These
					// sit at the top and bottom edges of a fork/merge element of height F centred
					// on the 400 px sketch: y = (400 - F) / 2 and y = (400 + F) / 2.
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(0, incomingSystemElements[0].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(70, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2)));
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(70, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(100, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2)));

					// Add straight arrow from second-upper element
					incomingArrows.add(new LinkedList<Line2D>());
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(0, incomingSystemElements[1].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(100, incomingSystemElements[1].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));

					// Add straight arrow from second-lower element
					incomingArrows.add(new LinkedList<Line2D>());
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(0, incomingSystemElements[2].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(100, incomingSystemElements[2].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));

					// Add arrow from lower element to lower join point
					incomingArrows.add(new LinkedList<Line2D>());
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(0, incomingSystemElements[3].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(70, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2)));
					incomingArrows.getLast().add(new Line2D.Double(
							new Point(70, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(100, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2)));

					// Case for five incoming system elements
				} else if (incomingSystemElements.length == 5) { 															// for 5 incoming paths draw four join points
					for (int i = 0; i < incomingSystemElements.length; i++) {

						// Add straight arrow from middle element
						if (i == 2) {
							incomingArrows.add(new LinkedList<Line2D>());
							incomingArrows.getLast().add(new Line2D.Double(
									new Point(0, incomingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
									new Point(100, incomingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));
						} else {
							incomingArrows.add(new LinkedList<Line2D>());
							// For i = 0, 1, 3 and 4, the join point lies at the top edge plus i
							// quarters of F. So i = 0 is the top edge and i = 4 the bottom edge. F
							// / 4 is integer division.
							incomingArrows.getLast().add(new Line2D.Double(
									new Point(0, incomingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
									new Point(70, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4))));
							incomingArrows.getLast().add(new Line2D.Double(
									new Point(70, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4)), 
									new Point(100, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4))));
						}

					}
				}

				// Draw the arrows that have been added to connect the predecessors
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(Color.BLACK);

				// Draw each arrow
				for (LinkedList<Line2D> lineList: incomingArrows) {
					for (Line2D line: lineList) {
						g2.draw(line);
					}

					// Arrow heads appear only for element types 1 and 2 with more than one
					// predecessor, at the end of each arrow's last segment.
					if (elementType == 1 || elementType == 2) {
						if (incomingSystemElements.length > 1) {
							drawArrowHead(g2, (int) lineList.getLast().getX2(), (int) lineList.getLast().getY2());						// Add an arrow head
						}
					}
				}
			}

			else {
				outgoingArrows.clear();

				// Draw the outgoing arrows connecting the successors for up to 3 successors
				if (outgoingSystemElements.length <= 3) {																				// for 1-3 outgoing paths draw straight arrows
					for (int i = 0; i < outgoingSystemElements.length; i++) {
						outgoingArrows.add(new LinkedList<Line2D>());
						outgoingArrows.getLast().add(new Line2D.Double(
								new Point(0, outgoingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
								new Point(100, outgoingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));
					}

					// Draw 4 outgoing arrows
				} else if (outgoingSystemElements.length == 4) { 																		// for 4 outgoing paths draw two fork points
					// Add arrow pointing to upper element from upper fork point
					outgoingArrows.add(new LinkedList<Line2D>());
					// Outgoing arrows mirror the incoming ones: horizontal from the sketch to a
					// fork point at x = 30, then diagonally to the successor's connection point.
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(0, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(30, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2)));
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(30, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(100, outgoingSystemElements[0].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));

					// Add straight arrow pointing to second-upper element
					outgoingArrows.add(new LinkedList<Line2D>());
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(0, outgoingSystemElements[1].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(100, outgoingSystemElements[1].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));

					// Add straight arrow pointing to second-lower element
					outgoingArrows.add(new LinkedList<Line2D>());
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(0, outgoingSystemElements[2].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
							new Point(100, outgoingSystemElements[2].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));

					// Add arrow pointing to lower element from lower fork point
					outgoingArrows.add(new LinkedList<Line2D>());
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(0, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(30, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2)));
					outgoingArrows.getLast().add(new Line2D.Double(
							new Point(30, (sketchElementHeight + SketchPanel.getForkMergeElementHeight()) / 2), 
							new Point(100, outgoingSystemElements[3].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));	

					// Draw 5 outgoing arrows
				} else if (outgoingSystemElements.length == 5) { 																		// for 5 outgoing paths draw four fork points
					for (int i = 0; i < outgoingSystemElements.length; i++) {
						// Draw straight arrow pointing to middle element
						if (i == 2) {
							outgoingArrows.add(new LinkedList<Line2D>());
							outgoingArrows.getLast().add(new Line2D.Double(
									new Point(0, outgoingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate()), 
									new Point(100, outgoingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));
						} else {
							outgoingArrows.add(new LinkedList<Line2D>());
							outgoingArrows.getLast().add(new Line2D.Double(
									new Point(0, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4)), 
									new Point(30, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4))));
							outgoingArrows.getLast().add(new Line2D.Double(
									new Point(30, (sketchElementHeight - SketchPanel.getForkMergeElementHeight()) / 2 + i * (SketchPanel.getForkMergeElementHeight() / 4)), 
									new Point(100, outgoingSystemElements[i].getY() + SingleConnectionPanel.getLineConnectionCoordinate())));
						}
					}

				}

				// Draw the arrows that have been added to connect the successors
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(Color.BLACK);

				// Draw each arrow
				for (LinkedList<Line2D> lineList: outgoingArrows) {
					for (Line2D line: lineList) {
						g2.draw(line);
					}
				}
			}
		}

		// Method to get the width of the arrow panel
		public int getElementWidth() {
			return arrowElementWidth;
		}
	}

	// Inner class that contains a label displaying the probability sum of all outgoing connections
	// as well as a button that allows the user to distribute the outgoing flows proportionally to a sum of 100%
	public class ProbabilitySumPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private JLabel	probabilitySumLabel[];			// Label containing the probability sum of all outgoing connections
		private JButton distributeButton;				// Button that allows the user to distribute the outgoing flows proportionally

		// Constructor
		public ProbabilitySumPanel() {
			// The sum is refreshed before it is read, so the label matches the current path
			// probabilities.
			sElement.updateProbabilitySum();
			double probabilitySum = sElement.getProbabilitySum();

			// Initialise the label to display the probability sum
			probabilitySumLabel = new JLabel[3];

			probabilitySumLabel[0] = Components.createLabel("Probability sum of all", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, SingleConnectionPanel.getElementWidth(), labelHeight);
			probabilitySumLabel[1] = Components.createLabel("outgoing flows:", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, SingleConnectionPanel.getElementWidth(), labelHeight);
			// The cast truncates, so a sum of 0.995 shows as 99%. Only a sum exactly equal to 1
			// turns green, so a sum that is off by floating-point rounding still shows red.
			probabilitySumLabel[2] = Components.createLabel((int) (probabilitySum * 100) + "%", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, SingleConnectionPanel.getElementWidth(), labelHeight);

			if (probabilitySum != 1) {
				probabilitySumLabel[2].setForeground(Color.RED);
			} else {
				probabilitySumLabel[2].setForeground(Color.GREEN);
			}

			// Initialise the button
			distributeButton = Components.createButton("Distribute proportionally", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
			distributeButton.addActionListener(new ProportionalDistributionListener());

			// Set the layout-manager
			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

			// Add both elements to the details panel
			if (sElement.getStochasticSplit() && sElement.getOutgoingPathList().size() > 1) {
				add(Box.createRigidArea(new Dimension(0, 2)));
				add(probabilitySumLabel[0]);
				add(probabilitySumLabel[1]);
				add(Box.createRigidArea(new Dimension(0, 5)));
				add(probabilitySumLabel[2]);
				add(Box.createRigidArea(new Dimension(0, 10)));
				if (probabilitySum != 1) {
					add(distributeButton);
				} else {
					// The spacer takes the button's height, so the panel keeps its height whether
					// or not the button shows.
					add(Box.createRigidArea(new Dimension(0, buttonHeight)));
				}
			}
		}

		// Method to update the probability sum panel
		public void updateProbabilitySumPanel() {
			if (DistributionTablePanel.getCalculationFinished()) {
				DistributionTablePanel.setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
				MainWindow.getHeaderPanel().revalidate();
				MainWindow.getHeaderPanel().repaint();
			}

			sElement.updateProbabilitySum();
			double probabilitySum = sElement.getProbabilitySum();

			probabilitySumLabel[2].setText((int) (probabilitySum * 100) + "%");
			if (probabilitySum != 1) {
				probabilitySumLabel[2].setForeground(Color.RED);
			} else {
				probabilitySumLabel[2].setForeground(Color.GREEN);
			}

			// The panel is rebuilt from scratch because which components appear depends on the
			// current sum and split mode.
			removeAll();
			if (sElement.getStochasticSplit() && sElement.getOutgoingPathList().size() > 1) {
				add(Box.createRigidArea(new Dimension(0, 2)));
				add(probabilitySumLabel[0]);
				add(probabilitySumLabel[1]);
				add(Box.createRigidArea(new Dimension(0, 5)));
				add(probabilitySumLabel[2]);
				add(Box.createRigidArea(new Dimension(0, 10)));
				if (probabilitySum != 1) {
					add(distributeButton);
				} else {
					add(Box.createRigidArea(new Dimension(0, buttonHeight)));
				}
			}

			// Change the status index
			sElement.updateTotalElementStatusIndex();
			sElement.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();

			// Repaint and revalidate this panel
			this.revalidate();
			this.repaint();
		}
	}

	// Inner class that implements an action listener used for the button that scales the transition probabilities
	// of the outgoing flows proportionally to a sum of 100% (or sets them to equal values if their sum is 0)
	class ProportionalDistributionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			double probabilitySum = 0;
			for (Path p: sElement.getOutgoingPathList()) {
				probabilitySum = p.getTransProbability() + probabilitySum;
			}

			// This relies on outgoingSystemElements having the same order and length as the
			// outgoing path list. A longer path list overruns the array.
			int index = 0;

			// Scale all transition probabilities proportionally to a sum of 100% (avoiding a division by 0);
			// otherwise distribute them equally
			if (probabilitySum != 0) {
				for (Path p: sElement.getOutgoingPathList()) {
					p.setTransProbability(p.getTransProbability() / probabilitySum);
					// The new value is written back to the matching spinner so the shown values
					// agree with the paths.
					outgoingSystemElements[index].getTransProbabilitySpinner().setValue(p.getTransProbability());
					index++;
				}
			} else {
				for (Path p: sElement.getOutgoingPathList()) {
					p.setTransProbability(1.0 / sElement.getOutgoingPathList().size());
					outgoingSystemElements[index].getTransProbabilitySpinner().setValue(p.getTransProbability());
					index++;
				}
			}

			// Set the inconsistency warning
			if (DistributionTablePanel.getCalculationFinished()) {
				DistributionTablePanel.setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
				MainWindow.getHeaderPanel().revalidate();
				MainWindow.getHeaderPanel().repaint();
				try {
					DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
					DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been "
							+ "changed and might not coincide with the already calculated results!");
				} catch (Exception ex) {}
			}

			// This refreshes the label, its colour and the button after the probabilities change.
			probabilitySumPanel.updateProbabilitySumPanel();
		}
	}
	
	// Method to draw arrow head at the side of the panel
	public void drawArrowHead(Graphics2D g2, int xCoord, int yCoord) {
		// The head is a triangle with its tip at (x, y) and its base 8 px to the left, running
		// from y - 5 to y + 6. For (100, 200) the corners are (100, 200), (92, 195) and (92, 206).
		int[] 	xArrowHead = new int[3], 
		yArrowHead = new int[3];

		xArrowHead[0] = xCoord; 
		xArrowHead[1] = xArrowHead[0] - 8; 
		xArrowHead[2] = xArrowHead[1]; 
		yArrowHead[0] = yCoord; 
		yArrowHead[1] = yArrowHead[0] - 5;
		yArrowHead[2] = yArrowHead[0] + 6;

		g2.fillPolygon(xArrowHead, yArrowHead, 3);
	}
}
