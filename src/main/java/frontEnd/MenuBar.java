/*
 * Builds the application's menu bar, and most of its items hand their work to controls elsewhere.
 * The file-system items and the add-element items replay the action of the matching header-panel
 * button by calling that button's first ActionListener, so the header panel must exist before this
 * bar is built. The Results menu starts empty and is filled by updateResultsMenu, which rebuilds
 * it from the current network's elements and their computed distributions. Other code uses the
 * enable-setters to turn save, export, calculation and add-element items on and off as the network
 * changes. A static hook lets any code trigger the calculation-settings item of the most recently
 * built bar.
 */
package frontEnd;

import backEnd.DiscreteDistribution;
import backEnd.FileSystem;

import syleBex.EpsilonValueArray;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import mainPackage.SystemElement;

import brivoBex.AboutWindow;

public class MenuBar extends JMenuBar {
	
	private static final long serialVersionUID = 1L;
	
	private JMenu toolMenu;
		/**
		 * Item i mirrors header file-system button i, so indices follow the label order: 3 and 4
		 * are the save items and 5 and 6 the export items, which is what the setters below rely
		 * on.
		 */
		private JMenuItem[] fileSystemMenuItem;
			private String[] fileSystemMenuItemLabel = {"New Network", "Generate Network from Excel", "Open Network", "Save Network", "Save As Network", "Export to Excel", "Export to PDF", "Close"};
			/**
			 * Read with the same index as the labels, so entry i gives the mnemonic of label i.
			 */
			private int[] fileSystemMenuItemMnemonic = {KeyEvent.VK_N, KeyEvent.VK_G, KeyEvent.VK_O, KeyEvent.VK_S, KeyEvent.VK_A, KeyEvent.VK_X, KeyEvent.VK_P, KeyEvent.VK_C, KeyEvent.VK_M, KeyEvent.VK_B};
		private JMenuItem closeToolMenuItem;
	
	private JMenu networkMenu;
		private JMenuItem addCSVElementMenu;
		private JMenu addElementMenu;
			/**
			 * Item i mirrors header element toggle i, and its label and mnemonic come from index i
			 * of the two arrays below.
			 */
			private JMenuItem[] addElementMenuItem;
			private String[] addElementMenuItemLabel = {"Source", "Machine/Delay", "Sink", "Merge", "Fork", "Synchronization"};
			private int[] addElementMenuItemMnemonic = {KeyEvent.VK_S, KeyEvent.VK_D, KeyEvent.VK_K, KeyEvent.VK_M, KeyEvent.VK_F, KeyEvent.VK_Y};
		private JMenuItem checkNetworkStatusMenuItem;
	
	private JMenu calculationMenu;
		/**
		 * Static and reassigned by every constructor, so the static doClick hook always reaches
		 * the item of the last MenuBar built, and it finds null if no MenuBar has been built yet.
		 */
		private static JMenuItem showCalculationSettingsMenuItem;
		private JMenuItem startCalculationMenuItem;
		private JMenuItem showCalculationLogMenuItem;
	
	private JMenu resultsMenu;
		
	private JMenu helpMenu;
		private JMenuItem openHelpFileMenuItem;
		private JMenuItem openAboutMenuItem;
			/**
			 * Read by the Cancel button's listener when it is clicked, so it must refer to the
			 * dialog that is currently showing.
			 */
			private JDialog aboutWindowDialog;
	
	/**
	 * One settings object per menu bar; the settings item shows this same instance each time it is
	 * used instead of creating a new one.
	 */
	EpsilonValueArray eVA = new EpsilonValueArray();
	
	
	// ==============================================================================================================================================
	// Methods
	// ==============================================================================================================================================
	
	
	/**
	 * Constructs a new MenuBar including all menus, submenus and menu items, which are necessary to use the core functions of the tool.
	 * 
	 * @param mainWindow	main window the menu bar belongs to
	 */
	public MenuBar(final MainWindow mainWindow) {
		
		// The lengths of these header arrays decide how many file-system and add-element items are
		// created, and every label and mnemonic array must be at least that long.
		JButton[] networkButtonsArray = MainWindow.getHeaderPanel().getFileSystemButtonsArray();
		JToggleButton[] elementButtonsArray = MainWindow.getHeaderPanel().getElementButtonsArray();
		
		// ---------------------------------------------------------------------------
		// File System
		
		fileSystemMenuItem = new JMenuItem[networkButtonsArray.length];
		for (int i = 0; i < fileSystemMenuItem.length; i++) {
			fileSystemMenuItem[i] = Components.createMenuItem(fileSystemMenuItemLabel[i], fileSystemMenuItemMnemonic[i], false);
			final int index = i;
			fileSystemMenuItem[i].addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Only the button's first listener is called, with a synthetic event whose
						// source is the button, so the handler acts as if the header button itself
						// had been pressed.
						networkButtonsArray[index].getActionListeners()[0].actionPerformed(new ActionEvent(networkButtonsArray[index], ActionEvent.ACTION_PERFORMED, null));
					}
				}
			);
		}
		
		closeToolMenuItem = Components.createMenuItem("Close", KeyEvent.VK_C, true);
		closeToolMenuItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An empty network has nothing to lose, so the tool exits at once without
					// asking.
					if (MainWindow.getNetwork().getSystemElementList().size() > 0) {
			    		// The result is the index of the chosen option: 0 is Save, 1 is Save As
			    		// and 2 is No; closing the dialog returns -1, which matches no branch, so
			    		// the tool stays open.
			    		int answer = JOptionPane.showOptionDialog(mainWindow, "Do you want to save the current network before closing the tool?", "Save network", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[] {"Save", "Save As", "No"}, null);
						if (answer == 0) {
							// The tool exits only when saving reports success, so a failed or
							// aborted save leaves the application running with the network intact.
							if (MainWindow.getHeaderPanel().saveNetwork()) {
								JOptionPane.showOptionDialog(mainWindow, "Network saved successfully.", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new String[] {"OK"}, null);
								System.exit(0);
							}
						}
						else if (answer == 1) {
							if (MainWindow.getHeaderPanel().saveAsNetwork()) {
								JOptionPane.showOptionDialog(mainWindow, "Network saved successfully.", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new String[] {"OK"}, null);
								System.exit(0);
							}
						}
						else if (answer == 2) {
							System.exit(0);
						}
			    	}
			    	else {
			    		System.exit(0);
			    	}
				}
			}
		);
		
		// File System Menu
		toolMenu = Components.createMenu("Tool", KeyEvent.VK_T, true);
		// Only the first three items are switched on here; the save and export items keep the
		// state they were created with until setSaveMenuItemsEnabled or setExportMenuItemsEnabled
		// changes it.
		fileSystemMenuItem[0].setEnabled(true);
		fileSystemMenuItem[1].setEnabled(true);
		fileSystemMenuItem[2].setEnabled(true);
		toolMenu.add(fileSystemMenuItem[0]);
		toolMenu.add(fileSystemMenuItem[1]);
		toolMenu.addSeparator();
		toolMenu.add(fileSystemMenuItem[2]);
		toolMenu.addSeparator();
		toolMenu.add(fileSystemMenuItem[3]);
		toolMenu.add(fileSystemMenuItem[4]);
		toolMenu.addSeparator();
		toolMenu.add(fileSystemMenuItem[5]);
		toolMenu.add(fileSystemMenuItem[6]);
		toolMenu.addSeparator();
		toolMenu.add(closeToolMenuItem);
		
		addCSVElementMenu = Components.createMenuItem("Import .csv-file", KeyEvent.VK_C, true);
		addCSVElementMenu.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String generateFilePath = FileSystem.retrieveOpenFilePath(mainWindow, "CSV Topologies (*.csv)", "csv");
					// An empty path means no file is loaded, and the network is left unchanged.
					if (!generateFilePath.equals("")) {
						mainWindow.generateNetworkByCSV(generateFilePath);
					}
				}
			}
		);
		
		addElementMenu = Components.createMenu("Add Element to Network", KeyEvent.VK_A, true);
		addElementMenuItem = new JMenuItem[elementButtonsArray.length];
		for (int i = 0; i < addElementMenuItem.length; i++) {
			addElementMenuItem[i] = Components.createMenuItem(addElementMenuItemLabel[i], addElementMenuItemMnemonic[i], false);
			// The index i is stored in the listener, which then selects header toggle i, so the
			// label order must match the order of the header's element buttons.
			addElementMenuItem[i].addActionListener(new AddElementFromMenuListener(i));
			addElementMenu.add(addElementMenuItem[i]);
		}
		
		checkNetworkStatusMenuItem = Components.createMenuItem("Check Network Status", KeyEvent.VK_C, true);
		checkNetworkStatusMenuItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainWindow.showNetworkStatusInformation();
				}
			}
		);
		
		// Network Menu
		networkMenu = Components.createMenu("Network", KeyEvent.VK_N, true);
		networkMenu.add(addCSVElementMenu);
		networkMenu.addSeparator();
		networkMenu.add(addElementMenu);
		networkMenu.addSeparator();
		networkMenu.add(checkNetworkStatusMenuItem);
		
		showCalculationSettingsMenuItem = Components.createMenuItem("Calculation Settings", KeyEvent.VK_S, true);
		showCalculationSettingsMenuItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Shows this bar's settings object in the distribution pane, and the static
					// doClick hook runs this same path.
					MainWindow.getNetwork().getMainWindow().setDistributionPane(eVA);
				}
			}
		);
		startCalculationMenuItem = Components.createMenuItem("Start Calculation", KeyEvent.VK_C, false);
		startCalculationMenuItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mainWindow.startCalculation(false);
				}
			}
		);
		showCalculationLogMenuItem = Components.createMenuItem("Show Calculation Log File", KeyEvent.VK_L, false);
		showCalculationLogMenuItem.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String filePath = MainWindow.getNetwork().getCalculationLogFilePath();
					// An empty path means no calculation has produced a log yet, so an error
					// dialog is shown instead of trying to open a file.
					if (filePath.equals("")) {
						JOptionPane.showOptionDialog(mainWindow, "There is no calculation log file available.\nStart a new calculation.", "File Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
					}
					else {
						FileSystem.openFile(filePath);
					}
				}
			}
		);
		// Calculation Menu
		calculationMenu = Components.createMenu("Calculation", KeyEvent.VK_C, true);
		calculationMenu.add(showCalculationSettingsMenuItem);
		calculationMenu.addSeparator();
		calculationMenu.add(startCalculationMenuItem);
		calculationMenu.addSeparator();
		calculationMenu.add(showCalculationLogMenuItem);
		
		// Results Menu
		resultsMenu = new JMenu("Results");
		resultsMenu.setMnemonic(KeyEvent.VK_R);
		
		// HelpMenu
		helpMenu = Components.createMenu("Help", KeyEvent.VK_L, true);
		openHelpFileMenuItem = Components.createMenuItem("Help", KeyEvent.VK_L, true);
		openHelpFileMenuItem
			.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							// A classpath resource has no file path that a desktop viewer can
							// open, so the PDF is first copied out to a temporary file.
							final Path tempOutput = Files.createTempFile("Help_File",".pdf");
							// Every click makes a new temporary file, and each is deleted only
							// when the JVM exits.
							tempOutput.toFile().deleteOnExit();
							
							// Try-with-resources closes the resource stream once the copy is
							// finished, even if the copy throws.
							try (final InputStream is = getClass().getResourceAsStream("/resources/Help_File.pdf")) {
								Files.copy(is, tempOutput, StandardCopyOption.REPLACE_EXISTING);
							}
							
							// If the platform cannot open files this way, the copy is still made
							// but nothing is shown and no message appears.
							if (Desktop.isDesktopSupported()) {
								Desktop dTop = Desktop.getDesktop();
								if (dTop.isSupported(Desktop.Action.OPEN)) {
									dTop.open(tempOutput.toFile());
								}
							}
						}
						catch (final IOException e1) {
							// Any IOException from creating, copying or opening the temporary file
							// ends here with a single generic error dialog.
							JOptionPane.showOptionDialog(mainWindow, "The help file could not be opened.", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
							return;
						}
					}
				}
			);
		
		openAboutMenuItem = Components.createMenuItem("About", KeyEvent.VK_B, true);
		openAboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aboutWindowDialog = new JDialog();
				//Custom button text
				JButton[] dialogButtons = new JButton[2];
				dialogButtons[0] = Components.createButton("Visit developer's website", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, true);
				dialogButtons[0].addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								try{
									Desktop.getDesktop().browse(new URL("https://www.institute.example/").toURI());
								}
								catch(Exception ee){
									// Any failure while building the URI or launching the browser,
									// including a platform without desktop support, is caught and
									// reported as a warning.
									JOptionPane.showMessageDialog(null, "Website could not be opened", "Error", JOptionPane.WARNING_MESSAGE);
								}
							}
						}
				);
				dialogButtons[1] = Components.createButton("Cancel", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, true);
				dialogButtons[1].addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Custom button components in a JOptionPane are not wired to close
								// its dialog, so Cancel has to dispose of the dialog explicitly.
								aboutWindowDialog.dispose();
								aboutWindowDialog.setVisible(false);
							}
						}
				);
			
				ImageIcon img = new ImageIcon(MainWindow.class.getResource("/resources/toolIcon.png"));
				
				AboutWindow dialogPanel = new AboutWindow();
				// The custom buttons replace the standard OK and Cancel options, and passing
				// dialogButtons[1] as the initial value gives Cancel the first focus.
				final JOptionPane optionPane = new JOptionPane(dialogPanel, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, img, dialogButtons, dialogButtons[1]);
				// Replaces the field's value, so the Cancel listener will later dispose of this
				// option-pane dialog, which is attached to the main window.
				aboutWindowDialog = optionPane.createDialog(mainWindow, "About DTQA");
				
				// The dialog from createDialog is modal, so this call blocks until Cancel disposes
				// of it or the window is closed.
				aboutWindowDialog.setVisible(true);
			}
	    });
		
		helpMenu.add(openHelpFileMenuItem);
		helpMenu.add(openAboutMenuItem);

		// The order of these adds is the left-to-right order of the menus in the bar.
		this.add(toolMenu);
		this.add(networkMenu);
		this.add(calculationMenu);
		this.add(resultsMenu);
		this.add(helpMenu);
		
	}
	
	
	/**
	 * Rebuilds the results menu. Nothing is done if the current network has no name.
	 * <p>
	 * The results menu is divided into two parts. The first part holds the total distributions and general information of the network,
	 * the second one the distributions and general information of every element. The total distributions are, in this order: (1) Inter-Arrival Time,
	 * (2) Service Time, (3) Waiting Time, (4) Idle Time, (5) Number of Waiting Customers, (6) Sojourn Time, (7) Number of Customers, and (8) Inter-Departure Time.
	 */
	public void updateResultsMenu() {
		
		// Without a network name the menu is left exactly as it was, including any entries from an
		// earlier network.
		if (!MainWindow.getNetwork().getNetworkName().equals("")) {
			
			final LinkedList<SystemElement> sElementList = MainWindow.getNetwork().getSystemElementList();
			
			// Clearing first makes repeated calls replace the menu contents instead of adding to
			// them.
			resultsMenu.removeAll();
			// For example, a network of 3 elements needs 4 menus: index 0 for the network totals
			// and indices 1 to 3 for the elements, where element i goes at 1+i.
			JMenu[] elementMenu = new JMenu[1+sElementList.size()];
			//The number of menus is one larger than the number of sElements as one more menu is needed for the total distributions and information
			
			//A) TOTAL DISTRIBUTIONS
			// The total distribution menu is only enabled if there was no calculation error
			elementMenu[0] = Components.createMenu(MainWindow.getNetwork().getNetworkName(), !MainWindow.getNetwork().getCalculationError());
			// General distributions and information are added if there was no calculation error
			if (!MainWindow.getNetwork().getCalculationError()) {
				// The distributions are added in the same order as the submenus are created, so
				// index j of this list belongs to distributionMenu[j].
				final LinkedList<DiscreteDistribution> distributions = new LinkedList<DiscreteDistribution>();
				JMenu[] distributionMenu = new JMenu[8];
				//The list 'distributions' needs to be filled in the same order as the distribution menus
				
				
				//A.1) INTER-ARRIVAL TIME DISTRIBUTION
				distributionMenu[0] = Components.createMenu("Inter-Arrival Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getInterArrivalDistribution());
				//A.2) SERVICE TIME DISTRIBUTION
				distributionMenu[1] = Components.createMenu("Service Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getServiceTimeDistribution());
				//A.3) WAITING TIME DISTRIBUTION
				distributionMenu[2] = Components.createMenu("Waiting Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getWaitingTimeDistribution());
				//A.4) IDLE TIME DISTRIBUTION
				distributionMenu[3] = Components.createMenu("Idle Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getIdleTimeDistribution());
				//A.5) NO. OF WAITING CUSTOMERS DISTRIBUTION
				distributionMenu[4] = Components.createMenu("Number of Waiting Customers Distribution", true);
				distributions.add(MainWindow.getNetwork().getWaitingCustomersDistribution());
				//A.6) SOJOURN TIME DISTRIBUTION
				distributionMenu[5] = Components.createMenu("Sojourn Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getSojournTimeDistribution());
				//A.7) NO. OF CUSTOMERS DISTRIBUTION
				distributionMenu[6] = Components.createMenu("Number of Customers Distribution", true);
				distributions.add(MainWindow.getNetwork().getCustomersDistribution());
				//A.8) INTER-DEPARTURE TIME DISTRIBUTION
				distributionMenu[7] = Components.createMenu("Inter-Departure Time Distribution", true);
				distributions.add(MainWindow.getNetwork().getInterDepartureDistribution());
				
				
				// listIndex is a final copy of j so the anonymous listeners can capture it, and
				// each listener looks up its distribution by that index when clicked.
				for (int j = 0; j < distributions.size(); j++) {
					final int listIndex = j;
					JMenuItem tableMenuItem = Components.createMenuItem("Table", true);
					tableMenuItem.addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The detail panel is set to the first element of the list
								// captured at rebuild time, and the network-wide distribution is
								// then shown in mode 0, the table.
								MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(sElementList.getFirst());
								MainWindow.getNetwork().getMainWindow().setDistributionPane(distributions.get(listIndex), 0, MainWindow.getNetwork());
							}
						}
					);
					JMenuItem chartMenuItem = Components.createMenuItem("Chart", true);
					chartMenuItem.addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(sElementList.getFirst());
								// Mode 1 shows the same distribution as a chart.
								MainWindow.getNetwork().getMainWindow().setDistributionPane(distributions.get(listIndex), 1, MainWindow.getNetwork());
							}
						}
					);
					distributionMenu[j].add(tableMenuItem);
					distributionMenu[j].add(chartMenuItem);
					elementMenu[0].add(distributionMenu[j]);
				}
				JMenuItem generalMenuItem = Components.createMenuItem("General Information", true);
				generalMenuItem.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							MainWindow.getNetwork().getMainWindow().setSystemElementDetailPanel(sElementList.getFirst());
							// Mode 2 shows general information, passing the first distribution,
							// inter-arrival time, together with the network.
							MainWindow.getNetwork().getMainWindow().setDistributionPane(distributions.getFirst(), 2, MainWindow.getNetwork());
						}
					}
				);
				elementMenu[0].addSeparator();
				elementMenu[0].add(generalMenuItem);
			}
			// The network menu is added even after a calculation error, so its name still appears,
			// though disabled and empty.
			resultsMenu.add(elementMenu[0]);
			resultsMenu.addSeparator();
			
			
			
			//B) ELEMENT DISTRIBUTIONS
			// The distribution menu for a specific element is only available if there was no calculation error
			for (int i = 0; i < sElementList.size(); i++) {
				// Element i fills elementMenu[1+i], which leaves index 0 for the network totals.
				final SystemElement sElement = sElementList.get(i);
				// Type codes as this method uses them: 0 source, 1 machine or delay, 2 sink, 3
				// merge, 4 fork, 5 synchronization.
				final int elementType = sElement.getElementType(); 
				elementMenu[1+i] = Components.createMenu(sElement.getSystemName(), !MainWindow.getNetwork().getCalculationError());
				if (!MainWindow.getNetwork().getCalculationError()) {
					// For a type outside 0 to 5 this stays null and the list stays empty, so no
					// distribution submenus are added for that element.
					JMenu[] distributionMenu = null;
					final LinkedList<DiscreteDistribution> distributions = new LinkedList<DiscreteDistribution>();
					
					// A source only sends customers out, so it gets just the inter-departure
					// distribution.
					if (elementType == 0) {
						// Source
						//B1) SOURCE DISTRIBUTIONS
						// DT
						distributionMenu = new JMenu[1];
						distributionMenu[0] = Components.createMenu("Inter-Departure Time Distribution", true);
						distributions.add(sElement.getInterDepartureDistribution());
					}
					else if (elementType == 1) {
						// Machine or Delay
						//B2) MACHINE/DELAY DISTRIBUTIONS
						// IAT, ST, WT, IT, CW, SJT, C, DT
						distributionMenu = new JMenu[8];
						distributionMenu[0] = Components.createMenu("Inter-Arrival Time Distribution", true);
						distributions.add(sElement.getInterArrivalDistribution());
						distributionMenu[1] = Components.createMenu("Service Time Distribution", true);
						distributions.add(sElement.getServiceTimeDistribution());
						distributionMenu[2] = Components.createMenu("Waiting Time Distribution", true);
						distributions.add(sElement.getWaitingTimeDistribution());
						distributionMenu[3] = Components.createMenu("Idle Time Distribution", true);
						distributions.add(sElement.getIdleTimeDistribution());
						distributionMenu[4] = Components.createMenu("Number of Waiting Customers Distribution", true);
						distributions.add(sElement.getWaitingCustomersDistribution());
						distributionMenu[5] = Components.createMenu("Sojourn Time Distribution", true);
						distributions.add(sElement.getSojournTimeDistribution());
						distributionMenu[6] = Components.createMenu("Number of Customers Distribution", true);
						distributions.add(sElement.getCustomersDistribution());
						distributionMenu[7] = Components.createMenu("Inter-Departure Time Distribution", true);
						distributions.add(sElement.getInterDepartureDistribution());
					}
					else if (elementType == 2) {
						// Sink
						//B3) SINK DISTRIBUTIONS
						// IAT
						distributionMenu = new JMenu[1];
						distributionMenu[0] = Components.createMenu("Inter-Arrival Time Distribution", true);
						distributions.add(sElement.getInterArrivalDistribution());
					}
					else if ((elementType == 3) || (elementType == 5)) {
						// Merge or Synchronization
						//B4) MERGE/SYNCHRONIZATION DISTRIBUTIONS
						// DT
						distributionMenu = new JMenu[1];
						distributionMenu[0] = Components.createMenu("Inter-Departure Time Distribution", true);
						distributions.add(sElement.getInterDepartureDistribution());
					}
					else if (elementType == 4) {
						// Fork
						//B5) FORK DISTRIBUTIONS
						// IAT
						distributionMenu = new JMenu[1];
						distributionMenu[0] = Components.createMenu("Inter-Arrival Time Distribution", true);
						distributions.add(sElement.getInterArrivalDistribution());
					}
					
					// Pairs distributionMenu[j] with distributions.get(j), in the same way as for
					// the network totals.
					for (int j = 0; j < distributions.size(); j++) {
						final int listIndex = j;
						JMenuItem tableMenuItem = Components.createMenuItem("Table", true);
						tableMenuItem.addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									// The main window is reached through the element's own
									// network, and the element's details are shown before its
									// distribution is displayed.
									sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
									// The two-argument overload, with no network, is used for
									// single elements; 0 selects the table.
									sElement.getTotalNetwork().getMainWindow().setDistributionPane(distributions.get(listIndex), 0);
								}
							}
						);
						JMenuItem chartMenuItem = Components.createMenuItem("Chart", true);
						chartMenuItem.addActionListener(
							new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
									sElement.getTotalNetwork().getMainWindow().setDistributionPane(distributions.get(listIndex), 1);
								}
							}
						);
						distributionMenu[j].add(tableMenuItem);
						distributionMenu[j].add(chartMenuItem);
						elementMenu[1+i].add(distributionMenu[j]);
					}
					JMenuItem generalMenuItem = Components.createMenuItem("General Information", true);
					generalMenuItem.addActionListener(
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
								// Mode 2 shows the element's general information, carried by the
								// first distribution added for its type.
								sElement.getTotalNetwork().getMainWindow().setDistributionPane(distributions.getFirst(), 2);
							}
						}
					);
					elementMenu[1+i].addSeparator();
					elementMenu[1+i].add(generalMenuItem);
				}
				// Each element menu is added even after a calculation error, so every element's
				// name is listed, disabled and empty.
				resultsMenu.add(elementMenu[1+i]);
			}
			
		}
	}
	
	
	// ==============================================================================================================================================
	// Changing the buttons and MenuItemsEnabled
	// ==============================================================================================================================================
	
	
	/**
	 * Activates/ deactivates the <code>startCalculationMenuItem</code>.
	 * 
	 * @param enabled
	 */
	public void setStartCalculationMenuItemEnabled(boolean enabled) {
		// Lets other code turn the start item on only when a calculation is possible.
		startCalculationMenuItem.setEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the <code>showCalculationLogMenuItem</code>.
	 * 
	 * @param enabled
	 */
	public void setShowCalculationLogMenuItemEnabled(boolean enabled) {
		// Used together with the log path check in the item's own listener, which still reports
		// when no log exists.
		showCalculationLogMenuItem.setEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the save buttons.
	 * 
	 * @param enabled
	 */
	public void setSaveMenuItemsEnabled(boolean enabled) {
		// Indices 3 and 4 are the Save and Save As items, which always change state together.
		fileSystemMenuItem[3].setEnabled(enabled);
		fileSystemMenuItem[4].setEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the export menu item.
	 * 
	 * @param enabled
	 */
	public void setExportMenuItemsEnabled(boolean enabled) {
		// Indices 5 and 6 are the Excel and PDF export items, which always change state together.
		fileSystemMenuItem[5].setEnabled(enabled);
		fileSystemMenuItem[6].setEnabled(enabled);
	}
	
	
	/**
	 * Activates/ deactivates the menu items of the sub menu 'Add Element to Network'.
	 * 
	 * @param enabled
	 */
	public void setAddElementMenuItemsEnabled(boolean enabled) {
		// Every add-element item is switched together; none can be enabled on its own here.
		for (int i = 0; i < addElementMenuItem.length; i++) {
			addElementMenuItem[i].setEnabled(enabled);
		}
	}
	
	
	/**
	 * Simulates a mouse click on the calculation settings menu item to open the calculation settings in the right panel.
	 */
	public static void showCalculationSettingsMenuItemDoClick() {
		// doClick runs the item's listeners at once, which shows this bar's settings object in the
		// right panel.
		showCalculationSettingsMenuItem.doClick();
	}
	

	// ==============================================================================================================================================
	// Inner ActionListener
	// ==============================================================================================================================================
	
	
	/**
	 * Implements an ActionListener that selects the element button of the stored type in the header panel
	 * and forwards the action to the first listener of that button.
	 */
	public class AddElementFromMenuListener implements ActionListener {
		
		/**
		 * Index into the header panel's element toggle array, not an element type read from the
		 * network.
		 */
		int addElementType;
		
		/**
		 * Creates a new <code>AddElementFromMenuListener</code> and defines the element type to be added by this listener object.
		 * 
		 * @param addElementType	element type (index into the element buttons of the header panel) to be added by the current listener object
		 */
		public AddElementFromMenuListener(int addElementType) {
			this.addElementType = addElementType;
		}

		public void actionPerformed(ActionEvent e) {
			// The array is fetched fresh on each click instead of being held from construction.
			JToggleButton[] elementButtonsArray = MainWindow.getHeaderPanel().getElementButtonsArray();
			// Selecting the toggle first makes it appear pressed, as a real click would, because
			// calling its listener directly does not change the selection.
			elementButtonsArray[addElementType].setSelected(true);
			elementButtonsArray[addElementType].getActionListeners()[0].actionPerformed(new ActionEvent(elementButtonsArray[addElementType], ActionEvent.ACTION_PERFORMED, null));
		}		
	}
	
}
