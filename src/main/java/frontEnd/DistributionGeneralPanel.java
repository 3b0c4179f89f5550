package frontEnd;

import backEnd.DiscreteDistribution;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mainPackage.SystemElement;

/**
 * This panel shows the general information of a {@link DiscreteDistribution}:
 * the rounded average values of the characteristics together with selected quantiles and a quantile calculator
 *
 */
public class DistributionGeneralPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private JPanel averagePanel;
	private JPanel averageLabelPanel;
	private JPanel utilizationInfoPanel;
	private JPanel quantilePanel;
	private JPanel quantilLabelPanel;
	private JLabel averageLabel;
	private JLabel utilizationInfoLabel;
	private JLabel quantileLabel;
	private JPanel[] averageColumnPanel;
	private JPanel[] quantileColumnPanel;
	private LabelValuePanel[] averageElementPanel;     //lable(value) for e.g. Leistungsparameter
	private LabelValuePanel[] quantileElementPanel;
	private QuantileCalcuationPanel quantilCalculationPanel;
	
	private DistributionWaitForExcelPanel waitForExcelPanel;
	private DistributionImportNewPanel importNewPanel; 
	private DistributionWaitForCalculationPanel waitForCalculationPanel;
	
	private static final int headerWidth = 300;
	private static final int headerHeight = 30;
	
	private static final int textFieldWidth = 130;
	private static final int valueFieldWidth = 50;
	private static final int textFieldHeight = 16;
	
	private static final int inputFieldHeight = 25;
	
	private DiscreteDistribution distribution;
	
	/**
	 * Each probability must lie strictly between 0 and 1. The quantile label shows it as a whole
	 * percent by truncating p * 100.
	 */
	private double[] fixedQuantiles = {0.25, 0.50, 0.75, 0.90, 0.95, 0.99}; //Probabilities for quantiles => 0 < x <1
	
	/**
	 * Constructor
	 * 
	 * @param distribution to show the panel for
	 */
	public DistributionGeneralPanel(DiscreteDistribution distribution) {
		
		//store current element in the panel
		this.distribution = distribution;
		
		//instantiate screen panel
		this.waitForExcelPanel = new DistributionWaitForExcelPanel(distribution);
		// All three status screens are built up front, so the show methods can swap them in
		// without creating them again. They must exist before the branch below calls one of those
		// methods.
		this.importNewPanel = new DistributionImportNewPanel(distribution);
		this.waitForCalculationPanel = new DistributionWaitForCalculationPanel(distribution);
		
		//if there is a probability mass function -> fill panel with information
		if(distribution.getDistributionHashMap() != null){
			initGeneralInformation(distribution);
		}
		//if distribution is editable show import new panel
		else if(distribution.getIsEditable()){
			showImportNewPanel();
		}
		else{
			showWaitForCalculation();
		}
	}
	
	/**
	 * Initializes the panel and set all components with the given <code>distribution</code>
	 * 
	 * @param distribution to initialize
	 */
	public void initGeneralInformation(DiscreteDistribution distribution){
		
		//store current element
		this.distribution = distribution;

		//initialize all labels
		averageLabel = Components.createLabel("Average Values", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, headerWidth, headerHeight);
		// Nine characteristics are laid out as three columns of three. averageColumnPanel must
		// hold length / 3 entries, so changing this size means changing that array too.
		averageElementPanel = new LabelValuePanel[9];
			
			//if the panel is used for the whole network
			if(distribution.getSystemElement() == null){
				averageElementPanel[0] = new LabelValuePanel("Inter-Arrival Time:", MainWindow.getNetwork().getInterArrivalDistribution(), 2, "TU", false);
				averageElementPanel[1] = new LabelValuePanel("Service Time:", MainWindow.getNetwork().getServiceTimeDistribution(), 2, "TU", false);
				
				//utilization information
				//get queueing system list with all queueing systems in the network
				LinkedList<SystemElement> queueingSystemsInNetwork = MainWindow.getNetwork().getQueueingElementList();
				
				//utilization of the whole network with init value for max
				double maxUtilization = -1;
				
				//utilization/rho of one element
				double utilization = -1;
				
				//iterate over all queueing systems in the network
				for(int i=0; i < queueingSystemsInNetwork.size(); i++){	
					//if both distributions exist and the mean inter-arrival time is not zero then calculate quotient/utilization
					if(queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getDistributionHashMap() != null && queueingSystemsInNetwork.get(i).getServiceTimeDistribution().getDistributionHashMap() != null 
							&& queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue() != 0) {
						//calculate rho of the element
						utilization = queueingSystemsInNetwork.get(i).getServiceTimeDistribution().getExpectedValue()/queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue();
					
						//set the current rho as max utilization if it is higher
						if(maxUtilization < utilization){
							// The network utilization is the largest service/inter-arrival ratio
							// over all queueing systems. Example: means 4 and 5 give 0.8, shown as
							// 80.0%.
							maxUtilization = utilization;
						}
					}
				}
				
				//if the utilization is not default set it as max utilization in the info window 
				if(maxUtilization != -1) {
					// -1 is the "none computed" marker. It stays -1 when no queueing system has
					// both distributions and a nonzero mean inter-arrival time, and "N/A" is shown
					// in that case.
					averageElementPanel[2] = new LabelValuePanel("Utilization*:", maxUtilization, 2, "", true);
				}
				else {
					averageElementPanel[2] = new LabelValuePanel("Utilization*:");
				}
				utilizationInfoLabel = Components.createLabel("* Utilization of a network is defined as the utilization of the bottleneck (server with highest utilization)", 
						Font.PLAIN, 11, SwingConstants.CENTER, 0.5f);
				
				averageElementPanel[3] = new LabelValuePanel("Waiting Time:", MainWindow.getNetwork().getWaitingTimeDistribution(), 2, "TU", false);
				averageElementPanel[4] = new LabelValuePanel("Waiting Customers:", MainWindow.getNetwork().getWaitingCustomersDistribution(), 2, "", false);
				averageElementPanel[5] = new LabelValuePanel("Idle Time:", MainWindow.getNetwork().getIdleTimeDistribution(),2, "TU", false);
				averageElementPanel[6] = new LabelValuePanel("Sojourn Time:", MainWindow.getNetwork().getSojournTimeDistribution(), 2, "TU", false);
				averageElementPanel[7] = new LabelValuePanel("Customers in System:", MainWindow.getNetwork().getCustomersDistribution(), 2, "", false);
				averageElementPanel[8] = new LabelValuePanel("Inter-Departure Time:", MainWindow.getNetwork().getInterDepartureDistribution(), 2, "TU", false);
			
				
			}
				
			//only used for one element
			else{
				//get the system element
				SystemElement sElement = distribution.getSystemElement();
				int elementType = sElement.getElementType();
				
				//source
				if(elementType == 0) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Arrival Time:", sElement.getInterDepartureDistribution(), 4, "TU", false);
					
					//other fields should not be displayed
					for(int i=1; i<averageElementPanel.length; i++){
						// Fill the unused slots with empty panels. The layout loop adds all nine
						// entries, and keeping them filled also keeps the 3x3 grid shape.
						averageElementPanel[i] = new LabelValuePanel();
					}
				}
				
				//queueing system
				else if(elementType == 1) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Arrival Time:", sElement.getInterArrivalDistribution(), 2, "TU", false);
					averageElementPanel[1] = new LabelValuePanel("Service Time:", sElement.getServiceTimeDistribution(), 2, "TU", false);
					// A zero mean inter-arrival time is excluded because double division would
					// yield Infinity or NaN instead of a number.
					if(sElement.getInterArrivalDistribution().getDistributionHashMap() == null || sElement.getServiceTimeDistribution().getDistributionHashMap() == null 
							||sElement.getInterArrivalDistribution().getExpectedValue() == 0) {
						averageElementPanel[2] = new LabelValuePanel("Utilization:");
					}
					else {
						averageElementPanel[2] = new LabelValuePanel("Utilization:", sElement.getServiceTimeDistribution().getExpectedValue()/sElement.getInterArrivalDistribution().getExpectedValue(), 2, "", true);
					}
					averageElementPanel[3] = new LabelValuePanel("Waiting Time:", sElement.getWaitingTimeDistribution(), 2, "TU", false);
					averageElementPanel[4] = new LabelValuePanel("Waiting Customers:", sElement.getWaitingCustomersDistribution(), 2, "", false);
					averageElementPanel[5] = new LabelValuePanel("Idle Time:", sElement.getIdleTimeDistribution(),2, "TU", false);
					averageElementPanel[6] = new LabelValuePanel("Sojourn Time:", sElement.getSojournTimeDistribution(), 2, "TU", false);
					averageElementPanel[7] = new LabelValuePanel("Customers in System:", sElement.getCustomersDistribution(), 2, "", false);
					averageElementPanel[8] = new LabelValuePanel("Inter-Departure Time:", sElement.getInterDepartureDistribution(), 2, "TU", false);
				}
				
				//branch
				else if(elementType == 2) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Arrival Time:", sElement.getInterArrivalDistribution(), 2, "TU", false);
					
					//other fields should not be displayed
					for(int i=1; i<averageElementPanel.length; i++){
						averageElementPanel[i] = new LabelValuePanel();
					}
				}
				
				//fork
				else if(elementType == 3) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Departure Time:", sElement.getInterDepartureDistribution(), 2, "TU", false);
					
					//other fields should not be displayed
					for(int i=1; i<averageElementPanel.length; i++){
						averageElementPanel[i] = new LabelValuePanel();
					}
				}
				
				//sink
				else if(elementType == 4) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Arrival Time:", sElement.getInterArrivalDistribution(), 2, "TU", false);
					
					//other fields should not be displayed
					for(int i=1; i<averageElementPanel.length; i++){
						averageElementPanel[i] = new LabelValuePanel();
					}
				}
				
				//infinite delay
				else if(elementType == 5) {
					averageElementPanel[0] = new LabelValuePanel("Inter-Departure Time:", sElement.getInterDepartureDistribution(), 2, "TU", false);
					
					//other fields should not be displayed
					for(int i=1; i<averageElementPanel.length; i++){
						averageElementPanel[i] = new LabelValuePanel();
					}
				}
			
				// An empty label is still created because utilizationInfoPanel is built and added
				// in both the network case and the single-element case.
				utilizationInfoLabel = Components.createLabel("", Font.PLAIN, 11, SwingConstants.CENTER, 0.5f);
				
			}	
			utilizationInfoPanel = new JPanel();
			utilizationInfoPanel.setLayout(new BoxLayout(utilizationInfoPanel, BoxLayout.PAGE_AXIS));
			utilizationInfoPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			utilizationInfoPanel.add(utilizationInfoLabel);
			
			averageColumnPanel = new JPanel[3];
			
			for(int i=0; i<averageElementPanel.length; i++){
				// Every third element starts a new column. i / 3 selects the column, e.g. element
				// 4 goes to column 1, row 1.
				if(i%3 == 0){
					averageColumnPanel[i/3] = new JPanel();
					averageColumnPanel[i/3].setLayout(new BoxLayout(averageColumnPanel[i/3], BoxLayout.PAGE_AXIS));
				}
				averageColumnPanel[i/3].add(averageElementPanel[i]);
				
				// Spacing goes only between rows, so nothing is added after the third element of a
				// column.
				if(i%3 <2){
					averageColumnPanel[i/3].add(Box.createRigidArea(new Dimension(0, 5)));
				}
			}
			
			averagePanel = new JPanel();
			averagePanel.setLayout(new BoxLayout(averagePanel, BoxLayout.LINE_AXIS));
			
			for(int i=0; i< averageColumnPanel.length; i++){
				averagePanel.add(averageColumnPanel[i]);
				
				if(i<averageColumnPanel.length -1){
					averagePanel.add(Box.createRigidArea(new Dimension(5,0)));
				}
			}
			
			averageLabelPanel = new JPanel();
			averageLabelPanel.setLayout(new BoxLayout(averageLabelPanel, BoxLayout.PAGE_AXIS));
			averageLabelPanel.add(Box.createRigidArea(new Dimension(0,20)));
			averageLabelPanel.add(averageLabel);
			averageLabelPanel.add(Box.createRigidArea(new Dimension(0,10)));
			averageLabelPanel.add(averagePanel);
			
			quantileLabel = Components.createLabel(distribution + " Quantiles", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, headerWidth, headerHeight);
			// Six quantiles fill two columns of three. The loop indexes fixedQuantiles by this
			// length, so fixedQuantiles must hold at least six probabilities.
			quantileElementPanel = new LabelValuePanel[6];
			quantileColumnPanel = new JPanel[2];
			
			for(int i=0; i<quantileElementPanel.length; i++){
				quantileElementPanel[i] = new LabelValuePanel((int) (fixedQuantiles[i]*100) + " % Quantile:", distribution.getQuantile(fixedQuantiles[i]), 0, distribution.getUnit(), false);
				
				if(i%3 == 0){
					quantileColumnPanel[i/3] = new JPanel();
					quantileColumnPanel[i/3].setLayout(new BoxLayout(quantileColumnPanel[i/3], BoxLayout.PAGE_AXIS));
				}
				quantileColumnPanel[i/3].add(quantileElementPanel[i]);
				
				if(i%3 <2){
					quantileColumnPanel[i/3].add(Box.createRigidArea(new Dimension(0, 5)));
				}
			}
			
			quantilePanel = new JPanel();
			quantilePanel.setLayout(new BoxLayout(quantilePanel, BoxLayout.LINE_AXIS));
			quantilePanel.add(Box.createRigidArea(new Dimension(70, 0)));
			for(int i=0; i< quantileColumnPanel.length; i++){
				quantilePanel.add(quantileColumnPanel[i]);
				
				if(i<quantileColumnPanel.length -1){
					quantilePanel.add(Box.createRigidArea(new Dimension(5,0)));
				}
			}
			
			quantilLabelPanel = new JPanel();
			quantilLabelPanel.setLayout(new BoxLayout(quantilLabelPanel, BoxLayout.PAGE_AXIS));
			quantilLabelPanel.add(Box.createRigidArea(new Dimension(0,20)));
			quantilLabelPanel.add(quantileLabel);
			quantilLabelPanel.add(Box.createRigidArea(new Dimension(0,10)));
			quantilLabelPanel.add(quantilePanel);
			
			quantilCalculationPanel = new QuantileCalcuationPanel();
			
			
		//arrange components
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// This method can run again on a panel that already shows a wait or import screen.
		// removeAll replaces that screen with the rebuilt content.
		this.removeAll();
		this.add(averageLabelPanel);
		this.add(utilizationInfoPanel);
		this.add(quantilLabelPanel);
		this.add(quantilCalculationPanel);
		// The child components changed after the panel may already be on screen. revalidate redoes
		// the layout, and repaint clears what the removed children left behind.
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Shows the ImportNew window
	 */
	public void showImportNewPanel(){
		// While a status screen replaces the results, the distribution toolbar buttons are hidden.
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.removeAll();
		this.add(this.importNewPanel);
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Shows the wait for excel import panel
	 */
	public void showWaitForExcel(){
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.removeAll();
		this.add(this.waitForExcelPanel);
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Shows the wait for calculation panel
	 */
	public void showWaitForCalculation(){
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.removeAll();
		this.add(this.waitForCalculationPanel);
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * class for one characteristic with its characteristic value
	 * e.g. Average Inter-Arrival Time: 20 TU
	 */
	class LabelValuePanel extends JPanel{

		private static final long serialVersionUID = 1L;

		private JLabel headerLabel;
		private JLabel valueLabel;
		
		/**
		 * Constructor of a LabelValuePanel. This panel shows a characteristic with the label text on the left and the rounded value on the right
		 * @param labelText to show
		 * @param value to show
		 * @param roundingDigits number of rounding digits behind the comma
		 * @param unit for the value
		 * @param percentage boolean which shows if the value is in percent
		 */
		public LabelValuePanel(String labelText, double value, int roundingDigits, String unit, boolean percentage){
			String valueLabelText = "";
			
			//values not in percentage
			if(!percentage){
				// Round to roundingDigits decimals, e.g. 3.14159 with 2 digits gives
				// round(314.159) / 100 = 3.14. The long / double division always prints a decimal
				// point, so 0 digits shows "17.0".
				valueLabelText = Math.round(Math.pow(10, roundingDigits)*value)/Math.pow(10, roundingDigits) + " " + unit;
			}
			//percentage value as utilization
			else{
				// Scale by two extra powers of ten to turn a fraction into a percentage. Example:
				// 0.8 with 2 digits gives round(8000) / 100 = 80.0%.
				valueLabelText = Math.round(Math.pow(10, roundingDigits+2)*value)/Math.pow(10, roundingDigits) + "%";  
			}
			//initialize two labels
			this.headerLabel = Components.createLabel(labelText, Font.PLAIN, 12, SwingConstants.RIGHT, 0.5f, textFieldWidth, textFieldHeight);
			this.valueLabel = Components.createLabel(valueLabelText, Font.ITALIC, 12, SwingConstants.LEFT, 0.5f, valueFieldWidth, textFieldHeight);

			//place both labels side by side
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(headerLabel);
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(valueLabel);
			this.add(Box.createHorizontalGlue());
		}
		
		/**
		 * Constructor of a LabelValuePanel. This panel shows a characteristic with the label text on the left and the rounded value of a network element on the right 
		 * @param labelText to show
		 * @param distribution of the element
		 * @param rounding digits of the value
		 * @param unit of the value
		 * @param percentage boolean which shows if the value is in percent
		 */
		public LabelValuePanel(String labelText, DiscreteDistribution distribution, int rounding, String unit, boolean percentage){	
			String valueLabelText = "";
			
			//set value if distribution exists
			if(distribution.getDistributionHashMap() != null){
				//values not in percentage
				if(!percentage) {
					valueLabelText = Math.round((Math.pow(10, rounding)*distribution.getExpectedValue()))/Math.pow(10, rounding) + " " +  unit;
				}
				//percentage value as utilization
				else {
					valueLabelText = Math.round((Math.pow(10, rounding+2)*distribution.getExpectedValue()))/Math.pow(10, rounding) + "%"; 
				}
			}else{
				valueLabelText = "N/A";
			}
			
			//initialize two labels
			this.headerLabel = Components.createLabel(labelText, Font.PLAIN, 12, SwingConstants.RIGHT, 0.5f, textFieldWidth, textFieldHeight);
			this.valueLabel = Components.createLabel(valueLabelText, Font.ITALIC, 12, SwingConstants.LEFT, 0.5f, valueFieldWidth, textFieldHeight);
			
			//place both labels side by side
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(this.headerLabel);
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(this.valueLabel);
			this.add(Box.createHorizontalGlue());
			
		}
		
		/**
		 * Constructor of a LabelValuePanel. Sets the label text on the left and "N/A" as value
		 * @param labelText
		 */
		public LabelValuePanel(String labelText){
			
			//initialize labels
			this.headerLabel = Components.createLabel(labelText, Font.PLAIN, 12, SwingConstants.RIGHT, 0.5f, textFieldWidth, textFieldHeight);
			this.valueLabel = Components.createLabel("N/A", Font.ITALIC, 12, SwingConstants.LEFT, 0.5f, valueFieldWidth, textFieldHeight);
			
			//place both labels
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(this.headerLabel);
			this.add(Box.createRigidArea(new Dimension(10, 0)));
			this.add(this.valueLabel);
			this.add(Box.createHorizontalGlue());
		}
		
		/**
		 * Constructor of a LabelValuePanel, which does not show any value or value field
		 */
		public LabelValuePanel(){
			this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
			// The 200 width equals 10 + textFieldWidth 130 + 10 + valueFieldWidth 50. An empty
			// cell then takes the same width as a filled one, and the grid columns stay aligned.
			this.add(Box.createRigidArea(new Dimension(200, textFieldHeight)));
			this.add(Box.createHorizontalGlue());
		}
	}
	
	/**
	 * class to show the quantile panel with it's function
	 */
	class QuantileCalcuationPanel extends JPanel{

		private static final long serialVersionUID = 1L;
		
		private JPanel headerPanel;
		private JPanel valuePanel;
		private JPanel buttonsPanel;
		
		private JLabel percentageHeaderLabel;     //column headers
		private JLabel quantileHeaderLabel;
		
		private JLabel percentageValueLabel;
		private JLabel quantileValueLabel;
		
		private JSpinner percentageSpinner;        //Inputs from user
		private JSpinner quantileSpinner;
		
		private JRadioButton percentageButton;
		private JRadioButton quantileButton;
		private ButtonGroup buttonGroup;
		
		private boolean percentageFlag = true;
		private boolean quantileFlag = true;
		
		/**
		 * Creates the panel
		 */
		public QuantileCalcuationPanel(){
			
			//initialize labels
			this.percentageHeaderLabel = Components.createLabel("Quantile", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, textFieldWidth, textFieldHeight);
			this.quantileHeaderLabel = Components.createLabel("Value", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, textFieldWidth, textFieldHeight);
			
			//initialize header panel
			this.headerPanel = new JPanel();
			this.headerPanel.setLayout(new BoxLayout(this.headerPanel, BoxLayout.LINE_AXIS));
			this.headerPanel.add(this.percentageHeaderLabel);
			this.headerPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			this.headerPanel.add(this.quantileHeaderLabel);
			
			// The model holds a probability from 0 to 1 in steps of 0.001, displayed as a
			// percentage, e.g. 0.125 shows as 12.50%. Its values are Double, which the listener
			// casts rely on.
			this.percentageSpinner = Components.createSpinner(new SpinnerNumberModel(0.0, 0.0, 1.0, 0.001), "#0.00%", SwingConstants.CENTER, 0.5f, true, textFieldWidth, inputFieldHeight);
			this.percentageSpinner.setVisible(true);
			//if value of the percentageSpinner changes, change value of quantileValueLabel and quantileSpinner
			this.percentageSpinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// The flag blocks the feedback loop between the two spinners. Setting
					// quantileSpinner here fires its own listener, which would write a rounded
					// cumulative probability back into percentageSpinner and overwrite what the
					// user just typed.
					if(percentageFlag){
					quantileValueLabel.setText(distribution.getQuantile((Double) percentageSpinner.getValue()) + " " + distribution.getUnit());
					// Clear quantileFlag only around the programmatic setValue and restore it
					// right after, so that later user edits of quantileSpinner are handled again.
					quantileFlag = false;
					quantileSpinner.setValue((double) distribution.getQuantile((Double) percentageSpinner.getValue()));
					quantileFlag = true;
					}
				}	
			});
			this.percentageValueLabel = Components.createLabel("", Font.ITALIC, 12, SwingConstants.CENTER, 0.5f, textFieldWidth, textFieldHeight);
			// These start-up visibilities must match the selected percentageButton branch of the
			// item listener: percentageSpinner and quantileValueLabel shown, the other two hidden.
			this.percentageValueLabel.setVisible(false);         //as default the quantile spinner is activated
			
			// The quantile spinner takes whole values from 0 to 100. The listeners read it with
			// longValue(), which drops any fraction, e.g. 12.7 becomes 12.
			this.quantileSpinner = Components.createSpinner(new SpinnerNumberModel(0.0, 0.0, 100.0, 1.0), "###0", SwingConstants.CENTER, 0.5f, true, textFieldWidth, inputFieldHeight);
			this.quantileSpinner.setVisible(false);              //hidden as default
			// This runs before the listener is registered, so setting the start value triggers no
			// update.
			this.quantileSpinner.setValue(0.0);
			
			//if value of the quantileSpinner changes, change value of percentageValueLabel and percentageSpinner
			this.quantileSpinner.addChangeListener(new ChangeListener(){
				public void stateChanged (ChangeEvent e){
					if(quantileFlag){
						// The label keeps two decimals of the percentage. Example: cumulative
						// probability 0.123456 becomes round(1234.56) = 1235, then 1235 / 100 =
						// 12.35%.
						percentageValueLabel.setText(Math.round(distribution.getCumulatedProbability(((Double)quantileSpinner.getValue()).longValue())*Math.pow(10, 4)) / Math.pow(10, 2) + "%");
						// This is the mirror of the percentageSpinner guard. Without it, setting
						// percentageSpinner would recompute the quantile and move quantileSpinner
						// away from the user's value.
						percentageFlag = false;
						// The spinner takes the probability as a fraction rounded to four
						// decimals, e.g. 0.123456 becomes 0.1235, shown as 12.35% by the "#0.00%"
						// format.
						percentageSpinner.setValue(Math.round(distribution.getCumulatedProbability(((Double)quantileSpinner.getValue()).longValue())*Math.pow(10, 4)) / Math.pow(10, 4));
						percentageFlag = true;
					}
					
				}
			});
			// The percentageSpinner listener above reads this label. The spinner must not change
			// value before this line, or the listener would hit a null label.
			this.quantileValueLabel = Components.createLabel(distribution.getQuantile((Double) this.percentageSpinner.getValue()) + " " + distribution.getUnit(), Font.ITALIC, 12, SwingConstants.CENTER, 0.5f, textFieldWidth, textFieldHeight);
			this.quantileValueLabel.setVisible(true);            //as default the quantile spinner is activated
			
			//init value panel
			this.valuePanel = new JPanel();
			this.valuePanel.setLayout(new BoxLayout(this.valuePanel, BoxLayout.LINE_AXIS));
			this.valuePanel.add(this.percentageSpinner);
			this.valuePanel.add(this.percentageValueLabel);
			this.valuePanel.add(Box.createRigidArea(new Dimension(10, 0)));
			this.valuePanel.add(this.quantileSpinner);
			this.valuePanel.add(this.quantileValueLabel);
			
			//initialize radio buttons
			this.percentageButton = Components.createRadioButton("", SwingConstants.CENTER, 0.5f, true, false, textFieldWidth, textFieldHeight);
			
			//activate/deactivate spinner and value
			this.percentageButton.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					//quantile activated
					if(percentageButton.isSelected()){
						percentageSpinner.setVisible(true);
						percentageValueLabel.setVisible(false);
						quantileSpinner.setVisible(false);
						quantileValueLabel.setVisible(true);
						// Resync the now hidden spinner from the visible one, so both inputs agree
						// after every switch.
						quantileValueLabel.setText(distribution.getQuantile((Double) percentageSpinner.getValue()) + " " + distribution.getUnit());
						quantileFlag = false;
						quantileSpinner.setValue((double) distribution.getQuantile((Double) percentageSpinner.getValue()));
						quantileFlag = true;
					}
					//percentage activated
					else{
						percentageSpinner.setVisible(false);
						percentageValueLabel.setVisible(true);
						quantileSpinner.setVisible(true);
						quantileValueLabel.setVisible(false);
						percentageValueLabel.setText(Math.round(distribution.getCumulatedProbability(((Double)quantileSpinner.getValue()).longValue())*Math.pow(10, 4)) / Math.pow(10, 2) + "%");
						percentageFlag = false;
						percentageSpinner.setValue(Math.round(distribution.getCumulatedProbability(((Double)quantileSpinner.getValue()).longValue())*Math.pow(10, 4)) / Math.pow(10, 4));
						percentageFlag = true;
					}
				}
			});
			
			this.quantileButton = Components.createRadioButton("", SwingConstants.CENTER, 0.5f, false, false, textFieldWidth, textFieldHeight);
			
			//group buttons, so that only one of them can be selected
			this.buttonGroup = new ButtonGroup();
			this.buttonGroup.add(this.percentageButton);
			this.buttonGroup.add(this.quantileButton);
			
			//init buttonsPanel
			this.buttonsPanel = new JPanel();
			this.buttonsPanel.setLayout(new BoxLayout(this.buttonsPanel, BoxLayout.LINE_AXIS));
			this.buttonsPanel.add(this.percentageButton);
			this.buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			this.buttonsPanel.add(this.quantileButton);
			
			//arrange all components
			this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
			this.add(Box.createRigidArea(new Dimension(0, 30)));
			this.add(this.headerPanel);
			this.add(Box.createRigidArea(new Dimension(0, 10)));
			this.add(this.valuePanel);
			this.add(Box.createRigidArea(new Dimension(0, 5)));
			this.add(this.buttonsPanel);
		}
		
	}

}
