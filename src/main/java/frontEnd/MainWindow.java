package frontEnd;

import backEnd.CSVFile;
import backEnd.DiscreteDistribution;
import backEnd.ExcelFile;
import backEnd.FileSystem;
import backEnd.NetworkAnalysis;
import backEnd.TransitionProbabilityAnalysis;

import syleBex.EpsilonValueArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import javafx.scene.layout.GridPane;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import mainPackage.Network;
import mainPackage.Path;
import mainPackage.SerialElement;
import mainPackage.SerialPath;
import mainPackage.SystemElement;

import matlabcontrol.MatlabProxy;
import matlabcontrol.MatlabProxyFactory;
import matlabcontrol.MatlabProxyFactoryOptions;
import matlabcontrol.extensions.MatlabNumericArray;
import matlabcontrol.extensions.MatlabTypeConverter;

import brivoBex.AnalysisProgressDialog;

/**
 * The MainWindow represents the main GUI of the queueing network analysis as a
 * JFrame, which includes the graphical representation of the queueing network,
 * a network tree and the detail pane with information about the selected
 * element
 */

public class MainWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private Container c;
	private static MenuBar menuBar;
	private static HeaderPanel headerPanel;
	private static Network network;
	private static JScrollPane scrollNetwork;
	private static NetworkTree networkTree;
	private static JScrollPane scrollTree;
	private static JSplitPane splitNetworkTree;
	private static ElementDetailPanel detail;
	private static JScrollPane scrollDetail;
	private static DistributionPanel distributionPanel;
	private static JScrollPane scrollDistribution;
	private static JSplitPane splitNetworkDistribution;
	private static JSplitPane splitDetailDistribution;

	private static double windowWidth;
	private static double windowHeight;
	/**
	 * The screen size is read once when the class loads and does not follow later screen changes.
	 */
	private static double maxWindowWidth = Toolkit.getDefaultToolkit()
			.getScreenSize().getWidth();
	private static double maxWindowHeight = Toolkit.getDefaultToolkit()
			.getScreenSize().getHeight();
	private static final int scrollSpeed = 100;

	private static boolean isInConnectionMode = false;
	private static boolean isInPreviewMode = false;
	private static boolean isInGeneralMode = true;
	private static boolean popupMenuShowing = false;
	/**
	 * -1 means no element type is selected for adding.
	 */
	private static int addElementType = -1;
	private static int networkStatusIndex = 0;
	private static String networkStatusInfoText = "";

	private static double epsilonSum = 1e-6;
	private static double epsilonProbability = 1e-9;

	private static boolean firstNetworkAdded;

	private static JDialog dialog;

	// Variable to identify if the calculation is done in Matlab or Java
	private static boolean calculateInMatlab;

	// Matlab variables
	private static MatlabProxyFactory matlabFactory;
	private static MatlabProxyFactoryOptions matlabOptions;
	private static MatlabProxy matlabSession;

	// Variables for save file
	private static boolean csvCalculation = false;
	private static boolean calculationSuccessful = true;
	private File resultsFile;
	private FileWriter fw;
	private BufferedWriter bw;
	private PrintWriter out;

	/**
	 * Main method, to start a new instance of the class MainWindow and show a
	 * splash screen loading window in the meantime
	 * 
	 * @param args
	 *            Command line arguments
	 */
	public static void main(String[] args) {

		// Initialise the JavaFX scene classes on this thread; the Swing and
		// JavaFX threads initialising them together at the first chart deadlock
		new GridPane();

		// Load the splash screen image
		ImageIcon splashImage = new ImageIcon(
				MainWindow.class.getResource("/resources/splashScreen.png"));

		// Build the splash screen
		JFrame splashScreen = new JFrame();
		splashScreen.getContentPane().add(new JLabel(splashImage));
		splashScreen.setUndecorated(true);
		splashScreen.setIconImage(new ImageIcon(MainWindow.class
				.getResource("/resources/toolIcon.png")).getImage());
		splashScreen.setSize(splashImage.getIconWidth(),
				splashImage.getIconHeight());
		splashScreen.setLocationRelativeTo(null);

		// Build the main window frame
		final MainWindow mw = new MainWindow();
		mw.setMinimumSize(new Dimension((int) (0.5 * maxWindowWidth),
				(int) (0.5 * maxWindowHeight)));
		mw.setMaximumSize(new Dimension((int) maxWindowWidth,
				(int) maxWindowHeight));
		mw.setTitle("Discrete Time Queueing Analyzer");
		mw.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// The window starts maximized, so the stored size starts at the full screen size until the
		// first resize event.
		windowWidth = maxWindowWidth;
		windowHeight = maxWindowHeight;
		mw.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				windowWidth = e.getComponent().getWidth();
				windowHeight = e.getComponent().getHeight();
				mw.revalidate();
				mw.repaint();
			}
		});
		mw.setIconImage(new ImageIcon(MainWindow.class
				.getResource("/resources/toolIcon.png")).getImage());
		/*
		 * Exit the application on close; the window listener below offers to
		 * save the network first
		 */
		mw.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mw.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The prompt appears only when the network has elements. Whatever the answer, the
				// application exits after this listener returns, because EXIT_ON_CLOSE is applied
				// after the listeners run.
				if (getNetwork().getSystemElementList().size() > 0) {
					// Ask the user if the network should be saved
					int answer = JOptionPane.showOptionDialog(mw,
							"Do you want to save the current network?",
							"Save network", JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, new String[] {
									"Save", "Save As", "No" }, null);

					// Save depending on answer
					if (answer == 0) {
						if (saveNetwork()) {
							JOptionPane.showOptionDialog(mw,
									"Network saved successfully.", "Save",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.INFORMATION_MESSAGE, null,
									new String[] { "OK" }, null);
						}
					} else if (answer == 1) {
						if (saveAsNetwork()) {
							JOptionPane.showOptionDialog(mw,
									"Network saved successfully.", "Save",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.INFORMATION_MESSAGE, null,
									new String[] { "OK" }, null);
						}
					}
				}
			}
		});

		// Show splash screen for 3 seconds
		splashScreen.setVisible(true);
		try {
			// The splash screen stays for three seconds on the calling thread while the maximized
			// main window is already built. An interruption simply ends the wait early.
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		splashScreen.setVisible(false);
		// Calculations run in Java unless this flag is switched on later.
		calculateInMatlab = false;

		mw.setVisible(true);

		mw.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Ctrl + N
				if (e.getKeyCode() == KeyEvent.VK_N && e.isControlDown()) {
					getHeaderPanel().getFileSystemButtonsArray()[0].doClick();
				}

				// Ctrl + G
				if (e.getKeyCode() == KeyEvent.VK_G && e.isControlDown()) {
					getHeaderPanel().getFileSystemButtonsArray()[1].doClick();
				}

				// Ctrl + O
				if (e.getKeyCode() == KeyEvent.VK_O && e.isControlDown()) {
					getHeaderPanel().getFileSystemButtonsArray()[2].doClick();
				}

				// Ctrl + S
				if (e.getKeyCode() == KeyEvent.VK_S && e.isControlDown()) {
					getHeaderPanel().getFileSystemButtonsArray()[3].doClick();
				}

				// Ctrl + B
				if (e.getKeyCode() == KeyEvent.VK_B && e.isControlDown()) {
					getHeaderPanel().getCalculateButton().doClick();
				}

				// Ctrl + E
				if (e.getKeyCode() == KeyEvent.VK_E && e.isControlDown()) {
					getHeaderPanel().getFileSystemButtonsArray()[5].doClick();
				}
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
			}

			@Override
			public void keyTyped(KeyEvent arg0) {
			}
		});

		// The key shortcuts above reach the listener only while the frame itself holds keyboard
		// focus.
		mw.setFocusable(true);
		mw.requestFocusInWindow();
	}

	/**
	 * Constructor for class MainWindow
	 */
	public MainWindow() {
		try {
			// If the Windows look and feel is not available, the exception is ignored and the
			// default look and feel stays.
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}

		// Setting this to false makes the first initMainFrame call skip the name prompt.
		firstNetworkAdded = false;

		// Initialize the header panel and the menu bar
		headerPanel = new HeaderPanel(this);
		menuBar = new MenuBar(this);
		setJMenuBar(menuBar);

		// Initialize the frame
		initMainFrame(false);
	}

	/**
	 * Method to initialize the frame, also used by the open network method
	 * 
	 * @param open
	 *            True if the frame is initialized for an opened or generated
	 *            network
	 * @return False if the user cancelled entering a network name
	 */
	public boolean initMainFrame(boolean open) {
		String result;

		// The name prompt appears only after a first network exists and when not opening or
		// generating one. On the first start, and for opened or generated networks, the name comes
		// from elsewhere.
		if (firstNetworkAdded && (!open)) {
			do {
				// Ask which network name should be used
				result = JOptionPane.showInputDialog(this,
						"Please provide name for the network:");

				// The Cancel button has been pressed if result is null, so
				// leave method
				if (result == null) {
					// Cancel returns false before anything is reset, so the current network and
					// panels stay as they are. An empty name shows an error and the prompt
					// repeats.
					return false;
				}

				else {
					if (result.equals("")) {
						JOptionPane.showOptionDialog(this,
								"Network name cannot be empty.", "Error",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE, null,
								new String[] { "OK" }, null);
					}
				}
			} while (result.equals(""));

			network = new Network(this);

			// Set the network name
			network.setNetworkName(result);

			// A new network has nothing to save yet
			headerPanel.setSaveButtonsEnabled(false);
			menuBar.setSaveMenuItemsEnabled(false);

			// A new network has no results to export yet
			headerPanel.setExportButtonsEnabled(false);
			menuBar.setExportMenuItemsEnabled(false);
			// Element buttons are enabled only for a named new network. The other branch disables
			// them until a network is generated, opened or named.
			headerPanel.setElementButtonsEnabled(true);
			menuBar.setAddElementMenuItemsEnabled(true);
			headerPanel.updateElementComboBox();
			menuBar.updateResultsMenu();
		} else {
			network = new Network(this);

			// A new network has nothing to save yet
			headerPanel.setSaveButtonsEnabled(false);
			menuBar.setSaveMenuItemsEnabled(false);

			// A new network has no results to export yet
			headerPanel.setExportButtonsEnabled(false);
			menuBar.setExportMenuItemsEnabled(false);
			headerPanel.setElementButtonsEnabled(false);
			menuBar.setAddElementMenuItemsEnabled(false);
			headerPanel.updateElementComboBox();
			menuBar.updateResultsMenu();
		}

		windowWidth = maxWindowWidth;
		windowHeight = maxWindowHeight;

		// Initialize the split panel for network and network tree
		scrollNetwork = new JScrollPane(network);
		scrollNetwork.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		scrollNetwork.getHorizontalScrollBar().setUnitIncrement(scrollSpeed);
		networkTree = new NetworkTree();
		scrollTree = new JScrollPane(networkTree);
		scrollTree.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		scrollTree.getHorizontalScrollBar().setUnitIncrement(scrollSpeed);
		splitNetworkTree = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
		splitNetworkTree.add(scrollNetwork);
		splitNetworkTree.add(scrollTree);

		// Initialize detail panel
		detail = new ElementDetailPanel(open);
		scrollDetail = new JScrollPane(detail);
		scrollDetail.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		scrollDetail.getHorizontalScrollBar().setUnitIncrement(scrollSpeed);

		// Initialize distribution panel
		distributionPanel = new DistributionPanel(open);
		scrollDistribution = new JScrollPane(distributionPanel);
		scrollDistribution.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		scrollDistribution.getHorizontalScrollBar().setUnitIncrement(
				scrollSpeed);

		splitDetailDistribution = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				true);
		splitDetailDistribution.add(scrollDetail);
		splitDetailDistribution.add(scrollDistribution);

		// Initialize the split panel for network panel and element details panel
		splitNetworkDistribution = Components.createSplitPane(
				JSplitPane.VERTICAL_SPLIT, true, 0.5f);

		splitNetworkDistribution.add(splitNetworkTree);
		splitNetworkDistribution.add(splitDetailDistribution);

		// Reset calculation finished variable
		DistributionTablePanel.setCalculationFinished(false);

		// Reset inconsistency warning variable
		DistributionTablePanel.setInconsistencyWarning(false);

		// Set the default calculation settings
		MenuBar.showCalculationSettingsMenuItemDoClick();

		// Index 7 gets the same default epsilon sum as the epsilonSum field, and index 8 the same
		// default epsilon probability as epsilonProbability.
		DistributionPanel.getDistributionTableModel(7).setValueAt(
				1e-6, 0, 0);

		DistributionPanel.getDistributionTableModel(8).setValueAt(
				1e-9, 0, 0);

		// Index 9 is the maximal and index 10 the minimal number of repetitions. A maximum of 50
		// and a minimum of 10 keep the check in updateNetworkStatusIndex from failing.
		DistributionPanel.getDistributionTableModel(9).setValueAt(50, 0, 0);
		DistributionPanel.getDistributionTableModel(10).setValueAt(10, 0, 0);

		DistributionPanel.getDistributionTableModel(11).setValueAt(0.0001, 0, 0);

		DistributionPanel.getDistributionTableModel(12).setValueAt(0.02, 0, 0);

		DistributionPanel.closeViewButtonDoClick();

		getHeaderPanel().resetWarning();
		DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.BLACK);
		DistributionPanel.getInconsistencyWarningLabel().setText("");

		// Check if the status information is right
		updateNetworkStatusIndex();

		c = getContentPane();
		// All earlier content is removed so a repeated call replaces the header and split panes
		// instead of stacking them.
		c.removeAll();
		c.setLayout(new BorderLayout());
		c.add(headerPanel, BorderLayout.NORTH);
		c.add(splitNetworkDistribution, BorderLayout.CENTER);

		c.revalidate();
		c.repaint();

		// The resize weights are the share of extra space given to the left or top side. For
		// example, 0.80 gives 80 percent of any added width to the network view and 20 percent to
		// the tree.
		splitNetworkTree.setResizeWeight(0.80);
		splitDetailDistribution.setResizeWeight(0.6);
		splitNetworkDistribution.setResizeWeight(0.7);

		return true;
	}

	/**
	 * Method to save the network by either using the saved file path or the
	 * save as method
	 * 
	 * @return True if the network was successfully saved
	 */
	public static boolean saveNetwork() {
		// If the save button is used for the first time, use the save as menu
		// item
		if (getNetwork().getSaveFilePath().equals("")) {
			// An empty save path means the network was never saved or opened from a file, so the
			// user has to pick a file.
			return saveAsNetwork();
		}

		// Save network in .ser-file in the saveFilePath
		else {
			return network.getMainWindow().saveWholeNetwork();
		}
	}

	/**
	 * Method to save the network using the save as method
	 * 
	 * @return True if the network was successfully saved
	 */
	public static boolean saveAsNetwork() {
		// The suggested file name is the network name, an underscore, the day as yyyyMMdd and
		// .ser. An empty returned path means the chooser was cancelled, and false is returned.
		String saveFilePath = FileSystem.retrieveSaveFilePath(
				network.getMainWindow(),
				getNetwork().getNetworkName()
						+ "_"
						+ new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ ".ser", "Queueing Network (*.ser)", "ser");
		// Save network in .ser-file in the selectedFile
		if (!saveFilePath.equals("")) {
			return network.getMainWindow().saveWholeNetwork(saveFilePath);
		}

		return false;
	}

	/**
	 * Method to save the whole network data in the saved file path to open the
	 * network again at a later date
	 * 
	 * @return True if the network was saved
	 */
	public boolean saveWholeNetwork() {
		return saveWholeNetwork(network.getSaveFilePath());
	}

	/**
	 * Method to save the whole network data in a specific saveFilePath, which
	 * is also saved as the saveFilePath to save the whole network data to open
	 * the network again at a later date and information about the current
	 * calculation or simulation (e.g. calculation log file) and the proposed
	 * epsilon values
	 * 
	 * @param filePath
	 *            Path to save the .ser-file
	 * @return True if the network was saved
	 */
	public boolean saveWholeNetwork(String filePath) {
		OutputStream fos = null;
		ObjectOutputStream o = null;

		// Check if the network has elements
		if (network.getSystemElementList().size() == 0) {
			JOptionPane.showOptionDialog(this,
					"There is nothing to save.\n" + "Construct a network first.",
					"Save", JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null, new String[] { "OK" },
					null);

			return false;
		} else {
			try {
				fos = new FileOutputStream(filePath);
				o = new ObjectOutputStream(fos);

				// The write order here is the read order in loadNetwork: distributions, element
				// grid, paths, log file path, name, error flag, warning flag, then 13 settings
				// values. Both methods must change together.
				o.writeObject(getSerializedNetworkDistributions());
				o.writeObject(getSerializedNetwork());
				o.writeObject(getSerializedPaths());
				o.writeObject(network.getCalculationLogFilePath());
				o.writeObject(network.getNetworkName());
				o.writeObject(network.getCalculationError());
				o.writeObject(DistributionTablePanel.getInconsistencyWarning());

				MenuBar.showCalculationSettingsMenuItemDoClick();
				DistributionPanel.closeViewButtonDoClick();

				for (int i = 0; i < 13; i++) {
					o.writeObject(DistributionPanel.getDistributionTableModel(i)
							.getValueAt(0, 0));
				}

				// The save path is stored only after every write succeeded. A failed save keeps
				// the old path.
				network.setSaveFilePath(filePath);
			} catch (Exception e) {
				JOptionPane.showOptionDialog(this,
						"The network could not be saved.", "Save",
						JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
						null, new String[] { "OK" }, null);
				return false;
			} finally {
				try {
					// Exceptions from closing are ignored, so the success or error result decided
					// above stands.
					o.close();
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return true;
	}

	/**
	 * Method to return a list of paths serialized (needed for saving the
	 * network), each containing a list of elements, representing the path of
	 * the element
	 * 
	 * @return List of paths, which themselves contain an added list of elements
	 *         forming the path
	 */
	public static LinkedList<SerialPath> getSerializedPaths() {
		LinkedList<SerialPath> serializedPaths = new LinkedList<SerialPath>();
		LinkedList<Path> pathsList = network.getConnectionPaths();

		for (int i = 0; i < pathsList.size(); i++) {
			serializedPaths.add(pathsList.get(i).serializePath());
		}

		return serializedPaths;
	}

	/**
	 * Method to return a serialized version of the network as a list of lists
	 * of serialized elements
	 * 
	 * @return List of lists, which each contain a serialized element
	 */
	public static LinkedList<LinkedList<SerialElement>> getSerializedNetwork() {
		LinkedList<LinkedList<SerialElement>> serializedNetwork = new LinkedList<LinkedList<SerialElement>>();
		LinkedList<LinkedList<Element>> networkList = network.getNetworkList();

		for (int i = 0; i < networkList.size(); i++) {
			serializedNetwork.add(new LinkedList<SerialElement>());
			for (int j = 0; j < networkList.get(i).size(); j++) {
				if (networkList.get(i).get(j).getIsGapElement()) {
					serializedNetwork.get(i).add(
							((GapElement) (networkList.get(i).get(j)))
									.serializeElement());
				} else {
					serializedNetwork.get(i).add(
							((SystemElement) (networkList.get(i).get(j)))
									.serializeElement());
				}
			}
		}

		return serializedNetwork;
	}

	/**
	 * Method to serialize the distributions of a network
	 * 
	 * @return List of serialized distributions
	 */
	public static LinkedList<DiscreteDistribution> getSerializedNetworkDistributions() {
		LinkedList<DiscreteDistribution> serializedNetworkDistributions = new LinkedList<DiscreteDistribution>();

		serializedNetworkDistributions.add(network
				.getInterArrivalDistribution());
		serializedNetworkDistributions.add(network
				.getServiceTimeDistribution());
		serializedNetworkDistributions.add(network
				.getWaitingTimeDistribution());
		serializedNetworkDistributions.add(network.getIdleTimeDistribution());
		serializedNetworkDistributions.add(network
				.getWaitingCustomersDistribution());
		serializedNetworkDistributions.add(network.getSojournTimeDistribution());
		serializedNetworkDistributions.add(network
				.getCustomersDistribution());
		serializedNetworkDistributions.add(network
				.getInterDepartureDistribution());

		return serializedNetworkDistributions;
	}

	/**
	 * Method to generate a network from a .csv-file
	 * 
	 * @param filePath
	 *            Path of the .csv-file
	 */
	public void generateNetworkByCSV(String filePath) {
		// Set csv calculation variable to true
		csvCalculation = true;

		CSVFile csvFile = new CSVFile();
		LinkedList<Network> csvNetworks = csvFile.readTopologies(this, filePath);
		int size = csvNetworks.size();
		int counter = 1;

		// Networks are taken from the front of the list and calculated one at a time. The results
		// writer opened by "Show Results" is closed after each network, so every run appends and
		// flushes its own rows.
		while (csvNetworks.size() > 0) {
			System.out.println("Calculate " + counter++ + "/" + size);
			network = csvNetworks.poll();
			network.printNetworkToConsole();

			// Start calculation
			startCalculation(true);
			if (out != null) {
				out.close();
			}
		}

	}

	/**
	 * Method to generate a network from an Excel file
	 * 
	 * @param filePath
	 *            Path of the Excel file
	 * 
	 * @param isAbsoluteDistribution
	 *            Variable indicating whether the Excel file contains relative
	 *            or absolute distributions and packet counters
	 * @throws Exception
	 *             If the Excel file cannot be read
	 */
	public void generateNetworkFromExcel(String filePath,
			boolean isAbsoluteDistribution) throws Exception {
		// Reset the main frame and create an empty network
		if (initMainFrame(true) == true) {
			// Read the basic distributions from the Excel file and store them
			// in a triple LinkedList (1.: element index in sheet, 2.: arc
			// destination and ingoing/ outgoing info, 3.: StaSum and
			// TransProb info
			LinkedList<LinkedList<LinkedList<Object>>> networkFromExcelTemplate = ExcelFile
					.readNetworkFromExcelFile(filePath);

			// Identify network element types and create elements
			LinkedList<LinkedList<Object>> networkElements = NetworkAnalysis
					.identifyNetworkElementTypes(
							networkFromExcelTemplate.get(0).get(0),
							networkFromExcelTemplate.get(1));

			// Load calculation settings and input distributions
			LinkedList<LinkedList<LinkedList<Object>>> distributionsFromExcelTemplate = ExcelFile
					.readDistributionsFromExcelFile(filePath, networkElements);

			// Group and order the transition probabilities
			LinkedList<LinkedList<LinkedList<Object>>> transitionProbabilities = TransitionProbabilityAnalysis
					.groupTransitionProbabilities(networkElements,
							networkFromExcelTemplate.get(1));

			// Ask which network name should be used
			String networkName = "";
			// The name is asked after the Excel file has been read and analysed. Cancel returns
			// and leaves the empty network created by initMainFrame.
			while (networkName.equals("")) {
				networkName = JOptionPane.showInputDialog(this,
						"Please provide name for the network:");

				if (networkName != null) {
					if (networkName.equals("")) {
						JOptionPane.showOptionDialog(this,
								"Network name cannot be empty.", "Error",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE, null,
								new String[] { "OK" }, null);
					}

				} else {
					return;
				}
			}
			// The warning and finished flags are reset before generateNetwork runs, so nothing
			// from the previous network carries over.
			getHeaderPanel().resetWarning();
			DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.BLACK);
			DistributionPanel.getInconsistencyWarningLabel().setText("");

			// Calculation was not finished
			DistributionTablePanel.setCalculationFinished(false);

			// Inconsistency warning was not set yet
			DistributionTablePanel.setInconsistencyWarning(false);
			
			// Check if the input distributions are absolute or relative
			if (isAbsoluteDistribution == true) {
				// Change absolute distributions to relative distributions
				LinkedList<LinkedList<LinkedList<Object>>> relativeDistributions = ExcelFile
						.changeToRelativeDistribution(distributionsFromExcelTemplate);

				// Generate the queueing network
				network.generateNetwork(networkElements,
						transitionProbabilities, relativeDistributions);
			} else {
				// Generate the queueing network
				network.generateNetwork(networkElements,
						transitionProbabilities, distributionsFromExcelTemplate);
			}
			// Set network name
			network.setNetworkName(networkName);
		}
	}

	/**
	 * Method to load a whole network from a .ser-file to open the network again
	 * at a later date
	 * 
	 * @param filePath
	 *            Path of the .ser-file
	 */
	public void loadNetwork(String filePath) {
		InputStream fis = null;
		ObjectInputStream o = null;

		try {
			// The file is opened before initMainFrame resets the window, so a path that cannot be
			// opened leaves the current network untouched. A failure after the reset leaves
			// whatever was read so far.
			fis = new FileInputStream(filePath);
			// The reads below must follow the exact order saveWholeNetwork writes: distribution
			// list, element grid, paths, log file path, network name, calculation error flag,
			// inconsistency warning flag, then the 13 settings values for table models 0 to 12.
			// Adding, removing or reordering a field on one side breaks opening every file written
			// by the other.
			o = new ObjectInputStream(fis);

			// Reset the network
			if (initMainFrame(true) == true) {
				// Load network distribution settings and store them in the
				// network class
				network.setDistributions((LinkedList<DiscreteDistribution>) o
						.readObject());

				// Load saved network and add all elements read
				LinkedList<LinkedList<SerialElement>> serializedNetwork = (LinkedList<LinkedList<SerialElement>>) o
						.readObject();

				for (int i = 0; i < serializedNetwork.size(); i++) {
					for (int j = 0; j < serializedNetwork.get(i).size(); j++) {
						serializedNetwork.get(i).get(j)
								.deserializeGapElement();
					}
				}

				// Only odd row and odd column positions are checked for system elements; every gap
				// element anywhere in the grid was already restored by the loop above, so system
				// elements are restored second.
				for (int i = 1; i < serializedNetwork.size(); i = i + 2) {
					for (int j = 1; j < serializedNetwork.get(i).size(); j = j + 2) {
						if (!serializedNetwork.get(i).get(j).getIsGapElement()) {
							serializedNetwork.get(i).get(j)
									.deserializeSystemElement();
						}
					}
				}

				// Update all BoxLayouts by adding GUI components
				network.setBoxLayoutFromList(network.getNetworkList());

				LinkedList<SerialPath> serializedPaths = (LinkedList<SerialPath>) o
						.readObject();

				for (int i = 0; i < serializedPaths.size(); i++) {
					serializedPaths.get(i).deserializePath();
				}

				// Store the save file location, so that the network can be
				// saved without specifying the file path again
				network.setSaveFilePath(filePath);

				network.setCalculationLogFilePath((String) o.readObject());
				network.setNetworkName((String) o.readObject());
				network.setCalculationError((Boolean) o.readObject());

				// Calculation was finished if there was no error in the
				// calculation
				// before the file was saved
				if (!network.getCalculationError()) {
					// A network saved without a calculation error is treated as already
					// calculated, so its stored results can be viewed at once.
					DistributionTablePanel.setCalculationFinished(true);
				} else {
					DistributionTablePanel.setCalculationFinished(false);
				}

				boolean icw = (Boolean) o.readObject();
				DistributionTablePanel.setInconsistencyWarning(icw);
				if (DistributionTablePanel.getInconsistencyWarning()) {
					getHeaderPanel().setWarning();
				} else if (!DistributionTablePanel.getInconsistencyWarning()) {
					getHeaderPanel().resetWarning();
				}

				MenuBar.showCalculationSettingsMenuItemDoClick();
				DistributionPanel.closeViewButtonDoClick();

				for (int i = 0; i < 13; i++) {
					// Table models 9 and 10 hold whole numbers (the maximal and minimal number of
					// repetitions), so their stored value is parsed back as an int; every other
					// index is parsed as a double. Each value is converted through its string
					// form, so both boxed types and strings are accepted.
					if (i == 9 || i == 10) {
						DistributionPanel
								.getDistributionTableModel(i)
								.setValueAt(
										Integer.parseInt(o.readObject()
												.toString()), 0, 0);
					} else {
						DistributionPanel
								.getDistributionTableModel(i)
								.setValueAt(
										Double.parseDouble(o.readObject()
												.toString()), 0, 0);
					}
				}

				// Writing the settings back can change the warning state. It is cleared again when
				// the file had no warning stored.
				DistributionPanel.closeViewButtonDoClick();
				if (!icw) {
					getHeaderPanel().resetWarning();
					DistributionTablePanel.setInconsistencyWarning(false);
				}

				// Export buttons enabled only if the calculation was successful
				headerPanel.setExportButtonsEnabled(!network
						.getCalculationError());
				menuBar.setExportMenuItemsEnabled(!network
						.getCalculationError());
				headerPanel.updateElementComboBox();
				menuBar.updateResultsMenu();

				// Status indexes are recomputed per element first and then for the network,
				// because the network index reads the element indexes.
				for (SystemElement sElement : network.getSystemElementList()) {
					sElement.updateAllDistributionStatusIndex();
					sElement.updateTotalElementStatusIndex();
				}
				updateNetworkStatusIndex();
			}

		} catch (Exception e) {
			JOptionPane.showOptionDialog(this,
					"The network could not be opened.", "File Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
					new String[] { "OK" }, null);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Method to start a MATLAB session (to calculate the queueing network in
	 * MATLAB)
	 */
	public void startMatlabSession() {

		// Get a new MatlabProxyFactory
		try {
			// The options reuse a MATLAB session that was controlled before and keep it hidden. A
			// null location leaves the search for MATLAB to the library.
			matlabOptions = new MatlabProxyFactoryOptions.Builder()
					.setUsePreviouslyControlledSession(true).setHidden(true)
					.setMatlabLocation(null).build();
			matlabFactory = new MatlabProxyFactory(matlabOptions);

			// Get a proxy to control MATLAB
			matlabSession = matlabFactory.getProxy();

			// Get the location of the running code (jar-file or class folder)
			String currentPath = MainWindow.class.getProtectionDomain()
					.getCodeSource().getLocation().toURI().getPath()
					.substring(1);

			// Identify whether the tool is running from a *.jar container
			if (currentPath.substring(currentPath.length() - 3,
					currentPath.length()).equals("jar")) {
				// currentPath has already lost its first character, the leading slash of the URI
				// path. A jar path such as C:/tools/app.jar splits into C:, tools and app.jar. It
				// is rebuilt without the last segment as C:/tools, and /matlab is added to give
				// C:/tools/matlab.
				String[] splitCurrentPath = currentPath.split("/");
				currentPath = splitCurrentPath[0];
				for (int i = 1; i < splitCurrentPath.length - 1; i++) {
					currentPath = currentPath.concat("/");
					currentPath = currentPath.concat(splitCurrentPath[i]);
				}
				currentPath = currentPath.concat("/matlab");
				try {
					// Set current MATLAB directory into the matlab folder
					matlabSession.eval("cd '" + currentPath + "'");
				} catch (Exception e) {
					JOptionPane
							.showOptionDialog(
									null,
									"Could not locate the MATLAB scripts.\n"
											+ "The scripts need to be in a folder \"matlab\"\n"
											+ "which is in the same directory as this .jar file.\n\n"
											+ "Calculations will instead be done in Java now.",
									"Error", JOptionPane.OK_CANCEL_OPTION,
									JOptionPane.ERROR_MESSAGE, null,
									new String[] { "OK" }, "OK");
					// If the scripts folder cannot be entered, calculation falls back to Java. The
					// proxy already obtained stays in matlabSession.
					calculateInMatlab = false;
				}
			} else {
				// Set current MATLAB directory into the matlabScripts
				matlabSession.eval("cd '" + currentPath
						+ "/resources/matlabScripts'");
			}

		} catch (Exception e) {
			JOptionPane.showOptionDialog(null,
					"An error has occured while attempting\n"
							+ "to start a MATLAB session.\n\n"
							+ "Calculations will instead be done in Java now.",
					"Error", JOptionPane.OK_OPTION, JOptionPane.ERROR_MESSAGE,
					null, new String[] { "OK" }, "OK");
			calculateInMatlab = false;

		}
	}

	/**
	 * Method to send input distributions to MATLAB (inter departure time at the
	 * sources and service times at the queueing systems)
	 */
	public void sendInputDistributionsToMatlab() {
		// Input distributions are always sent from key 0 with fixed epsilons 0.001 and 0.000001,
		// not with the epsilonSum and epsilonProbability fields.
		for (SystemElement sElement : network.getSourceElementList()) {
			sendDistributionToMatlab(sElement.getInterDepartureDistribution(),
					sElement.getMatlabName() + "_interDepartureTime", 0, 0.001,
					0.000001);
		}

		for (SystemElement sElement : network.getQueueingElementList()) {
			sendDistributionToMatlab(sElement.getServiceTimeDistribution(),
					sElement.getMatlabName() + "_serviceTime", 0, 0.001,
					0.000001);
		}
	}

	/**
	 * Method to delete a variable in the MATLAB session
	 * 
	 * @param matlabName
	 *            MATLAB name of the variable in the MATLAB session
	 */
	public static void deleteVariableFromMatlab(String matlabName) {
		try {
			matlabSession.eval("clearvars " + matlabName + ";");
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error", "Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
					new String[] { "OK" }, null);
		}
	}

	/**
	 * Method to send a variable to the MATLAB session (e.g. the number of
	 * repetitions)
	 * 
	 * @param value
	 *            Value to transmit to the MATLAB session
	 * @param matlabName
	 *            MATLAB name of the variable in the MATLAB session
	 */
	public static void sendVariableToMatlab(double value, String matlabName) {
		try {
			// The value is written with Java's double formatting. For example, 50 gives "name =
			// 50.0" and 1e-9 gives "name = 1.0E-9", which MATLAB reads as a number.
			matlabSession.eval(matlabName + " = " + value);
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error", "Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
					new String[] { "OK" }, null);
		}
	}

	/**
	 * Method to send a distribution to the MATLAB session
	 * 
	 * @param d
	 *            Discrete distribution to transmit to the MATLAB session
	 * @param matlabName
	 *            MATLAB name of the variable in the MATLAB session
	 * @param minValue
	 *            Smallest value of the distribution to transmit
	 * @param epsilonSum
	 *            Epsilon sum value used to decrease the distribution size in
	 *            MATLAB
	 * @param epsilonProbability
	 *            Epsilon probability value used to decrease the distribution
	 *            size in MATLAB
	 */
	public static void sendDistributionToMatlab(DiscreteDistribution d,
			String matlabName, long minValue, double epsilonSum,
			double epsilonProbability) {
		// The zero matrix of (maximum key - minValue + 1) rows by 2 columns is replaced by the
		// vertcat result below. Any MATLAB failure in this method is reported in a dialog and not
		// thrown further.
		try {
			// Tell MATLAB to create a matrix with size
			// (d.getMaximumKey() - minValue + 1) x 2
			getMatlabSession().eval(
					matlabName + " = " + "zeros(" + (d.getMaximumKey() - minValue + 1)
							+ ", 2);");

			// The distribution is transmitted in blocks of 30000 rows, which
			// are concatenated in MATLAB afterwards
			int numberOfArrays = (int) ((d.getMaximumKey() - minValue + 1) / 30000) + 1;
			String concatenateString = matlabName + " = vertcat(";

			// The rows are sent in blocks of 30000 starting at minValue. Example: maximum key
			// 65000 and minValue 0 give 65001 rows, 65001 / 30000 = 2, plus 1 gives 3 blocks,
			// starting at keys 0, 30000 and 60000.
			for (long i = 0; i < numberOfArrays; i++) {
				// Convert hashMap of discrete distribution to double array to
				// transmit it to MATLAB
				double[][] distArray = d
						.convertHashMapToDoubleArray((i * 30000) + minValue);

				// Transmit the array to MATLAB
				new MatlabTypeConverter(matlabSession).setNumericArray(
						"array" + i, new MatlabNumericArray(distArray, null));

				// Concatenate the arrays
				if (i != numberOfArrays - 1) {
					// For three blocks the command becomes "name = vertcat(array0, array1,
					// array2);". The last block closes the parenthesis instead of adding a comma.
					concatenateString = concatenateString + "array" + i + ", ";
				} else {
					concatenateString = concatenateString + "array" + i + ");";
				}
			}

			// Tell MATLAB to put the arrays together into one
			matlabSession.eval(concatenateString);

			// Tell MATLAB to delete the single arrays
			for (long i = 0; i < numberOfArrays; i++) {
				// The temporary block variables array0, array1 and so on are removed only after
				// vertcat has copied them into matlabName.
				deleteVariableFromMatlab("array" + i);
			}

			// Tell MATLAB to decrease the size of the distribution using the
			// epsilon values
			matlabSession.eval(matlabName + " = decreaseDistributionSize("
					+ matlabName + ", " + epsilonSum + ", "
					+ epsilonProbability + ");");

		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error", "Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
					new String[] { "OK" }, null);
		}
	}

	/**
	 * Method to start the calculation of the network
	 */
	public void startCalculation(boolean csvCalculation) {
		boolean calculationEnabled = true;
		boolean simulationEnabled = true;
		
		// Variable to note which button was pressed (0 = OK, 1 = Cancel)
		int userClick = 0;

		// Only interactive runs refresh the element counts; a CSV run keeps both calculation and
		// simulation enabled. On the interactive path only the calculation runs, whatever the
		// check boxes hold.
		if (csvCalculation == false) {
			// First update the network status to ensure the right values
			network.setNumberPaths(network.getConnectionPaths().size());
			network.setNumberSystemElements(SystemElement
					.getTotalNumberSystemElement());
			network.setNumberSources(SystemElement.getTotalNumberSource());
			network.setNumberQSs(SystemElement.getTotalNumberQueueingSystem());
			network.setNumberSinks(SystemElement.getTotalNumberSink());
			network.setNumberMerges(SystemElement.getTotalNumberMerge());
			network.setNumberForks(SystemElement.getTotalNumberFork());
			network.setNumberSynchros(SystemElement.getTotalNumberSynchro());

			// "Calculation" check field
			JCheckBox calculationCheckBox = new JCheckBox("Calculation", true);

			// "Simulation" check field
			JCheckBox simulationCheckBox = new JCheckBox("Simulation", true);

			// Dialog title
			String message = "Select the analysis method:";

			// Dialog layout settings
			Object[] params = { message, calculationCheckBox, simulationCheckBox };

			// Only the calculation is performed
			calculationEnabled = true;
			simulationEnabled = false;
		}

		if (calculationEnabled) {
			// Previously calculated distributions are removed from every element before a new
			// calculation. Results from an earlier run therefore never mix with new ones.
			for (SystemElement sElement : network.getSystemElementList()) {
				sElement.deleteAllCalculatedDistributions();
			}

			if (calculateInMatlab) {
				startMatlabSession();

				// A fixed three second pause follows the session start before distributions are
				// sent. Being interrupted also switches the calculation to Java.
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
					JOptionPane
							.showOptionDialog(
									null,
									"An error has occured while attempting\n"
											+ "to start a MATLAB session.\n\n"
											+ "Calculations will instead be done in Java now.",
									"Error", JOptionPane.OK_OPTION,
									JOptionPane.ERROR_MESSAGE, null,
									new String[] { "OK" }, "OK");
					calculateInMatlab = false;
				}

				if (calculateInMatlab) {
					sendInputDistributionsToMatlab();
				}
			}
		}

		if (userClick == 0) {
			// Initialize the progress dialog
			initializeProgressDialog(this, calculationEnabled, simulationEnabled,
					csvCalculation);
		}
	}

	/**
	 * Method to initialize the progress dialog
	 * 
	 * @param calculationEnabled
	 *            Check if the calculation was chosen
	 * @param simulationEnabled
	 *            Check if the simulation was chosen
	 */
	private void initializeProgressDialog(MainWindow mainWindow,
			boolean calculationEnabled, boolean simulationEnabled,
			boolean csvCalculation) {
		dialog = new JDialog();

		// Create "Save Log File" and "Show Results" button
		JButton[] dialogButtons = new JButton[2];
		dialogButtons[0] = Components.createButton("Save Log File", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, true);
		dialogButtons[0].setEnabled(false);

		dialogButtons[1] = Components.createButton("Show Results", Font.PLAIN, 12, SwingConstants.CENTER,
				0.5f, true);
		dialogButtons[1].setEnabled(false);

		// Create the AnalysisProgressDialog panel
		final AnalysisProgressDialog dialogPanel = new AnalysisProgressDialog(
				dialogButtons, calculationEnabled, simulationEnabled,
				csvCalculation);

		dialogButtons[0].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open File Chooser Dialog to seek a place to save the
				// calculation log
				String savePath = FileSystem.retrieveSaveFilePath(dialogPanel,
						getNetwork().getNetworkName()
								+ new SimpleDateFormat("yyyyMMdd")
										.format(new Date()) + ".txt",
						"Textdatei (*.txt)", "txt");

				if (!savePath.equals("")) {
					FileSystem.writeToFile(savePath,
							dialogPanel.getCalculationLogText(), "\n");
					// The log path is stored in the network only when a file was chosen. It is
					// saved with the network and restored when it is opened.
					network.setCalculationLogFilePath(savePath);
				}
			}
		});

		dialogButtons[1].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open the results table in case of csv-Calculation
				if (csvCalculation == true) {
					try {
						// In a CSV run the results file is opened in append mode in the working
						// directory. It is closed by the loop in generateNetworkByCSV after the
						// dialog returns. An IOException here is ignored and leaves the previous
						// writer fields in place.
						resultsFile = new File("Results.csv");
						fw = new FileWriter("Results.csv", true);
						bw = new BufferedWriter(fw);
						out = new PrintWriter(bw);
					} catch (IOException e1) {
					}
				}
				// Click on the "Show Results" button to dispose the dialog
				JOptionPane.showMessageDialog(null,
						"To view the results, ..."
								+ "\n ..."
								+ "select the network element of interest, click the "
								+ "table button and select the result of interest "
								+ "in the dropdown menu in the lower right panel, or "
								+ "\n ..."
								+ "select network element and result of interest in the "
								+ "dropdown menus on the right in the tool bar and "
								+ "click the button next to the dropdown menus.",
						"How to view the results.", JOptionPane.INFORMATION_MESSAGE);
				// The static dialog field points at the dialog created from the option pane below,
				// not the JDialog created first. Disposing it ends the modal wait in
				// startCalculation.
				dialog.dispose();
				dialog.setVisible(false);
				mainWindow.repaint();
				mainWindow.revalidate();
				headerPanel.updateElementComboBox();
				menuBar.updateResultsMenu();
			}
		});

		// Create JDialog out of JOptionPane with buttons
		JOptionPane optionPane = new JOptionPane(dialogPanel,
				JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				dialogButtons, null);

		dialog = optionPane.createDialog(getNetwork().getMainWindow(),
				"Calculation Progress");

		// The dialog is modal, so setVisible blocks until it is closed. In a CSV run this makes
		// each network finish before the next one is polled.
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);

	}

	/**
	 * Method to set/show the detail panel in the main Window to a chosen
	 * ElementDetailPanel
	 * 
	 * @param sElement
	 *            SystemElement to be shown as a ElementDetailPanel
	 */
	public void setSystemElementDetailPanel(SystemElement sElement) {
		splitDetailDistribution.remove(scrollDetail);

		if (sElement != null) {
			detail = new ElementDetailPanel(sElement);
			scrollDetail = new JScrollPane(detail);
			// Index 0 keeps the detail panel on the left side of the split; the distribution panel
			// is added at index 1 to stay on the right.
			splitDetailDistribution.add(scrollDetail, 0);
		} else {
			detail = new ElementDetailPanel(false);
			scrollDetail = new JScrollPane(detail);
			splitDetailDistribution.add(scrollDetail, 0);
		}

		network.updateAllPathColors();
		revalidate();
		repaint();
	}

	/**
	 * Method to set/show the distribution panel in the main Window to a chosen
	 * DistributionPanel
	 * 
	 * @param distribution
	 *            DiscreteDistribution to be shown as a DistributionPanel
	 * @param tabIndex
	 *            Index of the distribution tab to be shown
	 */
	public void setDistributionPane(DiscreteDistribution distribution,
			int tabIndex) {
		splitDetailDistribution.remove(scrollDistribution);

		if (distribution != null) {
			distributionPanel = new DistributionPanel(distribution, tabIndex);
		} else {
			distributionPanel = new DistributionPanel(false);
		}

		scrollDistribution = new JScrollPane(distributionPanel);
		splitDetailDistribution.add(scrollDistribution, 1);
		network.updateAllPathColors();
		revalidate();
		repaint();

	}
	
	/**
	 * Method to set/show the distribution panel in the main Window to a chosen
	 * DistributionPanel
	 * 
	 * @param distribution
	 *            DiscreteDistribution to be shown as a DistributionPanel
	 * @param tabIndex
	 *            Index of the distribution tab to be shown
	 * @param network
	 *            Network the distribution belongs to
	 */
	public void setDistributionPane(DiscreteDistribution distribution,
			int tabIndex, Network network) {
		splitDetailDistribution
				.remove(scrollDistribution);
		
		if (distribution != null) {
			distributionPanel = new DistributionPanel(distribution, network,
					tabIndex);
		} else {
			distributionPanel = new DistributionPanel(false);
		}

		scrollDistribution = new JScrollPane(
				distributionPanel);
		splitDetailDistribution.add(scrollDistribution, 1);
		// This network is the parameter, which shadows the static field. Path colours are
		// therefore updated on the network passed in.
		network.updateAllPathColors();
		revalidate();
		repaint();

	}

	/**
	 * Method to set/show the distribution panel in the main Window to a chosen
	 * DistributionPanel, showing the epsilon values
	 * 
	 * @param eVA
	 *            EpsilonValueArray chosen to be shown as a DistributionPanel
	 */
	public void setDistributionPane(EpsilonValueArray eVA) {
		splitDetailDistribution.remove(scrollDistribution);
		distributionPanel = new DistributionPanel(eVA);
		scrollDistribution = new JScrollPane(distributionPanel);
		splitDetailDistribution.add(scrollDistribution, 1);

		revalidate();
		repaint();
	}

	/**
	 * Method to update the status index of the whole network; the network is
	 * error-free only if the element status indexes of all elements are error
	 * free
	 */
	public void updateNetworkStatusIndex() {
		// The index starts at 3 (ready) and each failed check lowers it to 1. The text always
		// begins with the error header, even when the network ends up ready.
		networkStatusIndex = 3;
		networkStatusInfoText = "The calculation cannot start yet because some elements still have errors:\n\n";

		// Check if the maximal number of repetitions is smaller than the
		// minimal number
		try {
			// If the epsilon value array is not available, the exception is ignored and the
			// repetitions check is skipped.
			if (DistributionPanel.getEVA().getEpsilonValueArray(9) < DistributionPanel
					.getEVA().getEpsilonValueArray(10)) {
				networkStatusIndex = 1;

				networkStatusInfoText += "- Calculation Settings: The maximal number of repetitions to make simulation results significant "
						+ "can not be smaller than the minimal number.";
			}
		} catch (Exception e) {
		}

		// A grid holding a single row with a single entry counts as a network without elements.
		// This sets the index to 0 even if the repetitions check above had already set 1.
		if ((network.getNetworkList().size() == 1)
				&& (network.getNetworkList().get(0).size() == 1)) {
			networkStatusIndex = 0;

			networkStatusInfoText += "- There are no elements in this network.";
		} else {
			for (SystemElement sElement : network.getSystemElementList()) {
				if (sElement.getTotalElementStatusIndex() == 1) {
					networkStatusIndex = 1;
					networkStatusInfoText += "- " + sElement.toString() + "\n";
				}
			}

			if (SystemElement.getTotalNumberSource() == 0) {
				networkStatusIndex = 1;
				networkStatusInfoText += "- A network needs to have at least one source.\n";
			}
			if (SystemElement.getTotalNumberQueueingSystem() == 0) {
				networkStatusIndex = 1;
				networkStatusInfoText += "- A network needs to have at least one queueing system.\n";
			}
			if (SystemElement.getTotalNumberSink() == 0) {
				networkStatusIndex = 1;
				networkStatusInfoText += "- A network needs to have at least one sink.\n";
			}
			if (!network.checkNetworkGraph()) {
				// The reachability message is used only when no other check failed. It replaces
				// the whole text rather than adding to it.
				if (networkStatusIndex == 3) {
					networkStatusIndex = 1;
					networkStatusInfoText = "The calculation cannot start yet because some elements still have errors:\n\n"
							+ "- Every station needs to be reachable from any other with non-zero probability.\n";
				}
			}
		}

		repaint();
		revalidate();
	}

	/**
	 * updateNetworkStatusIndex only sets 0, 1 or 3, so those are the only values handled here.
	 */
	public static void showNetworkStatusInformation() {
		if (networkStatusIndex == 1) {
			JOptionPane.showOptionDialog(null, getNetworkStatusInfoText(),
					"Missing information", JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE, null,
					new String[] { "OK" }, null);
		} else if (networkStatusIndex == 0) {
			JOptionPane.showOptionDialog(null,
					"There are no elements in this network.\n"
							+ "Add elements and build a network.",
					"Missing information", JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null,
					new String[] { "OK" }, null);
		} else if (networkStatusIndex == 3) {
			JOptionPane.showOptionDialog(null,
					"There are no errors in this network.\n"
							+ "You can start the calculation by clicking on \"Calculate\"",
					"No issues", JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null,
					new String[] { "OK" }, null);
		}
	}

	/**
	 * Method to set the graphical components (e.g. buttons) enabled for the
	 * general mode
	 * 
	 * @param isInGeneralMode
	 *            Boolean value noting if the general mode should be enabled or
	 *            not
	 */
	public static void setIsInGeneralMode(boolean isInGeneralMode) {
		MainWindow.isInGeneralMode = isInGeneralMode;

		JToggleButton[] buttonsArray = headerPanel.getElementButtonsArray();

		// Only switching the general mode on changes the buttons: all are enabled, unselected and
		// drawn without a border. Passing false changes just the flag.
		if (isInGeneralMode) {
			for (int i = 0; i < buttonsArray.length; i++) {
				buttonsArray[i].setEnabled(true);
				buttonsArray[i].setSelected(false);
				buttonsArray[i].setBorderPainted(false);
			}
		}
	}

	/**
	 * Method to set the graphical components (e.g. buttons) disabled for the
	 * connection mode
	 * 
	 * @param isInConnectionMode
	 *            Boolean value noting if the connection mode should be enabled
	 *            or not
	 */
	public static void setIsInConnectionMode(boolean isInConnectionMode) {
		MainWindow.isInConnectionMode = isInConnectionMode;

		JToggleButton[] buttonsArray = headerPanel.getElementButtonsArray();
		// Switching connection mode on disables all element buttons. Passing false does not enable
		// them again; setIsInGeneralMode(true) does.
		if (isInConnectionMode) {
			for (int i = 0; i < buttonsArray.length; i++) {
				buttonsArray[i].setEnabled(false);
				buttonsArray[i].setSelected(false);
				buttonsArray[i].setBorderPainted(false);
			}
		}
	}

	/**
	 * Method to set the value for calculationSuccessful (was the calculation
	 * successful)
	 * 
	 * @param successful
	 *            Boolean value noting if the calculation was successful (true)
	 *            or not (false)
	 */
	public static void setCalculationSuccessful(boolean successful) {
		calculationSuccessful = successful;
	}

	/**
	 * Method to set the value for isInPreviewMode - the mode in which the
	 * distributions are shown in the detail panel
	 * 
	 * @param isInPreviewMode
	 *            Boolean value noting if the preview mode should be enabled (or
	 *            disabled)
	 */
	public static void setIsInPreviewMode(boolean isInPreviewMode) {
		MainWindow.isInPreviewMode = isInPreviewMode;
	}

	/**
	 * Method to set the value for popupMenuShowing - the value noting if the
	 * popup menu is shown
	 * 
	 * @param popupMenuShowing
	 *            Boolean value indicating if the popup menu is showing
	 */
	public static void setPopupMenuShowing(boolean popupMenuShowing) {
		MainWindow.popupMenuShowing = popupMenuShowing;
	}

	/**
	 * Method to set the type of element which will be added by buttons from the
	 * header panel
	 * 
	 * @param addElementType
	 *            Type of element to be added
	 */
	public static void setAddElementType(int addElementType) {
		MainWindow.addElementType = addElementType;
	}

	/**
	 * Method which returns the menu bar
	 * 
	 * @return MenuBar
	 */
	public static MenuBar getToolMenuBar() {
		return menuBar;
	}

	/**
	 * Method which returns the header panel
	 * 
	 * @return HeaderPanel
	 */
	public static HeaderPanel getHeaderPanel() {
		return headerPanel;
	}

	/**
	 * Method which returns the element detail pane
	 * 
	 * @return ElementDetailPanel
	 */
	public static ElementDetailPanel getElementDetailPanel() {
		return detail;
	}

	/**
	 * Method which returns the distribution panel
	 * 
	 * @return DistributionPanel
	 */
	public static DistributionPanel getDistributionPanel() {
		return distributionPanel;
	}

	/**
	 * Method which returns the variable noting if path connection mode is
	 * activated
	 * 
	 * @return Boolean value indicating if the path connection mode is activated
	 */
	public static boolean getIsInConnectionMode() {
		return isInConnectionMode;
	}

	/**
	 * Method which returns the value noting if the network is in general mode
	 * 
	 * @return Boolean value indicating if the general mode is activated
	 */
	public static boolean getIsInGeneralMode() {
		return isInGeneralMode;
	}

	/**
	 * Method which returns the value noting if the distributions of the current
	 * element are in preview mode or distribution table mode
	 * 
	 * @return Boolean value indicating if the preview mode is activated
	 */
	public static boolean getIsInPreviewMode() {
		return isInPreviewMode;
	}

	/**
	 * Method which returns the variable noting if the pop-up menu is showing
	 * right now
	 * 
	 * @return Boolean value indicating if the pop-up menu is showing
	 */
	public static boolean getPopupMenuShowing() {
		return popupMenuShowing;
	}

	/**
	 * Method which returns the network in the MainWindow
	 * 
	 * @return Network
	 */
	public static Network getNetwork() {
		return network;
	}

	/**
	 * Method to set the value noting if a first network was added
	 * 
	 * @param firstNetworkAdded
	 *            Boolean value indicating if the first network is added or not
	 */
	public static void setFirstNetworkAdded(boolean firstNetworkAdded) {
		MainWindow.firstNetworkAdded = firstNetworkAdded;
	}

	/**
	 * Method to get the boolean variable if the calculation will be performed
	 * by the MATLAB engine or the Java code
	 * 
	 * @return True if the calculation will be performed by the MATLAB engine
	 *         False if the calculation will be performed by the Java code
	 */
	public static boolean getCalculateInMatlab() {
		return calculateInMatlab;
	}

	/**
	 * Method to get the status index of the MainWindow: The status index
	 * describes the fitness of the MainWindow for the calculation.
	 * 
	 * @return 0 if no network elements exist
	 *         1 if a network exists with missing information or if the
	 *         calculation settings are not fitting
	 *         3 if the network can be used for calculation
	 */
	public static int getNetworkStatusIndex() {
		return networkStatusIndex;
	}

	/**
	 * Method to get the network status information text, which describes why
	 * the network is not ready for calculating the results
	 * 
	 * @return The String noting network status information
	 */
	public static String getNetworkStatusInfoText() {
		return networkStatusInfoText;
	}

	/**
	 * Method to get the boolean value noting if at least one network was added
	 * 
	 * @return True if at least one network is added, false otherwise
	 */
	public static boolean getFirstNetworkAdded() {
		return firstNetworkAdded;
	}

	/**
	 * Method to get the type of element which will be added by buttons from
	 * the header panel; -1 if no element type is set
	 * 
	 * @return addElementType
	 */
	public static int getAddElementType() {
		return addElementType;
	}

	/**
	 * Method to get the networkTree
	 * 
	 * @return networkTree
	 */
	public static NetworkTree getNetworkTree() {
		return networkTree;
	}

	/**
	 * Method to set the epsilon sum value
	 * 
	 * @param epsilonS
	 *            Epsilon to be set
	 */
	public static void setEpsilonSum(double epsilonS) {
		epsilonSum = epsilonS;
	}

	/**
	 * Method to set the epsilon probability value
	 * 
	 * @param epsilonProb
	 *            Epsilon to be set
	 */
	public static void setEpsilonProbability(double epsilonProb) {
		epsilonProbability = epsilonProb;
	}

	/**
	 * Method to get the epsilon sum value
	 * 
	 * @return Epsilon sum value
	 */
	public static double getEpsilonSum() {
		return epsilonSum;
	}

	/**
	 * Method to get the epsilon probability value
	 * 
	 * @return Epsilon probability value
	 */
	public static double getEpsilonProbability() {
		return epsilonProbability;
	}

	/**
	 * Method to get the Tool Path so that the tool can be used from any folder
	 * 
	 * @return Absolute path of the running code, or null if it cannot be
	 *         determined
	 */
	public static String getToolAbsolutePath() {
		try {
			// Unlike the path built in startMatlabSession, this keeps the platform form of the
			// path. It returns null if the location cannot be turned into a file.
			return new File(MainWindow.class.getProtectionDomain()
					.getCodeSource().getLocation().toURI()).getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Method to get the maximum window width (screen width)
	 * 
	 * @return maximum window width
	 */
	public static double getWindowWidth() {
		// This returns the screen width read at class load, not the current window width kept in
		// windowWidth.
		return maxWindowWidth;
	}
	
	/**
	 * Method to get the maximum window height (screen height)
	 * 
	 * @return maximum window height
	 */
	public static double getWindowHeight() {
		return maxWindowHeight;
	}
	
	/**
	 * Method to get the MATLAB session
	 * 
	 * @return MatlabProxy 
	 */
	public static MatlabProxy getMatlabSession() {
		return matlabSession;
	}
}
