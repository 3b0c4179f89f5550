/*
 * Builds one fixed-size tile for a neighbouring element in the detail panel's incoming or outgoing
 * connection list. The tile holds a small drawn sketch chosen by the element's type code, a
 * connecting line with an arrow and, on outgoing tiles, a spinner for the path's transition
 * probability. It also holds name and code labels, a status dot and optional distribution buttons.
 * The constructor first finds the Path that links this element with the detail panel's element,
 * because the border colour and the spinner's start value are read from it. Single clicks toggle
 * the detail panel's selection or explain the status dot, double clicks open the element's own
 * detail view, and spinner edits write back to the shared Path.
 */
package mainPackage;

import frontEnd.DistributionPanel;
import frontEnd.DistributionTablePanel;
import frontEnd.ElementDetailPanel;
import frontEnd.MainWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 *	This class represents a single connection panel. 
 *	It is an element of the outgoing or incoming connections' 
 *	panel in the ElementDetailPanel.
 */

public class SingleConnectionPanel extends JPanel{
	
	// Attributes	
	// -------------------------------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;						// serial version UID
	
	// Panels
	private JPanel sketchPanel;												// sketch panel with SystemElementSketch Method
	private JPanel probabilityArrowPanel;									// an arrow panel that indicates transition probabilities
	private JPanel sketchArrowPanel;										// a panel that holds the sketchPanel and the probabilityArrowPanel
	private JPanel connectionElementPanel;									// the whole connectionElementPanel (sketch, arrow, name label, traffic light)
	private JPanel buttonsPanel;												// table and chart buttons
		
	// Labels
	private JLabel sketch;													// sketch for a specificSystemElement
	private JLabel systemNameLabel;											// the label for the system name
	private JLabel systemCodeLabel;											// the label for the system code
		
	// additional 
	private JSpinner transProbabilitySpinner;								// indicates the transition probability of an connection
	
	/**
	 * Both buttons open this element's input distribution in the main window: the table button in
	 * mode 0 and the chart button in mode 1.
	 */
	private JButton tableButton;
	private JButton chartButton;

	/**
	 * Panel showing the element this tile connects to; its path lists, its incoming and outgoing
	 * selection and its outgoing connection count are read and changed through this reference.
	 */
	private ElementDetailPanel detailPanel;
	
	// shape parameters
	private static final int sketchElementHeight = 36;						// not the whole widget is used for the sketch
	private int sketchElementWidth;											// the width may differ
	private static final int textFieldHeight = 16;							// height of the text fields that hold name and code
	private static final int buttonWidth = 35;								// width of the button (square shape)
	private static final int buttonHeight = 35;								// height of the buttons
	private static final int connectionElementWidth = 220 - buttonWidth;				// width of the connection element part (without buttons)
	/**
	 * 74 pixels in total: two 16-pixel label rows, the 36-pixel sketch row and 6 pixels of
	 * padding, the same value as elementHeight.
	 */
	private static final int connectionElementHeight = 1 * textFieldHeight + sketchElementHeight + 
			textFieldHeight + 6;
	/**
	 * 222 pixels: 185 for the connection element, 35 for the buttons column and 2 for the border.
	 */
	private static final int elementWidth = connectionElementWidth + buttonWidth + 2;
	private static final int elementHeight = 1 * textFieldHeight + sketchElementHeight + textFieldHeight + 6;
	/**
	 * The status dot is 8 by 8 pixels (twice this radius), and the label widths below also
	 * subtract this diameter.
	 */
	private static final int trafficLightRadius = 4;
	
	/**
	 * Both icons are loaded from /resources/ on the class path when the tile is constructed.
	 */
	private static final String tableIconName = "tableIconSmall.png";
	private static final String chartIconName = "chartIconSmall.png";
	
	// other
	private Line2D line;													// an horizontal line that connects two systems
	private SystemElement sElement;											// associated SystemElement
	private boolean incomingConnection;										// indicates if it belongs to incoming connections or not
	private Path pathToFromDetailPanel;										// the path between this element and the detail panel's element
	private Ellipse2D trafficLight;											// the traffic light showing the status of a SystemElement
	/**
	 * Indexed by the element's total status index: 0 white, 1 red, 2 yellow, 3 green. Clicking the
	 * dot shows a message only for indices 1 and 3.
	 */
	private static final Color statusColors[] = {Color.WHITE,Color.RED,Color.YELLOW,Color.GREEN};
	// -------------------------------------------------------------------------------------------------
	
	// Constructor	
	// -------------------------------------------------------------------------------------------------
	public SingleConnectionPanel(final ElementDetailPanel detailPanel, final SystemElement sElement, boolean incomingConnection){ 
		this.detailPanel = detailPanel;	
		this.sElement = sElement; 							
		this.incomingConnection = incomingConnection;
		
		// find the corresponding Path
		if (incomingConnection){
			// Incoming tile: the matching path is an incoming path of the detail element whose
			// source has this tile's element index. If several paths match, the last one in the
			// list is kept.
			for (Path p : detailPanel.getSystemElement().getIncomingPathList()){
				if (p.getFromSystem().getSystemElementIndex() == sElement.getSystemElementIndex()){
					pathToFromDetailPanel = p;
				}
			}
		} else {
			// Outgoing tile: the match is made on the target of the detail element's outgoing
			// paths instead.
			for (Path p : detailPanel.getSystemElement().getOutgoingPathList()){
				if (p.getToSystem().getSystemElementIndex() == sElement.getSystemElementIndex()){
					pathToFromDetailPanel = p;
				}
			}
		}

		// create the sketch panel, arrow panel, which is in between, and the connectionElementPanel
		switch (sElement.getElementType()){
			case 0: sketch = new SourceSketchSmall(); sketchElementWidth = ((SourceSketchSmall)sketch).getSketchElementWidth(); break;
			case 1: sketch = new QueueingSystemSketchSmall(); sketchElementWidth = ((QueueingSystemSketchSmall)sketch).getSketchElementWidth(); break;
			case 2: sketch = new SinkSketchSmall(); sketchElementWidth = ((SinkSketchSmall)sketch).getSketchElementWidth(); break;
			case 3: sketch = new MergeSketchSmall(); sketchElementWidth = ((MergeSketchSmall)sketch).getSketchElementWidth(); break;
			case 4: sketch = new ForkSketchSmall(); sketchElementWidth = ((ForkSketchSmall)sketch).getSketchElementWidth(); break;
			case 5: sketch = new SynchroSketchSmall(); sketchElementWidth = ((SynchroSketchSmall)sketch).getSketchElementWidth(); break;		
			default: break;
		}
		
		// systemNameLabel
		systemNameLabel = new JLabel(sElement.getSystemName());
		systemNameLabel.setFont(new Font("Sans Serif",Font.BOLD,12));  
		systemNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		systemNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Both labels are fixed at 222 - 35 - 8 - 34 = 145 pixels wide because the preferred,
		// minimum and maximum sizes agree, so a long name is cut off rather than widening the
		// tile.
		systemNameLabel.setPreferredSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		systemNameLabel.setMinimumSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		systemNameLabel.setMaximumSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		
		// systemCodeLabel
		systemCodeLabel = new JLabel(sElement.getSystemCode());
		systemCodeLabel.setFont(new Font("Sans Serif",Font.ITALIC,10));  
		systemCodeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		systemCodeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		systemCodeLabel.setPreferredSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		systemCodeLabel.setMinimumSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		systemCodeLabel.setMaximumSize(new Dimension(elementWidth - buttonWidth - trafficLightRadius*2 - 34,textFieldHeight));
		
		//sketchPanel
		sketchPanel = new JPanel();
		sketchPanel.setLayout(new BoxLayout(sketchPanel,BoxLayout.PAGE_AXIS));
		// The column is two pixels taller than the sketch, and the vertical glue added first
		// pushes the sketch to the bottom of it.
		sketchPanel.setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight+2));
		sketchPanel.setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight+2));
		sketchPanel.setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight+2));
		sketchPanel.add(Box.createVerticalGlue());
		sketchPanel.add(sketch);
    	
		//probabilityArrowPanel
		probabilityArrowPanel = new ProbabilityArrowPanel(incomingConnection);
				
		//sketchArrowPanel
		sketchArrowPanel = new JPanel();
		sketchArrowPanel.setLayout(new BoxLayout(sketchArrowPanel,BoxLayout.LINE_AXIS));
		sketchArrowPanel.setPreferredSize(new Dimension(connectionElementWidth,sketchElementHeight+2));
		sketchArrowPanel.setMinimumSize(new Dimension(connectionElementWidth,sketchElementHeight+2));
		sketchArrowPanel.setMaximumSize(new Dimension(connectionElementWidth,sketchElementHeight+2));
		// Incoming rows are right-aligned, so the line runs from the sketch towards the detail
		// element on the right. Outgoing rows are left-aligned, with the arrow leading from the
		// left into the sketch.
		if (incomingConnection){
			sketchArrowPanel.add(Box.createHorizontalGlue());
			sketchArrowPanel.add(sketchPanel);
			sketchArrowPanel.add(probabilityArrowPanel);
		} else {
			sketchArrowPanel.add(probabilityArrowPanel);
			sketchArrowPanel.add(sketchPanel);
			sketchArrowPanel.add(Box.createHorizontalGlue());
		}
		
		
		//connectionElementPanel
		connectionElementPanel = new JPanel() {
			private static final long serialVersionUID = 1L;

			// Paints only the status dot; the labels and the sketch row are child components drawn
			// on top. The colour is read from the element on every repaint, so a status change
			// shows up without rebuilding the tile.
			public void paintComponent(Graphics g ){
				Graphics2D g2 = (Graphics2D) g;
				g2.setColor(Color.BLACK);
				// trafficLight is assigned at the end of the constructor, which always finishes
				// before this panel can be painted.
				g2.draw(trafficLight);
				g2.setColor(statusColors[sElement.getTotalElementStatusIndex()]);
				g2.fill(trafficLight);
			}
		};
		// Stacked top to bottom: 2 + 16 (name) + 38 (sketch row) + 16 (code) + 2 = 74 pixels,
		// which matches connectionElementHeight.
		connectionElementPanel.setLayout(new BoxLayout(connectionElementPanel,BoxLayout.PAGE_AXIS));
		connectionElementPanel.add(Box.createRigidArea(new Dimension(0,2)));
		connectionElementPanel.add(systemNameLabel);
		connectionElementPanel.add(sketchArrowPanel);	
		connectionElementPanel.add(systemCodeLabel);
		connectionElementPanel.add(Box.createRigidArea(new Dimension(0,2)));
		
		tableButton = new JButton();
		tableButton.setToolTipText("Inter-departure distribution (Table)");
		tableButton.setPreferredSize(new Dimension(buttonWidth,buttonHeight));
		tableButton.setMinimumSize(new Dimension(buttonWidth,buttonHeight));
		tableButton.setMaximumSize(new Dimension(buttonWidth,buttonHeight));
		tableButton.setIcon(new ImageIcon(MainWindow.class.getResource("/resources/" + tableIconName)));
		tableButton.setFocusable(false);
		tableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Makes this element the main window's detail element first, then shows its input
				// distribution as a table (mode 0).
				sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInputDistribution(), 0);
			}
		});
		
		chartButton = new JButton();
		chartButton.setToolTipText("Inter-departure distribution (Chart)");
		chartButton.setPreferredSize(new Dimension(buttonWidth,buttonHeight));
		chartButton.setMinimumSize(new Dimension(buttonWidth,buttonHeight));
		chartButton.setMaximumSize(new Dimension(buttonWidth,buttonHeight));
		chartButton.setIcon(new ImageIcon(MainWindow.class.getResource("/resources/" + chartIconName)));
		chartButton.setFocusable(false);
		chartButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same sequence as the table button, but the distribution is shown as a chart
				// (mode 1).
				sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInputDistribution(), 1);
			}
		});
		
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.PAGE_AXIS));
		// A 35-pixel column as tall as the whole tile. Two 35-pixel buttons plus two 1-pixel gaps
		// use 72 of its 74 pixels.
		buttonsPanel.setPreferredSize(new Dimension(buttonWidth,elementHeight));
		buttonsPanel.setMinimumSize(new Dimension(buttonWidth,elementHeight));
		buttonsPanel.setMaximumSize(new Dimension(buttonWidth,elementHeight));
		
		buttonsPanel.add(Box.createRigidArea(new Dimension(0,1)));
		buttonsPanel.add(tableButton);
		buttonsPanel.add(chartButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(0,1)));
		
		setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
		setPreferredSize(new Dimension(elementWidth,connectionElementHeight));
		setMinimumSize(new Dimension(elementWidth,connectionElementHeight));
		setMaximumSize(new Dimension(elementWidth,connectionElementHeight));
		// The border takes the path's line colour unless that colour is the Color.BLUE constant
		// (compared by reference), in which case it is black.
		if (pathToFromDetailPanel.getLineColor() != Color.BLUE){
			setBorder(BorderFactory.createLineBorder(pathToFromDetailPanel.getLineColor()));
		} else {
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		
		addMouseListener(new SingleConnectionPanelMouseListener());	
		
		// Incoming layout: glue, the optional buttons column, then the connection element, so the
		// content hugs the right edge. The buttons appear only for type codes 0 and 1.
		if (incomingConnection){
			add(Box.createHorizontalGlue());
			
			if (sElement.getElementType() == 0 || sElement.getElementType() == 1) {
				add(buttonsPanel);
			}
			add(connectionElementPanel);
			// Dot position in the connection element's own coordinates: x = 222 - 35 - 8 - 9 = 170
			// and y = 74 - 15 = 59, near the bottom-right corner.
			trafficLight = new Ellipse2D.Double((double)elementWidth-buttonWidth-trafficLightRadius*2-9, (double)elementHeight-15,(double)trafficLightRadius*2,(double)trafficLightRadius*2);		
		} else {
			add(connectionElementPanel);
			// Outgoing layout shows the buttons only for type code 1, to the right of the
			// connection element, with glue taking up the rest.
			if (sElement.getElementType() == 1){
				add(buttonsPanel);
				}
			add(Box.createHorizontalGlue());
			// Dot at x = 4 + 3 = 7 and y = 59, near the bottom-left corner.
			trafficLight = new Ellipse2D.Double((double)trafficLightRadius+3, (double)elementHeight-15, (double)trafficLightRadius*2, (double)trafficLightRadius*2);
		}			
	}
	// -------------------------------------------------------------------------------------------------
	
	// Methods
	// -------------------------------------------------------------------------------------------------
	public void paintComponent(Graphics g) {
		// Only delegates to JPanel; the status dot is painted by the inner connection element
		// panel.
		super.paintComponent(g);					
	}
	
	// method to show or hide the transition probability spinner
	public void editTransProbabilityVisibility(boolean visible){
		// Only outgoing tiles create the spinner, so this applies to those. revalidate lets the
		// box layout close or reopen the space the spinner takes.
		transProbabilitySpinner.setVisible(visible);
		repaint();
		revalidate();
	}
	
	// this method updates the systemNameLabel and systemCodeLabel
	public void updateSystemElementLabels(){
		// Re-reads name and code from the element; the labels keep their fixed 145-pixel width.
		systemNameLabel.setText(sElement.getSystemName());
		systemCodeLabel.setText(sElement.getSystemCode());
	}
	
	// getter
	public JSpinner getTransProbabilitySpinner() {
		// Null on incoming tiles, which never create a spinner.
		return transProbabilitySpinner;
	}
	
	public SystemElement getSystemElement() {
		return this.sElement;
	}
	
	/**
	 * This is the path found in the constructor; spinner edits write to this same object.
	 */
	public Path getPathToFromDetailPanel(){
		return pathToFromDetailPanel;
	}
	
	public static int getElementHeight(){
		return elementHeight;
	}
	
	public static int getElementWidth(){
		return elementWidth;
	}
	
	public static int getLineConnectionCoordinate(){
		// Vertical point where a connecting line meets the tile: 74 / 2 + 2 = 39 pixels from the
		// top.
		return elementHeight/2+2;
	}
	// -------------------------------------------------------------------------------------------------
	
	// MouseListener for showing details about SystemElement
	// -------------------------------------------------------------------------------------------------
	class SingleConnectionPanelMouseListener extends MouseAdapter {	
		/**
		 * Set by the second release of a double click, so the timer started by the first release
		 * knows to do nothing.
		 */
		private boolean wasDoubleClick = false;
		
		private int timerInterval;
		private Timer timer;
		
		/**
		 * Acts on releases and ignores popup-trigger releases. A release with click count 2 acts
		 * at once, while a single release waits one multi-click interval so that a following
		 * double click can cancel it.
		 */
		public void mouseReleased(final MouseEvent e) {		
			if (!e.isPopupTrigger()){
				if (e.getClickCount() == 2) { 
					// double click
					pathToFromDetailPanel.setLineColor(Color.BLACK);
					detailPanel.getSystemElement().getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
					detailPanel.getSystemElement().getTotalNetwork().getMainWindow().setDistributionPane(null, 0);
					wasDoubleClick = true;
				} else {
					// single click
					timerInterval = (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
					// A new one-shot timer is created for each single release; its action decides
					// between a single and a double click.
					timer = new Timer(timerInterval, new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							
							// in case of a double click
							if (wasDoubleClick) { 
								// The release just handled was the first half of a double click,
								// so the flag is cleared and the single-click action is skipped.
								wasDoubleClick = false;
							} else {
								
								// in case of a single click
								Point mouseClick;
								// The dot lies in the connection element's frame, but e is in this
								// tile's frame. On incoming tiles the click is shifted left by the
								// 35-pixel buttons width; outgoing tiles start with the connection
								// element, so no shift is needed.
								if (incomingConnection) {
									final int buttonOffset = buttonWidth;
									mouseClick = new Point(e.getX() - buttonOffset, e.getY());
								} else {
									mouseClick = e.getPoint();
								}
								
								// test traffic light:
								if (trafficLight.contains(mouseClick)) {
									// Status 1 (red) lists each unmet condition. Status 3 gets a
									// short confirmation, and any other status shows nothing.
									if (sElement.getTotalElementStatusIndex() == 1) {
										// status index = 1 (red) -> show message
										String infoText = "The following issues need to be resolved before a calculation can be started:" + "\n\n";
										// A name that is empty or only whitespace is reported.
										if (sElement.getSystemName().trim().equals("")) {
											infoText += "- Please assign a name to this element. A code is not mandatory." + "\n";
										}
										// Type codes 1, 2, 3 and 5 need at least one predecessor.
										// Code 4 is checked for the same empty case but reported
										// with wording for exactly one.
										if ((sElement.getElementType() == 1 || sElement.getElementType() == 2 || 
												sElement.getElementType() == 3 || sElement.getElementType() == 5) && 
												sElement.getPredecessorsList().size() == 0) {
											infoText += "- There needs to be at least one incoming path to this element." + "\n";
										} else if (sElement.getElementType() == 4 && sElement.getPredecessorsList().size() == 0) {
											infoText += "- There needs to be one incoming path to this element." + "\n";
										}
										// Type codes 0, 1 and 4 need at least one successor. Codes
										// 3 and 5 are checked for the same empty case but reported
										// with wording for exactly one.
										if ((sElement.getElementType() == 0 || sElement.getElementType() == 1 || 
												sElement.getElementType() == 4) && sElement.getSuccessorsList().size() == 0) {
											infoText += "- There needs to be at least one outgoing path from this element." + "\n";
										} else if ((sElement.getElementType() == 3 || sElement.getElementType() == 5) && 
												sElement.getSuccessorsList().size() == 0) {
											infoText += "- There needs to be one outgoing path from this element." + "\n";
										}
										// Only codes 0 and 1 are checked for a distribution. A
										// null value map means none has been entered; otherwise
										// its probabilities must add up to 100%. Code 0 takes the
										// article "an" and code 1 takes "a" before the
										// distribution's lower-cased name.
										if (sElement.getElementType() == 0 || sElement.getElementType() == 1) {
											if (sElement.getInputDistribution().getDistributionHashMap() == null)  {
												if (sElement.getElementType() == 0) {
													infoText += "- This element needs to have an " + sElement.getInputDistribution().toString().toLowerCase() + "." + "\n";
												} if (sElement.getElementType() == 1) {
													infoText += "- This element needs to have a " + sElement.getInputDistribution().toString().toLowerCase() + "." + "\n";
												}
											} else if (!sElement.getInputDistribution().checkProbabilitySum()) {
												infoText += "- The probability sum of all values from the " 
														+ sElement.getInputDistribution().toString().toLowerCase() + " is not equal to 100%." + "\n"; 
											}
										}
										Object[] options = {"OK"};
										// Modal dialog with a single OK option and no parent
										// window.
										JOptionPane.showOptionDialog(null, infoText, "Missing information", 0, JOptionPane.ERROR_MESSAGE, null, options, null);	
									} else if (sElement.getTotalElementStatusIndex() == 3) {
										// status index = 3 (green) -> no issues
										String infoText = "There are no issues with this element.";
										Object[] options = {"OK"};
										JOptionPane.showOptionDialog(null, infoText, "No issues", 0, JOptionPane.INFORMATION_MESSAGE, null, options, null);	
									}
								} else  {
									// manage selected
									if (incomingConnection) {					
										// manage selectedIncoming
										if (detailPanel.getIncomingSelected() != null && detailPanel.getIncomingSelected().getSystemElementIndex() == sElement.getSystemElementIndex()) {
											detailPanel.setIncomingSelected(null);
										} else {
											detailPanel.setIncomingSelected(sElement);
										}
									} else {
										// manage selectedOutgoing
										if (detailPanel.getOutgoingSelected() != null && detailPanel.getOutgoingSelected().getSystemElementIndex() == sElement.getSystemElementIndex()) {
											detailPanel.setOutgoingSelected(null);
										} else {
											detailPanel.setOutgoingSelected(sElement);
										}
									}
									
									// path colors and shape need to be updated
									sElement.getTotalNetwork().updateAllPathColors();
									sElement.getTotalNetwork().recalculateAllPaths();		
								}								
							}								
						}
					});
					// Without setRepeats(false) the single-click action would fire again after
					// every interval.
					timer.setRepeats(false);
					timer.start();
				}
			}
		}	
	}
	// -------------------------------------------------------------------------------------------------

	// class that represents the arrow panel (in incoming and outgoing connection panels)
	class ProbabilityArrowPanel extends JPanel {
		private static final long serialVersionUID = 1L;					// serial version UID
		private JComponent percentageFormat;
		/**
		 * Holds the same value as the outer tile's field and decides whether the arrowhead is
		 * drawn.
		 */
		private boolean incomingConnection;
		
		// Constructor
		// -------------------------------------------------------------------------------------------------
		public ProbabilityArrowPanel(boolean incomingConnection) {
			this.incomingConnection = incomingConnection;
			setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
			// Fills the rest of the sketch row: 185 - sketch width - 5. That is 185 - 86 - 5 = 94
			// pixels beside a queueing sketch, or 154 beside a 26-pixel sketch.
			setPreferredSize(new Dimension(connectionElementWidth-sketchElementWidth-5,sketchElementHeight+2));
			setMinimumSize(new Dimension(connectionElementWidth-sketchElementWidth-5,sketchElementHeight+2));
			setMaximumSize(new Dimension(connectionElementWidth-sketchElementWidth-5,sketchElementHeight+2));	
			setAlignmentY(Component.CENTER_ALIGNMENT);  
						
			// Only outgoing tiles get a probability spinner.
			if (!incomingConnection){
				// Accepts values from 0 to 1 in steps of 0.0001. The "#0.00%" editor shows 0.25 as
				// 25.00%, so one step is 0.01 percentage points.
				transProbabilitySpinner = new JSpinner(new SpinnerNumberModel(0.0,0.0,1.0,0.0001));
    			transProbabilitySpinner.setAlignmentY(Component.CENTER_ALIGNMENT);  
    			transProbabilitySpinner.setPreferredSize(new Dimension(60,25));
    			transProbabilitySpinner.setMinimumSize(new Dimension(60,25));
    			transProbabilitySpinner.setMaximumSize(new Dimension(60,25));
    			percentageFormat = new JSpinner.NumberEditor(transProbabilitySpinner,"#0.00%");
    			transProbabilitySpinner.setEditor(percentageFormat);
    			((JSpinner.DefaultEditor)transProbabilitySpinner.getEditor()).getTextField().setEditable(true);
    			// The initial value is taken from the path before the listener is attached, so
    			// loading it does not trigger the change handling below.
    			transProbabilitySpinner.setValue(pathToFromDetailPanel.getTransProbability());   
    			
    			// ChangeListener for spinner
    			transProbabilitySpinner.addChangeListener(new TransProbabilityChangeListener());
    			
    			// With exactly one outgoing connection the spinner is built but never added, so
    			// nothing is shown. Otherwise it sits after a 20-pixel gap.
    			if (detailPanel.getNumberOfOutgoingConnections() != 1){	
    				add(Box.createRigidArea(new Dimension(20,8)));
    				add(transProbabilitySpinner);  
	    			add(Box.createHorizontalGlue());
    			} 		
			}
			
		}
		// -------------------------------------------------------------------------------------------------
		
		// ChangeListener that reacts to changes in the transition prob spinner
		// -------------------------------------------------------------------------------------------------
		class TransProbabilityChangeListener implements ChangeListener{ 
			@Override
			public void stateChanged(ChangeEvent e) {
				// Every spinner change, whether typed or stepped, is written straight to the
				// shared Path.
				pathToFromDetailPanel.setTransProbability((Double)transProbabilitySpinner.getValue());	
				// if calculation was already done and parameters are changed, the warning is shown
				if (DistributionTablePanel.getCalculationFinished()){
					DistributionTablePanel.setInconsistencyWarning(true);
					MainWindow.getHeaderPanel().setWarning();
					MainWindow.getHeaderPanel().revalidate();
					MainWindow.getHeaderPanel().repaint();
					// Any exception while updating that label is ignored, so the probability sum
					// and tree refresh below still run.
					try{
						DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
						DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
					}catch (Exception e1){
						
					}
				}
				// After each change the detail panel's probability sum display is refreshed and
				// the network tree is redrawn.
				detailPanel.getProbabilitySumPanel().updateProbabilitySumPanel();
				MainWindow.getNetworkTree().revalidate();
				MainWindow.getNetworkTree().repaint();
			}
		}
		// -------------------------------------------------------------------------------------------------
		
		// painting method
		// ----------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g; 
    		// line
    		line = new Line2D.Double(new Point(0,20),new Point(connectionElementWidth-sketchElementWidth-5,20));
    		g2.setColor(Color.BLACK);
    		g2.draw(line); 
    		// arrowhead
    		if (!incomingConnection){
    			// Outgoing only: a filled triangle with its tip at the line's right end (w, 20)
    			// and back corners at (w - 8, 15) and (w - 8, 26), pointing into the sketch that
    			// follows.
    			int[] xArrowHead = new int[3];
    			int[] yArrowHead = new int[3];
    			xArrowHead[0] = connectionElementWidth-sketchElementWidth-5;
    			xArrowHead[1] = xArrowHead[0]-8;
    			xArrowHead[2] = xArrowHead[1];
    			yArrowHead[0] = 20;
    			yArrowHead[1] = yArrowHead[0]-5;
    			yArrowHead[2] = yArrowHead[0]+6;
    			g2.fillPolygon(xArrowHead, yArrowHead, 3);
    		}
    	}
		// ----------------------------------------------------------------------------------------------   	
	}

	// class that represents a small sketch of a source (used in incoming and outgoing connection)
    class SourceSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;		// serial version UID
    	private static final int pointRadius = 6;				// radius of inner filled point
    	private static final int circleRadius = 10;				// radius of surrounding circle
    	private static final int circleWidth = 2;				// width of lines
    	/**
    	 * 26 pixels: a circle diameter of 20, plus a stroke of 2, plus 4 of margin.
    	 */
    	private static final int sketchElementWidth = 2 * circleRadius + circleWidth + 4;	// horizontal space of the sketch
		
    	// Constructor
		// ------------------------------------------------------------------------------------------------------   
    	public SourceSketchSmall() {
    		setAlignmentX(Component.CENTER_ALIGNMENT); 
    		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	
    	// painting method
		// ------------------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g;    		
			// set color and line width
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));	
    		
			// The outer circle spans x 3 to 23 and y 8 to 28. The 12-pixel inner dot drawn at (7,
			// 12) shares its centre (13, 18).
			int horizontalOffset = 3;
			int verticalOffset = 8;
			
    		// outer circle			
    		g2.drawOval(horizontalOffset, verticalOffset, 2*circleRadius, 2*circleRadius);  
    		
    		horizontalOffset = 7;
    		verticalOffset = 12;
    		
    		// inner circle
    		g2.fillOval(horizontalOffset, verticalOffset, 2*pointRadius, 2*pointRadius);
    	}
		// ------------------------------------------------------------------------------------------------------   
    	public int getSketchElementWidth() {
    		return sketchElementWidth;
    	}    	
    }
    
    // class for a small sketch of an queueing system
    class QueueingSystemSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;			// serial version UID
    	private static final int lineWidth = 2;						// lineWidth
    	private static final int queueLength = 50;					// length of the queue
    	private static final int queueHeight = 20;					// height of the queue
    	private static final int queueBufferWidth = 11;				// width of one queue section
    	private static final int queueBufferSketched = 3;				// only three sections on the queue are sketched
    	/**
    	 * 86 pixels: 12 + 2 + the 50-pixel queue + the 20-pixel server circle + 2.
    	 */
    	private static final int sketchElementWidth = 12 + lineWidth + queueLength + queueHeight + 2;	// width of the whole shape
    	
    	// Constructor
 		// ------------------------------------------------------------------------------------------------------   
     	public QueueingSystemSketchSmall() {
     		setAlignmentX(Component.CENTER_ALIGNMENT); 
     		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
     		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
     		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
     	}
 		// ------------------------------------------------------------------------------------------------------   
     	
     	// painting method
 		// ------------------------------------------------------------------------------------------------------   
     	public void paintComponent(Graphics g) {
     		Graphics2D g2 = (Graphics2D) g;    		
 			// set color and line width
 			g2.setColor(Color.BLACK);
 			g2.setStroke(new BasicStroke(lineWidth));
 			
 			int horizontalOffset = 3;
 			int verticalOffset = 8;
 			
 			// Two rails 20 pixels apart, running from x = 3 to x = 53.
 			g2.drawLine(horizontalOffset, verticalOffset, horizontalOffset + queueLength, verticalOffset);
 			g2.drawLine(horizontalOffset, verticalOffset + queueHeight, horizontalOffset + queueLength, verticalOffset + queueHeight);
 			
 		    // queueBuffer 
 			for (int i = 0; i <= queueBufferSketched; i++){
 				g2.drawLine(queueLength-i*queueBufferWidth+horizontalOffset, verticalOffset, queueLength-i*queueBufferWidth
 						+horizontalOffset, verticalOffset + queueHeight);
 			}
 			    		
    		// server circle
 			horizontalOffset = 63;
 			verticalOffset = 8;
 			
    		g2.drawOval(horizontalOffset, verticalOffset, queueHeight, queueHeight);
    		
    		// The server count comes from the outer tile's element. One-digit counts start 3
    		// pixels further right than longer ones so both look centred.
    		if (sElement.getNumberOfServers() < 10){
        		// numberOfServers in the circle
        		g2.drawString(sElement.getNumberOfServers()+"",horizontalOffset+7,verticalOffset+15);
    		} else {
        		// numberOfServers in the circle
        		g2.drawString(sElement.getNumberOfServers()+"",horizontalOffset+4,verticalOffset+15);
    		}
    		
     	}
 		// ------------------------------------------------------------------------------------------------------   
     	public int getSketchElementWidth() {
     		return sketchElementWidth;
     	}  	
    }
    
    // class for a small sketch of a sink (used in incoming and outgoing connection)
    class SinkSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;		// serial version UID
    	private static final double circleRadius = 10;			// radius of surrounding circle
    	private static final int circleWidth = 2;				// width of lines
    	/**
    	 * 26 pixels, the same as the source sketch. The radius is a double so that the cross below
    	 * can use exact diagonal offsets before truncation.
    	 */
    	private static final int sketchElementWidth = (int)(2 * circleRadius) + circleWidth + 4;	// horizontal space of the sketch
		
    	// Constructor
		// ------------------------------------------------------------------------------------------------------   
    	public SinkSketchSmall() {
    		setAlignmentX(Component.CENTER_ALIGNMENT); 
    		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	
    	// painting method
		// ------------------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g;    		
			// set color and line width
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(circleWidth));	
			int horizontalOffset = 3;
			int verticalOffset = 8;
    		// outer circle			
    		g2.drawOval(horizontalOffset, verticalOffset,(int)circleRadius*2,(int)circleRadius*2);  
    		// cross
    		horizontalOffset = 3;
			verticalOffset = 8;
			// The diagonals join the 45-degree points of the circle, 10·√2/2 ≈ 7.07 from the
			// centre (13, 18). After truncation they run from (5, 10) to (20, 25) and from (20,
			// 10) to (5, 25).
			g2.drawLine((int)(horizontalOffset+circleRadius-circleRadius*(Math.sqrt(2)/2)),(int)(verticalOffset+circleRadius-circleRadius*(Math.sqrt(2)/2)),
					(int)(horizontalOffset+circleRadius+circleRadius*(Math.sqrt(2)/2)),(int)(verticalOffset+circleRadius+circleRadius*(Math.sqrt(2)/2)));
			g2.drawLine((int)(horizontalOffset+circleRadius+circleRadius*(Math.sqrt(2)/2)),(int)(verticalOffset+circleRadius-circleRadius*(Math.sqrt(2)/2)),
						(int)(horizontalOffset+circleRadius-circleRadius*(Math.sqrt(2)/2)),(int)(verticalOffset+circleRadius+circleRadius*(Math.sqrt(2)/2)));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	public int getSketchElementWidth() {
    		return sketchElementWidth;
    	}    	
    }
 
    // class for a small sketch of a merge element (used in incoming and outgoing connection)
    class MergeSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;		// serial version UID
    	private static final int lineWidth = 2;					// width of lines
    	private static final int mergeElementWidth = 10;		// horizontal distance from leftmost point (from line #3) to point #2 in the drawing
    	private static final int mergeElementHeight = 30;		// height of the merge element
    	/**
    	 * 16 pixels: the 10-pixel triangle width, plus a stroke of 2, plus 4.
    	 */
    	private static final int sketchElementWidth = mergeElementWidth + lineWidth + 4;	// horizontal space of the sketch
		
    	// Constructor
		// ------------------------------------------------------------------------------------------------------   
    	public MergeSketchSmall() {
    		setAlignmentX(Component.CENTER_ALIGNMENT); 
    		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	
    	// painting method
		// ------------------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g;    		
			// set color and line width
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));	
			
			int horizontalOffset = 3;
			int verticalOffset = 3;
			
			// line #1
			g2.drawLine(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset+mergeElementHeight);
			// line #2
			g2.drawLine(horizontalOffset, verticalOffset+mergeElementHeight, horizontalOffset+mergeElementWidth, verticalOffset+mergeElementHeight/2);
			// line #3
			g2.drawLine(horizontalOffset+mergeElementWidth, verticalOffset+mergeElementHeight/2, horizontalOffset, verticalOffset);
    	}
		// ------------------------------------------------------------------------------------------------------   
    	public int getSketchElementWidth() {
    		return sketchElementWidth;
    	}    	
    }
    
    // class for a small sketch of a fork element (used in incoming and outgoing connection)
    class ForkSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;		// serial version UID
    	private static final int lineWidth = 2;					// width of lines
    	private static final int forkElementWidth = 10;			// horizontal distance from leftmost point (from line #3) to point #2 in the drawing
    	private static final int forkElementHeight = 30;		// height of the fork element
    	/**
    	 * 16 pixels, computed the same way as for the merge sketch.
    	 */
    	private static final int sketchElementWidth = forkElementWidth + lineWidth + 4;	// horizontal space of the sketch
		
    	// Constructor
		// ------------------------------------------------------------------------------------------------------   
    	public ForkSketchSmall() {
    		setAlignmentX(Component.CENTER_ALIGNMENT);
    		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	
    	// painting method
		// ------------------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g;    		
			// set color and line width
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));	
			
			int horizontalOffset = 3;
			int verticalOffset = 3;
    		
			// line #2
			g2.drawLine(horizontalOffset, verticalOffset+forkElementHeight/2, horizontalOffset+forkElementWidth, verticalOffset+forkElementHeight);
			// line #1
			g2.drawLine(horizontalOffset+forkElementWidth, verticalOffset+forkElementHeight, horizontalOffset+forkElementWidth, verticalOffset);			
			// line #3
			g2.drawLine(horizontalOffset+forkElementWidth, verticalOffset, horizontalOffset, verticalOffset+forkElementHeight/2);
    	}
		// ------------------------------------------------------------------------------------------------------   	
    	public int getSketchElementWidth() {
    		return sketchElementWidth;
    	}
    }
    
   // class for a small sketch of a synchronize element (used in incoming and outgoing connection)
   class SynchroSketchSmall extends JLabel {
    	private static final long serialVersionUID = 1L;		// serial version UID
    	private static final int lineWidth = 2;					// width of lines
    	/**
    	 * Same 10 by 30 triangle dimensions as the merge sketch.
    	 */
    	private static final int synchroElementWidth = 10;	
    	private static final int synchroElementHeight = 30;	
    	private static final int sketchElementWidth = synchroElementWidth + lineWidth + 4;	// horizontal space of the sketch
		
    	// Constructor
		// ------------------------------------------------------------------------------------------------------   
    	public SynchroSketchSmall() {
    		setAlignmentX(Component.CENTER_ALIGNMENT); 
    		setPreferredSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMinimumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    		setMaximumSize(new Dimension(sketchElementWidth,sketchElementHeight));
    	}
		// ------------------------------------------------------------------------------------------------------   
    	
    	// painting method
		// ------------------------------------------------------------------------------------------------------   
    	public void paintComponent(Graphics g) {
    		Graphics2D g2 = (Graphics2D) g;    		
			// set color and line width
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));	
			
			int horizontalOffset = 3;
			int verticalOffset = 3;
			
			// line #1
			g2.drawLine(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset+synchroElementHeight);
			// line #2
			g2.drawLine(horizontalOffset, verticalOffset+synchroElementHeight, horizontalOffset+synchroElementWidth, verticalOffset+synchroElementHeight/2);
			// line #3
			g2.drawLine(horizontalOffset+synchroElementWidth, verticalOffset+synchroElementHeight/2, horizontalOffset, verticalOffset);
			// line #4
			g2.drawLine(horizontalOffset+synchroElementWidth, verticalOffset, horizontalOffset+synchroElementWidth, verticalOffset+synchroElementHeight);
    	}
		// ------------------------------------------------------------------------------------------------------   
    	public int getSketchElementWidth() {
    		return sketchElementWidth;
    	}    	
    }
 }
