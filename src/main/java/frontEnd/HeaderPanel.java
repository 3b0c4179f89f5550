package frontEnd;

import backEnd.DiscreteDistribution;
import backEnd.FileSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import mainPackage.Network;
import mainPackage.SystemElement;

public class HeaderPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JButton[] fileSystemButtonsArray;
		private String[] fileSystemButtonLabel = {"New Network", "Generate Network from Excel", "Open Network", "Save Network", "Save As Network", "Export to Excel", "Export to PDF"};
		private String[] fileSystemButtonIconName = {"newNetwork.png", "generateNetwork.png", "openNetwork.png", "saveNetwork.png", "saveAsNetwork.png", "exportExcel.png", "exportPDF.png"};
	
	private JToggleButton[] elementButtonsArray;
		private String[] elementButtonLabel = {"Source", "Machine/Delay", "Sink", "Merge", "Fork", "Synchronization"};
		private String[] elementButtonIconName = {"source16.png", "system16.png", "sink16.png", "merge16.png", "fork16.png", "synchronization16.png"};
	
	private JButton calculateButton;
	private JButton calculationLogButton;
	
	private JLabel networkHeaderLabel;
	private JLabel warningLabel;
	
	private JComboBox<Object> elementComboBox;
		private Components.ComboBoxModel elementComboBoxModel;
	private JComboBox<Object> resultComboBox;
		private Components.ComboBoxModel resultComboBoxModel;
		private LinkedList<DiscreteDistribution> resultDistributions = new LinkedList<DiscreteDistribution>();
	private JButton showResultButton;
	
	private static final String elementSeparator = "----------";
	private static final int buttonSize = 30;
	private static final int comboBoxWidth = 220;
	
	
	// ==============================================================================================================================================
	// Methods
	// ==============================================================================================================================================
	
	
	/**
	 * Constructs the tool bar of the main window with the file system buttons, the element buttons, the calculation buttons,
	 * the network name, the inconsistency warning and the result choice.
	 * 
	 * @param mainWindow	main window the header panel belongs to
	 */
	public HeaderPanel(final MainWindow mainWindow) {
		
		// ---------------------------------------------------------------------------
		// File System
		
		fileSystemButtonsArray = new JButton[fileSystemButtonLabel.length];
		for (int i = 0; i < fileSystemButtonsArray.length; i++) {
			fileSystemButtonsArray[i] = Components.createButton("", "/resources/" + fileSystemButtonIconName[i], Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, i < 3, fileSystemButtonLabel[i], buttonSize, buttonSize);
		}
		
		fileSystemButtonsArray[0].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainWindow.setFirstNetworkAdded(true);
					mainWindow.initMainFrame(false);
				}
			}
		);
		
		fileSystemButtonsArray[1].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String generateFilePath = FileSystem.retrieveOpenFilePath(mainWindow, "Excel Workbook (*.xlsx)", "xlsx");
					if (!generateFilePath.equals("")) {
						int answer = JOptionPane.showOptionDialog(mainWindow, "Choose the type of distributions in the workbook", "Generate Network", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Absolute", "Relative"}, "Absolute");
						if (answer != -1) {
							try {
								mainWindow.generateNetworkFromExcel(generateFilePath, answer == 0);
								setNetworkOpened();
							}
							catch (Exception ex) {
								JOptionPane.showOptionDialog(mainWindow, "The network could not be generated from this workbook.", "File Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
							}
						}
					}
				}
			}
		);
		
		fileSystemButtonsArray[2].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String openFilePath = FileSystem.retrieveOpenFilePath(mainWindow, "Queueing Network (*.ser)", "ser");
					if (!openFilePath.equals("")) {
						mainWindow.loadNetwork(openFilePath);
						setNetworkOpened();
					}
				}
			}
		);
		
		fileSystemButtonsArray[3].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveNetwork();
				}
			}
		);
		
		fileSystemButtonsArray[4].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsNetwork();
				}
			}
		);
		
		fileSystemButtonsArray[5].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainWindow.getNetwork().exportToExcel();
				}
			}
		);
		
		fileSystemButtonsArray[6].addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainWindow.getNetwork().exportToPDF();
				}
			}
		);
		
		// ---------------------------------------------------------------------------
		// Elements
		
		elementButtonsArray = new JToggleButton[elementButtonLabel.length];
		for (int i = 0; i < elementButtonsArray.length; i++) {
			elementButtonsArray[i] = Components.createToggleButton("", "/resources/" + elementButtonIconName[i], false, false, false, false, elementButtonLabel[i], buttonSize, buttonSize);
			elementButtonsArray[i].addActionListener(new AddElementListener(i));
		}
		
		// ---------------------------------------------------------------------------
		// Calculation
		
		calculateButton = Components.createButton("Calculate", "/resources/calculate.png", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, false, "Start Calculation", 4 * buttonSize, buttonSize);
		calculateButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (MainWindow.getNetworkStatusIndex() == 3) {
						mainWindow.startCalculation(false);
					}
					else {
						MainWindow.showNetworkStatusInformation();
					}
				}
			}
		);
		
		calculationLogButton = Components.createButton("", "/resources/calculationLog.png", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, false, "Show Calculation Log File", buttonSize, buttonSize);
		calculationLogButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String filePath = MainWindow.getNetwork().getCalculationLogFilePath();
					if (filePath.equals("")) {
						JOptionPane.showOptionDialog(mainWindow, "There is no calculation log file available.\nStart a new calculation.", "File Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
					}
					else {
						FileSystem.openFile(filePath);
					}
				}
			}
		);
		
		// ---------------------------------------------------------------------------
		// Network name and warning
		
		networkHeaderLabel = Components.createLabel("", Font.BOLD, 14, SwingConstants.CENTER, 0.5f);
		warningLabel = Components.createLabel("", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f);
		warningLabel.setForeground(Color.RED);
		
		// ---------------------------------------------------------------------------
		// Results
		
		elementComboBoxModel = new Components.ComboBoxModel();
		elementComboBox = Components.createComboBox(elementComboBoxModel, false, comboBoxWidth, buttonSize);
		elementComboBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateResultComboBox();
				}
			}
		);
		
		resultComboBoxModel = new Components.ComboBoxModel();
		resultComboBox = Components.createComboBox(resultComboBoxModel, false, comboBoxWidth, buttonSize);
		
		showResultButton = Components.createButton("", "/resources/tableIconSmall.png", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, false, "Show Result Table", buttonSize, buttonSize);
		showResultButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int index = resultComboBox.getSelectedIndex();
					Object selected = elementComboBox.getSelectedItem();
					if (index >= 0 && selected instanceof SystemElement) {
						MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel((SystemElement) selected);
						MainWindow.getNetwork().getMainWindow().setDistributionPane(resultDistributions.get(index), 0);
					}
					else if (index >= 0) {
						MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(MainWindow.getNetwork().getSystemElementList().getFirst());
						MainWindow.getNetwork().getMainWindow().setDistributionPane(resultDistributions.get(index), 0, MainWindow.getNetwork());
					}
				}
			}
		);
		
		// ---------------------------------------------------------------------------
		// Layout
		
		this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		for (int i = 0; i < fileSystemButtonsArray.length; i++) {
			this.add(fileSystemButtonsArray[i]);
		}
		this.add(createSeparator());
		for (int i = 0; i < elementButtonsArray.length; i++) {
			this.add(elementButtonsArray[i]);
		}
		this.add(createSeparator());
		this.add(calculateButton);
		this.add(calculationLogButton);
		this.add(Box.createHorizontalGlue());
		this.add(networkHeaderLabel);
		this.add(Box.createRigidArea(new Dimension(10, 0)));
		this.add(warningLabel);
		this.add(Box.createHorizontalGlue());
		this.add(elementComboBox);
		this.add(resultComboBox);
		this.add(showResultButton);
	}
	
	
	/**
	 * Creates a vertical separator between the groups of buttons.
	 * 
	 * @return separator
	 */
	private JSeparator createSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setMaximumSize(new Dimension(10, buttonSize));
		return separator;
	}
	
	
	/**
	 * Enables the element buttons and menu items after a network was opened or generated.
	 */
	private void setNetworkOpened() {
		setElementButtonsEnabled(true);
		MainWindow.getToolMenuBar().setAddElementMenuItemsEnabled(true);
		boolean hasElements = MainWindow.getNetwork().getSystemElementList().size() > 0;
		setSaveButtonsEnabled(hasElements);
		MainWindow.getToolMenuBar().setSaveMenuItemsEnabled(hasElements);
	}
	
	
	/**
	 * Saves the network in its save file path, or asks for one.
	 * 
	 * @return True if the network was saved
	 */
	public boolean saveNetwork() {
		return MainWindow.saveNetwork();
	}
	
	
	/**
	 * Saves the network in a file path the user chooses.
	 * 
	 * @return True if the network was saved
	 */
	public boolean saveAsNetwork() {
		return MainWindow.saveAsNetwork();
	}
	
	
	// ==============================================================================================================================================
	// Results
	// ==============================================================================================================================================
	
	
	/**
	 * Rebuilds the element combo box: the network first, then every element of it. Nothing is done if the current network has no name.
	 * The combo boxes are only enabled if there was no calculation error.
	 */
	public void updateElementComboBox() {
		if (!MainWindow.getNetwork().getNetworkName().equals("")) {
			elementComboBoxModel.removeAllElements();
			elementComboBoxModel.addElement(MainWindow.getNetwork().getNetworkName());
			elementComboBoxModel.addElement(elementSeparator);
			for (SystemElement sElement : MainWindow.getNetwork().getSystemElementList()) {
				elementComboBoxModel.addElement(sElement);
			}
			boolean enabled = !MainWindow.getNetwork().getCalculationError();
			elementComboBox.setEnabled(enabled);
			resultComboBox.setEnabled(enabled);
			showResultButton.setEnabled(enabled);
		}
	}
	
	
	/**
	 * Removes a deleted element from the element combo box.
	 * 
	 * @param sElement	deleted element
	 */
	public void removeElementComboBox(SystemElement sElement) {
		elementComboBoxModel.removeElement(sElement);
	}
	
	
	/**
	 * Fills the result combo box with the results of the chosen network or element, in the same order as the results menu.
	 */
	private void updateResultComboBox() {
		resultComboBoxModel.removeAllElements();
		resultDistributions.clear();
		Object selected = elementComboBox.getSelectedItem();
		Network network = MainWindow.getNetwork();
		
		if (selected instanceof SystemElement) {
			SystemElement sElement = (SystemElement) selected;
			int elementType = sElement.getElementType();
			if (elementType == 0 || elementType == 3 || elementType == 5) {
				// Source, Merge or Synchronization
				addResult("Inter-Departure Time Distribution", sElement.getInterDepartureDistribution());
			}
			else if (elementType == 2 || elementType == 4) {
				// Sink or Fork
				addResult("Inter-Arrival Time Distribution", sElement.getInterArrivalDistribution());
			}
			else if (elementType == 1) {
				// Machine or Delay
				addResult("Inter-Arrival Time Distribution", sElement.getInterArrivalDistribution());
				addResult("Service Time Distribution", sElement.getServiceTimeDistribution());
				addResult("Waiting Time Distribution", sElement.getWaitingTimeDistribution());
				addResult("Idle Time Distribution", sElement.getIdleTimeDistribution());
				addResult("Number of Waiting Customers Distribution", sElement.getWaitingCustomersDistribution());
				addResult("Sojourn Time Distribution", sElement.getSojournTimeDistribution());
				addResult("Number of Customers Distribution", sElement.getCustomersDistribution());
				addResult("Inter-Departure Time Distribution", sElement.getInterDepartureDistribution());
			}
		}
		else if (selected != null && network.getSystemElementList().size() > 0) {
			// Total distributions of the network
			addResult("Inter-Arrival Time Distribution", network.getInterArrivalDistribution());
			addResult("Service Time Distribution", network.getServiceTimeDistribution());
			addResult("Waiting Time Distribution", network.getWaitingTimeDistribution());
			addResult("Idle Time Distribution", network.getIdleTimeDistribution());
			addResult("Number of Waiting Customers Distribution", network.getWaitingCustomersDistribution());
			addResult("Sojourn Time Distribution", network.getSojournTimeDistribution());
			addResult("Number of Customers Distribution", network.getCustomersDistribution());
			addResult("Inter-Departure Time Distribution", network.getInterDepartureDistribution());
		}
	}
	
	
	/**
	 * Adds a result to the result combo box.
	 * 
	 * @param resultName	name shown in the combo box
	 * @param distribution	distribution shown by the show result button
	 */
	private void addResult(String resultName, DiscreteDistribution distribution) {
		resultDistributions.add(distribution);
		resultComboBoxModel.addElement(resultName);
	}
	
	
	// ==============================================================================================================================================
	// Changing the buttons and labels
	// ==============================================================================================================================================
	
	
	/**
	 * Activates/ deactivates the element buttons and the calculate button together with the start calculation menu item.
	 * 
	 * @param enabled
	 */
	public void setElementButtonsEnabled(boolean enabled) {
		for (int i = 0; i < elementButtonsArray.length; i++) {
			elementButtonsArray[i].setEnabled(enabled);
		}
		calculateButton.setEnabled(enabled);
		MainWindow.getToolMenuBar().setStartCalculationMenuItemEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the calculation log button together with its menu item.
	 * 
	 * @param enabled
	 */
	public void setCalculationLogButtonEnabled(boolean enabled) {
		calculationLogButton.setEnabled(enabled);
		MainWindow.getToolMenuBar().setShowCalculationLogMenuItemEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the save buttons.
	 * 
	 * @param enabled
	 */
	public void setSaveButtonsEnabled(boolean enabled) {
		fileSystemButtonsArray[3].setEnabled(enabled);
		fileSystemButtonsArray[4].setEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the export buttons.
	 * 
	 * @param enabled
	 */
	public void setExportButtonsEnabled(boolean enabled) {
		fileSystemButtonsArray[5].setEnabled(enabled);
		fileSystemButtonsArray[6].setEnabled(enabled);
	}
	
	
	/**
	 * Shows the warning that the inputs have been changed after the calculation.
	 */
	public void setWarning() {
		warningLabel.setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
	}
	
	
	/**
	 * Clears the warning that the inputs have been changed after the calculation.
	 */
	public void resetWarning() {
		warningLabel.setText("");
	}
	
	
	/**
	 * Shows the name of the network.
	 * 
	 * @param networkName
	 */
	public void setNetworkHeaderLabel(String networkName) {
		networkHeaderLabel.setText(networkName);
	}
	
	
	/**
	 * Returns the file system buttons in the order of the file system menu items.
	 * 
	 * @return file system buttons
	 */
	public JButton[] getFileSystemButtonsArray() {
		return fileSystemButtonsArray;
	}
	
	
	/**
	 * Returns the element buttons in the order of the element types.
	 * 
	 * @return element buttons
	 */
	public JToggleButton[] getElementButtonsArray() {
		return elementButtonsArray;
	}
	
	
	/**
	 * Returns the calculate button.
	 * 
	 * @return calculate button
	 */
	public JButton getCalculateButton() {
		return calculateButton;
	}
	
	
	// ==============================================================================================================================================
	// Inner ActionListener
	// ==============================================================================================================================================
	
	
	/**
	 * Implements an ActionListener that puts the network in preview mode for the element type of its button,
	 * or back in general mode if the button is deselected.
	 */
	public class AddElementListener implements ActionListener {
		
		int addElementType;
		
		/**
		 * Creates a new <code>AddElementListener</code> for an element type.
		 * 
		 * @param addElementType	element type to be added by the current listener object
		 */
		public AddElementListener(int addElementType) {
			this.addElementType = addElementType;
		}
		
		public void actionPerformed(ActionEvent e) {
			if (elementButtonsArray[addElementType].isSelected()) {
				for (int i = 0; i < elementButtonsArray.length; i++) {
					elementButtonsArray[i].setSelected(i == addElementType);
				}
				MainWindow.setIsInConnectionMode(false);
				MainWindow.setIsInGeneralMode(false);
				MainWindow.setIsInPreviewMode(true);
				MainWindow.setAddElementType(addElementType);
			}
			else {
				MainWindow.setIsInPreviewMode(false);
				MainWindow.setIsInGeneralMode(true);
			}
			MainWindow.getNetwork().repaint();
		}
	}
	
}
