/*
 * Builds the Swing panel that the main window shows in its distribution area, in one of four forms
 * chosen by constructor: the discrete distributions of one system element, the result
 * distributions of a whole network, a placeholder prompt when nothing is selected, and an editor
 * for the calculation and simulation parameters. In the two distribution forms a combo box picks a
 * distribution, and its listener points the Table, Chart and General Information tabs at the new
 * choice. In the parameter form each value sits in a one-cell table. Each table's model listener
 * copies edits into the shared EpsilonValueArray and the MainWindow settings, then passes the
 * array back to the main window. Several members are static, so the panel built last owns the
 * close button, warning label, parameter table models and value array that the static accessors
 * hand out.
 */
package frontEnd;

import backEnd.CellEditor;
import backEnd.DiscreteDistribution;

import syleBex.EpsilonValueArray;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import mainPackage.Network;
import mainPackage.SystemElement;

import brivoBex.EditDistributionContextMenu;

/**
 * Instance fields are filled only by the constructor that runs, and members that constructor does
 * not build stay null; that is why setToolbarButtonVisibility checks for null.
 */
public class DistributionPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel headerPanel, informationPanel, titlePanel;
	private JLabel systemNameLabel, systemCodeLabel;
	private JPanel distributionComboBoxPanel;
	private JLabel distributionComboBoxLabel, warningLabel;
	/**
	 * Static, so each constructor that creates a label replaces it, and TableValueEditListener
	 * updates the label of the most recently built panel.
	 */
	private static JLabel inconsistencyWarningLabel;
	private JPanel warningPanel, inconsistencyWarningPanel;
	private JLabel calculationLabel;
	private JPanel calculationPanel;
	private JLabel simulationLabel;
	private JPanel simulationPanel;
	private JComboBox<Object> distributionComboBox;
	/**
	 * Shared by all instances: closeViewButtonDoClick and getDefaultEpsilonValueButton reach the
	 * buttons of the last panel that created them.
	 */
	private static JButton closeViewButton, defaultEpsilonValueButton;
	private static JPanel closeViewButtonPanel;
	private JPanel viewAndEditPanel;
	private JTabbedPane distributionViewPane;
	private DistributionTablePanel tableViewPanel;
	private DistributionChartPanel chartViewPanel;
	private DistributionGeneralPanel generalInformationViewPanel;
	private JPanel editingButtonPanel;
	private JButton finishEditButton;
	private JButton convertDistributionButton;
	private JPanel toolbarButtonsPanel;
	//toolbar buttons
	private JButton editToolbarButton, deleteToolbarButton;
	//labels for panel alternative
	private JLabel notSelectedLabelRow1, notSelectedLabelRow2;
	private JLabel instructionLabel, distributionHeader, strategyHeader, epsilonHeader;
	//row panel for each simulation parameter
	private JPanel[] distributionRowPanel;
	//components of each row panel
	private JLabel[] distributionLabel;
	private JComboBox<String>[] strategyComboBox;
	//epsilon table for each simulation parameter
	private JTable[] epsilonTable;
	//table column Header
	private static final Object[] columnHeader = {"Epsilon"};
	//initial data of each epsilon table
	private static Object[][] epsilon = new Object[1][1];
	//single Panel for Table
	private JPanel[] tablePanel;
	//IntegerCellEditor
	private CellEditor.IntegerEditor integerEditor;
	//integer Cell renderer
	private DefaultTableCellRenderer integerCellRenderer;
	private static final String editIconName = "edit.png", deleteIconName = "delete.png";
	/**
	 * Sizes are in pixels. Toolbar buttons are square, toolbarButtonWidth on each side, and the
	 * toolbar column is two of them tall.
	 */
	private static final int headerLabelHeight = 16, headerLabelWidth = 325, comboBoxWidth = 350;
	private static final int comboBoxHeight = 25, closeButtonWidth = 120, toolbarButtonWidth = 30;
	private static final int editingButtonWidth = 200, buttonHeight = 30;
	/**
	 * distribution is the one the tabs show, and it changes with the combo box selection; sElement
	 * and elementType are set only by the system element constructor.
	 */
	private DiscreteDistribution distribution;
	private SystemElement sElement;
	private int elementType;
	/**
	 * Set through setOpened, which the placeholder constructor calls with its argument.
	 */
	private static boolean opened;//distributionPanel opened
	//distribution table Model
	private static DefaultTableModel[] distributionTableModel;
	//renderers and editors
	private DefaultTableCellRenderer percentageCellRenderer;
	/**
	 * Editors and renderers are reassigned on every pass of the parameter loop, so each epsilon
	 * table gets its own instances and these fields keep the last ones.
	 */
	private CellEditor.PercentageEditor percentageEditor;

	//list with all simulation parameters
	private String[] distributions = {"Inter-Arrival Time", "Waiting Time", "Idle Time", "Number of Customers", 
			"Number of Waiting Customers", "Sojourn Time", "Inter-Departure Time", "Deviation value epsilon",
			"Deviation value epsilon probability", "Number of maximal repetitions to make results significant", "Number of minimal repetitions to make results significant", "Epsilon to indicate significance in a simulation repetition", "Epsilon to indicate significance of simulation run"};

	//list with all strategies
	private String[] strategies = {"Keep All Values", "Truncation Strategy (Distribution Function)", 
			"Truncation Strategy (Probability Function)", "Aggregation Stragey (Expected Value Adjustment)",
			"Aggregation Strategy (Expected Value and Variance Adjustment)"};
	/**
	 * Static, so TableValueEditListener and getEVA always work on the array passed to the most
	 * recent parameter constructor or to setEVA.
	 */
	private static EpsilonValueArray eVA;

	/**
	 * Builds the view for one system element and opens it on tab tabIndex: 0 is Table, 1 is Chart
	 * and 2 is General Information, in the order the tabs are added below. The combo box lists
	 * only the distributions that fit elementType, under String header entries. For example, type
	 * 2 gets just the results header and the inter-arrival distribution, while type 1 gets the
	 * service-time input and seven results.
	 */
	public DistributionPanel(DiscreteDistribution discDistribution, int tabIndex){
		//specify system element and element type that will be analyzed
		distribution = discDistribution;
		// The distribution must already belong to a system element, because that element's type
		// picks the combo box entries below.
		sElement = distribution.getSystemElement();
		elementType = sElement.getElementType();
		//System name label
		systemNameLabel = Components.createLabel(sElement.getSystemName(), Font.BOLD, 12, SwingConstants.CENTER, 0.5f,
				headerLabelWidth, headerLabelHeight);
		//System code label
		systemCodeLabel = Components.createLabel(sElement.getSystemCode(), Font.ITALIC, 10, SwingConstants.CENTER, 0.5f,
				headerLabelWidth, headerLabelHeight);
		//Label for distribution drop down menu
		distributionComboBoxLabel = Components.createLabel("Select a distribution:", Font.BOLD, 12, SwingConstants.LEFT, 0.5f);
		//Drop down menu to select distribution
		distributionComboBox = Components.createComboBox(new Components.ComboBoxModel(), true, comboBoxWidth, comboBoxHeight);
		// Only types 0 and 1 have an input section: type 0 offers its inter-departure distribution
		// as input, and type 1 its service-time distribution.
		if(elementType == 0 || elementType == 1){
			distributionComboBox.addItem("--- INPUT ---");
			if(elementType == 0){
				distributionComboBox.addItem(sElement.getInterDepartureDistribution());
			}else if(elementType == 1){
				distributionComboBox.addItem(sElement.getServiceTimeDistribution());
			}
		}
		// Every type except 0 has a results section, so for type 0 the input section is the whole
		// list.
		if(elementType != 0){
			distributionComboBox.addItem("--- RESULTS ---");
			// The inter-arrival result is listed for types 1, 2 and 4.
			if(elementType == 1 || elementType == 2 || elementType == 4){
				distributionComboBox.addItem(sElement.getInterArrivalDistribution());
			}
			if(elementType == 1){
				distributionComboBox.addItem(sElement.getWaitingTimeDistribution());
				distributionComboBox.addItem(sElement.getIdleTimeDistribution());
				distributionComboBox.addItem(sElement.getWaitingCustomersDistribution());
				distributionComboBox.addItem(sElement.getSojournTimeDistribution());
				distributionComboBox.addItem(sElement.getCustomersDistribution());
			}
			// Types 1, 3 and 5 list inter-departure as a result, so only type 0 shows it as an
			// input.
			if(elementType == 1 || elementType == 3 || elementType == 5){
				distributionComboBox.addItem(sElement.getInterDepartureDistribution());
			}
		}
		//set selected item
		distributionComboBox.setSelectedItem(distribution);		
		// The selection is set before this listener is registered, so the initial selection does
		// not run the handler while the tab panels are still unassigned. The handler first
		// switches the distribution field. If the chosen distribution has data, it fills all three
		// tabs from it. Without data, editable distributions get the import screen and others the
		// waiting screen. The toolbar buttons show only for editable distributions that have data.
		distributionComboBox.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<DiscreteDistribution> sourceComboBox = (JComboBox<DiscreteDistribution>) e.getSource();
				DiscreteDistribution source = (DiscreteDistribution) sourceComboBox.getSelectedItem();
				// The field must change first, because the branches below and the tab change
				// listener read distribution, not the combo box.
				setDistribution(source);
				if(distribution.getDistributionHashMap() != null){
					tableViewPanel.initTable(distribution, false);
					chartViewPanel.initChart(distribution);
					generalInformationViewPanel.initGeneralInformation(distribution);
					if(distribution.getIsEditable()){
						setToolbarButtonVisibility(true);
					}else{
						setToolbarButtonVisibility(false);
					}
				}else{
					if(distribution.getIsEditable()){
						tableViewPanel.showImportNewPanel();
						chartViewPanel.showImportNewPanel();
						generalInformationViewPanel.showImportNewPanel();
						setToolbarButtonVisibility(false);
					}else{
						tableViewPanel.showWaitForCalculation();
						chartViewPanel.showWaitForCalculation();
						generalInformationViewPanel.showWaitForCalculation();
						setToolbarButtonVisibility(false);
					}
				}
				//update components
				viewAndEditPanel.revalidate();
				viewAndEditPanel.repaint();
				//update components
				sElement.getTotalNetwork().getMainWindow().revalidate();
				sElement.getTotalNetwork().getMainWindow().repaint();
			}	
		});
		//layout of panel elements
		distributionComboBoxPanel = new JPanel();
		// A line-axis BoxLayout puts the label and combo box side by side with fixed gaps, and the
		// trailing glue takes any extra width so they stay at the left.
		distributionComboBoxPanel.setLayout(new BoxLayout(distributionComboBoxPanel, BoxLayout.LINE_AXIS));
		distributionComboBoxPanel.add(Box.createRigidArea(new Dimension(10,0)));
		distributionComboBoxPanel.add(distributionComboBoxLabel);
		distributionComboBoxPanel.add(Box.createRigidArea(new Dimension(20,0)));
		distributionComboBoxPanel.add(distributionComboBox);
		distributionComboBoxPanel.add(Box.createHorizontalGlue());
		informationPanel = new JPanel();
		// Page-axis layout stacks name, code and selector vertically, with 10-pixel spacers
		// between them.
		informationPanel.setLayout(new BoxLayout(informationPanel, BoxLayout.PAGE_AXIS));
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));
		informationPanel.add(systemNameLabel);
		informationPanel.add(systemCodeLabel);
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));
		informationPanel.add(distributionComboBoxPanel);
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));

		//Close distribution panel button
		closeViewButton = Components.createButton("Close view", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, false, closeButtonWidth, buttonHeight);
		// Calling setDistributionPane with null and tab 0 is how this button closes the view;
		// closeViewButtonDoClick triggers the same call through the static button reference.
		closeViewButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {	
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(null,  0);	
			}
		});
		//panel to arrange close button
		closeViewButtonPanel = new JPanel();
		closeViewButtonPanel.setLayout(new BoxLayout(closeViewButtonPanel, BoxLayout.PAGE_AXIS));
		closeViewButtonPanel.add(Box.createRigidArea(new Dimension(0,10)));
		closeViewButtonPanel.add(closeViewButton);
		closeViewButtonPanel.add(Box.createVerticalGlue());
		headerPanel = new JPanel();
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		headerPanel.add(informationPanel);
		headerPanel.add(Box.createHorizontalGlue());
		headerPanel.add(closeViewButtonPanel);
		headerPanel.add(Box.createRigidArea(new Dimension(10,0)));
		// Capping the maximum size at the preferred size stops the outer page-axis BoxLayout from
		// stretching the header when the window grows.
		headerPanel.setMaximumSize(headerPanel.getPreferredSize());
		//Distribution tabs
		tableViewPanel = new DistributionTablePanel(distribution);
		chartViewPanel = new DistributionChartPanel(distribution);
		generalInformationViewPanel = new DistributionGeneralPanel(distribution);
		distributionViewPane = new JTabbedPane();
		distributionViewPane.addTab("Table", tableViewPanel);
		distributionViewPane.addTab("Chart", chartViewPanel);
		distributionViewPane.addTab("General Information", generalInformationViewPanel);
		// The tab is selected before the change listener is attached, so this initial selection
		// does not run the listener.
		distributionViewPane.setSelectedIndex(tabIndex);
		//change listener to update chart and general information panel if tab has been changed manually
		distributionViewPane.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// A tab is refreshed only when the distribution has data. Switching to the Table
				// tab (index 0) runs nothing here.
				if(distributionViewPane.getSelectedIndex() == 1 && distribution.getDistributionHashMap() != null){
					chartViewPanel.initChart(distribution);
				}else if(distributionViewPane.getSelectedIndex() == 2 && distribution.getDistributionHashMap() != null){
					generalInformationViewPanel.initGeneralInformation(distribution);
				}
			}
		});
		//Button to close edit mode
		finishEditButton = Components.createButton("Close editing mode", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, 
				editingButtonWidth, buttonHeight);
		// Starts hidden, and this class only ever hides it; getFinishEditButton is the public
		// handle to it.
		finishEditButton.setVisible(false);
		finishEditButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				// Leaving editing mode hides the edit controls and calls optimizeHashMap on the
				// selected distribution before the table model is updated, so the table reads the
				// data as it is after that call. The table is then locked, and the chart and
				// general information are redrawn from the same distribution.
				finishEditButton.setVisible(false);
				convertDistributionButton.setVisible(false);
				tableViewPanel.setEditButtonsVisibility(false);
				((DiscreteDistribution) distributionComboBox.getSelectedItem()).optimizeHashMap();
				// update table data model
				tableViewPanel.updateTableDataModel();
				tableViewPanel.getDistributionTable().setEnabled(false);
				tableViewPanel.setIsEdit(false);
				chartViewPanel.initChart((DiscreteDistribution) distributionComboBox.getSelectedItem());
				generalInformationViewPanel.initGeneralInformation((DiscreteDistribution) distributionComboBox.getSelectedItem());
			}	
		});
		//Button to convert distribution function to relative distribution
		convertDistributionButton = Components.createButton("Convert to relative distribution", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, false, editingButtonWidth, buttonHeight);
		convertDistributionButton.setVisible(false);
		// Converts the selected distribution, hides the button after this one conversion, and
		// re-initializes the table with true as second argument, whereas the combo box listener
		// passes false.
		convertDistributionButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				((DiscreteDistribution) distributionComboBox.getSelectedItem()).convertToRelativeDistribution();
				convertDistributionButton.setVisible(false);
				tableViewPanel.initTable((DiscreteDistribution) distributionComboBox.getSelectedItem(), true);
			}	
		});
		//editing buttons panel
		editingButtonPanel = new JPanel();
		// Line-axis row with a 20-pixel gap between the convert button and the finish button.
		editingButtonPanel.setLayout(new BoxLayout(editingButtonPanel, BoxLayout.LINE_AXIS));
		editingButtonPanel.add(convertDistributionButton);
		editingButtonPanel.add(Box.createRigidArea(new Dimension(20,0)));
		editingButtonPanel.add(finishEditButton);
		//Edit and delete buttons
		editToolbarButton = Components.createButton("/resources/" + editIconName, false, toolbarButtonWidth, toolbarButtonWidth);
		// Opens the edit popup menu for the current distribution, offset toolbarButtonWidth pixels
		// down from the button's top-left corner, so it appears just under the square button.
		editToolbarButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				EditDistributionContextMenu editDistributionContextMenu = new EditDistributionContextMenu(distribution);
				editDistributionContextMenu.show((JButton) e.getSource(), 0, toolbarButtonWidth);
			}
		});
		deleteToolbarButton = Components.createButton("/resources/" + deleteIconName, false, toolbarButtonWidth, toolbarButtonWidth);
		deleteToolbarButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				//ask for confirmation
				int answer = JOptionPane.showOptionDialog(null, "Are you sure you want to delete this distribution?", 
						"Delete Distribution", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 
						null, new String[]{"Yes", "No"}, "No");
				// showOptionDialog returns the index of the chosen option, so 0 means Yes. No
				// returns 1 and closing the dialog returns -1, and both leave the distribution
				// untouched.
				if(answer == 0){
					// After clearing, all three tabs show the import screen, the same state the
					// combo box listener shows for an editable distribution without data.
					distribution.clearDistribution();
					tableViewPanel.showImportNewPanel();
					chartViewPanel.showImportNewPanel();
					generalInformationViewPanel.showImportNewPanel();
					//reset edit buttons
					finishEditButton.setVisible(false);
					convertDistributionButton.setVisible(false);
				}
			}	
		});
		toolbarButtonsPanel = new JPanel();
		toolbarButtonsPanel.setLayout(new BoxLayout(toolbarButtonsPanel, BoxLayout.PAGE_AXIS));
		toolbarButtonsPanel.setAlignmentY(0.5f);
		// Preferred, minimum and maximum sizes are all fixed at one button wide and two tall, so
		// BoxLayout neither squeezes nor stretches the toolbar column.
		toolbarButtonsPanel.setPreferredSize(new Dimension(toolbarButtonWidth,toolbarButtonWidth*2));
		toolbarButtonsPanel.setMinimumSize(new Dimension(toolbarButtonWidth,toolbarButtonWidth*2));
		toolbarButtonsPanel.setMaximumSize(new Dimension(toolbarButtonWidth,toolbarButtonWidth*2));
		toolbarButtonsPanel.add(editToolbarButton);
		toolbarButtonsPanel.add(deleteToolbarButton);
		//show edit and delete buttons only for editable distributions with data
		if(((DiscreteDistribution) distributionComboBox.getSelectedItem()).getIsEditable() && distribution.getDistributionHashMap() != null){
			editToolbarButton.setVisible(true);
			deleteToolbarButton.setVisible(true);
		}else{
			editToolbarButton.setVisible(false);
			deleteToolbarButton.setVisible(false);
		}
		viewAndEditPanel = new JPanel();
		viewAndEditPanel.setLayout(new BoxLayout(viewAndEditPanel, BoxLayout.LINE_AXIS));
		viewAndEditPanel.add(distributionViewPane);
		viewAndEditPanel.add(toolbarButtonsPanel);
		// This constructor always sets the warning text in red, but adds the warning panel only if
		// DistributionTablePanel reports an inconsistency at construction time.
		inconsistencyWarningLabel = Components.createLabel("Caution: The input parameters have been changed and might not coincide with the already calculated results!", Font.BOLD, 12, SwingConstants.CENTER, 0.5f);
		inconsistencyWarningLabel.setForeground(Color.RED);
		inconsistencyWarningPanel = new JPanel();
		inconsistencyWarningPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		inconsistencyWarningPanel.add(inconsistencyWarningLabel);
		inconsistencyWarningPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		inconsistencyWarningPanel.setMaximumSize(inconsistencyWarningPanel.getPreferredSize());
		//outer layout of panel elements
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(headerPanel);
		// When no inconsistency is flagged, the warning row is left out entirely, so the tabs sit
		// directly under the header.
		if(DistributionTablePanel.getInconsistencyWarning()){
			add(inconsistencyWarningPanel);
		}
		add(viewAndEditPanel);
		add(Box.createRigidArea(new Dimension(0,5)));
		add(editingButtonPanel);
		add(Box.createRigidArea(new Dimension(0,5)));					
	}
	
	/**
	 * Builds the view for the network-wide result distributions. It has the same header, combo box
	 * and tabs as the element form, but no input section, no toolbar and no editing buttons, and
	 * sElement stays unset. Because no toolbar exists here, setToolbarButtonVisibility does
	 * nothing for this form.
	 */
	public DistributionPanel(DiscreteDistribution discDistribution, Network network, int tabIndex){
		//specify distribution that will be analyzed
		distribution = discDistribution;
		//System name label
		systemNameLabel = Components.createLabel(network.getNetworkName(), Font.BOLD, 12, SwingConstants.CENTER, 0.5f,
				headerLabelWidth, headerLabelHeight);
		//System code label
		systemCodeLabel = Components.createLabel("Total network", Font.ITALIC, 10, SwingConstants.CENTER, 0.5f,
				headerLabelWidth, headerLabelHeight);
		//Label for distribution drop down menu
		distributionComboBoxLabel = Components.createLabel("Select a distribution:", Font.BOLD, 12, SwingConstants.LEFT, 0.5f);
		//Drop down menu to select distribution
		distributionComboBox = Components.createComboBox(new Components.ComboBoxModel(), true, comboBoxWidth, comboBoxHeight);
		// Only the results header is listed, followed by eight network distributions.
		distributionComboBox.addItem("--- RESULTS ---");
		distributionComboBox.addItem(network.getInterArrivalDistribution());
		distributionComboBox.addItem(network.getServiceTimeDistribution());
		distributionComboBox.addItem(network.getWaitingTimeDistribution());
		distributionComboBox.addItem(network.getIdleTimeDistribution());
		distributionComboBox.addItem(network.getWaitingCustomersDistribution());
		distributionComboBox.addItem(network.getSojournTimeDistribution());
		distributionComboBox.addItem(network.getCustomersDistribution());
		distributionComboBox.addItem(network.getInterDepartureDistribution());
		//set selected item
		distributionComboBox.setSelectedItem(distribution);		
		distributionComboBox.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<DiscreteDistribution> sourceComboBox = (JComboBox<DiscreteDistribution>) e.getSource();
				DiscreteDistribution source = (DiscreteDistribution) sourceComboBox.getSelectedItem();
				// Same order as the element form: update the field first, because the tab change
				// listener reads it.
				setDistribution(source);
				if(distribution.getDistributionHashMap() != null){
					tableViewPanel.initTable(distribution, false);
					chartViewPanel.initChart(distribution);
					generalInformationViewPanel.initGeneralInformation(distribution);
				}else{
					tableViewPanel.showWaitForCalculation();
					chartViewPanel.showWaitForCalculation();
					generalInformationViewPanel.showWaitForCalculation();
				}
				//set toolbar buttons to invisible
				setToolbarButtonVisibility(false);
				//update components
				distributionViewPane.revalidate();
				distributionViewPane.repaint();
				//update components
				network.getMainWindow().revalidate();
				network.getMainWindow().repaint();
			}	
		});
		//layout of panel elements
		distributionComboBoxPanel = new JPanel();
		distributionComboBoxPanel.setLayout(new BoxLayout(distributionComboBoxPanel, BoxLayout.LINE_AXIS));
		distributionComboBoxPanel.add(Box.createRigidArea(new Dimension(10,0)));
		distributionComboBoxPanel.add(distributionComboBoxLabel);
		distributionComboBoxPanel.add(Box.createRigidArea(new Dimension(20,0)));
		distributionComboBoxPanel.add(distributionComboBox);
		distributionComboBoxPanel.add(Box.createHorizontalGlue());	
		// Created empty and added in both branches below, so the warning row always takes its
		// place in the layout and only its text and colour change.
		inconsistencyWarningLabel = Components.createLabel("", Font.BOLD, 12, SwingConstants.CENTER, 0.5f);
		inconsistencyWarningLabel.setForeground(Color.RED);
		inconsistencyWarningPanel = new JPanel();
		inconsistencyWarningPanel.add(Box.createRigidArea(new Dimension(0,5)));
		inconsistencyWarningPanel.add(inconsistencyWarningLabel);
		inconsistencyWarningPanel.add(Box.createRigidArea(new Dimension(0,5)));
		inconsistencyWarningPanel.setMaximumSize(inconsistencyWarningPanel.getPreferredSize());
		informationPanel = new JPanel();
		informationPanel.setLayout(new BoxLayout(informationPanel, BoxLayout.PAGE_AXIS));
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));
		informationPanel.add(systemNameLabel);
		informationPanel.add(systemCodeLabel);
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));
		informationPanel.add(distributionComboBoxPanel);
		informationPanel.add(Box.createRigidArea(new Dimension(0,10)));
		//Close distribution panel button
		closeViewButton = Components.createButton("Close view", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, false, closeButtonWidth, buttonHeight);
		closeViewButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {	
				// Closes through the network's main window, since this form has no system element.
				network.getMainWindow().setDistributionPane(null,  0);	
			}
		});
		//panel to arrange close button
		closeViewButtonPanel = new JPanel();
		closeViewButtonPanel.setLayout(new BoxLayout(closeViewButtonPanel, BoxLayout.PAGE_AXIS));
		closeViewButtonPanel.add(Box.createRigidArea(new Dimension(0,10)));
		closeViewButtonPanel.add(closeViewButton);
		closeViewButtonPanel.add(Box.createVerticalGlue());
		headerPanel = new JPanel();
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		headerPanel.add(informationPanel);
		headerPanel.add(Box.createHorizontalGlue());
		headerPanel.add(closeViewButtonPanel);
		headerPanel.add(Box.createRigidArea(new Dimension(10,0)));
		headerPanel.setMaximumSize(headerPanel.getPreferredSize());
		//Distribution tabs
		tableViewPanel = new DistributionTablePanel(distribution);
		chartViewPanel = new DistributionChartPanel(distribution);
		generalInformationViewPanel = new DistributionGeneralPanel(distribution);
		distributionViewPane = new JTabbedPane();
		distributionViewPane.addTab("Table", tableViewPanel);
		distributionViewPane.addTab("Chart", chartViewPanel);
		distributionViewPane.addTab("General Information", generalInformationViewPanel);
		// Selected before the change listener is attached, as in the element form.
		distributionViewPane.setSelectedIndex(tabIndex);
		//change listener to update
		distributionViewPane.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				if(distributionViewPane.getSelectedIndex() == 1 && distribution.getDistributionHashMap() != null){
					chartViewPanel.initChart(distribution);
				}else if(distributionViewPane.getSelectedIndex() == 2 && distribution.getDistributionHashMap() != null){
					generalInformationViewPanel.initGeneralInformation(distribution);
				}
			}
		});
		//outer layout of panel elements
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(headerPanel);
		// The static getter returns the label created just above at this point, because this
		// constructor has just replaced the shared field.
		if(DistributionTablePanel.getInconsistencyWarning()){
			getInconsistencyWarningLabel().setForeground(Color.RED);
			getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			add(inconsistencyWarningPanel);
		}else{
			getInconsistencyWarningLabel().setForeground(Color.BLACK);
			getInconsistencyWarningLabel().setText("");
			add(inconsistencyWarningPanel);
		}
		// The tab pane is added directly, without a toolbar column beside it.
		add(distributionViewPane);
		add(Box.createRigidArea(new Dimension(0,10)));
	}
	
	//constructor for panel if no object has yet been selected
	public DistributionPanel(boolean open){
		setOpened(open);
		//if no network exists yet, inform user about first step in GUI
		if(!open && !MainWindow.getFirstNetworkAdded()){
			notSelectedLabelRow1 = Components.createLabel("Create a new network or open an existing network.", 
					Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
			notSelectedLabelRow2 = Components.createLabel("",
					Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
		}else{
			//standard text displayed
			notSelectedLabelRow1 = Components.createLabel("Select an element from the network", 
					Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
			notSelectedLabelRow2 = Components.createLabel("to view more details about this element.", 
					Font.BOLD, 20, SwingConstants.CENTER, 0.5f);
		}
		informationPanel = new JPanel();
		informationPanel.setLayout(new BoxLayout(informationPanel, BoxLayout.PAGE_AXIS));
		// Only the first label is added in the no-network case, because the second row there is an
		// empty string.
		if(!open && !MainWindow.getFirstNetworkAdded()){
			informationPanel.add(notSelectedLabelRow1);
		}else{
			informationPanel.add(notSelectedLabelRow1);
			informationPanel.add(notSelectedLabelRow2);
		}
		//layout
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		// Glue on both sides centres the text block horizontally in the line-axis layout.
		add(Box.createHorizontalGlue());
		add(informationPanel);
		add(Box.createHorizontalGlue());
	}
	
	//constructor for panel containing the parameters for simulation and calculation
	@SuppressWarnings("unchecked")
	public DistributionPanel(EpsilonValueArray eVA){
		// Stored statically, so TableValueEditListener and getEVA work on this array.
		DistributionPanel.eVA = eVA;
		setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
		//infos and buttons
		instructionLabel = Components.createLabel("Set the parameters for calculation and simulation.", Font.ITALIC,
				12, SwingConstants.LEFT, 0.5f);
		distributionHeader = Components.createLabel("Parameter", Font.BOLD,
				12, SwingConstants.CENTER, 0.0f, headerLabelWidth, headerLabelHeight);
		strategyHeader = Components.createLabel("Computational Effort Reduction Strategy", Font.BOLD,
				12, SwingConstants.RIGHT, 1.0f, comboBoxWidth, headerLabelHeight);
		epsilonHeader = Components.createLabel("Value", Font.BOLD,
				12, SwingConstants.CENTER, 0.0f, headerLabelWidth, headerLabelHeight);
		calculationLabel = Components.createLabel("Calculation", Font.BOLD,
				12, SwingConstants.CENTER, 0.0f, headerLabelWidth, headerLabelHeight);
		simulationLabel = Components.createLabel("Simulation", Font.BOLD,
				12, SwingConstants.CENTER, 0.0f, headerLabelWidth, headerLabelHeight);
		warningLabel = Components.createLabel("If the deviation value epsilon is to large, it might influence the distribution!", Font.ITALIC, 12, SwingConstants.CENTER, 0.0f,
				425, headerLabelHeight);
		// Replaces the shared warning label. Its text and colour are set below and later by
		// TableValueEditListener.
		inconsistencyWarningLabel = Components.createLabel("", Font.BOLD, 12, SwingConstants.CENTER, 0.5f);
		//Close distribution panel button
		closeViewButton = Components.createButton("Close view", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, false, closeButtonWidth, buttonHeight);
		closeViewButtonPanel = new JPanel();
		closeViewButtonPanel.setLayout(new BoxLayout(closeViewButtonPanel, BoxLayout.PAGE_AXIS));
		closeViewButtonPanel.add(Box.createRigidArea(new Dimension(0,10)));
		closeViewButtonPanel.add(closeViewButton);
		closeViewButtonPanel.add(Box.createVerticalGlue());
		closeViewButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {	
				// Reaches the main window through MainWindow.getNetwork(), since this form keeps
				// no element or network of its own.
				MainWindow.getNetwork().getMainWindow().setDistributionPane(null, 0);	
			}
		});
		titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.LINE_AXIS));
		titlePanel.add(Box.createRigidArea(new Dimension(5,0)));
		titlePanel.add(instructionLabel);
		titlePanel.add(Box.createRigidArea(new Dimension(100,0)));
		// Adding the button here moves it out of closeViewButtonPanel, because a Swing component
		// has only one parent.
		titlePanel.add(closeViewButton);
		titlePanel.add(Box.createRigidArea(new Dimension(5,0)));
		inconsistencyWarningPanel = new JPanel();
		inconsistencyWarningPanel.add(inconsistencyWarningLabel);
		inconsistencyWarningPanel.add(Box.createRigidArea(new Dimension(0,10)));
		// setSize followed by setMaximumSize caps the warning row at 700 by 20 pixels in the
		// page-axis layout.
		inconsistencyWarningPanel.setSize(700, 20);
		inconsistencyWarningPanel.setMaximumSize(inconsistencyWarningPanel.getSize());
		//headerPane
		headerPanel = new JPanel();
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
		headerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		headerPanel.add(distributionHeader);
		headerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		headerPanel.add(epsilonHeader);
		add(Box.createRigidArea(new Dimension(0,10)));
		add(titlePanel);
		add(Box.createRigidArea(new Dimension(0,10)));
		add(headerPanel);
		// The warning panel is added in both branches; only the label's text and colour differ.
		if(DistributionTablePanel.getInconsistencyWarning()){
			getInconsistencyWarningLabel().setForeground(Color.RED);
			getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			add(inconsistencyWarningPanel);
		}else{
			getInconsistencyWarningLabel().setForeground(Color.BLACK);
			getInconsistencyWarningLabel().setText("");
			add(inconsistencyWarningPanel);
		}
		add(Box.createRigidArea(new Dimension(0,10)));
		//add calculation and simulation panel
		calculationPanel = new JPanel();
		calculationPanel.add(Box.createRigidArea(new Dimension(5,0)));
		calculationPanel.add(calculationLabel);
		calculationPanel.add(Box.createRigidArea(new Dimension(5,0)));
		simulationPanel = new JPanel();
		simulationPanel.add(Box.createRigidArea(new Dimension(5,0)));
		simulationPanel.add(simulationLabel);
		simulationPanel.add(Box.createRigidArea(new Dimension(5,0)));
		warningPanel = new JPanel();
		warningPanel.add(Box.createRigidArea(new Dimension(5,0)));
		warningPanel.add(warningLabel);
		warningPanel.add(Box.createRigidArea(new Dimension(5,0)));
		// Capped at its preferred size so the page-axis layout does not stretch the warning row.
		warningPanel.setMaximumSize(warningPanel.getPreferredSize());

		//rowPanels
		distributionRowPanel = new JPanel[13];
		distributionLabel = new JLabel[13];
		strategyComboBox = new JComboBox[13];
		epsilonTable = new JTable[13];
		distributionTableModel = new DefaultTableModel[13];
		tablePanel = new JPanel[13];

		for(int i = 0; i < distributionRowPanel.length; i++){
			//distribution panel
			distributionRowPanel[i] = new JPanel(); 

			//Labels and output for distributionRowPanel
			distributionLabel[i] = Components.createLabel(distributions[i], Font.PLAIN, 12, 
					SwingConstants.LEFT, 0.5f, headerLabelWidth, headerLabelHeight);
			// Each combo box offers the five entries of strategies, so the selected indices below
			// range from 0 to 4.
			strategyComboBox[i] = Components.createComboBox(strategies, Font.PLAIN, 10, 0.5f,
					comboBoxWidth, comboBoxHeight);
			//strategies set to default values
			switch(i){
			// Default strategies: index 4 (aggregation with expected value and variance
			// adjustment) for rows 0, 5 and 6, and index 2 (truncation by probability function)
			// for rows 1 to 4. Rows 7 to 12 keep index 0.
			case 0:
				strategyComboBox[i].setSelectedIndex(4);
				break;
			case 1:
				strategyComboBox[i].setSelectedIndex(2);
				break;
			case 2:
				strategyComboBox[i].setSelectedIndex(2);
				break;
			case 3:
				strategyComboBox[i].setSelectedIndex(2);
				break;
			case 4:
				strategyComboBox[i].setSelectedIndex(2);
				break;
			case 5:
				strategyComboBox[i].setSelectedIndex(4);
				break;
			case 6:
				strategyComboBox[i].setSelectedIndex(4);
				break;
			}
			//epsilonTable
			epsilonTable[i] = new JTable();
			//panel for table
			tablePanel[i] = new JPanel();
			//double Cell Editor
			percentageEditor = new CellEditor.PercentageEditor();
			//int cell Editor
			integerEditor = new CellEditor.IntegerEditor();
			//value format in table cells
			percentageCellRenderer = new PercentageCellRenderer();
			percentageCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			integerCellRenderer = new PercentageCellRenderer();
			integerCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			// DefaultTableModel copies the shared epsilon array into its own vectors, so each
			// parameter gets an independent one-row, one-column model headed Epsilon.
			distributionTableModel[i] = new DefaultTableModel(epsilon, columnHeader);
			epsilonTable[i] = new JTable();
			epsilonTable[i].setModel(distributionTableModel[i]);
			// Equal minimum, maximum and preferred widths pin the single column at 100 pixels.
			epsilonTable[i].getColumnModel().getColumn(0).setMinWidth(100);
			epsilonTable[i].getColumnModel().getColumn(0).setMaxWidth(100);
			epsilonTable[i].getColumnModel().getColumn(0).setPreferredWidth(100);
			// Rows 9 and 10 hold the maximal and minimal repetition counts, so they get the
			// integer editor. Every other row gets the percentage editor and renderer.
			if(i != 9 && i != 10){
				epsilonTable[i].getColumnModel().getColumn(0).setCellEditor(percentageEditor);
				epsilonTable[i].getColumnModel().getColumn(0).setCellRenderer(percentageCellRenderer);
			}else{ 
				epsilonTable[i].getColumnModel().getColumn(0).setCellEditor(integerEditor);
				epsilonTable[i].getColumnModel().getColumn(0).setCellRenderer(integerCellRenderer);
			}
			//Definition of JTable Properties
			epsilonTable[i].putClientProperty("terminateEditOnFocusLost", true);
			// Together with the terminateEditOnFocusLost property set just above, an edit in
			// progress is stopped when focus leaves the table, so the typed value reaches the
			// model and its listener.
			epsilonTable[i].setCellSelectionEnabled(true);
			epsilonTable[i].setRowHeight(20);
			//initial values for epsilon
			epsilonTable[i].setEnabled(true);
			// Counts are stored as int: for example, an array value of 50.0 is cast to 50, and
			// 10.9 would be truncated to 10.
			if(i != 9 && i != 10){
				distributionTableModel[i].setValueAt(eVA.getEpsilonValueArray(i), 0, 0);
			}else{
				distributionTableModel[i].setValueAt((int)eVA.getEpsilonValueArray(i), 0, 0);
			}
			tablePanel[i].add(epsilonTable[i]);
			//layout distributionPanel
			distributionRowPanel[i].add(Box.createRigidArea(new Dimension(5,0)));
			distributionRowPanel[i].add(distributionLabel[i]);
			distributionRowPanel[i].add(Box.createRigidArea(new Dimension(5,0)));
			distributionRowPanel[i].add(tablePanel[i]);
			// Capping each row at its preferred size keeps BoxLayout from stretching rows to the
			// panel's height.
			distributionRowPanel[i].setMaximumSize(distributionRowPanel[i].getPreferredSize());

			//Layout
			if(i == 7){
				add(calculationPanel);
				calculationPanel.setMaximumSize(calculationPanel.getPreferredSize());
				add(Box.createRigidArea(new Dimension(0,5)));
				add(warningPanel);
				add(Box.createRigidArea(new Dimension(0,5)));
				add(distributionRowPanel[i]);
			}
			if(i == 8){
				add(Box.createRigidArea(new Dimension(0,5)));
				add(distributionRowPanel[i]);
				add(Box.createRigidArea(new Dimension(0,20)));
			}
		}	

		//Default value button
		defaultEpsilonValueButton = Components.createButton("Set default values", Font.PLAIN, 12, SwingConstants.LEADING, 
				0.5f, true, 140, buttonHeight);
		defaultEpsilonValueButton.addActionListener(new ActionListener(){
			@Override 
			public void actionPerformed(ActionEvent e) {	
				// Once the listeners below exist, each setValueAt fires tableChanged, so one click
				// runs TableValueEditListener six times, once for each row from 7 to 12.
				distributionTableModel[7].setValueAt(0.000001, 0, 0);//deviation value epsilon
				distributionTableModel[8].setValueAt(0.000000001, 0, 0);//epsilon probability
				distributionTableModel[9].setValueAt(50, 0, 0);//nMax
				distributionTableModel[10].setValueAt(10, 0, 0);//nMin
				distributionTableModel[11].setValueAt(0.0001, 0, 0);//epsilonRep
				distributionTableModel[12].setValueAt(0.02, 0, 0);//epsilonSim
			}
		});
		add(defaultEpsilonValueButton);
		add(Box.createRigidArea(new Dimension(0,5)));
		//table update listeners for simulation parameter tables
		for(int i = 0; i < distributionRowPanel.length; i++){
			// Registered last so that filling the tables above does not fire them. Every model
			// gets its own listener instance, and each instance rewrites all copied values on any
			// change.
			distributionTableModel[i].addTableModelListener(new TableValueEditListener());
		}
	}

	//returns reference to the default value button
	public static JButton getDefaultEpsilonValueButton(){
		// Returns the button of the parameter panel built most recently, or null if none has been
		// built yet.
		return defaultEpsilonValueButton;
	}
	//get epsilonTableValues
	public static Object getEpsilonTableValue(int i){
		//returns the value in the table of parameter i
		return distributionTableModel[i].getValueAt(0, 0);
	}

	/**
	 * Only for panels built from a system element; the other constructors leave sElement null.
	 */
	public void updateSystemElementLabels(){
		systemNameLabel.setText(sElement.getSystemName());
		systemCodeLabel.setText(sElement.getSystemCode());
		revalidate();
		repaint();
	}

	/**
	 * The null check makes this a no-op on panels without a toolbar, such as the network form,
	 * whose combo box listener still calls it. Both buttons are created together, so the delete
	 * button is checked through the edit button.
	 */
	public void setToolbarButtonVisibility(boolean visible){
		if(editToolbarButton != null){
			editToolbarButton.setVisible(visible);
			deleteToolbarButton.setVisible(visible);
			revalidate();
			repaint();
		}
	}

	/**
	 * Only swaps the field; the tab panels keep showing the old data until they are
	 * re-initialized, which the combo box listeners do right after calling this.
	 */
	public void setDistribution(DiscreteDistribution distribution){
		this.distribution = distribution;
	}

	/**
	 * Null for the placeholder and parameter forms, which build no tab pane.
	 */
	public JTabbedPane getDistributionPane(){
		return distributionViewPane;
	}

	public DistributionTablePanel getDistributionTablePanel(){
		return tableViewPanel;
	}

	public DistributionChartPanel getDistributionChartPanel(){
		return chartViewPanel;
	}

	public DistributionGeneralPanel getDistributionGeneralPanel(){
		return generalInformationViewPanel;
	}

	public JButton getFinishEditButton(){
		return finishEditButton;
	}

	public JButton getConvertDistributionButton(){
		return convertDistributionButton;
	}

	public DiscreteDistribution getDistribution(){
		return distribution;
	}

	/**
	 * Static, so the flag describes the most recent placeholder construction rather than a
	 * particular instance.
	 */
	public static void setOpened(boolean open){
		//is distributionPanel open?
		DistributionPanel.opened = open;
	}

	public static boolean getOpened(){
		//is distributionPanel open?
		return DistributionPanel.opened;
	}

	public static EpsilonValueArray getEVA(){
		return DistributionPanel.eVA;
	}

	/**
	 * Replaces the shared array that TableValueEditListener writes into.
	 */
	public static void setEVA(EpsilonValueArray eva){
		DistributionPanel.eVA = eva;
	}

	/**
	 * Clicks the close button of the most recent panel that built one. It requires such a panel to
	 * have been constructed, because the placeholder form creates no button.
	 */
	public static void closeViewButtonDoClick(){
		closeViewButton.doClick();
	}

	/**
	 * Returns the shared label, which is the one created by the most recently built panel.
	 */
	public static JLabel getInconsistencyWarningLabel() {
		return inconsistencyWarningLabel;
	}

	// DefaultTableCellRenderer with percentage display
	class PercentageCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * Locale.ENGLISH gives a dot as the decimal separator whatever the system locale is.
		 */
		private DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
		public PercentageCellRenderer() {		
			// The pattern shows at least one integer digit, up to ten fraction digits, no trailing
			// zeros and no exponent. For example, 0.02 shows as 0.02, 0.000000001 as 0.000000001
			// and 50 as 50.
			numberFormat.applyPattern("0.##########");
		}

		// This method is called each time a cell in a column
		// using this renderer needs to be rendered.
		@Override
		public void setValue(Object value) {
			// First format the cell value as required
			try{
				// A value that is not a number makes format throw IllegalArgumentException. The
				// catch leaves value unchanged, so the raw object is displayed.
				if(value != null){
					value = numberFormat.format(value);
				}
			}catch(IllegalArgumentException e){
			}
			// And pass it on to parent class
			super.setValue(value);
		}
	}

	// DefaultTableCellRenderer with integer display
	class IntegerCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * Pattern 0 prints whole numbers, rounding half to even by DecimalFormat's default: 3.7
		 * shows as 4 and 2.5 as 2.
		 */
		private Format numberFormat = new DecimalFormat("0");
		public IntegerCellRenderer() {			
		}
		// This method is called each time a cell in a column
		// using this renderer needs to be rendered.
		@Override
		public void setValue(Object value){
			// First format the cell value as required
			try{
				if(value != null){
					value = numberFormat.format(value);
				}
			}catch(IllegalArgumentException e){
			}
			// And pass it on to parent class
			super.setValue(value);
		}
	}

	/**
	 * Runs on any change to any parameter model. It pushes the current values into the shared
	 * array and the MainWindow settings, updates the warning state, and then hands the array back
	 * to the main window.
	 */
	class TableValueEditListener implements TableModelListener{
		@Override
		public void tableChanged(TableModelEvent e) {
			//write table values in array
			eVA.setEpsilonValueArray((Double) distributionTableModel[0].getValueAt(0, 0), (Double) distributionTableModel[1].getValueAt(0, 0), 
					(Double) distributionTableModel[2].getValueAt(0, 0), (Double) distributionTableModel[3].getValueAt(0, 0), 
					(Double) distributionTableModel[4].getValueAt(0, 0), (Double) distributionTableModel[5].getValueAt(0, 0), 
					(Double) distributionTableModel[6].getValueAt(0, 0), (Double) distributionTableModel[7].getValueAt(0, 0), 
					(Double) distributionTableModel[8].getValueAt(0, 0));
			// Only rows 0 to 8 are copied into the array, each read as a Double. Rows 9 to 12 stay
			// in their table models and are read through getEpsilonTableValue. Row 7 also becomes
			// the epsilon sum setting.
			MainWindow.setEpsilonSum((Double)distributionTableModel[7].getValueAt(0, 0));
			//minimum probability must be > 0
			if(((Double)distributionTableModel[8].getValueAt(0, 0)).doubleValue() == 0){
				MainWindow.setEpsilonProbability(0.000000001);
			}else{
				MainWindow.setEpsilonProbability((Double)distributionTableModel[8].getValueAt(0, 0));
			}		
			//set warning if calculation done and changes made
			if(DistributionTablePanel.getCalculationFinished()){
				// Once a calculation has finished, any parameter edit sets the inconsistency flag
				// and the header warning. This listener never clears the flag.
				DistributionTablePanel.setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
			}
			// The network status index is updated on every edit, whether or not a calculation has
			// finished.
			MainWindow.getNetwork().getMainWindow().updateNetworkStatusIndex();
			//display or hide warning label
			if(DistributionTablePanel.getInconsistencyWarning()){
				// The label text follows the flag, so after a finished calculation every later
				// edit shows the red caution text.
				getInconsistencyWarningLabel().setForeground(Color.RED);
				getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			}else{
				getInconsistencyWarningLabel().setForeground(Color.BLACK);
				getInconsistencyWarningLabel().setText("");
			}
			// Finally hands the array back through the setDistributionPane overload that takes an
			// EpsilonValueArray.
			MainWindow.getNetwork().getMainWindow().setDistributionPane(eVA);
		}

	}

	/**
	 * Valid for i from 0 to 12 after the parameter constructor has run; before that the static
	 * array is null.
	 */
	public static DefaultTableModel getDistributionTableModel(int i) {
		//returns distributionTableModel
		return distributionTableModel[i];
	}

}
