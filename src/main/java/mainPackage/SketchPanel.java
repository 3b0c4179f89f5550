/*
 * Builds the large detail view of one network element: a 600-pixel row of an incoming connector
 * strip, a 400 by 400 drawing chosen by the element's type code 0 to 5, and an outgoing connector
 * strip, with a row of distribution input panels below. The element and the detail panel are read
 * again on every paint, so lines, counts, triangles and the status circle follow the current
 * predecessors, successors, split mode and status after each repaint. Each drawing's constructor
 * also creates the status label and the click circle in this panel's fields, which the constructor
 * then lays out. Releasing the mouse inside that circle opens a dialog listing the unmet
 * conditions, or confirming there are none.
 */
package mainPackage;

import frontEnd.DistributionInputPanel;
import frontEnd.ElementDetailPanel;
import frontEnd.MainWindow;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Sizes itself to a fixed 600 by 480 pixels; the sketch row and the distribution row are stacked
 * top to bottom.
 */
public class SketchPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Connector strips placed left and right of the drawing; in draws predecessor lines, out draws
	 * successor lines and, with two or more successors, holds the split toggle buttons.
	 */
	private ConnectorElement in, out;
	/**
	 * sketch is the type-specific drawing, sketchPanel is the row holding in, sketch and out, and
	 * distributionPanel is the row of input panels below it.
	 */
	private JPanel sketch, distributionPanel, sketchPanel;
	private JLabel systemNameLabel, systemCodeLabel, statusInfoLabel;
	/**
	 * Only the panels the element type needs are created: inter-arrival for types 1, 2 and 4,
	 * service time for type 1 only, inter-departure for types 0, 1, 3 and 5; the others stay null.
	 */
	private DistributionInputPanel interArrivalPanel, serviceTimePanel,
			interDeparturePanel;

	// constants for part sizes
	private static final int elementWidth = 600;
	/**
	 * Sketch row (400) plus the distribution row below it share this total height.
	 */
	private static final int elementHeight = 480;
	private static final int sketchElementHeight = 400;
	/**
	 * The drawing area is 400 by 400; with the two 100-pixel connector strips the row fills
	 * elementWidth exactly: 100 + 400 + 100 = 600.
	 */
	private static final int sketchElementWidth = 400;
	/**
	 * Height of the name, code and status labels; the connector class declares its own 16-pixel
	 * value of the same name.
	 */
	private static final int textFieldHeight = 24;
	/**
	 * Used only for the outgoing fan triangle of types 0 to 2 in the connector strips.
	 */
	private static final int lineWidth = 2;
	/**
	 * The fork, merge and fan triangles are 72 wide and 180 tall, centred in the 400-pixel height,
	 * so they span y 110 to 290 (112 to 292 where a 2-pixel offset is added).
	 */
	private static final int forkMergeElementWidth = 72;
	private static final int forkMergeElementHeight = 180;
	/**
	 * Gives a 20-pixel status circle.
	 */
	private static final int trafficLightRadius = 10;

	/**
	 * Filled and drawn by the connector strips of types 3 to 5; each strip clears and rebuilds its
	 * own list on every paint.
	 */
	private LinkedList<Line2D> incomingConnectorArrows, outgoingConnectorArrows;
	/**
	 * Used only by the merge, fork and two-triangle drawings, which clear and rebuild them on
	 * every paint.
	 */
	private LinkedList<Line2D> incomingSketchArrows, outgoingSketchArrows;

	// access to the detail view
	private ElementDetailPanel detailPanel;

	/**
	 * Read on each paint and each click, so the drawing reflects the element's current state
	 * rather than a copy taken at construction.
	 */
	private SystemElement sElement;
	/**
	 * Type code 0 to 5; selects the drawing, which distribution panels are built and how the
	 * connector strips draw.
	 */
	private int elementType;

	// String variables for display of images
	private static final String stochasticSplitIconName = "stochasticSplit.png";
	/**
	 * Both icons are looked up under /resources/ through MainWindow's class loader, by the buttons
	 * and again on each connector paint.
	 */
	private static final String deterministicSplitIconName = "deterministicSplit.png";

	/**
	 * Set by whichever drawing constructor runs; its coordinates are in the drawing's own space,
	 * so the same shape serves for painting and for the mouse hit test.
	 */
	private Ellipse2D trafficLight;

	/**
	 * Indexed by getTotalElementStatusIndex: 0 white, 1 red, 2 yellow, 3 green; the paint methods
	 * use the index directly, so it must stay within 0 to 3.
	 */
	private static final Color[] statusColors = { new Color(255, 255, 255),
			new Color(255, 0, 0), new Color(255, 255, 0), new Color(0, 255, 0) };

	/**
	 * Reads the element once from the detail panel, then builds connectors, drawing, labels and
	 * distribution row in an order the fields below depend on.
	 */
	public SketchPanel(ElementDetailPanel detailPanel) {

		this.detailPanel = detailPanel;
		// Must be assigned before the two ConnectorElement objects are built, because their
		// constructor reads sElement to decide on the split toggle.
		sElement = detailPanel.getSystemElement();
		elementType = sElement.getElementType();

		// Replaced by the vertical BoxLayout set at the end of this constructor.
		setLayout(new BorderLayout());

		// in/out - are also ConnectorElement objects -> need info about the
		// element type
		in = new ConnectorElement(elementType, true);
		// in and out each draw only their own side, chosen by the boolean.
		out = new ConnectorElement(elementType, false);
		incomingConnectorArrows = new LinkedList<Line2D>();
		outgoingConnectorArrows = new LinkedList<Line2D>();

		// Each drawing constructor also creates statusInfoLabel and trafficLight, so this switch
		// must run before those are added to the sketch below; only codes 0 to 5 produce a
		// drawing.
		switch (elementType) {
		case 0:
			sketch = new SourceSketchLarge();
			break;
		case 1:
			sketch = new QueueingSystemSketchLarge();
			break;
		case 2:
			sketch = new SinkSketchLarge();
			break;
		case 3:
			sketch = new MergeSketchLarge();
			break;
		case 4:
			sketch = new ForkSketchLarge();
			break;
		case 5:
			sketch = new SynchroSketchLarge();
			break;
		}

		// Fixed to 400 by 24 through preferred, minimum and maximum size so the vertical BoxLayout
		// neither stretches nor shrinks it.
		systemNameLabel = new JLabel(sElement.getSystemName());
		systemNameLabel.setFont(new Font("Sans Serif", Font.BOLD, 20));
		systemNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		systemNameLabel
				.setPreferredSize(new Dimension(sketchElementWidth, textFieldHeight));
		systemNameLabel.setMinimumSize(new Dimension(sketchElementWidth, textFieldHeight));
		systemNameLabel.setMaximumSize(new Dimension(sketchElementWidth, textFieldHeight));

		// Same fixed 400 by 24 box as the name label, in smaller italic type.
		systemCodeLabel = new JLabel(sElement.getSystemCode());
		systemCodeLabel.setFont(new Font("Sans Serif", Font.ITALIC, 14));
		systemCodeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		systemCodeLabel.setPreferredSize(new Dimension(sketchElementWidth, textFieldHeight));
		systemCodeLabel.setMinimumSize(new Dimension(sketchElementWidth, textFieldHeight));
		systemCodeLabel.setMaximumSize(new Dimension(sketchElementWidth, textFieldHeight));

		// The row is pinned to 600 pixels wide and to DistributionInputPanel's height, and its
		// content is laid out left to right.
		distributionPanel = new JPanel();
		distributionPanel.setLayout(new BoxLayout(distributionPanel,
				BoxLayout.LINE_AXIS));
		distributionPanel.setPreferredSize(new Dimension(elementWidth,
				DistributionInputPanel.getElementHeight()));
		distributionPanel.setMinimumSize(new Dimension(elementWidth,
				DistributionInputPanel.getElementHeight()));
		distributionPanel.setMaximumSize(new Dimension(elementWidth,
				DistributionInputPanel.getElementHeight()));

		// The row is treated as three equal slots (inter-arrival, service time, inter-departure)
		// centred by a lead gap of (600 - 3 * panel width) / 2; with 150-pixel panels the gap is
		// (600 - 450) / 2 = 75.
		if (elementType == 0) {
			interDeparturePanel = new DistributionInputPanel(
					sElement.getInterDepartureDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			// Skips the first two slots so the inter-departure panel lands in the third one, under
			// its place in the three-slot layout.
			distributionPanel.add(Box.createRigidArea(new Dimension(
					2 * DistributionInputPanel.getElementWidth(), 0)));
			distributionPanel.add(interDeparturePanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		else if (elementType == 1) {
			// Type 1 fills all three slots in order, so the lead gap alone centres them.
			interArrivalPanel = new DistributionInputPanel(sElement
					.getInterArrivalDistribution());
			serviceTimePanel = new DistributionInputPanel(sElement
					.getServiceTimeDistribution());
			interDeparturePanel = new DistributionInputPanel(sElement
					.getInterDepartureDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			distributionPanel.add(interArrivalPanel);
			distributionPanel.add(serviceTimePanel);
			distributionPanel.add(interDeparturePanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		else if (elementType == 2) {
			// Type 2 shows only the inter-arrival panel, in the first slot; the glue takes the
			// remaining width.
			interArrivalPanel = new DistributionInputPanel(sElement
					.getInterArrivalDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			distributionPanel.add(interArrivalPanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		else if (elementType == 3) {
			// Same slot arrangement as type 0: two empty slots, then inter-departure.
			interDeparturePanel = new DistributionInputPanel(sElement
					.getInterDepartureDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			distributionPanel.add(Box.createRigidArea(new Dimension(
					2 * DistributionInputPanel.getElementWidth(), 0)));
			distributionPanel.add(interDeparturePanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		else if (elementType == 4) {
			// Same arrangement as type 2: inter-arrival in the first slot only.
			interArrivalPanel = new DistributionInputPanel(sElement
					.getInterArrivalDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			distributionPanel.add(interArrivalPanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		else if (elementType == 5) {
			// Same arrangement as types 0 and 3.
			interDeparturePanel = new DistributionInputPanel(sElement
					.getInterDepartureDistribution());
			distributionPanel.add(Box.createRigidArea(new Dimension(
					(elementWidth - 3 * DistributionInputPanel.getElementWidth()) / 2,
					0)));
			distributionPanel.add(Box.createRigidArea(new Dimension(
					2 * DistributionInputPanel.getElementWidth(), 0)));
			distributionPanel.add(interDeparturePanel);
			distributionPanel.add(Box.createHorizontalGlue());
		}

		// Stacks the labels at fixed offsets: 20 + 24 (name) + 10 + 24 (code) + 292 puts the
		// status label's top at y 370.
		sketch.setLayout(new BoxLayout(sketch, BoxLayout.PAGE_AXIS));
		sketch.add(Box.createRigidArea(new Dimension(0, 20)));
		sketch.add(systemNameLabel);
		sketch.add(Box.createRigidArea(new Dimension(0, 10)));
		sketch.add(systemCodeLabel);
		// The 292-pixel gap drops the status label to y 370, just below the 20-pixel circle drawn
		// at y 345 to 365.
		sketch.add(Box.createRigidArea(new Dimension(0, 292)));
		sketch.add(statusInfoLabel);
		sketch.add(Box.createVerticalGlue());
		// Registered on the drawing itself, so event points share the coordinate space of
		// trafficLight.
		sketch.addMouseListener(new ElementStatusInfoAdapter());

		// Created here, before the panel can be painted; the drawing paint methods clear and
		// refill them each time.
		incomingSketchArrows = new LinkedList<Line2D>();
		outgoingSketchArrows = new LinkedList<Line2D>();

		// Pinned to 600 by 400; the children add up to that width (100 + 400 + 100).
		sketchPanel = new JPanel();
		sketchPanel.setLayout(new BoxLayout(sketchPanel, BoxLayout.LINE_AXIS));
		sketchPanel.setPreferredSize(new Dimension(elementWidth,
				sketchElementHeight));
		sketchPanel.setMinimumSize(new Dimension(elementWidth,
				sketchElementHeight));
		sketchPanel.setMaximumSize(new Dimension(elementWidth,
				sketchElementHeight));
		sketchPanel.add(in);
		sketchPanel.add(sketch);
		sketchPanel.add(out);

		// Supersedes the BorderLayout set at the start; the row of drawings goes above the
		// distribution row because of the add order below.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setPreferredSize(new Dimension(elementWidth, elementHeight));
		setMinimumSize(new Dimension(elementWidth, elementHeight));
		setMaximumSize(new Dimension(elementWidth, elementHeight));
		add(sketchPanel);
		add(distributionPanel);

	}

	/**
	 * Static, so other classes can size around this panel without an instance.
	 */
	public static int getElementWidth() {
		return elementWidth;
	}

	public static int getForkMergeElementHeight() {
		return forkMergeElementHeight;
	}

	/**
	 * The labels hold the text they were given, so this must be called after the element's name or
	 * code changes for the view to show it.
	 */
	public void updateSystemElementLabels() {
		systemNameLabel.setText(sElement.getSystemName());
		systemCodeLabel.setText(sElement.getSystemCode());
	}

	/**
	 * Reacts only to a release inside the status circle; status 1 builds a list of problems,
	 * status 3 shows a no-issues note, and any other index opens nothing.
	 */
	class ElementStatusInfoAdapter extends MouseAdapter {

		public void mouseReleased(MouseEvent e) {
			// Ellipse2D.contains tests the circle itself, so the corners of its 20-pixel bounding
			// square do not count.
			if (trafficLight.contains(e.getPoint())) {
				// Each check below appends one line to the text; several can apply at once and all
				// are shown in a single dialog.
				if (sElement.getTotalElementStatusIndex() == 1) {
					String infoText = "The following issues need to be resolved before a calculation can be started:\n\n";
					// A name made only of spaces counts as missing, because of the trim.
					if (sElement.getSystemName().trim().equals("")) {
						infoText += "- Please assign a name to this element. A code is not mandatory.\n";
					}
					// Types 1, 2, 3 and 5 need at least one predecessor.
					if (sElement.getElementType() == 1
							|| sElement.getElementType() == 2
							|| sElement.getElementType() == 3
							|| sElement.getElementType() == 5) {
						if (sElement.getPredecessorsList().size() == 0) {
							infoText += "- There needs to be at least one incoming path to this element.\n";
						}
					} else if (sElement.getElementType() == 4) {
						// Type 4 uses the same zero test; only the wording says "one" instead of
						// "at least one".
						if (sElement.getPredecessorsList().size() == 0) {
							infoText += "- There needs to be one incoming path to this element.\n";
						}
					}
					// Types 0, 1 and 4 need at least one successor.
					if (sElement.getElementType() == 0
							|| sElement.getElementType() == 1
							|| sElement.getElementType() == 4) {
						if (sElement.getSuccessorsList().size() == 0) {
							infoText += "- There needs to be at least one outgoing path from this element.\n";
						}
					} else if (sElement.getElementType() == 3
							|| sElement.getElementType() == 5) {
						// Types 3 and 5 use the same zero test with "one" in the wording; type 2
						// has no successor check.
						if (sElement.getSuccessorsList().size() == 0) {
							infoText += "- There needs to be one outgoing path from this element.\n";
						}
					}
					// Relative check applies only to types 0 and 1, only for relative (not
					// absolute) numbers, and only when a map exists; a missing map is reported
					// further down instead.
					if ((sElement.getElementType() == 0 || sElement
									.getElementType() == 1)
							&& !sElement.getInputDistribution().getHasAbsoluteNumbers()
							&& sElement.getInputDistribution()
									.getDistributionHashMap() != null) {
						// Accepts a sum within 0.00001 of 1: 0.999995 passes, 0.9999 and 1.0001
						// add the message.
						if (Network
								.getSumOfDistributionProbabilities(sElement
										.getInputDistribution()) < 0.99999
								|| Network
										.getSumOfDistributionProbabilities(sElement
												.getInputDistribution()) > 1.00001) {
							infoText += "- The sum of the relative probabilities in the input distributions does not equal 1.\n";
						}
					}
					// Absolute-number distributions are checked for at least one non-zero
					// frequency instead of a sum.
					if ((sElement.getElementType() == 0 || sElement
									.getElementType() == 1)
							&& sElement.getInputDistribution()
							.getHasAbsoluteNumbers()) {
						// Stays true unless some key in the range holds a non-zero value.
						boolean noFrequencyValues = true;
						long minimumKey = sElement.getInputDistribution()
								.getMinimumKeyValue();
						long maximumKey = sElement.getInputDistribution()
								.getMaximumKey();
						// Walks every whole key from minimum to maximum; with keys 2 to 4 holding
						// {2: 0, 4: 3}, i runs 0 to 2 and key 4 clears the flag.
						for (int i = 0; i < (maximumKey - minimumKey) + 1; i++) {
							if (sElement
									.getInputDistribution()
									.getDistributionHashMap()
									.containsKey(minimumKey + i)) {
								// Keys missing from the map are skipped, so gaps in the range
								// neither set nor clear the flag.
								if (sElement.getInputDistribution()
										.getDistributionHashMap()
										.get(minimumKey + i) != 0) {
									noFrequencyValues = false;
								}
							}
						}
						if (noFrequencyValues) {
							// Has no trailing newline, so a later message starts on the same line.
							infoText += "- The absolute input distribution does not have frequency values greater than zero.";
						}
					}
					// A missing map for types 0 and 1 names the distribution by its toString text,
					// lower-cased.
					if (sElement.getElementType() == 0
							|| sElement.getElementType() == 1) {
						if (sElement.getInputDistribution()
								.getDistributionHashMap() == null) {
							// Type 0 gets "an" and type 1 "a" before the distribution name.
							if (sElement.getElementType() == 0) {
								infoText += "- This element needs to have an "
										+ sElement.getInputDistribution()
												.toString().toLowerCase()
										+ ".\n";
							}
							if (sElement.getElementType() == 1) {
								infoText += "- This element needs to have a "
										+ sElement.getInputDistribution()
												.toString().toLowerCase()
										+ ".\n";
							}
						} else if (sElement.getInputDistribution()
								.checkProbabilitySum() == false) {
							// Reached only when the map exists; reports when the distribution's
							// own checkProbabilitySum returns false.
							infoText += "- The probability sum of all values of the "
									+ sElement.getInputDistribution().toString()
											.toLowerCase()
									+ " is not equal to 100%.\n";
						}
					}
					// Compared with 1 exactly, with no tolerance as in the check above; any sum
					// other than 1, such as 0.999, adds the message.
					if (sElement.getSuccessorsList().size() != 0) {
						if (sElement.getProbabilitySum() != 1) {
							infoText += "- The sum of all transition probabilities from this element is not equal to 100%.\n";
						}
					}

					// A modal error dialog with a single "OK" choice and no parent window.
					JOptionPane.showOptionDialog(null, infoText,
							"Missing information", JOptionPane.OK_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[] { "OK" }, null);
				} else if (sElement.getTotalElementStatusIndex() == 3) {
					// Status 3 (green) gets an information dialog instead.
					String infoText = "There are no issues with this element.";
					JOptionPane.showOptionDialog(null, infoText, "No issues",
							JOptionPane.OK_OPTION,
							JOptionPane.INFORMATION_MESSAGE, null,
							new String[] { "OK" }, null);
				}
			}
		}
	}

	/**
	 * Draws the 100 by 400 strip between the drawing and its neighbours and, where the toggle is
	 * built, lets the user switch between stochastic and deterministic split; reads sElement,
	 * elementType and detailPanel from the enclosing panel.
	 */
	public class ConnectorElement extends JPanel // Connection panel outside the
													// actual sketch
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Toggle buttons are fixed at 40 by 40.
		 */
		private static final int buttonWidth = 40, buttonHeight = 40;
		private static final int textFieldWidth = 100, textFieldHeight = 16;
		/**
		 * Shadows the outer elementWidth of 600: inside this class elementWidth is 100, and
		 * textFieldHeight is 16 rather than 24.
		 */
		private static final int elementWidth = 100;

		/**
		 * True for the strip left of the drawing (predecessor side), false for the right one
		 * (successor side).
		 */
		private boolean incomingConnection;
		/**
		 * Overwritten from the predecessor or successor list at the start of every paint.
		 */
		private int numberOfConnections;

		private JLabel switchLabel, switchStochasticLabel,
				switchDeterministicLabel;
		private JButton stochasticSplitButton, deterministicSplitButton;

		/**
		 * For a non-fork incoming strip only the size is set; every other strip builds the toggle
		 * labels and buttons and shows them according to the successor count.
		 */
		public ConnectorElement(int elementType, boolean incomingConnection) {
			this.incomingConnection = incomingConnection;

			setPreferredSize(new Dimension(elementWidth, sketchElementHeight));
			setMaximumSize(new Dimension(elementWidth, sketchElementHeight));
			setMinimumSize(new Dimension(elementWidth, sketchElementHeight));

			// The toggle is built for every outgoing strip and for a fork's incoming strip; in
			// other strips its fields stay null.
			if (incomingConnection && sElement.getElementType() != 4) {
				// Do nothing for incoming connections for anything but forks
			} else {
				switchLabel = new JLabel("Click to switch to");
				switchLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
				switchLabel.setHorizontalAlignment(SwingConstants.CENTER);
				switchLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				switchLabel.setPreferredSize(new Dimension(textFieldWidth,
						textFieldHeight));
				switchLabel.setMinimumSize(new Dimension(textFieldWidth,
						textFieldHeight));
				switchLabel.setMaximumSize(new Dimension(textFieldWidth,
						textFieldHeight));

				switchStochasticLabel = new JLabel("stochastic split");
				switchStochasticLabel.setFont(new Font("Sans Serif",
						Font.ITALIC, 10));
				switchStochasticLabel.setHorizontalAlignment(SwingConstants.CENTER);
				switchStochasticLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				switchStochasticLabel.setPreferredSize(new Dimension(
						textFieldWidth, textFieldHeight));
				switchStochasticLabel.setMinimumSize(new Dimension(
						textFieldWidth, textFieldHeight));
				switchStochasticLabel.setMaximumSize(new Dimension(
						textFieldWidth, textFieldHeight));

				switchDeterministicLabel = new JLabel("deterministic split");
				switchDeterministicLabel.setFont(new Font("Sans Serif",
						Font.ITALIC, 10));
				switchDeterministicLabel.setHorizontalAlignment(SwingConstants.CENTER);
				switchDeterministicLabel
						.setAlignmentX(Component.CENTER_ALIGNMENT);
				switchDeterministicLabel.setPreferredSize(new Dimension(
						textFieldWidth, textFieldHeight));
				switchDeterministicLabel.setMinimumSize(new Dimension(
						textFieldWidth, textFieldHeight));
				switchDeterministicLabel.setMaximumSize(new Dimension(
						textFieldWidth, textFieldHeight));

				// The button image comes from the same resource path the paint method uses for the
				// split icon.
				stochasticSplitButton = new JButton(
						new ImageIcon(
								MainWindow.class
										.getResource("/resources/"
												+ stochasticSplitIconName)));
				stochasticSplitButton.setPreferredSize(new Dimension(
						buttonWidth, buttonHeight));
				stochasticSplitButton.setMinimumSize(new Dimension(buttonWidth,
						buttonHeight));
				stochasticSplitButton.setMaximumSize(new Dimension(buttonWidth,
						buttonHeight));
				stochasticSplitButton.setAlignmentX(Component.CENTER_ALIGNMENT);
				// Not focusable, so clicking it does not move keyboard focus away.
				stochasticSplitButton.setFocusable(false);
				stochasticSplitButton
						.setToolTipText("Switch to stochastic split");
				// Clicking swaps which button and label are visible, so only the option for the
				// other mode is offered.
				stochasticSplitButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						switchStochasticLabel.setVisible(false);
						switchDeterministicLabel.setVisible(true);
						stochasticSplitButton.setVisible(false);
						deterministicSplitButton.setVisible(true);
						// Passes true for stochastic; the detail panel is reached through
						// MainWindow's static getter, not the stored detailPanel, then repainted
						// and revalidated so the new mode shows.
						MainWindow.getElementDetailPanel().switchSplit(true);
						MainWindow.getElementDetailPanel().repaint();
						MainWindow.getElementDetailPanel().revalidate();
					}
				});

				deterministicSplitButton = new JButton(
						new ImageIcon(MainWindow.class
								.getResource("/resources/"
										+ deterministicSplitIconName)));
				deterministicSplitButton.setPreferredSize(new Dimension(
						buttonWidth, buttonHeight));
				deterministicSplitButton.setMinimumSize(new Dimension(
						buttonWidth, buttonHeight));
				deterministicSplitButton.setMaximumSize(new Dimension(
						buttonWidth, buttonHeight));
				deterministicSplitButton
						.setAlignmentX(Component.CENTER_ALIGNMENT);
				deterministicSplitButton.setFocusable(false);
				deterministicSplitButton
						.setToolTipText("Switch to deterministic split");
				// Mirror of the stochastic button: shows the stochastic option again and passes
				// false.
				deterministicSplitButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						switchStochasticLabel.setVisible(true);
						switchDeterministicLabel.setVisible(false);
						stochasticSplitButton.setVisible(true);
						deterministicSplitButton.setVisible(false);
						MainWindow.getElementDetailPanel().switchSplit(false);
						MainWindow.getElementDetailPanel().repaint();
						MainWindow.getElementDetailPanel().revalidate();
					}
				});

				// Toggle parts are stacked top-down under a 10-pixel margin, text above buttons.
				setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
				add(Box.createRigidArea(new Dimension(0, 10)));
				add(switchLabel);
				add(switchStochasticLabel);
				add(switchDeterministicLabel);
				add(Box.createRigidArea(new Dimension(0, 5)));
				add(stochasticSplitButton);
				add(deterministicSplitButton);
				add(Box.createVerticalGlue());

				// The toggle depends on the successor count, also for a fork's incoming strip;
				// with zero or one successor there is nothing to split, so every part is hidden.
				if (sElement.getSuccessorsList().size() == 0
						|| sElement.getSuccessorsList().size() == 1) {
					switchLabel.setVisible(false);
					switchStochasticLabel.setVisible(false);
					switchDeterministicLabel.setVisible(false);
					stochasticSplitButton.setVisible(false);
					deterministicSplitButton.setVisible(false);
				} else {
					// With two or more successors exactly one label and one button show, each
					// offering the mode not in use.
					switchLabel.setVisible(true);
					// When the split is stochastic the deterministic option shows, and the
					// reverse.
					switchStochasticLabel.setVisible(!sElement
							.getStochasticSplit());
					switchDeterministicLabel.setVisible(sElement
							.getStochasticSplit());
					stochasticSplitButton.setVisible(!sElement
							.getStochasticSplit());
					deterministicSplitButton.setVisible(sElement
							.getStochasticSplit());
				}

			}
		}

		/**
		 * Chooses a drawing by side, connection count and element type; the line positions for
		 * types 3 to 5 come from the neighbour panels held by detailPanel.
		 */
		public void paintComponent(Graphics g) {
			int[] xCoord = new int[3];
			int[] yCoord = new int[3];

			if (incomingConnection) {
				// Recounted here, so any value given through setNumberOfConnections lasts only
				// until the next paint.
				numberOfConnections = sElement.getPredecessorsList().size();
			} else {
				numberOfConnections = sElement.getSuccessorsList().size();
			}

			// A type 0 incoming strip and a type 2 outgoing strip are always left empty.
			if (elementType == 0 && incomingConnection
					|| elementType == 2 && !incomingConnection) {
				// Do nothing for connections we're not supposed to have
			}

			else if (numberOfConnections == 1) {
				// One connection is a single straight line across the 100-pixel strip at y 202
				// (400 / 2 + 2), matching the drawings' centre line.
				g.setColor(Color.BLACK);
				g.drawLine(0, sketchElementHeight / 2 + 2, elementWidth,
						sketchElementHeight / 2 + 2);
			}

			else if (numberOfConnections > 1) {
				// The split icon is drawn only on the outgoing side: stochastic at (55, 185),
				// deterministic at (60, 187) for a 100-pixel strip.
				if (!incomingConnection && sElement.getStochasticSplit()) {
					g.drawImage(
							new ImageIcon(MainWindow.class
									.getResource("/resources/"
											+ stochasticSplitIconName))
									.getImage(), elementWidth / 2 + 5,
							sketchElementHeight / 2 - 15, this);
				} else if (!(incomingConnection | sElement.getStochasticSplit())) {
					// Reached only when the strip is outgoing and the split is deterministic,
					// since the OR is false only if both flags are false.
					g.drawImage(
							new ImageIcon(MainWindow.class
									.getResource("/resources/"
											+ deterministicSplitIconName))
									.getImage(), elementWidth / 2 + 10,
							sketchElementHeight / 2 - 13, this);
				}

				// Types 0 to 2 show the neighbours as a fan: one triangle plus a short line at y
				// 202, whatever the count.
				if (elementType == 0 || elementType == 1 || elementType == 2) {
					if (incomingConnection) {
						// The line runs from the triangle's tip at x 72 to the strip's right edge
						// at 100.
						g.drawLine(forkMergeElementWidth,
								sketchElementHeight / 2 + 2, elementWidth,
								sketchElementHeight / 2 + 2);
						Graphics2D g2 = (Graphics2D) g;
						g2.setColor(Color.BLACK);

						// Triangle points for the incoming side: (1, 112), (1, 292) and the tip
						// (72, 202).
						xCoord[0] = 1;
						xCoord[1] = 1;
						xCoord[2] = forkMergeElementWidth;

						yCoord[0] = (sketchElementHeight - forkMergeElementHeight) / 2 + 2;
						yCoord[1] = yCoord[0] + forkMergeElementHeight;
						yCoord[2] = sketchElementHeight / 2 + 2;

						g2.drawPolygon(xCoord, yCoord, 3);
					} else {
						// Outgoing side: the line runs from 0 to 28 (100 - 72), where the
						// triangle's tip sits.
						g.drawLine(0, sketchElementHeight / 2 + 2,
								elementWidth - forkMergeElementWidth,
								sketchElementHeight / 2 + 2);
						// Triangle points for a 100-pixel strip: tip (28, 201), then (99, 111) and
						// (99, 291).
						xCoord[0] = elementWidth - forkMergeElementWidth;
						xCoord[1] = getWidth() - 1;
						xCoord[2] = getWidth() - 1;

						yCoord[0] = sketchElementHeight / 2 + 1;
						yCoord[1] = (sketchElementHeight - forkMergeElementHeight) / 2 + 1;
						yCoord[2] = yCoord[1] + forkMergeElementHeight;

						Graphics2D g2 = (Graphics2D) g;
						g2.setColor(Color.BLACK);
						// The 2-pixel stroke is set on the paint Graphics itself, not on a copy.
						g2.setStroke(new BasicStroke(lineWidth));

						g2.drawPolygon(xCoord, yCoord, 3);
					}
				}

				else if (elementType == 3 || elementType == 4
						|| elementType == 5) {
					// Types 3 to 5 draw one straight line per neighbour, but only for one to five
					// neighbours.
					if (incomingConnection) {
						// draw all current lines here, check for single,
						// double and more connections
						incomingConnectorArrows.clear();
						// Up to three neighbours: each line sits at the y position of that
						// neighbour's panel in the detail view plus the line offset from
						// SingleConnectionPanel.
						if (sElement.getPredecessorsList().size() <= 3) {
							for (int i = 0; i < sElement.getPredecessorsList()
									.size(); i++) {
								incomingConnectorArrows
										.add(new Line2D.Double(
												new Point(
														0,
														detailPanel
																.getIncomingSystemElement(
																		i)
																.getY()
																+ SingleConnectionPanel
																		.getLineConnectionCoordinate()),
												new Point(
														getWidth(),
														detailPanel
																.getIncomingSystemElement(
																		i)
																.getY()
																+ SingleConnectionPanel
																		.getLineConnectionCoordinate())));
							}
						} else if (sElement.getPredecessorsList().size() == 4) {
							// Four neighbours: the outer two lines are pinned to the triangle's
							// top (y 110) and bottom (y 290); only neighbours 1 and 2 take their y
							// from their panels.
							incomingConnectorArrows.add(new Line2D.Double(
									new Point(0, (sketchElementHeight - forkMergeElementHeight) / 2),
									new Point(getWidth(),
											(sketchElementHeight - forkMergeElementHeight) / 2)));
							incomingConnectorArrows
									.add(new Line2D.Double(
											new Point(
													0,
													detailPanel
															.getIncomingSystemElement(
																	1).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate()),
											new Point(
													getWidth(),
													detailPanel
															.getIncomingSystemElement(
																	1).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate())));
							incomingConnectorArrows
									.add(new Line2D.Double(
											new Point(
													0,
													detailPanel
															.getIncomingSystemElement(
																	2).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate()),
											new Point(
													getWidth(),
													detailPanel
															.getIncomingSystemElement(
																	2).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate())));
							// Bottom line at (400 + 180) / 2 = 290.
							incomingConnectorArrows.add(new Line2D.Double(
									new Point(0, (sketchElementHeight + forkMergeElementHeight) / 2),
									new Point(getWidth(),
											(sketchElementHeight + forkMergeElementHeight) / 2)));
						} else if (sElement.getPredecessorsList().size() == 5) {
							// Five neighbours: four lines evenly spaced over the triangle's
							// height, with index 2 taken from its panel; six or more add no lines.
							for (int i = 0; i < sElement.getPredecessorsList()
									.size(); i++) {
								if (i != 2) {
									// Spacing 180 / 4 = 45 gives y 110, 155, 245 and 290 for i =
									// 0, 1, 3, 4.
									incomingConnectorArrows
											.add(new Line2D.Double(
													new Point(
															0,
															(sketchElementHeight - forkMergeElementHeight) / 2
																	+ i
																	* (forkMergeElementHeight / 4)),
													new Point(
															getWidth(),
															(sketchElementHeight - forkMergeElementHeight) / 2
																	+ i
																	* (forkMergeElementHeight / 4))));
								} else {
									// The middle neighbour's line follows its panel, as in the
									// three-or-fewer case.
									incomingConnectorArrows
											.add(new Line2D.Double(
													new Point(
															0,
															detailPanel
																	.getIncomingSystemElement(
																			i)
																	.getY()
																	+ SingleConnectionPanel
																			.getLineConnectionCoordinate()),
													new Point(
															getWidth(),
															detailPanel
																	.getIncomingSystemElement(
																			i)
																	.getY()
																	+ SingleConnectionPanel
																			.getLineConnectionCoordinate())));
								}
							}
						}
						// Drawn straight onto the paint Graphics; the colour set here stays on it.
						Graphics2D g2 = (Graphics2D) g;
						g2.setColor(Color.BLACK);
						for (Line2D line : incomingConnectorArrows) {
							g2.draw(line);
						}
					} else {
						// Outgoing side of types 3 to 5 mirrors the incoming rules above, using
						// the successor panels.
						outgoingConnectorArrows.clear();
						// Up to three successors: one line per successor at its panel's y plus the
						// line offset.
						if (sElement.getSuccessorsList().size() <= 3) {
							for (int i = 0; i < sElement.getSuccessorsList()
									.size(); i++) {
								outgoingConnectorArrows
										.add(new Line2D.Double(
												new Point(
														0,
														detailPanel
																.getOutgoingSystemElement(
																		i)
																.getY()
																+ SingleConnectionPanel
																		.getLineConnectionCoordinate()),
												new Point(
														getWidth(),
														detailPanel
																.getOutgoingSystemElement(
																		i)
																.getY()
																+ SingleConnectionPanel
																		.getLineConnectionCoordinate())));
							}
						} else if (sElement.getSuccessorsList().size() == 4) {
							// Four successors: top line pinned to y 110, bottom to y 290, middle
							// two from panels 1 and 2.
							outgoingConnectorArrows.add(new Line2D.Double(
									new Point(
											0,
											(sketchElementHeight - forkMergeElementHeight) / 2),
									new Point(
											getWidth(),
											(sketchElementHeight - forkMergeElementHeight) / 2)));
							outgoingConnectorArrows
									.add(new Line2D.Double(
											new Point(
													0,
													detailPanel
															.getOutgoingSystemElement(
																	1).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate()),
											new Point(
													getWidth(),
													detailPanel
															.getOutgoingSystemElement(
																	1).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate())));
							outgoingConnectorArrows
									.add(new Line2D.Double(
											new Point(
													0,
													detailPanel
															.getOutgoingSystemElement(
																	2).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate()),
											new Point(
													getWidth(),
													detailPanel
															.getOutgoingSystemElement(
																	2).getY()
															+ SingleConnectionPanel
																	.getLineConnectionCoordinate())));
							outgoingConnectorArrows.add(new Line2D.Double(
									new Point(0, (sketchElementHeight + forkMergeElementHeight) / 2),
									new Point(getWidth(),
											(sketchElementHeight + forkMergeElementHeight) / 2)));
						} else if (sElement.getSuccessorsList().size() == 5) {
							// Five successors: y 110, 155, 245, 290 for the outer four, index 2
							// from its panel.
							for (int i = 0; i < sElement.getSuccessorsList()
									.size(); i++) {
								if (i != 2) {
									outgoingConnectorArrows
											.add(new Line2D.Double(
													new Point(
															0,
															(sketchElementHeight - forkMergeElementHeight) / 2
																	+ i
																	* (forkMergeElementHeight / 4)),
													new Point(
															getWidth(),
															(sketchElementHeight - forkMergeElementHeight) / 2
																	+ i
																	* (forkMergeElementHeight / 4))));
								} else {
									outgoingConnectorArrows
											.add(new Line2D.Double(
													new Point(
															0,
															detailPanel
																	.getOutgoingSystemElement(
																			i)
																	.getY()
																	+ SingleConnectionPanel
																			.getLineConnectionCoordinate()),
													new Point(
															getWidth(),
															detailPanel
																	.getOutgoingSystemElement(
																			i)
																	.getY()
																	+ SingleConnectionPanel
																			.getLineConnectionCoordinate())));
								}
							}
						}
						// Drawn on a copy of the Graphics that is disposed after, so the colour
						// set here does not carry over.
						Graphics2D g2 = (Graphics2D) g.create();
						g2.setColor(Color.BLACK);
						for (Line2D line : outgoingConnectorArrows) {
							g2.draw(line);
						}
						g2.dispose();
					}
				}
			}
		}

		/**
		 * Same visibility rule as the constructor; call it after the successor count or split mode
		 * changes. Only valid on a strip that built the toggle, since the fields are null
		 * elsewhere.
		 */
		public void updateSplitButtonVisibility() {
			if (sElement.getSuccessorsList().size() == 0
					|| sElement.getSuccessorsList().size() == 1) {
				switchLabel.setVisible(false);
				switchStochasticLabel.setVisible(false);
				switchDeterministicLabel.setVisible(false);
				stochasticSplitButton.setVisible(false);
				deterministicSplitButton.setVisible(false);
			} else {
				switchLabel.setVisible(true);
				switchStochasticLabel
						.setVisible(!sElement.getStochasticSplit());
				switchDeterministicLabel
						.setVisible(sElement.getStochasticSplit());
				stochasticSplitButton
						.setVisible(!sElement.getStochasticSplit());
				deterministicSplitButton
						.setVisible(sElement.getStochasticSplit());
			}
		}

		/**
		 * Any value set here is replaced by the count taken at the start of the next paint.
		 */
		public void setNumberOfConnections(int numberOfConnections) {
			this.numberOfConnections = numberOfConnections;
		}
	}

	/**
	 * Gives callers the right-hand strip, the only one that always holds the split toggle.
	 */
	public ConnectorElement getOutgoingConnector() {
		return out;
	}

	/**
	 * Draws a ring with a filled dot, a line to the right edge when there are successors, and the
	 * status circle.
	 */
	class SourceSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int lineWidth = 4;
		private static final int circleWidth = 3;
		private static final int circleRadius = 50;
		private static final int pointRadius = 25;

		public SourceSketchLarge() {
			// Assigns the enclosing panel's field; the trailing spaces pad the right-aligned text
			// away from the edge.
			statusInfoLabel = new JLabel(
					"Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			// At (300, 345) with a 20-pixel diameter; the same values appear in every drawing
			// constructor, so the status label's position in the outer layout fits them all.
			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);

			setAlignmentX(Component.CENTER_ALIGNMENT);
			// Both sizes are 400, so width and height end up equal whichever order is given.
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));

		}

		public void paintComponent(Graphics g) {
			// At the 400-pixel width the line starts at the ring's right edge, (400 + 100) / 2 =
			// 250, and runs to 400 at y 202.
			if (sElement.getSuccessorsList().size() > 0) {
				g.drawLine((getWidth() + 2 * circleRadius) / 2, sketchElementHeight / 2 + 2,
						getWidth(), sketchElementHeight / 2 + 2);
			}

			// The outline is drawn before the fill, so the coloured fill covers the inner half of
			// the 3-pixel ring.
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			// Fill colour taken from statusColors by the current status index.
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);
			
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			// Ring of radius 50 centred horizontally; at width 400 it spans x 150 to 250 and y 150
			// to 250.
			g2.drawOval((this.getWidth() / 2) - circleRadius, 150, 2 * circleRadius, 2 * circleRadius);
			// Dot of radius 25 centred at (200, 200) inside the ring.
			g2.fillOval(this.getWidth() / 2 - pointRadius, 150 + circleRadius
					- pointRadius, 2 * pointRadius, 2 * pointRadius);

		}

	}

	/**
	 * Draws an open queue of slots followed by a server circle labelled with the number of
	 * servers, with an incoming arrow and an outgoing line when those neighbours exist.
	 */
	class QueueingSystemSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int lineWidth = 4;
		private static final int circleWidth = 3;
		/**
		 * The queue box is 270 long and 80 high; each slot is 50 wide.
		 */
		private static final int queueLength = 270, queueHeight = 80, queueBufferWidth = 50;
		/**
		 * Integer division: 270 / 50 - 1 = 4, so the loop below draws 5 dividers.
		 */
		private static final int queueBufferSketched = queueLength / queueBufferWidth - 1;

		public QueueingSystemSketchLarge() {
			statusInfoLabel = new JLabel("Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);
			
			setAlignmentX(Component.CENTER_ALIGNMENT);
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
		}

		/**
		 * Returns the outer 400-pixel drawing width.
		 */
		public int getSketchElementWidth() {
			return sketchElementWidth;
		}

		public void paintComponent(Graphics g) {
			// The only drawing that clears its background through the superclass first.
			super.paintComponent(g);
			// Incoming arrow on the centre line at y 202, ending where the queue starts.
			if (sElement.getPredecessorsList().size() > 0) {
				int[] xCoord = new int[3];
				int[] yCoord = new int[3];

				// At width 400 the queue's left edge is (400 - 270 - 80 - 10) / 2 = 20, so the
				// line runs from 0 to 20.
				g.drawLine(0, 202, (getWidth() - queueLength
						- queueHeight - 10) / 2, 202);
				xCoord[0] = (getWidth() - queueLength
						- queueHeight - 10) / 2;
				// Arrow tip at x 20, base at x 12, spanning y 197 to 208.
				xCoord[1] = xCoord[0] - 8;
				xCoord[2] = xCoord[1];

				yCoord[0] = 202;
				yCoord[1] = yCoord[0] - 5;
				yCoord[2] = yCoord[0] + 6;

				g.fillPolygon(xCoord, yCoord, 3);

			}
			// The outgoing line starts at the server's right edge, (400 + 270 + 80 + 10) / 2 =
			// 380, and runs to 400.
			if (sElement.getSuccessorsList().size() > 0) {

				g.drawLine((getWidth() + queueLength + queueHeight + 10) / 2, 202,
						getWidth(), 202);
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);
			
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));

			// Top edge of the queue, from x 20 to (400 + 270 - 80 - 10) / 2 = 290, at y 200 - 40 =
			// 160.
			g2.drawLine((getWidth() - queueLength
					- queueHeight - 10) / 2,
					sketchElementHeight / 2 - queueHeight / 2,
					(getWidth() + queueLength
							- queueHeight - 10) / 2,
					sketchElementHeight / 2 - queueHeight / 2);

			// Bottom edge over the same x range at y 240.
			g2.drawLine((getWidth() - queueLength
					- queueHeight - 10) / 2,
					sketchElementHeight / 2 + queueHeight / 2,
					(getWidth() + queueLength
							- queueHeight - 10) / 2,
					sketchElementHeight / 2 + queueHeight / 2);

			int position = 0;
			// Dividers right to left from the closed end: x 290, 240, 190, 140 and 90.
			for (int i = 0; i <= queueBufferSketched; i++) {
				position = (getWidth() + queueLength
						- queueHeight - 10)
						/ 2 - i * queueBufferWidth;
				g2.drawLine(position, sketchElementHeight / 2 - queueHeight / 2, position,
						sketchElementHeight / 2 + queueHeight / 2);
			}

			// Server circle of diameter 80 starting at x (400 + 270 - 80 + 10) / 2 = 300, so it
			// spans 300 to 380 and y 160 to 240.
			g2.drawOval((getWidth() + queueLength - queueHeight + 10) / 2,
					sketchElementHeight / 2 - queueHeight / 2, queueHeight, queueHeight);

			g2.setFont(new Font("Sans Serif", Font.BOLD, 32));

			// A one-digit count is drawn at x 330, a longer one 8 pixels further left at 322, both
			// with baseline y 212.
			if (detailPanel.getSystemElement().getNumberOfServers() < 10) {
				g2.drawString(
						detailPanel.getSystemElement().getNumberOfServers() + "",
						(getWidth() + queueLength
								- queueHeight + 10) / 2 + queueHeight / 4 + 10,
						sketchElementHeight / 2 + 12);
			} else {
				g2.drawString(
						detailPanel.getSystemElement().getNumberOfServers() + "",
						(getWidth() + queueLength
								- queueHeight + 10) / 2 + queueHeight / 4 + 2,
						sketchElementHeight / 2 + 12);
			}

		}

	}

	/**
	 * Draws a ring crossed by an X, with an incoming arrow when predecessors exist; it never draws
	 * outgoing lines.
	 */
	class SinkSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int lineWidth = 4;
		private static final int circleWidth = 3;
		/**
		 * Kept as doubles for the diagonal maths, then cast to int where pixels are needed.
		 */
		private static final double circleRadius = 50.0;
		private static final double sketchHeight = 400.0;

		public SinkSketchLarge() {
			statusInfoLabel = new JLabel("Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);
			
			setAlignmentX(Component.CENTER_ALIGNMENT);
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
		}

		public void paintComponent(Graphics g) {
			if (sElement.getPredecessorsList().size() > 0) {
				int[] xCoord = new int[3];
				int[] yCoord = new int[3];

				// At width 400 the incoming line runs from 0 to the ring's left edge at (400 -
				// 100) / 2 = 150, on y 202.
				g.drawLine(0, (int) sketchHeight / 2 + 2, (getWidth() - 2 * (int) circleRadius) / 2,
						(int) sketchHeight / 2 + 2);
				// Arrow tip touches the ring at x 150.
				xCoord[0] = (getWidth() - 2 * (int) circleRadius) / 2;
				xCoord[1] = xCoord[0] - 8;
				xCoord[2] = xCoord[1];

				yCoord[0] = sketchElementHeight / 2 + 2;
				yCoord[1] = yCoord[0] - 5;
				yCoord[2] = yCoord[0] + 6;

				g.fillPolygon(xCoord, yCoord, 3);
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);
			
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));

			// Ring spans x 150 to 250 and y 150 to 250.
			g2.drawOval((this.getWidth() / 2) - (int) circleRadius, (int) (sketchHeight / 2
					- circleRadius), 2 * (int) circleRadius, 2 * (int) circleRadius);

			// Diagonal ends sit at 45 degrees on the ring, 50 * sqrt(2) / 2 = 35.36 from the
			// centre: from (166, 166) after the +2 shift to (235, 235).
			g2.drawLine((int) (this.getWidth() / 2 - circleRadius * (Math.sqrt(2) / 2)) + 2,
					(int) (sketchHeight / 2 - circleRadius * (Math.sqrt(2) / 2)) + 2,
					(int) (this.getWidth() / 2 + circleRadius * (Math.sqrt(2) / 2)),
					(int) (sketchHeight / 2 + circleRadius * (Math.sqrt(2) / 2)));

			// The other diagonal, from (235, 164) to (164, 235), completes the X.
			g2.drawLine((int) (this.getWidth() / 2 + circleRadius * (Math.sqrt(2) / 2)),
					(int) (sketchHeight / 2 - circleRadius * (Math.sqrt(2) / 2)),
					(int) (this.getWidth() / 2 - circleRadius * (Math.sqrt(2) / 2)),
					(int) (sketchHeight / 2 + circleRadius * (Math.sqrt(2) / 2)));
		}
	}

	/**
	 * Draws a right-pointing triangle with one arrow per predecessor and one outgoing line from
	 * its tip.
	 */
	class MergeSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int circleWidth = 3, lineWidth = 4;

		public MergeSketchLarge() {
			statusInfoLabel = new JLabel("Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);
			
			setAlignmentX(Component.CENTER_ALIGNMENT);
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
		}

		public void paintComponent(Graphics g) {
			// Rebuilt on every paint so added or removed predecessors show after a repaint.
			incomingSketchArrows.clear();
			// Zero predecessors also take this branch and add no lines; each line ends at the
			// triangle's left side, x (400 - 72) / 2 = 164.
			if (sElement.getPredecessorsList().size() <= 3) {
				for (int i = 0; i < sElement.getPredecessorsList().size(); i++) {
					incomingSketchArrows.add(new Line2D.Double(
							new Point(
									0,
									detailPanel
											.getIncomingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate()),
							new Point(
									(getWidth() - forkMergeElementWidth) / 2,
									detailPanel
											.getIncomingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate())));
				}
			} else if (sElement.getPredecessorsList().size() == 4) {
				// Four predecessors: outer lines pinned to y 110 and 290, middle two from
				// neighbour panels 1 and 2, as in the connector strip so the lines meet.
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										(sketchElementHeight - forkMergeElementHeight) / 2),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										(sketchElementHeight - forkMergeElementHeight) / 2)));
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										detailPanel
												.getIncomingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										detailPanel
												.getIncomingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										detailPanel
												.getIncomingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										detailPanel
												.getIncomingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				incomingSketchArrows.add(new Line2D.Double(
						new Point(0, (sketchElementHeight + forkMergeElementHeight) / 2),
						new Point((getWidth() - forkMergeElementWidth) / 2,
								(sketchElementHeight + forkMergeElementHeight) / 2)));
			} else if (sElement.getPredecessorsList().size() == 5) {
				// Five predecessors: y 110, 155, 245, 290 for the outer four, the middle one from
				// its panel; six or more draw no incoming lines.
				for (int i = 0; i < sElement.getPredecessorsList().size(); i++) {
					if (i != 2) {
						incomingSketchArrows
								.add(new Line2D.Double(
										new Point(
												0,
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4)),
										new Point(
												(getWidth() - forkMergeElementWidth) / 2,
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4))));
					} else {
						incomingSketchArrows
								.add(new Line2D.Double(
										new Point(
												0,
												detailPanel
														.getIncomingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate()),
										new Point(
												(getWidth() - forkMergeElementWidth) / 2,
												detailPanel
														.getIncomingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate())));
					}
				}
			}

			// outgoing connection line always has the same length
			outgoingSketchArrows.clear();
			// A single outgoing line from the tip at x (400 + 72) / 2 = 236 to the right edge,
			// whatever the successor count.
			if (sElement.getSuccessorsList().size() != 0) {
				outgoingSketchArrows
						.add(new Line2D.Double(
								new Point(
										(getWidth() + forkMergeElementWidth) / 2,
										sketchElementHeight / 2 + 2),
								new Point(getWidth(), sketchElementHeight / 2 + 2)));
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			// Arrowheads go only on incoming lines, at their right ends on the triangle's side.
			for (Line2D line : incomingSketchArrows) {
				g2.draw(line);
				drawArrowHead(g2, (int) line.getX2(), (int) line.getY2());
			}
			for (Line2D line : outgoingSketchArrows) {
				g2.draw(line);
			}

			// traffic light indicating the element status
			g2.setColor(Color.BLACK);
			// Same status circle as the other drawings, drawn after the connection lines.
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);

			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			// Triangle: left side at x 164 from y 112 to 292, then to the tip (236, 202), then
			// back to the top.
			g2.drawLine((getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2,
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2);
			g2.drawLine(
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2,
					(getWidth() + forkMergeElementWidth) / 2,
					sketchElementHeight / 2 + 2);
			g2.drawLine((getWidth() + forkMergeElementWidth) / 2, sketchElementHeight / 2 + 2,
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2);
		}
	}

	/**
	 * Draws a left-pointing triangle with one incoming arrow and one line per successor fanning
	 * out from its right side.
	 */
	class ForkSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int circleWidth = 3, lineWidth = 4;

		public ForkSketchLarge() {
			statusInfoLabel = new JLabel("Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);
			
			setAlignmentX(Component.CENTER_ALIGNMENT);
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));

		}

		public void paintComponent(Graphics g) {
			incomingSketchArrows.clear();
			// Any number of predecessors gives one line from 0 to the tip at x 164, on y 202.
			if (sElement.getPredecessorsList().size() != 0) {
				incomingSketchArrows.add(new Line2D.Double(new Point(0, sketchElementHeight / 2 + 2),
						new Point((getWidth() - forkMergeElementWidth) / 2,
								sketchElementHeight / 2 + 2)));
			}

			outgoingSketchArrows.clear();
			// Successor lines start on the triangle's right side at x 236; zero successors add
			// none, and four or five use the pinned positions as in the merge drawing.
			if (sElement.getSuccessorsList().size() <= 3) {
				for (int i = 0; i < sElement.getSuccessorsList().size(); i++) {
					outgoingSketchArrows.add(new Line2D.Double(
							new Point(
									(getWidth() + forkMergeElementWidth) / 2,
									detailPanel
											.getOutgoingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate()),
							new Point(getWidth(),
									detailPanel
											.getOutgoingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate())));
				}
			} else if (sElement.getSuccessorsList().size() == 4) {
				// Four successors: top line at y 110, bottom at 290, middle two from panels 1 and
				// 2.
				outgoingSketchArrows
						.add(new Line2D.Double(
								new Point(
										(getWidth() + forkMergeElementWidth) / 2,
										(sketchElementHeight - forkMergeElementHeight) / 2),
								new Point(
										getWidth(),
										(sketchElementHeight - forkMergeElementHeight) / 2)));
				outgoingSketchArrows
						.add(new Line2D.Double(
								new Point(
										(getWidth() + forkMergeElementWidth) / 2,
										detailPanel
												.getOutgoingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										getWidth(),
										detailPanel
												.getOutgoingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				outgoingSketchArrows
						.add(new Line2D.Double(
								new Point(
										(getWidth() + forkMergeElementWidth) / 2,
										detailPanel
												.getOutgoingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										getWidth(),
										detailPanel
												.getOutgoingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				outgoingSketchArrows.add(new Line2D.Double(
						new Point((getWidth() + forkMergeElementWidth) / 2,
								(sketchElementHeight + forkMergeElementHeight) / 2),
						new Point(getWidth(),
								(sketchElementHeight + forkMergeElementHeight) / 2)));
			} else if (sElement.getSuccessorsList().size() == 5) {
				// Five successors: y 110, 155, 245, 290 for the outer four, index 2 from its
				// panel; six or more draw no outgoing lines.
				for (int i = 0; i < sElement.getSuccessorsList().size(); i++) {
					if (i != 2) {
						outgoingSketchArrows
								.add(new Line2D.Double(
										new Point(
												(getWidth() + forkMergeElementWidth) / 2,
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4)),
										new Point(
												getWidth(),
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4))));
					} else {
						outgoingSketchArrows
								.add(new Line2D.Double(
										new Point(
												(getWidth() + forkMergeElementWidth) / 2,
												detailPanel
														.getOutgoingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate()),
										new Point(
												getWidth(),
												detailPanel
														.getOutgoingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate())));
					}
				}
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			for (Line2D line : incomingSketchArrows) {
				g2.draw(line);
				// The single incoming line gets its arrowhead at the tip, (164, 202).
				drawArrowHead(g2, (int) line.getX2(), (int) line.getY2());
			}
			for (Line2D line : outgoingSketchArrows) {
				g2.draw(line);
			}

			// traffic light indicating the element status
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);

			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));

			// Triangle: tip (164, 202) to (236, 292), up the right side to (236, 112), back to the
			// tip.
			g2.drawLine((getWidth() - forkMergeElementWidth) / 2, sketchElementHeight / 2 + 2,
					(getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2);
			g2.drawLine(
					(getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2,
					(getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2);
			g2.drawLine((getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2,
					(getWidth() - forkMergeElementWidth) / 2, sketchElementHeight / 2 + 2);
		}
	}

	/**
	 * Draws the merge triangle plus a vertical bar at its right side, with the same incoming and
	 * outgoing lines as the merge drawing.
	 */
	class SynchroSketchLarge extends JPanel {
		private static final long serialVersionUID = 1L;
		private static final int circleWidth = 3, lineWidth = 4;

		public SynchroSketchLarge() {
			statusInfoLabel = new JLabel("Click on circle for more information!        ");
			statusInfoLabel.setFont(new Font("Sans Serif", Font.ITALIC, 10));
			statusInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			statusInfoLabel.setPreferredSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMinimumSize(new Dimension(sketchElementWidth,
					textFieldHeight));
			statusInfoLabel.setMaximumSize(new Dimension(sketchElementWidth,
					textFieldHeight));

			trafficLight = new Ellipse2D.Double(300, 345, 2 * trafficLightRadius, 2 * trafficLightRadius);
			
			setAlignmentX(Component.CENTER_ALIGNMENT);
			setPreferredSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMinimumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));
			setMaximumSize(new Dimension(sketchElementHeight,
					sketchElementWidth));

		}

		public void paintComponent(Graphics g) {
			incomingSketchArrows.clear();
			// Incoming lines follow the merge rules: up to three from panels, four and five with
			// pinned outer lines, more draw none.
			if (sElement.getPredecessorsList().size() <= 3) {
				for (int i = 0; i < sElement.getPredecessorsList().size(); i++) {
					incomingSketchArrows.add(new Line2D.Double(
							new Point(
									0,
									detailPanel
											.getIncomingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate()),
							new Point(
									(getWidth() - forkMergeElementWidth) / 2,
									detailPanel
											.getIncomingSystemElement(i)
											.getY()
											+ SingleConnectionPanel
													.getLineConnectionCoordinate())));
				}
			} else if (sElement.getPredecessorsList().size() == 4) {
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										(sketchElementHeight - forkMergeElementHeight) / 2),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										(sketchElementHeight - forkMergeElementHeight) / 2)));
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										detailPanel
												.getIncomingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										detailPanel
												.getIncomingSystemElement(1)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				incomingSketchArrows
						.add(new Line2D.Double(
								new Point(
										0,
										detailPanel
												.getIncomingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate()),
								new Point(
										(getWidth() - forkMergeElementWidth) / 2,
										detailPanel
												.getIncomingSystemElement(2)
												.getY()
												+ SingleConnectionPanel
														.getLineConnectionCoordinate())));
				incomingSketchArrows.add(new Line2D.Double(
						new Point(0, (sketchElementHeight + forkMergeElementHeight) / 2),
						new Point((getWidth() - forkMergeElementWidth) / 2,
								(sketchElementHeight + forkMergeElementHeight) / 2)));
			} else if (sElement.getPredecessorsList().size() == 5) {
				for (int i = 0; i < sElement.getPredecessorsList().size(); i++) {
					if (i != 2) {
						incomingSketchArrows
								.add(new Line2D.Double(
										new Point(
												0,
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4)),
										new Point(
												(getWidth() - forkMergeElementWidth) / 2,
												(sketchElementHeight - forkMergeElementHeight) / 2
														+ i
														* (forkMergeElementHeight / 4))));
					} else {
						incomingSketchArrows
								.add(new Line2D.Double(
										new Point(
												0,
												detailPanel
														.getIncomingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate()),
										new Point(
												(getWidth() - forkMergeElementWidth) / 2,
												detailPanel
														.getIncomingSystemElement(
																i)
														.getY()
														+ SingleConnectionPanel
																.getLineConnectionCoordinate())));
					}
				}
			}

			outgoingSketchArrows.clear();
			// One outgoing line from x 236 whenever there is at least one successor.
			if (sElement.getSuccessorsList().size() != 0) {
				outgoingSketchArrows
						.add(new Line2D.Double(
								new Point(
										(getWidth() + forkMergeElementWidth) / 2,
										sketchElementHeight / 2 + 2),
								new Point(getWidth(), sketchElementHeight / 2 + 2)));
			}

			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.BLACK);
			for (Line2D line : incomingSketchArrows) {
				g2.draw(line);
				drawArrowHead(g2, (int) line.getX2(), (int) line.getY2());
			}
			for (Line2D line : outgoingSketchArrows) {
				g2.draw(line);
			}

			// traffic light indicating the element status
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));
			g2.draw(trafficLight);
			g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
			g2.fill(trafficLight);

			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			g2.drawLine((getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2,
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2);
			g2.drawLine(
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2,
					(getWidth() + forkMergeElementWidth) / 2,
					sketchElementHeight / 2 + 2);
			g2.drawLine((getWidth() + forkMergeElementWidth) / 2, sketchElementHeight / 2 + 2,
					(getWidth() - forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2);
			// The extra vertical bar at x 236 from y 112 to 292 is what sets this drawing apart
			// from the merge one.
			g2.drawLine(
					(getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight - forkMergeElementHeight) / 2 + 2,
					(getWidth() + forkMergeElementWidth) / 2,
					(sketchElementHeight + forkMergeElementHeight) / 2 + 2);

		}
	}

	/**
	 * Fills a small right-pointing arrowhead whose tip is at the given point; used by the merge,
	 * fork and two-triangle drawings at the end of each incoming line.
	 */
	public void drawArrowHead(Graphics2D g2, int xCoord, int yCoord) {
		int[] xArrowHead = new int[3];
		int[] yArrowHead = new int[3];

		xArrowHead[0] = xCoord;
		// The base sits 8 pixels left of the tip and spans y - 5 to y + 6: a tip at (164, 202)
		// gives (164, 202), (156, 197), (156, 208).
		xArrowHead[1] = xArrowHead[0] - 8;
		xArrowHead[2] = xArrowHead[1];

		yArrowHead[0] = yCoord;
		yArrowHead[1] = yArrowHead[0] - 5;
		yArrowHead[2] = yArrowHead[0] + 6;

		g2.fillPolygon(xArrowHead, yArrowHead, 3);
	}
}
