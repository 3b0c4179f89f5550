/*
 * Holds a queueing network as a Swing panel: a grid of columns in which system elements sit at odd
 * row and odd column positions, with gap cells between them that carry the drawn connection lines.
 * Editing methods insert or remove system elements and paths, keep every cell's stored index equal
 * to its position, and then call recalculateAllPaths, which clears the gap cells and lets
 * updateAllPathSegments give each line segment its coordinates. The graph checks run
 * Floyd-Warshall over the paths with non-zero probability, and checkForLoops chains paths together
 * to find cycles. calculateNetwork calculates the sources, then each element whose input is ready,
 * and finally convolves the element results into eight network-wide distributions that the export
 * methods write to text files and workbooks.
 */
package mainPackage;

import backEnd.Convolution;
import backEnd.DiscreteDistribution;
import backEnd.ExcelFile;
import backEnd.FileSystem;

import frontEnd.DistributionPanel;
import frontEnd.DistributionTablePanel;
import frontEnd.Element;
import frontEnd.GapElement;
import frontEnd.MainWindow;
import frontEnd.SystemElementSmall;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;
import org.apache.poi.UnsupportedFileFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import brivoBex.AnalysisProgressDialog;
import brivoBex.EditSystemElementDialog;
import brivoBex.ExportExcelProgressDialog;
import brivoBex.ExportPDFProgressDialog;
import brivoBex.SystemElementContextMenu;

/**
 * A JPanel whose children are rebuilt from networkList by setBoxLayoutFromList; the editing,
 * checking and calculation methods read the list, not the Swing component tree.
 */
public class Network extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Main window used as parent for dialogs and told to refresh the network status; stays null
	 * when the window-less constructor is used.
	 */
	private MainWindow mw;
	/**
	 * Text shown in place of the grid while the grid has a single column or a single row; its
	 * wording depends on whether a network had already been added when this panel was built.
	 */
	private JLabel networkLabel;
	
	/**
	 * Grid of columns, each a list of rows, so a cell is networkList.get(col).get(row). Cells with
	 * an even row or an even column hold GapElements that route lines; cells at odd row and odd
	 * column hold a SystemElement or an empty GapElement. The structural changes in this class
	 * keep all columns the same length, and each ends with a pass that tells every cell its new
	 * position.
	 */
	private LinkedList<LinkedList<Element>> networkList;
	/**
	 * Every connection between two system elements; gap cells hold only segments of these paths,
	 * which recalculateAllPaths rebuilds from this list.
	 */
	private LinkedList<Path> paths;
	/**
	 * One entry per column of networkList, inserted and removed in pairs alongside the columns so
	 * both lists keep the same length; new columns start at 0.
	 */
	private LinkedList<Integer> connectorVisible;
	/**
	 * Working lists of calculateNetwork, set afresh at each run and exposed through getters; at
	 * the start of a run nextElementList is the very same list object as sourceElementList.
	 */
	private LinkedList<SystemElement> sourceElementList;
	/**
	 * Starts with every system element of the grid; the calculation loop only ends without an
	 * error once this list is empty, and this class itself never removes entries from it.
	 */
	private LinkedList<SystemElement> openElementList;
	private LinkedList<SystemElement> nextElementList;
	/**
	 * Loops found by checkForLoops, each as the list of elements it passes through;
	 * loopsCalculated and loopInConsideration hold one flag per loop at the same index, each
	 * starting as false.
	 */
	private LinkedList<LinkedList<SystemElement>> loopList;
	private LinkedList<Boolean> loopsCalculated;
	private LinkedList<Boolean> loopInConsideration;
	
	/**
	 * Network-wide results built at the end of calculateNetwork by convolving the matching
	 * distributions of all sources, queueing systems or sinks; the two with an empty unit string
	 * count customers, the others carry the unit TU.
	 */
	private DiscreteDistribution interArrivalDistribution;
	private DiscreteDistribution serviceTimeDistribution;
	private DiscreteDistribution waitingTimeDistribution;
	private DiscreteDistribution idleTimeDistribution;
	private DiscreteDistribution waitingCustomersDistribution;
	private DiscreteDistribution sojournTimeDistribution;
	private DiscreteDistribution customersDistribution;
	private DiscreteDistribution interDepartureDistribution;
	
	/**
	 * Element a connection is being drawn from, with the mode flag set alongside it; both go back
	 * to null and 0 when a connection is abandoned by releasing the mouse on the panel.
	 */
	private SystemElement currentConnectedSystem;
	private int connectionMode = 0;
	
	/**
	 * Written by the two dialog buttons in showEditSystemElementDialog and read only after the
	 * modal dialog has returned.
	 */
	private int answer; // 0: OK, 1: cancel
	/**
	 * Dialog handles kept as fields so the button listeners can dispose them; progressDialog is
	 * also handed out by getExportDialog.
	 */
	private JDialog editSystemElementDialog;
	private JDialog progressDialog;
	private AnalysisProgressDialog analysisProgressDialog;
	/**
	 * Progress counters for calculateNetwork; totalNumberElements counts the network itself as one
	 * extra step after all elements.
	 */
	private int totalNumberElements;
	private int numberElementsCalculated;
	/**
	 * Starts true, so a network that has never been calculated reports an error until
	 * calculateNetwork succeeds.
	 */
	private boolean calculationError;

	/**
	 * File paths held for other code through the getters; setting the log path also switches the
	 * header's log button.
	 */
	private String saveFilePath;
	private String calculationLogFilePath;
	private String networkName;
	
	/**
	 * Workbook and first sheet that writeToCell writes into; only exportResults sets them, so
	 * writeToCell only has a sheet during that export.
	 */
	private XSSFWorkbook wb = null;
	private XSSFSheet ws = null;
	
	/**
	 * Element and path counts stored by the setters below; nothing in this class derives them from
	 * the grid.
	 */
	private int totalNumberPath;
	private int totalNumberSystemElements;
	private int totalNumberSource;
	private int totalNumberQueueingSystem;
	private int totalNumberSink;
	private int totalNumberMerge;
	private int totalNumberFork;
	private int totalNumberSynchro;
		
	/**
	 * Dialog titles indexed by element type 0 to 5, picked in showEditSystemElementDialog.
	 */
	private static String[] newDialogTitle = {"Add new source to network", "Add new queueing system to network", "Add new sink to network", "Add new merge element to network", "Add new forking element to network", "Add new synchronization point to network"};


	/**
	 * Builds the panel for the main window with empty names, no results and a single start cell.
	 * setCalculationLogFilePath already reaches the header panel, so MainWindow must have its
	 * header panel before this runs.
	 */
	public Network(MainWindow mw) {
		this.mw = mw;
		this.saveFilePath = "";
		this.networkName = "";
		setCalculationLogFilePath("");
		this.calculationError = true;
		this.wb = null;
		this.ws = null;
				
		// Runs before setStartLayout and before any SystemElement of this network is built.
		SystemElement.resetSystemElementCounters();
				
		// Wording of the hint depends on whether MainWindow reports that a first network was
		// already added.
		if (MainWindow.getFirstNetworkAdded()) {
			this.networkLabel = new JLabel("Select an element from the list above and build your network in this window.");
		} else {
			this.networkLabel = new JLabel("Create a new network or open an existing network.");		
		}
		this.networkLabel.setFont(new Font("Sans Serif", Font.BOLD, 20));
		this.networkLabel.setHorizontalAlignment(JLabel.CENTER);
		this.networkLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		
		this.networkList = new LinkedList<LinkedList<Element>>();
		this.paths = new LinkedList<Path>();
		this.connectorVisible = new LinkedList<Integer>();
		this.interArrivalDistribution = new DiscreteDistribution("Inter-Arrival Distribution", false, "TU");
		this.serviceTimeDistribution = new DiscreteDistribution("Service Time Distribution", false, "TU");
		this.waitingTimeDistribution = new DiscreteDistribution("Waiting Time Distribution", false, "TU");
		this.idleTimeDistribution = new DiscreteDistribution("Idle Time Distribution", false, "TU");
		this.waitingCustomersDistribution = new DiscreteDistribution("Number of Waiting Customers", false, "");
		this.sojournTimeDistribution = new DiscreteDistribution("Sojourn Time Distribution", false, "TU");
		this.customersDistribution = new DiscreteDistribution("Number of Customers", false, "");
		this.interDepartureDistribution = new DiscreteDistribution("Inter-Departure Distribution", false, "TU");
		
		// Leaves a 1x1 grid with one gap cell; setBoxLayoutFromList then shows the label because
		// the grid has a single column.
		setStartLayout();
		setBoxLayoutFromList(this.networkList);
		
		// Mouse handling on the panel itself drives the preview of the very first element and the
		// abandoning of a half-drawn connection.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// Only in the empty 1x1 start grid: the single gap cell restarts its timer when
				// the mouse comes back.
				if (networkList.size() == 1 && networkList.get(0).size() ==1) {
					((GapElement) networkList.get(0).get(0)).restartTimerAfterEnter();
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {
				// A 3x3 grid whose centre element is still unconfirmed is the preview of the first
				// element; leaving the panel asks the top-left gap cell to remove it again.
				if (networkList.size() == 3 && networkList.get(0).size() == 3 && !((SystemElement) networkList.get(1).get(1)).getElementConfirmed()){
					((GapElement) networkList.get(0).get(0)).removeSystemElementAfterExit();
				}
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				// Releasing over the panel in preview mode places that first element as if it had
				// been released on cell (1,1); releasing in connection mode abandons the
				// connection being drawn.
				if (MainWindow.getIsInPreviewMode() && networkList.size() == 3 && networkList.get(0).size() == 3 && !((SystemElement) networkList.get(1).get(1)).getElementConfirmed()) {
					((GapElement) networkList.get(0).get(0)).releasedOnSystemElement(1, 1);
				} else if (MainWindow.getIsInConnectionMode()) {
					// getCurrentConnectedSystem must be set while in connection mode, otherwise
					// this throws NullPointerException; its border goes back to plain black before
					// the modes return to general.
					getCurrentConnectedSystem().getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK));
					MainWindow.setIsInConnectionMode(false);
					MainWindow.setIsInPreviewMode(false);
					MainWindow.setIsInGeneralMode(true);
					setCurrentConnectedSystem(null);
					setConnectionMode(0);
					// Rebuilds all line segments from the paths list once the modes are reset.
					recalculateAllPaths();
				}
			}
		});
	}

	/**
	 * Builds a network without a window: mw, networkLabel, connectorVisible and both file paths
	 * stay null and no mouse listener is attached, so only methods that work on the grid model,
	 * the paths and the distributions suit it; setNetworkList with doInBackground true skips the
	 * layout step.
	 */
	public Network() {
		this.networkName = "";
		this.calculationError = true;
		
		SystemElement.resetSystemElementCounters();
		
		this.networkList = new LinkedList<LinkedList<Element>>();
		this.paths = new LinkedList<Path>();
		
		this.interArrivalDistribution = new DiscreteDistribution("Inter-Arrival Distribution", false, "TU");
		this.serviceTimeDistribution = new DiscreteDistribution("Service Time Distribution", false, "TU");
		this.waitingTimeDistribution = new DiscreteDistribution("Waiting Time Distribution", false, "TU");
		this.idleTimeDistribution = new DiscreteDistribution("Idle Time Distribution", false, "TU");
		this.waitingCustomersDistribution = new DiscreteDistribution("Number of Waiting Customers", false, "");
		this.sojournTimeDistribution = new DiscreteDistribution("Sojourn Time Distribution", false, "TU");
		this.customersDistribution = new DiscreteDistribution("Number of Customers", false, "");
		this.interDepartureDistribution = new DiscreteDistribution("Inter-Departure Distribution", false, "TU");
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}


	/**
	 * Places a new element of elementType at or next to the clicked cell, growing the grid so that
	 * every system element keeps gap rows and columns on all sides. The clicked cell's parity
	 * picks the case: a crossing of a gap row and gap column (both even) gets two new columns and
	 * two new rows, an even row alone two new rows, an even column alone two new columns, and an
	 * empty odd/odd slot is simply replaced. The new element always lands on an odd row and odd
	 * column.
	 */
	public void addSystemElementToNetworkPreview(int rowIndex, int colIndex, int elementType) {
		// A click on a cell that already holds a system element changes nothing.
		if (networkList.get(colIndex).get(rowIndex).getIsGapElement()) { // update other elements
			// Example from the 1x1 start grid with a click on (0,0): column 0 is the last, so two
			// columns are appended, each with one gap cell, giving three columns of one row; row 0
			// is the last, so two rows are appended to every column, giving 3x3, and the element
			// goes to (1,1).
			if ((rowIndex % 2 == 0) && (colIndex % 2 == 0)) {
				// Columns are inserted right after the clicked column, or appended when it is the
				// last one, and connectorVisible grows at the same indices.
				if (colIndex != networkList.size()-1) {
					networkList.add(colIndex + 1, new LinkedList<Element>());
					networkList.add(colIndex + 2, new LinkedList<Element>());
					
					connectorVisible.add(colIndex+1, 0);
					connectorVisible.add(colIndex+2, 0);
				} else {
					networkList.add(new LinkedList<Element>());
					networkList.add(new LinkedList<Element>());
					
					connectorVisible.add(0);
					connectorVisible.add(0);
				}

				// New columns are filled to the current row count before any rows are added, so
				// the row loops below extend them together with the old columns and the grid stays
				// rectangular.
				for (int i=0; i<networkList.getFirst().size();i++){
					networkList.get(colIndex + 1).add(new GapElement(i, colIndex + 1, this));
					networkList.get(colIndex + 2).add(new GapElement(i, colIndex + 2, this));
				}
				
				// Rows are inserted after the clicked row in every column, or appended when it is
				// the last row; the indices handed to the new gap cells are only provisional
				// because every cell is re-indexed at the end.
				if (rowIndex != networkList.getFirst().size()-1){
					for (int i=0; i<networkList.size(); i++){
						networkList.get(i).add(rowIndex + 1, new GapElement(rowIndex + 1, i, this));
						networkList.get(i).add(rowIndex + 2, new GapElement(rowIndex + 2, i, this));
					}
				} else {
					for (int i=0; i<networkList.size(); i++){
						networkList.get(i).add(new GapElement(rowIndex + 1, i, this));
						networkList.get(i).add(new GapElement(rowIndex + 2, i, this));
					}
				}
				
				networkList.get(colIndex + 1).set(rowIndex + 1, new SystemElement(rowIndex + 1, colIndex + 1, elementType, this));			
			} else if ((rowIndex % 2 == 0) && (colIndex % 2 == 1)) {
				// Even row in an odd column: the column already exists, so only rows are added and
				// the element takes the new odd row in the clicked column.
				if (rowIndex != networkList.getFirst().size()-1){
					for (int i=0; i<networkList.size(); i++){
						networkList.get(i).add(rowIndex + 1, new GapElement(rowIndex + 1, i, this));
						networkList.get(i).add(rowIndex + 2, new GapElement(rowIndex + 2, i, this));
					}
				} else {
					for (int i=0; i<networkList.size(); i++){
						networkList.get(i).add(new GapElement(rowIndex + 1, i, this));
						networkList.get(i).add(new GapElement(rowIndex + 2, i, this));
					}
				}
				
				networkList.get(colIndex).set(rowIndex + 1, new SystemElement(rowIndex + 1, colIndex, elementType, this));
			} else if ((rowIndex % 2 == 1) && (colIndex % 2 == 0)) {					
				// Odd row in an even column: only two columns are added and the element takes the
				// clicked row in the new odd column.
				if (colIndex != networkList.size()-1) {
					networkList.add(colIndex + 1, new LinkedList<Element>());
					networkList.add(colIndex + 2, new LinkedList<Element>());
					
					connectorVisible.add(colIndex+1, 0);
					connectorVisible.add(colIndex+2, 0);
				} else {
					networkList.add(new LinkedList<Element>());
					networkList.add(new LinkedList<Element>());
					
					connectorVisible.add(0);
					connectorVisible.add(0);
				}
				
				for (int i=0; i<networkList.getFirst().size();i++){
					networkList.get(colIndex + 1).add(new GapElement(i, colIndex + 1, this));
					networkList.get(colIndex + 2).add(new GapElement(i, colIndex + 2, this));
				}				
				
				networkList.get(colIndex + 1).set(rowIndex, new SystemElement(rowIndex, colIndex + 1, elementType, this));				
			} else if ((rowIndex % 2 == 1) && (colIndex % 2 == 1)) {
				// Both odd: the clicked cell is an empty slot inside the grid and is swapped for
				// the element without resizing.
				networkList.get(colIndex).set(rowIndex, new SystemElement(rowIndex, colIndex , elementType, this));
			}
			
			// Insertions shift every later cell, so each cell is told its new row and column; path
			// matching and routing compare these stored indices with grid positions.
			for (int i=0; i<networkList.size(); i++) {
				for (int j=0; j<networkList.get(i).size(); j++) {
					networkList.get(i).get(j).setIndex(j, i);
				}
			}
			
			setBoxLayoutFromList(networkList);
		} else { // System element is already there, no new element is added
			return;
		}
	}
	
	/**
	 * Builds a network from tables: networkElements holds the names of sources, queueing systems
	 * and sinks in lists 0, 1 and 2, distributions holds per-type columns of values and
	 * probabilities, and transitionProbabilities holds one row per source or queueing system with
	 * one column per element in the order sources, queueing systems, sinks. It expects the 1x1
	 * start layout of the window constructor, whose column becomes column 0, because only six
	 * further columns are added here.
	 */
	public void generateNetwork(LinkedList<LinkedList<Object>> networkElements, LinkedList<LinkedList<LinkedList<Object>>> transitionProbabilities, LinkedList<LinkedList<LinkedList<Object>>> distributions) {
		SystemElement source;
		SystemElement queueingSystem;
		SystemElement sink;
		
		int sourcesRowIndex;
		int queueingSystemsRowIndex;
		int sinksRowIndex;
		DiscreteDistribution sourceDistribution;
		DiscreteDistribution qSDistribution;
		
		int column;
		
		// Six new columns plus the start column give columns 0 to 6: sources in column 1, queueing
		// systems in 3, sinks in 5, gap columns around them; connectorVisible gets one entry per
		// new column, seven in all.
		for (int i=0; i<6; i++) {
			networkList.add(new LinkedList<Element>());
			connectorVisible.add(0);
		}

		// Every column gets 2n+1 rows, n being the largest of the three counts. Example: 2
		// sources, 3 queueing systems and 1 sink give n = 3 and 7 rows, with elements only ever on
		// rows 1, 3 and 5.
		int maxAmountOfElements = Math.max(networkElements.get(0).size(), Math.max(networkElements.get(1).size(), networkElements.get(2).size()));
		
		// Starts at row 1 because the start column already holds its row 0 gap cell.
		for (int i=1; i<(maxAmountOfElements * 2 + 1); i++) {
			networkList.get(0).add(new GapElement(i, 0, this));
		}
		
		// Sources
		networkList.get(1).add(new GapElement(0, 1, this));
		sourcesRowIndex = 1;
		column = 0;
		// Each source takes an odd row followed by a gap row, so after k sources the column holds
		// 2k+1 cells and sourcesRowIndex is 2k+1.
		for (int i=0; i<networkElements.get(0).size(); i++) {			
			source = new SystemElement(sourcesRowIndex, 1, 0, this);
			sourceDistribution = new DiscreteDistribution(source, "Inter Departure Time Distribution", true, "TU");
			
			sourceDistribution.addNewEmptyDistribution(false);
			// Source i reads values from column 2i and probabilities from column 2i+1 of
			// distributions.get(0); the row count comes from the first column, so every column
			// must be at least that long. Values are parsed as doubles and then cast to long, so
			// 3.7 becomes 3.
			for (int j=0; j<distributions.get(0).get(0).size(); j++) {
				sourceDistribution.setProbability((long) Double.parseDouble(distributions.get(0).get(column).get(j).toString()), Double.parseDouble(distributions.get(0).get(column+1).get(j).toString()));
			}
			source.setInterDepartureDistribution(sourceDistribution);
			
			networkList.get(1).add(source);
			networkList.get(1).add(new GapElement(sourcesRowIndex + 1, 1, this));
			
			sourcesRowIndex += 2;
			column += 2;
		}
		// Pads with gap cells up to 2n+1 rows; with 2 sources and n = 3 the loop adds rows 5 and
		// 6.
		if (networkElements.get(0).size() < maxAmountOfElements) {
			for (int i=sourcesRowIndex; i<(maxAmountOfElements * 2 + 1); i++) {
				networkList.get(1).add(new GapElement(i, 1, this));
			}
		}
		
		for (int i=0; i<(maxAmountOfElements * 2 + 1); i++) {
			networkList.get(2).add(new GapElement(i, 2, this));
		}

		// Queueing systems
		networkList.get(3).add(new GapElement(0, 3, this));
		queueingSystemsRowIndex = 1;
		column = 0;
		// Queueing systems follow the same layout in column 3, with service time distributions
		// read in column pairs from distributions.get(1).
		for (int i=0; i<networkElements.get(1).size(); i++) {			
			queueingSystem = new SystemElement(queueingSystemsRowIndex, 3, 1, this);
			qSDistribution = new DiscreteDistribution(queueingSystem, "Service Time Distribution", true, "TU");
			
			qSDistribution.addNewEmptyDistribution(false);
			for (int j=0; j<distributions.get(1).get(0).size(); j++) {
				qSDistribution.setProbability((long) Double.parseDouble(distributions.get(1).get(column).get(j).toString()), Double.parseDouble(distributions.get(1).get(column+1).get(j).toString()));
			}
			queueingSystem.setServiceTimeDistribution(qSDistribution);
			
			networkList.get(3).add(queueingSystem);
			networkList.get(3).add(new GapElement(queueingSystemsRowIndex + 1, 3, this));
			
			queueingSystemsRowIndex += 2;
			column += 2;
		}
		if (networkElements.get(1).size() < maxAmountOfElements) {
			for (int i=queueingSystemsRowIndex; i<(maxAmountOfElements * 2 + 1); i++) {
				networkList.get(3).add(new GapElement(i, 3, this));
			}
		} 
		
		for (int i=0; i<(maxAmountOfElements * 2 + 1); i++) {
			networkList.get(4).add(new GapElement(i, 4, this));
		}
		
		// Sinks
		networkList.get(5).add(new GapElement(0, 5, this));
		sinksRowIndex = 1;
		// Sinks get no distribution here, only their place in column 5.
		for (int i=0; i<networkElements.get(2).size(); i++) {
			sink = new SystemElement(sinksRowIndex, 5, 2, this);
			
			networkList.get(5).add(sink);
			networkList.get(5).add(new GapElement(sinksRowIndex + 1, 5, this));
			sinksRowIndex += 2;
		}
		if (networkElements.get(2).size() < maxAmountOfElements) {
			for (int i=sinksRowIndex; i<(maxAmountOfElements * 2 + 1); i++) {
				networkList.get(5).add(new GapElement(i, 5, this));
			}
		}
		
		for (int i=0; i<(maxAmountOfElements * 2 + 1); i++) {
			networkList.get(6).add(new GapElement(i, 6, this));
		}
		
		// Confirm system elements		
		int sourceRowIndex = 1;
		// Elements are confirmed only after every column exists; each name also serves as its
		// system code, and 1 is passed as the server count.
		for (int i=0; i<networkElements.get(0).size(); i++) {
			confirmSystemElement((SystemElement) networkList.get(1).get(sourceRowIndex), networkElements.get(0).get(i).toString(), networkElements.get(0).get(i).toString(), 1);
			
			sourceRowIndex += 2;
		}
		
		int queueingSystemRowIndex = 1;
		for (int i=0; i<networkElements.get(1).size(); i++) {
			confirmSystemElement((SystemElement) networkList.get(3).get(queueingSystemRowIndex), networkElements.get(1).get(i).toString(), networkElements.get(1).get(i).toString(), 1);
			
			queueingSystemRowIndex += 2;
		}

		int sinkRowIndex = 1;
		for (int i=0; i<networkElements.get(2).size(); i++) {
			confirmSystemElement((SystemElement) networkList.get(5).get(sinkRowIndex), networkElements.get(2).get(i).toString(), networkElements.get(2).get(i).toString(), 1);
			
			sinkRowIndex += 2;
		}
		
		// The grid is laid out before the paths are created through connectSystems.
		setBoxLayoutFromList(networkList);
		
		// Set transition probabilities
		// From sources to queueing systems and sinks
		for (int i=0; i<transitionProbabilities.get(0).size(); i++) {
			// Column j of a row addresses element j in the order sources, queueing systems, sinks;
			// entries at or below zero create no path, and columns naming a source are skipped.
			// Example with 2 sources and 3 queueing systems: j = 4 is queueing system 2 at row 5
			// of column 3, and j = 5 is sink 0 at row 1 of column 5.
			for (int j=0; j<transitionProbabilities.get(0).get(i).size(); j++) {
				if (Double.parseDouble(transitionProbabilities.get(0).get(i).get(j).toString()) > 0) {
					// Row i belongs to source i, which sits at grid row 2i+1 of column 1.
					SystemElement help_systemElement = (SystemElement) networkList.get(1).get(i * 2 + 1);
					if ((networkElements.get(0).size() - 1 < j) && (j < networkElements.get(0).size() + networkElements.get(1).size())) {
						help_systemElement.connectSystems(help_systemElement, (SystemElement) networkList.get(3).get((j - networkElements.get(0).size()) * 2 + 1), Double.parseDouble(transitionProbabilities.get(0).get(i).get(j).toString()));
					} else if (networkElements.get(0).size() + networkElements.get(1).size() - 1 < j) {
						help_systemElement.connectSystems(help_systemElement, (SystemElement) networkList.get(5).get((j - networkElements.get(0).size() - networkElements.get(1).size()) * 2 + 1), Double.parseDouble(transitionProbabilities.get(0).get(i).get(j).toString()));
					}
				}
			}
		}
		
		// from queueing systems to queueing systems and sinks
		for (int i=0; i<transitionProbabilities.get(1).size(); i++) {
			// Same column mapping for rows that start at queueing systems, which sit in column 3.
			for (int j=0; j<transitionProbabilities.get(1).get(i).size(); j++) {
				if (Double.parseDouble(transitionProbabilities.get(1).get(i).get(j).toString()) > 0) {
					SystemElement help_systemElement = (SystemElement) networkList.get(3).get(i * 2 + 1);
					if ((networkElements.get(0).size() - 1 < j) && (j < networkElements.get(0).size() + networkElements.get(1).size())) {
						help_systemElement.connectSystems(help_systemElement, (SystemElement) networkList.get(3).get((j - networkElements.get(0).size()) * 2 + 1), Double.parseDouble(transitionProbabilities.get(1).get(i).get(j).toString()));
					} else if (networkElements.get(0).size() + networkElements.get(1).size() - 1 < j) {
						help_systemElement.connectSystems(help_systemElement, (SystemElement) networkList.get(5).get((j - networkElements.get(0).size() - networkElements.get(1).size()) * 2 + 1), Double.parseDouble(transitionProbabilities.get(1).get(i).get(j).toString()));
					}
				}
			}
		}
	}
	
	/**
	 * Removes a system element from the network
	 * @param rowIndex
	 * @param colIndex
	 */
	public void removeSystemElementFromNetwork(int rowIndex, int colIndex){
		// The clicked cell's parity maps to the element as in addSystemElementToNetworkPreview,
		// but every step after this lookup uses rowIndex and colIndex as given, so callers pass
		// the element's own odd row and column, as showEditSystemElementDialog does.
		SystemElement deleteElement = null;
		LinkedList<Path> deletePaths;
		boolean deleteWholeRow = true;
		boolean deleteWholeColumn = true;
		int elementType = -1;
		
		if (rowIndex % 2 == 0 && colIndex % 2 == 0){
			deleteElement = (SystemElement) networkList.get(colIndex + 1).get(rowIndex + 1);
			elementType = deleteElement.getElementType();
		} else if  (rowIndex % 2 == 1 && colIndex % 2 == 0){
			deleteElement = (SystemElement) networkList.get(colIndex + 1).get(rowIndex);
			elementType = deleteElement.getElementType();
		} else if  (rowIndex % 2 == 0 && colIndex % 2 == 1){
			deleteElement = (SystemElement) networkList.get(colIndex).get(rowIndex + 1);
			elementType = deleteElement.getElementType();
		} else if  (rowIndex % 2 == 1 && colIndex % 2 == 1){
			deleteElement = (SystemElement) networkList.get(colIndex).get(rowIndex);
			elementType = deleteElement.getElementType();
		}
		
		// A detail panel still showing the element is cleared before the element disappears.
		if(MainWindow.getElementDetailPanel().getSystemElement() == deleteElement){
			this.mw.setSystemElementDetailPanel(null);
		}

		// The element's column is deleted only if it holds no other system element, and likewise
		// its row.
		for (int i=0; i < networkList.get(colIndex).size(); i++){
			if (!networkList.get(colIndex).get(i).getIsGapElement() && (i != rowIndex)){
				deleteWholeColumn = false;
			}
		}
			
		for (int i=0; i < networkList.size(); i++){
			if (!networkList.get(i).get(rowIndex).getIsGapElement() && (i != colIndex)){
				deleteWholeRow = false;
			}
		}	
		
		// When the column or row goes as a whole, the cell is removed with it below, so no gap
		// cell is put in its place.
		if (!deleteWholeColumn && !deleteWholeRow){
			networkList.get(colIndex).set(rowIndex, new GapElement(rowIndex, colIndex, this));
		}
		
		deletePaths = new LinkedList<Path>();
		// Paths from or to the element are found by the element's stored row and column, which is
		// why this loop runs before any row or column is removed and before re-indexing. The far
		// end of each path loses the element from its predecessor or successor list, loses the
		// path and its connector; a fork that lost its input, or a merge or synchronization point
		// that lost its output, gets its add-connection button back.
		for (Path p: paths){
			if (p.getFromSystem().getRowIndex() == rowIndex && p.getFromSystem().getColIndex() == colIndex){
				p.getToSystem().getPredecessorsList().remove(deleteElement);
				p.getToSystem().getPathsList().remove(p);
				if (p.getToSystem().getInConnector() != null){
					p.getToSystem().getInConnector().removeConnection();
				}
				p.getToSystem().removeConnectingElement(true);
				// Paths are only collected here; removing them from paths inside this for-each
				// loop would throw ConcurrentModificationException.
				deletePaths.add(p);
				if (p.getToSystem().getElementType() == 4){ // is fork and must get another connection
					p.getToSystem().getSystemElementSmall().setAddConnectionButton(true, false);
				}
				p.getToSystem().updateTotalElementStatusIndex();
			} else if (p.getToSystem().getRowIndex() == rowIndex && p.getToSystem().getColIndex() == colIndex){
				p.getFromSystem().getSuccessorsList().remove(deleteElement);
				p.getFromSystem().getPathsList().remove(p);
				if (p.getFromSystem().getOutConnector() != null){
					p.getFromSystem().getOutConnector().removeConnection();
				}
				p.getFromSystem().removeConnectingElement(false);
				deletePaths.add(p);
				if (p.getFromSystem().getElementType() == 3 || p.getFromSystem().getElementType() == 5){ // is merge or sync and must get another connection
					p.getFromSystem().getSystemElementSmall().setAddConnectionButton(false, false);
				}
				p.getFromSystem().updateTotalElementStatusIndex();
			} 
		}
				
		// The gap column right of the element goes with it; the higher index is removed first so
		// colIndex still points at the element's column. Rows are removed the same way below.
		if (deleteWholeColumn) {
			networkList.remove(colIndex + 1);
			networkList.remove(colIndex);
			connectorVisible.remove(colIndex + 1);
			connectorVisible.remove(colIndex);
		}

		if (deleteWholeRow){
			for (int i=0; i < networkList.size(); i++){
				networkList.get(i).remove(rowIndex + 1);
				networkList.get(i).remove(rowIndex);
			}
		}		
		
		// The counter SystemElement keeps for this element type is lowered once for the removed
		// element.
		SystemElement.reduceSystemElementCounter(elementType);
	
		// Re-indexing after removal makes stored indices match positions again before the lines
		// are redrawn.
		for (int i=0; i<networkList.size(); i++) {
			for (int j=0; j<networkList.get(i).size(); j++) {
				networkList.get(i).get(j).setIndex(j, i);
			}
		}
		
		// Only now are the collected paths dropped from the list. A remaining element left with
		// exactly one outgoing path gets probability 1 on it; the tree and the path counter are
		// lowered by the number of removed paths.
		if (deletePaths.size() > 0){
			for (Path p: deletePaths){
				this.paths.remove(p);
				if (p.getFromSystem() != deleteElement && p.getFromSystem().getOutgoingPathList().size() == 1){
					p.getFromSystem().getOutgoingPathList().get(0).setTransProbability(1);
				}
			}
			MainWindow.getNetworkTree().removePathsFromTree(deletePaths);
			Path.reducePathCounter(deletePaths.size());
			if (MainWindow.getElementDetailPanel().getSystemElement() != null) {
				MainWindow.getElementDetailPanel().updateConnectedSystemsList();
			}			
		}
		
		// Only confirmed elements are in the tree and header combo box, so only they are removed
		// there; the save controls are disabled once no system element is left.
		if (deleteElement.getElementConfirmed()) {
			MainWindow.getNetworkTree().removeNetworkElement(deleteElement);
			if (getSystemElementList().size() == 0) {
				MainWindow.getHeaderPanel().setSaveButtonsEnabled(false);
				MainWindow.getToolMenuBar().setSaveMenuItemsEnabled(false);
			}
			MainWindow.getHeaderPanel().removeElementComboBox(deleteElement);
		}
		setBoxLayoutFromList(networkList);
		
		recalculateAllPaths();
		mw.updateNetworkStatusIndex();
		
		// After a finished calculation any change flags the results as possibly out of date; an
		// exception while updating the distribution panel's label is ignored, so the flag and
		// header warning stay set.
		if (DistributionTablePanel.getCalculationFinished()){
			DistributionTablePanel.setInconsistencyWarning(true);
			MainWindow.getHeaderPanel().setWarning();
			MainWindow.getHeaderPanel().revalidate();
			MainWindow.getHeaderPanel().repaint();
			try {
				DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
				DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			} catch (Exception e) {
				
			}
		}

	}

	/**
	 * Removes a path from the network
	 * @param path
	 */
	public void removePathFromNetwork(Path path){		
		// The target side is detached first: it drops the source as predecessor and loses the path
		// and its connector; a fork target gets its add-connection button back.
		path.getToSystem().getPredecessorsList().remove(path.getFromSystem());
		path.getToSystem().getPathsList().remove(path);
		if (path.getToSystem().getInConnector() != null){
			path.getToSystem().getInConnector().removeConnection();
		}
		path.getToSystem().removeConnectingElement(true);
		if (path.getToSystem().getElementType() == 4){ // is fork and must get another connection
			path.getToSystem().getSystemElementSmall().setAddConnectionButton(true, false);
		}
		
		// Then the source side; a merge or synchronization source gets its add-connection button
		// back.
		path.getFromSystem().getSuccessorsList().remove(path.getToSystem());
		path.getFromSystem().getPathsList().remove(path);
		if (path.getFromSystem().getOutConnector() != null){
			path.getFromSystem().getOutConnector().removeConnection();
		}
		path.getFromSystem().removeConnectingElement(false);
		if (path.getFromSystem().getElementType() == 3 || path.getFromSystem().getElementType() == 5){ // is merge or sync and must get another connection
			path.getFromSystem().getSystemElementSmall().setAddConnectionButton(false, false);
		}
		
		this.paths.remove(path);
		
		// With one outgoing path left, that path takes probability 1 and the source's probability
		// sum is refreshed; removing the 0.3 branch of a 0.3/0.7 split leaves the other branch at
		// 1.
		if (path.getFromSystem().getOutgoingPathList().size() == 1){
			path.getFromSystem().getOutgoingPathList().get(0).setTransProbability(1);
			path.getFromSystem().updateProbabilitySum();
		}
		
		// Tree removal and the counter take a list and a count, so the single path is wrapped in a
		// one-element list.
		LinkedList<Path> deletePath = new LinkedList<Path>();
		deletePath.add(path);
		MainWindow.getNetworkTree().removePathsFromTree(deletePath);
		Path.reducePathCounter(1);
		if (MainWindow.getElementDetailPanel().getSystemElement() != null) {
			MainWindow.getElementDetailPanel().updateConnectedSystemsList();
		}
		
		// Status indices of both ends are refreshed before the network's own status index.
		path.getFromSystem().updateTotalElementStatusIndex();
		path.getToSystem().updateTotalElementStatusIndex();
		mw.updateNetworkStatusIndex();
		
		
		setBoxLayoutFromList(networkList);
		recalculateAllPaths();
		
		if (DistributionTablePanel.getCalculationFinished()){
			DistributionTablePanel.setInconsistencyWarning(true);
			MainWindow.getHeaderPanel().setWarning();
			MainWindow.getHeaderPanel().revalidate();
			MainWindow.getHeaderPanel().repaint();
			try {
				DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
				DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Redraws every line from scratch: clears the segments of all gap cells, has each path lay
	 * itself out again through setPath, then lets updateAllPathSegments assign coordinates.
	 * Callers run it after any change to the grid or the paths list.
	 */
	public void recalculateAllPaths(){
		for (int i=0; i < networkList.size(); i++){
			for (int j=0; j < networkList.get(i).size(); j++){
				// Cells at odd row and odd column are skipped whether they hold a system element
				// or an empty gap cell.
				if (j % 2 == 1 && i % 2 == 1){
					continue;
				}
				getGapElement(j, i).getConnections().clear();
			}
		}
		
		for (Path connect : this.paths) {
			connect.setPath();
		}
		
		updateAllPathSegments();
	}
		
	/**
	 * Gives every segment in every gap cell its entry and exit coordinates in two passes. The
	 * first pass handles crossings at even row and even column, spreading segments on each side
	 * symmetrically around the side's middle. The second pass handles the gap cells between
	 * crossings, whose ends are copied from the neighbouring crossings, so it must follow the
	 * first. Each cell then rebuilds its drawable lines with createLineSegmentAndOvalList.
	 */
	public void updateAllPathSegments(){		
		for (int i=0; i < this.networkList.size(); i++){
			for (int j=0; j < this.networkList.get(i).size(); j++){
				if (((j % 2) == 0) && ((i % 2) == 0)){
					LinkedList<PathSegment> leftToTop = new LinkedList<PathSegment>();
					LinkedList<PathSegment> leftToRight = new LinkedList<PathSegment>();
					LinkedList<PathSegment> leftToBottom = new LinkedList<PathSegment>();
	
					LinkedList<PathSegment> rightToTop = new LinkedList<PathSegment>();
					LinkedList<PathSegment> rightToLeft = new LinkedList<PathSegment>();
					LinkedList<PathSegment> rightToBottom = new LinkedList<PathSegment>();
	
					LinkedList<PathSegment> topToLeft = new LinkedList<PathSegment>();
					LinkedList<PathSegment> topToBottom = new LinkedList<PathSegment>();
					LinkedList<PathSegment> topToRight = new LinkedList<PathSegment>();
					
					LinkedList<PathSegment> bottomToLeft = new LinkedList<PathSegment>();
					LinkedList<PathSegment> bottomToTop = new LinkedList<PathSegment>();
					LinkedList<PathSegment> bottomToRight = new LinkedList<PathSegment>();
					
					// Segments are grouped by the side they enter and the side they leave; ports 1
					// and 11 count as left, 2 and 22 as right, 3 as top and 4 as bottom. A segment
					// whose ports fit no case joins no group and gets no coordinates in this pass.
					for (PathSegment c: getGapElement(j, i).getConnections()){
						// sort outgoing connectors on outport 
						if (c.getPortIn() == 1 || c.getPortIn() == 11){ // from left
							switch (c.getPortOut()){
							case 2: // to right
								leftToRight.add(c);
								break;
							case 3: // to top
								leftToTop.add(c);
								break;
							case 4: // to bottom
								leftToBottom.add(c);
								break;
							case 22: // to right
								leftToRight.add(c);
								break;
							}
						} else if (c.getPortIn() == 2 || c.getPortIn() == 22){ // from right
							switch (c.getPortOut()){
							case 1: // to left
								rightToLeft.add(c);
								break;
							case 3: // to top
								rightToTop.add(c);
								break;
							case 4: // to bottom
								rightToBottom.add(c);
								break;
							case 11: // to left
								rightToLeft.add(c);
								break;
							}
						} else if (c.getPortIn() == 3){ // from top
							switch (c.getPortOut()){
							case 1: // to left
								topToLeft.add(c);
								break;
							case 2: // to right
								topToRight.add(c);
								break;
							case 4: // to bottom
								topToBottom.add(c);
								break;
							case 11: // to left
								topToLeft.add(c);
								break;
							case 22: // to right
								topToRight.add(c);
								break;
							}
						} else if (c.getPortIn() == 4){ // from bottom
							switch (c.getPortOut()){
							case 1: // to left
								bottomToLeft.add(c);
								break;
							case 2: // to right
								bottomToRight.add(c);
								break;
							case 3: // to top
								bottomToTop.add(c);
								break;
							case 11: // to left
								bottomToLeft.add(c);
								break;
							case 22: // to right
								bottomToRight.add(c);
								break;
							}
						}
					}
	
					// sort outgoing connectors on y-coordinates
					LinkedList<PathSegment> left = new LinkedList<PathSegment>();
					// The k-th of n segments on a side gets y = height/2 - (n-2k-1)*gap/2. Example
					// with n = 3, gap 10 and height 60: y = 20, 30, 40. Since y grows downward,
					// lists heading to the top come first and sit nearest the top edge, those
					// heading to the bottom last.
					left.addAll(leftToTop);
					left.addAll(topToLeft);
					left.addAll(leftToRight);
					left.addAll(rightToLeft);
					left.addAll(leftToBottom);
					left.addAll(bottomToLeft);
					int totalConnections = left.size();
					int listCounter = 0;
					for (PathSegment c: left){
						// Integer division truncates toward zero for both signs, so even counts
						// stay symmetric too: n = 2 with gap 5 gives offsets of 2 above and 2
						// below the middle.
						int yCoord = (getGapElement(j, i).getHeight()/2 - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						// A segment appears once in the list of each side it touches, so here it
						// gets its entry point if it comes from the left or its exit point if it
						// leaves to the left.
						if (c.getPortIn() == 1 || c.getPortIn() == 11){ // from left
							c.setEnterCoordinates(0, yCoord);
						} else if (c.getPortOut() == 1 || c.getPortOut() == 11){ // to left
							c.setExitCoordinates(0, yCoord);
						} 
						
						listCounter++;
					}
					// Same spacing on the right edge at x = width; leftToRight and rightToLeft are
					// in both the left and right lists, once for each end.
					LinkedList<PathSegment> right = new LinkedList<PathSegment>();
					right.addAll(rightToTop);
					right.addAll(topToRight);
					right.addAll(rightToLeft);
					right.addAll(leftToRight);
					right.addAll(rightToBottom);
					right.addAll(bottomToRight);
					totalConnections = right.size();
					listCounter = 0;
					for (PathSegment c: right){
						int yCoord = (getGapElement(j, i).getHeight()/2 - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						if (c.getPortIn() == 2 || c.getPortIn() == 22){ // from right
							c.setEnterCoordinates(getGapElement(j, i).getWidth(), yCoord);
						} else if (c.getPortOut() == 2 || c.getPortOut() == 22){ // to right
							c.setExitCoordinates(getGapElement(j, i).getWidth(), yCoord);
						} 
						
						listCounter++;
					}
					// Top and bottom edges spread their segments along x around the cell's
					// horizontal middle with the same formula.
					LinkedList<PathSegment> top = new LinkedList<PathSegment>();
					top.addAll(topToLeft);
					top.addAll(leftToTop);
					top.addAll(topToBottom);
					top.addAll(bottomToTop);
					top.addAll(topToRight);
					top.addAll(rightToTop);
					totalConnections = top.size();
					listCounter = 0;
					for (PathSegment c: top){
						int xCoord = (getGapElement(j, i).getWidth()/2 - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						if (c.getPortIn() == 3){ // from top
							c.setEnterCoordinates(xCoord, 0);
						} else if (c.getPortOut() == 3){ // to top
							c.setExitCoordinates(xCoord, 0);
						} 
						
						listCounter++;
					}
					LinkedList<PathSegment> bottom = new LinkedList<PathSegment>();
					bottom.addAll(bottomToLeft);
					bottom.addAll(leftToBottom);
					bottom.addAll(bottomToTop);
					bottom.addAll(topToBottom);
					bottom.addAll(bottomToRight);
					bottom.addAll(rightToBottom);
					totalConnections = bottom.size();
					listCounter = 0;
					for (PathSegment c: bottom){
						int xCoord = (getGapElement(j, i).getWidth()/2 - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						if (c.getPortIn() == 4){ // from bottom
							c.setEnterCoordinates(xCoord, getGapElement(j, i).getHeight());
						} else if (c.getPortOut() == 4){ // to bottom
							c.setExitCoordinates(xCoord, getGapElement(j, i).getHeight());
						} 
						
						listCounter++;
					}
					
					getGapElement(j, i).createLineSegmentAndOvalList();
				}
			}
		}
		
		// Second pass: each cell read here has crossings on both neighbouring sides that the first
		// pass has already placed.
		for (int i=0; i < this.networkList.size(); i++){
			for (int j=0; j < this.networkList.get(i).size(); j++){
				// Even row, odd column: a gap cell above or below a system element column, crossed
				// horizontally. Its ends take the y of the same path's segment in the crossing to
				// the left and to the right, looked up by path index, so a line leaves one cell at
				// the height where it enters the next.
				if (((j % 2) == 0) && ((i % 2) == 1)){
					for (PathSegment c: getGapElement(j,i).getConnections()){
						if (c.getPortIn() == 1){
							c.setEnterCoordinates(0, getGapElement(j,i-1).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getYExit());
							c.setExitCoordinates(getGapElement(j,i).getWidth(), getGapElement(j,i+1).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getYEnter());
						} else if (c.getPortIn() == 2){
							c.setEnterCoordinates(getGapElement(j,i).getWidth(), getGapElement(j,i+1).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getYExit());
							c.setExitCoordinates(0, getGapElement(j,i-1).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getYEnter());							
						} 						
					}
					
					getGapElement(j, i).createLineSegmentAndOvalList();
				} else if (((j % 2) == 1) && ((i % 2) == 0)){
					LinkedList<PathSegment> leftToTop = new LinkedList<PathSegment>();
					LinkedList<PathSegment> leftToRight = new LinkedList<PathSegment>();
					LinkedList<PathSegment> leftToBottom = new LinkedList<PathSegment>();
	
					LinkedList<PathSegment> topToRight = new LinkedList<PathSegment>();
					LinkedList<PathSegment> bottomToRight = new LinkedList<PathSegment>();
	
					for (PathSegment c: getGapElement(j, i).getConnections()){
						// Coming from the top, the segment starts where the same path leaves the
						// crossing above through its bottom edge; from the bottom, where it leaves
						// the crossing below.
						if (c.getPortIn() == 3){ // from top
							c.setEnterCoordinates(getGapElement(j-1,i).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getXExit(), 0);
						} else if (c.getPortOut() == 3){ // to top
							c.setExitCoordinates(getGapElement(j-1,i).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getXEnter(), 0);
						} 
						if (c.getPortIn() == 4){ // from bottom
							c.setEnterCoordinates(getGapElement(j+1,i).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getXExit(), getGapElement(j, i).getHeight());
						} else if (c.getPortOut() == 4){ // to bottom
							c.setExitCoordinates(getGapElement(j+1,i).getPathSegmentInThisElement(c.getWholePath().getPathIndex()).getXEnter(), getGapElement(j, i).getHeight());
						} 
						
						// sort outgoing connectors on outport 
						if (c.getPortIn() == 11){ // from left
							switch (c.getPortOut()){
							case 3: // to top
								leftToTop.add(c);
								break;
							case 4: // to bottom
								leftToBottom.add(c);
								break;
							case 22: // to right
								leftToRight.add(c);
								break;
							}
						} else if (c.getPortOut() == 22){ // to right
							switch (c.getPortIn()){
							case 3: // from top
								topToRight.add(c);
								break;
							case 4: // from bottom
								bottomToRight.add(c);
								break;
							}
						}						
					}
	
					// sort outgoing connectors on y-coordinates
					LinkedList<PathSegment> left = new LinkedList<PathSegment>();
					left.addAll(leftToTop);
					left.addAll(leftToRight);
					left.addAll(leftToBottom);
					
					int totalConnections = left.size();
					int listCounter = 0;
					for (PathSegment c: left){
						// Only entry points are set on the left and only exit points on the right;
						// the vertical ends of these segments were set earlier in this loop.
						int yCoord = (SystemElementSmall.getDistanceFromTop() - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						c.setEnterCoordinates(0, yCoord);
						
						listCounter++;
					}
					
					LinkedList<PathSegment> right = new LinkedList<PathSegment>();
					right.addAll(topToRight);
					right.addAll(leftToRight);
					right.addAll(bottomToRight);
					totalConnections = right.size();
					listCounter = 0;
					for (PathSegment c: right){
						int yCoord = (SystemElementSmall.getDistanceFromTop() - ((totalConnections-(2*listCounter)-1) * GapElement.getConnectionGap()/2));
						c.setExitCoordinates(getGapElement(j, i).getWidth(), yCoord);
						
						listCounter++;
					}
									
					getGapElement(j, i).createLineSegmentAndOvalList();
				} 
			}
		}
	
		repaint();
	}


	/**
	 * Colours every line black, then highlights around the element shown in the detail panel: with
	 * nothing selected there, all its incoming and outgoing paths turn blue; otherwise only the
	 * path from the selected predecessor turns yellow and the path to the selected successor
	 * green. Elements are matched by getSystemElementIndex, not by identity.
	 */
	public void updateAllPathColors() {
		for (Path p: this.paths) {
			p.setLineColor(Color.BLACK);
		}
		
		if (MainWindow.getElementDetailPanel().getSystemElement() != null) {
			SystemElement sElementDetail = MainWindow.getElementDetailPanel().getSystemElement();
			
			if (MainWindow.getElementDetailPanel().getIncomingSelected() == null && MainWindow.getElementDetailPanel().getOutgoingSelected() == null) {
				for (Path p: sElementDetail.getIncomingPathList()){
					p.setLineColor(Color.BLUE);
				}
				for (Path p: sElementDetail.getOutgoingPathList()){
					p.setLineColor(Color.BLUE);
				}
			}
			
			if (MainWindow.getElementDetailPanel().getIncomingSelected() != null) {
				for (Path p: sElementDetail.getIncomingPathList()){
					if (MainWindow.getElementDetailPanel().getIncomingSelected().getSystemElementIndex() == p.getFromSystem().getSystemElementIndex()) {
						p.setLineColor(Color.YELLOW);
					}
				}
			}
			
			if (MainWindow.getElementDetailPanel().getOutgoingSelected() != null) {
				for (Path p: sElementDetail.getOutgoingPathList()){
					if (MainWindow.getElementDetailPanel().getOutgoingSelected().getSystemElementIndex() == p.getToSystem().getSystemElementIndex()) {
						p.setLineColor(Color.GREEN);
					}
				}
			}
		}
	}
	
	
	/**
	 * Opens the modal naming dialog for the element at or next to the clicked cell, then confirms
	 * it or, on cancel, removes it. Even indices move to the next odd one, as in
	 * addSystemElementToNetworkPreview; a click on (2,3) opens the element at (3,3).
	 */
	public void showEditSystemElementDialog(boolean editing, int rowIndex, int colIndex){
		int sElementRowIndex = rowIndex;
		int sElementColIndex = colIndex;
		if (rowIndex % 2 == 0){
			sElementRowIndex += 1;
		}
		if (colIndex % 2 == 0){
			sElementColIndex += 1;
		}
		SystemElement sElement = getSystemElement(sElementRowIndex, sElementColIndex);
		// answer is reset before the dialog is shown, so a dialog closed without either button
		// still starts from 0.
		this.answer = 0;
		this.editSystemElementDialog = new JDialog();
		
		JButton[] dialogButtons = new JButton[2];
		dialogButtons[0] = new JButton("OK");
		// These buttons replace the option pane's own, so they record the choice in answer
		// themselves and close the dialog.
		dialogButtons[0].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer = 0;
				editSystemElementDialog.dispose();
				editSystemElementDialog.setVisible(false);
			}
		});
		dialogButtons[1] = new JButton("Abbrechen");
		dialogButtons[1].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				answer = 1;
				editSystemElementDialog.dispose();
				editSystemElementDialog.setVisible(false);
			}
		});		
		
		EditSystemElementDialog dialogPanel = new EditSystemElementDialog(sElement, editing);
		JOptionPane optionPane = new JOptionPane(dialogPanel, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, dialogButtons, null);
		// Title chosen by element type, which must be 0 to 5 to index newDialogTitle.
		editSystemElementDialog = optionPane.createDialog(mw, newDialogTitle[sElement.getElementType()]);

		dialogPanel.setOptionPane(optionPane);
		// Blocks until a button disposes the dialog or the window is closed, because a dialog made
		// by JOptionPane.createDialog is modal.
		editSystemElementDialog.setVisible(true);
		
		// Cancel, or closing the window, which makes JOptionPane set its value to null, removes
		// the element at this position and returns to general mode.
		if (answer == 1 || optionPane.getValue() == null){
			removeSystemElementFromNetwork(sElementRowIndex, sElementColIndex);
			
			MainWindow.setIsInConnectionMode(false);
			MainWindow.setIsInPreviewMode(false);
			MainWindow.setIsInGeneralMode(true);
		}
		
		// A confirmed dialog after a finished calculation marks the results as possibly out of
		// date.
		if (answer == 0 && optionPane.getValue() != null){
			if (DistributionTablePanel.getCalculationFinished()){
				DistributionTablePanel.setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
				MainWindow.getHeaderPanel().revalidate();
				MainWindow.getHeaderPanel().repaint();
				try {
					DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
					DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
				} catch (Exception e) {
					
				}
			}
		}
		
		// A pending copy from the context menu gives a source its inter-departure distribution or
		// a queueing system its service time distribution, and copy mode ends, before the element
		// is confirmed below.
		if (SystemElementContextMenu.getIsInCopyMode()) {
			if (sElement.getElementType() == 0) {
				sElement.setInterDepartureDistribution(SystemElementContextMenu.getInterDepartureTimeDistribution());
			} else if (sElement.getElementType() == 1) {
				sElement.setServiceTimeDistribution(SystemElementContextMenu.getServiceTimeDistribution());
			}
			
			SystemElementContextMenu.setIsInCopyMode(false);
		}
		
		// Same outcome as the check above, because answer only takes 0 or 1; the name, code and
		// server count entered in the dialog are applied.
		if (answer != 1 && optionPane.getValue() != null) {
			confirmSystemElement(sElement, dialogPanel.getSystemName(), dialogPanel.getSystemCode(), dialogPanel.getNumberOfServers());
		}
	}
	
	/**
	 * Applies name and code, and the server count for queueing systems only, then makes the
	 * element part of the network: lines are redrawn, it is added to the tree and flagged
	 * confirmed, dependent panels and status indices refresh, saving becomes possible and the
	 * window returns to general mode. generateNetwork calls it once for each element it creates.
	 */
	public void confirmSystemElement(SystemElement sElement, String systemName, String systemCode, int numberOfServers){
		sElement.setSystemName(systemName);
		sElement.setSystemCode(systemCode);
		if (sElement.getElementType() == 1) {
			sElement.setNumberOfServers(numberOfServers);
		}
		recalculateAllPaths();
		repaint();
		// Added to the tree before the confirmed flag is set; removeSystemElementFromNetwork only
		// removes confirmed elements from the tree.
		MainWindow.getNetworkTree().addNetworkElement(sElement);			
		sElement.setElementConfirmed(true);
		if (MainWindow.getElementDetailPanel().getSystemElement() != null) {
			MainWindow.getElementDetailPanel().updateSystemElementLabels();
		}
		if (MainWindow.getDistributionPanel().getDistribution() != null) {
			MainWindow.getDistributionPanel().updateSystemElementLabels();
		}
		// An element with an input distribution refreshes that distribution's status before its
		// own total status index.
		if (sElement.getInputDistribution() != null) {
			sElement.getInputDistribution().updateStatusIndex();
		}
		sElement.updateTotalElementStatusIndex();
		mw.updateNetworkStatusIndex();
		MainWindow.getHeaderPanel().updateElementComboBox();
		MainWindow.getToolMenuBar().updateResultsMenu();
		MainWindow.getHeaderPanel().setSaveButtonsEnabled(true);
		MainWindow.getToolMenuBar().setSaveMenuItemsEnabled(true);
		
		MainWindow.setIsInConnectionMode(false);
		MainWindow.setIsInPreviewMode(false);
		MainWindow.setIsInGeneralMode(true);		
	}

	
	/**
	 * Sets up the 1x1 grid of a new network with one gap cell and its connectorVisible entry;
	 * generateNetwork and the first-element preview both start from this layout.
	 */
	public void setStartLayout() {
		this.networkList.add(new LinkedList<Element>());
		this.networkList.get(0).add(new GapElement(0, 0, this));
		
		this.connectorVisible.add(0);
	}
	
	/**
	 * Rebuilds the panel's children from the grid: a LINE_AXIS row of column panels, each a
	 * PAGE_AXIS stack of its cells with glue at the bottom, or the centred label while the grid
	 * has one column or one row. The size checks read this.networkList while the cells come from
	 * the argument, so callers pass networkList.
	 */
	public void setBoxLayoutFromList(LinkedList<LinkedList<Element>> network){
		removeAll();
		
		this.setLayout(new BoxLayout(Network.this, BoxLayout.LINE_AXIS));
		
		if (networkList.size() == 1 || networkList.get(0).size() == 1) {
			add(Box.createHorizontalGlue());
			add(this.networkLabel);
			add(Box.createHorizontalGlue());
		} else {
			for (int i=0; i<network.size(); i++){
				JPanel columnPanel = new JPanel();
				columnPanel.setLayout(new BoxLayout(columnPanel,BoxLayout.PAGE_AXIS));
				
				for (int j=0; j<network.get(i).size(); j++) {
					columnPanel.add(network.get(i).get(j));
				}
				
				columnPanel.add(Box.createVerticalGlue());
				
				add(columnPanel);
			}
			// A 3x3 grid with a confirmed centre means the first element has just been confirmed;
			// each of its nine cells gets its mouse listener, and the check for existing listeners
			// keeps repeated layouts from adding duplicates.
			if (networkList.size() == 3 && networkList.get(0).size() == 3 && ((SystemElement) networkList.get(1).get(1)).getElementConfirmed()) {
				for (int i=0; i < 3; i++) {
					for (int j=0; j < 3; j++) {
						if (i == 1 && j == 1) {
							if ( ((SystemElement) networkList.get(i).get(j)).getMouseListeners().length == 0) {
								((SystemElement) networkList.get(i).get(j)).addSystemElementMouseListener();
							}
						} else if ( ((GapElement) networkList.get(i).get(j)).getMouseListeners().length == 0) {
							((GapElement) networkList.get(i).get(j)).addGapElementMouseListener();
						}
					}
				}
			}
		}
		// removeAll and add do not relayout on their own, so revalidate and repaint follow.
		revalidate();
		repaint();
	}
	
	
	/**
	 * 
	 * @return True if network graph is connected and every element is reachable from a source and can reach a sink, false otherwise.
	 */
	public boolean checkNetworkGraph() {
		// The directed check only runs when the undirected one passes, since && short-circuits;
		// each runs Floyd-Warshall once.
		if (checkNetworkGraphConnectivity() && checkNetworkGraphDirectedConnectivity()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 
	 * @return True if network graph is connected, false otherwise.
	 */
	public boolean checkNetworkGraphConnectivity() {
		// Any null entry is a pair of elements with no route between them even when paths count in
		// both directions. A grid without system elements gives an empty matrix and passes.
		SystemElement[][] successorMatrix = calcFloydWarshallAlgorithm(false); // undirected network = false
		
		for (int i=0; i<successorMatrix.length; i++) {
			for (int j=0; j<successorMatrix[i].length; j++) {
				if (successorMatrix[i][j] == null) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 
	 * @return True if every element is reachable from a source and can reach a sink, false otherwise.
	 */
	public boolean checkNetworkGraphDirectedConnectivity() {
		// Row i of the matrix and of connectedToSourceSink refers to element i of
		// getSystemElementList; column 0 marks reachable from some source, column 1 marks able to
		// reach some sink. The array is sized by SystemElement.getTotalNumberSystemElement(),
		// which must be at least the number of elements in the grid.
		SystemElement[][] successorMatrix = calcFloydWarshallAlgorithm(true); // directed network = true
		
		boolean[][] connectedToSourceSink = new boolean[SystemElement.getTotalNumberSystemElement()][2];
				
		for (int i=0; i<successorMatrix.length; i++) {
			// The diagonal keeps the element itself, since no route from an element to itself ever
			// costs less than 0, so [i][i] yields element i's type.
			if (successorMatrix[i][i].getElementType() == 0) { // type source
				// A source marks itself and everything it reaches as fed by a source, and marks
				// itself as reaching a sink once any reached element is a sink.
				connectedToSourceSink[i][0] = true;
				for (int j=0; j<successorMatrix[i].length; j++) {
					if (successorMatrix[i][j] != null) {
						connectedToSourceSink[j][0] = true; // connected to source
						if (successorMatrix[j][j].getElementType() == 2) { // target reachable to type sink
							connectedToSourceSink[i][1] = true;
						}
					}
				}
			} else if (successorMatrix[i][i].getElementType() == 2) { // type sink
				// A sink counts as reaching a sink by itself; its source flag comes from the row
				// of a source that reaches it.
				connectedToSourceSink[i][1] = true;
			} else { // type other
				// Other elements only need a reachable sink here; their source flag is also set
				// from the source rows.
				for (int j=0; j<successorMatrix[i].length; j++) {
					if (successorMatrix[i][j] != null && successorMatrix[j][j].getElementType() == 2 ) { // target type sink reachable
						connectedToSourceSink[i][1] = true;
					}
				}
			}
		}
				
		// Every element must both be fed by a source and reach a sink.
		for (int i=0; i<successorMatrix.length; i++) {
			if (!connectedToSourceSink[i][0] || !connectedToSourceSink[i][1]) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Calculates the Floyd-Warshall algorithm for the network
	 * @param directed
	 * @return the successor matrix; null entries mark unreachable pairs
	 */
	public SystemElement[][] calcFloydWarshallAlgorithm(boolean directed) {
		// Runs Floyd-Warshall with unit edge costs over the paths with non-zero probability. Entry
		// [i][k] of the result holds the element just before k on the shortest route from i,
		// element i itself for a direct path, and null when k cannot be reached. Example: with A
		// to B and B to C, the pass with B as intermediate gives cost 1 + 1 = 2 for A to C and
		// sets [A][C] to [B][C], which is B.
		SystemElement[][] successorMatrix = getSuccessorMatrix(directed);
		long[][] costMatrix = getCostMatrix(directed);
		
		// j must be the outer loop: each pass allows routes through one more intermediate element.
		for (int j=0; j<successorMatrix.length; j++) { // newly checked predecessor node
			for (int i=0; i<successorMatrix.length; i++) { // row
				for (int k=0; k<successorMatrix.length; k++) { // column
					// Unreachable pairs cost Integer.MAX_VALUE held in a long, so adding two of
					// them cannot overflow, and any sum involving one stays at or above MAX_VALUE,
					// so no route through an unreachable pair wins.
					if ((costMatrix[i][j] + costMatrix[j][k]) < costMatrix[i][k]) {
						costMatrix[i][k] = costMatrix[i][j] + costMatrix[j][k];
						successorMatrix[i][k] = successorMatrix[j][k];
					}
				}
			}
		}
		
		return successorMatrix;
	}

	/**
	 * Builds the initial successor matrix from the direct paths between system elements.
	 * @param directed
	 * @return
	 */
	public SystemElement[][] getSuccessorMatrix(boolean directed) {
		// Indices follow getSystemElementList order, which getCostMatrix also uses, so both
		// matrices describe the same element at the same index.
		SystemElement[][] successorMatrix = new SystemElement[getSystemElementList().size()][getSystemElementList().size()];
		LinkedList<SystemElement> systemElementList = getSystemElementList();
		
		for (int i=0; i<successorMatrix.length; i++) {
			for (int j=0; j<successorMatrix[i].length; j++) {
				if (checkIfPathExists(systemElementList.get(i), systemElementList.get(j), directed)) {
					successorMatrix[i][j] = systemElementList.get(i);
				} else {
					successorMatrix[i][j] = null;
				}
			}
			// Each element is its own diagonal entry, with or without a self-loop.
			successorMatrix[i][i] = systemElementList.get(i);
		}
		
		return successorMatrix;
	}
	
	/**
	 * Builds the initial cost matrix: 1 for a direct path, Integer.MAX_VALUE otherwise.
	 * @param directed
	 * @return
	 */
	public long[][] getCostMatrix(boolean directed) {
		// Direct paths cost 1 and the diagonal 0, so a shortest-route cost counts the paths along
		// the route.
		long[][] costMatrix = new long[getSystemElementList().size()][getSystemElementList().size()];
		LinkedList<SystemElement> systemElementList = getSystemElementList();
		
		for (int i=0; i<costMatrix.length; i++) {
			for (int j=0; j<costMatrix[i].length; j++) {
				if (checkIfPathExists(systemElementList.get(i), systemElementList.get(j), directed)) {
					costMatrix[i][j] = 1;
				} else {
					costMatrix[i][j] = Integer.MAX_VALUE;
				}
			}
			costMatrix[i][i] = 0;
		}
		
		return costMatrix;
	}
	
	public boolean checkIfPathExists(SystemElement from, SystemElement to, boolean directed) {
		// A path with probability 0 does not count as a connection; in undirected mode a path in
		// the reverse direction counts too. Every path is scanned on each call.
		for (Path p: getConnectionPaths()) {
			if (p.getFromSystem() == from && p.getToSystem() == to && p.getTransProbability() != 0) {
				return true;
			} else if (!directed && p.getFromSystem() == to && p.getToSystem() == from && p.getTransProbability() != 0) {
				return true;
			}
		}
		
		return false;
	}
		
	/**
	 * Finds cycles by growing chains of paths, each chain a sequence in which every path ends
	 * where the next starts. Self-loops are set aside and recorded at the end as one-element
	 * loops. Other paths are added one at a time: to the front or back of a chain they extend, as
	 * a branch copied from a chain they leave in the middle, or as a new chain; chains whose ends
	 * meet are merged. When a chain closes on itself its elements are recorded as a loop and the
	 * chains return to their state before that path was added.
	 */
	public void checkForLoops() {
		loopList = new LinkedList<LinkedList<SystemElement>>();
		loopsCalculated = new LinkedList<Boolean>();
		loopInConsideration = new LinkedList<Boolean>();
		LinkedList<LinkedList<Path>> kruskal = new LinkedList<LinkedList<Path>>();
		LinkedList<LinkedList<Path>> kruskalSelfLoop = new LinkedList<LinkedList<Path>>();
		LinkedList<Path> remainingPaths = new LinkedList<Path>();
		boolean pathAdded;
		boolean pathsMerged;
		Path p;
		
		for (Path k: paths) {
			if (k.getFromSystem() != k.getToSystem()) {
				remainingPaths.add(k);
			} else {
				kruskalSelfLoop.add(new LinkedList<Path>());
				kruskalSelfLoop.getLast().add(k);
			}
		}
		
		// Needs at least one path between two different elements; without one, getFirst throws
		// NoSuchElementException.
		kruskal.add(new LinkedList<Path>());
		kruskal.getFirst().add(remainingPaths.getFirst());
		remainingPaths.removeFirst();
	
		while(remainingPaths.size() > 0) {
			pathAdded = false;
			p = remainingPaths.getFirst();
			remainingPaths.remove(p);
			
			// Snapshot of the chains before p is added, restored whenever adding p closes a loop.
			LinkedList<LinkedList<Path>> kruskalOld = copyPathList(kruskal);
			int kruskalSize = kruskal.size();
			for (int i=0; i<kruskalSize; i++) {
				// p is added to every chain it fits, not only the first.
				if (kruskal.get(i).getFirst().getFromSystem() == p.getToSystem()) {
					kruskal.get(i).addFirst(p);
					pathAdded = true;
				} else if (kruskal.get(i).getLast().getToSystem() == p.getFromSystem()) {
					kruskal.get(i).addLast(p);
					pathAdded = true;
				} else {
					// If p starts where an inner path of the chain ends, a new chain is made from
					// the chain's paths up to that point followed by p, leaving the original chain
					// unchanged.
					for (int j=0; j<(kruskal.get(i).size() - 1); j++) {
						if (kruskal.get(i).get(j).getToSystem() == p.getFromSystem()) {
							kruskal.addLast(new LinkedList<Path>());
							kruskalSize = kruskalSize++;
							for (int k=0; k<=j; k++) {
								kruskal.getLast().add(kruskal.get(i).get(k));
							}
							kruskal.getLast().add(p);
							
							pathAdded = true;
							j = kruskal.get(i).size(); // kill for-loop
						}
					}
				}
			}
			
			// A path that fits no chain starts a chain of its own.
			if (!pathAdded) {
				kruskal.addLast(new LinkedList<Path>());
				kruskal.getLast().add(p);
			}
			// Chains are merged until no two chains join end to start; after each merge both
			// indices are pushed past the end so the scan restarts on the changed list.
			pathsMerged = true;
			while(pathsMerged) {
				pathsMerged = false;
				for (int i=0; i<kruskal.size(); i++) {
					for (int j=i+1; j<kruskal.size(); j++) {
						if (kruskal.get(i).getFirst().getFromSystem() == kruskal.get(j).getLast().getToSystem()) {
							kruskal.get(i).addAll(0, kruskal.get(j));
							kruskal.remove(j);
							i = kruskal.size();
							j = kruskal.size();
							pathsMerged = true;
						} else if (kruskal.get(i).getLast().getToSystem() == kruskal.get(j).getFirst().getFromSystem()) {
							kruskal.get(j).addAll(0, kruskal.get(i));
							kruskal.remove(i);
							i = kruskal.size();
							j = kruskal.size();
							pathsMerged = true;
						}
					}
				}
			}
			
			// Example with paths A to B, B to C, C to A: the chain grows to [A-B, B-C]; then C-A
			// goes in front because the chain starts at A, giving [C-A, A-B, B-C]. Its first
			// element C is where path 2 ends, so C, A, B are recorded as a loop and the chains
			// revert to [A-B, B-C].
			for (int i=0; i<kruskal.size(); i++) {
				int pathLength = kruskal.get(i).size();
				for (int j=1; j<pathLength; j++) {
					if (kruskal.get(i).getFirst().getFromSystem() == kruskal.get(i).get(j).getToSystem()) {
						loopList.add(new LinkedList<SystemElement>());
						loopInConsideration.add(false);
						loopsCalculated.add(false);
						
						for (int k=0; k<=j; k++) {
							loopList.getLast().add(kruskal.get(i).get(k).getFromSystem());
						}
						
						kruskal = copyPathList(kruskalOld);
						j = pathLength;
						i = kruskal.size();
					} else if (kruskal.get(i).get(j).getFromSystem() == kruskal.get(i).getLast().getToSystem()) {
						// Other case: a path inside the chain starts where the chain ends, and the
						// loop runs from that path to the chain's end.
						loopList.add(new LinkedList<SystemElement>());
						loopInConsideration.add(false);
						loopsCalculated.add(false);
						
						for (int k=j; k<kruskal.get(i).size(); k++) {
							loopList.getLast().add(kruskal.get(i).get(k).getFromSystem());
						}
						
						kruskal = copyPathList(kruskalOld);
						j = pathLength;
						i = kruskal.size();
					}
				}
			}
		}
				
		for (LinkedList<Path> selfLoop: kruskalSelfLoop) {
			// Each self-loop becomes a loop holding just its one element, with both flags false.
			loopList.add(new LinkedList<SystemElement>());
			loopList.getLast().add(selfLoop.getFirst().getFromSystem());
			loopInConsideration.add(false);
			loopsCalculated.add(false);
		}
	}
		
	/**
	 * Copies the outer and inner lists but not the Path objects, so later addFirst, addLast and
	 * merges on the chains leave the copy unchanged while both share the same paths.
	 */
	public LinkedList<LinkedList<Path>> copyPathList(LinkedList<LinkedList<Path>> loops) {
		LinkedList<LinkedList<Path>> loopsCopy = new LinkedList<LinkedList<Path>>();
		
		for (LinkedList<Path> loop: loops) {
			loopsCopy.add(new LinkedList<Path>());
			for (Path p: loop) {
				loopsCopy.getLast().add(p);
			}
		}
		
		return loopsCopy;
	}

	/**
	 * Calculates every element and then the network-wide distributions, returning true on success.
	 * csvCalculation is passed on to each element's calculation; with doInBackground true no
	 * progress dialog is touched, otherwise setCalculationProgressDialog must have been called
	 * first. Loops are detected first so the loop lists are current for this run.
	 */
	public boolean calculateNetwork(boolean csvCalculation, boolean doInBackground) {
		numberElementsCalculated = 0;
		
		checkForLoops();
		LinkedList<SystemElement> localList = getSourceElementList();
		sourceElementList = getSourceElementList();
		openElementList = getSystemElementList();
		nextElementList = sourceElementList;
		// One step per element plus one for the network itself; with 4 elements the total is 5, so
		// two finished sources show 40 %.
		totalNumberElements = openElementList.size() + 1; // including the total network
		
		// Sources need no input and are calculated first; their calculateElement result is not
		// checked and each counts as done.
		for (SystemElement source: localList) { // calculate all sources
			if (!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + source + " - Start calculation.");
				analysisProgressDialog.setNetworkProgressText("Calculate " + source);
				analysisProgressDialog.setElementProgressLabel("       Single element progress: " + source);
				analysisProgressDialog.setElementProgressBar(0);
				analysisProgressDialog.setElementProgressText("");
			}
			
			source.resetStepsCalculated();
			source.calculateElement(true, csvCalculation, doInBackground);
			
			numberElementsCalculated++;
			if (!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + source + " - Calculation of " + source + " successfully completed. Total network progress: " + Math.round(100.0 * (numberElementsCalculated / (double) totalNumberElements)) + "%");
				analysisProgressDialog.setNetworkProgressBar(100.0 * (numberElementsCalculated / (double) totalNumberElements));
			}
		}
		
		// Cleared here, before the passes over the other elements, so only those passes can set it
		// again.
		calculationError = false;
		do {
			// Each pass iterates a copy of nextElementList, so that list may change during element
			// calculations without disturbing this loop; elements whose input is not ready are
			// skipped and tried again in a later pass.
			localList = copyList(nextElementList);
			for (SystemElement sElement: localList) {
				boolean readyToCalculate = sElement.checkInputDistribution();
				
				if (readyToCalculate) {
					if (!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + sElement + " - Start calculation.");
						analysisProgressDialog.setNetworkProgressText("Calculate " + sElement);
						analysisProgressDialog.setElementProgressLabel("       Single element progress: " + sElement);
						analysisProgressDialog.setElementProgressBar(0);
						analysisProgressDialog.setElementProgressText("");
					}
					
					sElement.resetStepsCalculated();
					// A failing element sets calculationError, which ends the loop after the
					// current pass; the rest of the pass still runs.
					if (!sElement.calculateElement(true, csvCalculation, doInBackground)) {
						calculationError = true;
					} else {
						numberElementsCalculated++;
						
						if (!doInBackground) {
							analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + sElement + " - Calculation of " + sElement + " successfully completed. Total network progress: " + Math.round(100.0 * (numberElementsCalculated / (double) totalNumberElements)) + "%");
							analysisProgressDialog.setNetworkProgressBar(100.0 * (numberElementsCalculated / (double) totalNumberElements));
						}
					}
				}
			}
		} while(!calculationError && openElementList.size() > 0);
		// because if calculating system elements behind a loop, there might be system elements left in openElementList that are calculated within loop, 
		// but as long as there is at least one element not yet calculated successfully (while there is no calculationError), try the loop again

		
		
		if (!calculationError) {
			if (!doInBackground) {
				this.analysisProgressDialog.setElementProgressPanelVisibility(false);
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + networkName + " - Start calculation.");
				analysisProgressDialog.setNetworkProgressText("Calculate total network");
			}
			
			// The network result needs at least one source, one queueing system and one sink,
			// since the first of each is read with get(0).
			sourceElementList = getSourceElementList();
			// Network inter-arrival times start as a relative copy of the first source's
			// inter-departure distribution, and each further source is convolved in. When
			// MainWindow.getCalculateInMatlab() is true the distributions are sent under names
			// made of getMatlabName() and a suffix, and convoluteInMatlab combines them by those
			// names.
			interArrivalDistribution.setDistributionHashMap(sourceElementList.get(0).getInterDepartureDistribution().copyDistribution().getDistributionHashMap());
			interArrivalDistribution.convertToRelativeDistribution();
			interArrivalDistribution.setSystemElement(null);
			if (MainWindow.getCalculateInMatlab()) {
				MainWindow.sendDistributionToMatlab(interArrivalDistribution, this.getMatlabName() + "_interArrivalTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
			}
			
			for (int i=1; i<sourceElementList.size(); i++) {
				if (MainWindow.getCalculateInMatlab()) {
					interArrivalDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_interArrivalTime", sourceElementList.get(i).getMatlabName() + "_interDeparture", this.getMatlabName() + "_interArrivalTime", 0, "TU");
				} else {
					DiscreteDistribution conv = sourceElementList.get(i).getInterDepartureDistribution().copyDistribution();
					conv.convertToRelativeDistribution();
					interArrivalDistribution = Convolution.convolute(interArrivalDistribution, conv);
				}
			}
			
			// Queueing system results are combined the same way: each of the six fields starts
			// from the first queueing system and the others are convolved in one by one; only the
			// service time is copied and converted to relative first.
			LinkedList<SystemElement> queueingElementList = getQueueingElementList();
			serviceTimeDistribution.setDistributionHashMap(queueingElementList.get(0).getServiceTimeDistribution().copyDistribution().getDistributionHashMap());
			serviceTimeDistribution.convertToRelativeDistribution();
			serviceTimeDistribution.setSystemElement(null);
			waitingTimeDistribution.setDistributionHashMap(queueingElementList.get(0).getWaitingTimeDistribution().getDistributionHashMap());
			waitingTimeDistribution.setSystemElement(null);
			idleTimeDistribution.setDistributionHashMap(queueingElementList.get(0).getIdleTimeDistribution().getDistributionHashMap());
			idleTimeDistribution.setSystemElement(null);
			waitingCustomersDistribution.setDistributionHashMap(queueingElementList.get(0).getWaitingCustomersDistribution().getDistributionHashMap());
			waitingCustomersDistribution.setSystemElement(null);
			sojournTimeDistribution.setDistributionHashMap(queueingElementList.get(0).getSojournTimeDistribution().getDistributionHashMap());
			sojournTimeDistribution.setSystemElement(null);
			customersDistribution.setDistributionHashMap(queueingElementList.get(0).getCustomersDistribution().getDistributionHashMap());
			customersDistribution.setSystemElement(null);

			if (MainWindow.getCalculateInMatlab()) {
				MainWindow.sendDistributionToMatlab(serviceTimeDistribution, this.getMatlabName() + "_serviceTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				MainWindow.sendDistributionToMatlab(waitingTimeDistribution, this.getMatlabName() + "_waitingTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				MainWindow.sendDistributionToMatlab(idleTimeDistribution, this.getMatlabName() + "_idleTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				MainWindow.sendDistributionToMatlab(waitingCustomersDistribution, this.getMatlabName() + "_waitingCustomers", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				MainWindow.sendDistributionToMatlab(sojournTimeDistribution, this.getMatlabName() + "_sojournTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				MainWindow.sendDistributionToMatlab(customersDistribution, this.getMatlabName() + "_customers", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
			}
			
			for (int i=1; i<queueingElementList.size(); i++) {
				if (MainWindow.getCalculateInMatlab()) {
					serviceTimeDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_serviceTime", queueingElementList.get(i).getMatlabName() + "_serviceTime", this.getMatlabName() + "_serviceTime", 0, "TU");
					waitingTimeDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_waitingTime", queueingElementList.get(i).getMatlabName() + "_waitingTime", this.getMatlabName() + "_waitingTime", 0, "TU");
					idleTimeDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_idleTime", queueingElementList.get(i).getMatlabName() + "_idleTime", this.getMatlabName() + "_idleTime", 0, "TU");
					waitingCustomersDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_waitingCustomers", queueingElementList.get(i).getMatlabName() + "_waitingCustomers", this.getMatlabName() + "_waitingCustomers", 0, "");
					sojournTimeDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_sojournTime", queueingElementList.get(i).getMatlabName() + "_sojournTime", this.getMatlabName() + "_sojournTime", 0, "TU");
					customersDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_customers", queueingElementList.get(i).getMatlabName() + "_customers", this.getMatlabName() + "_customers", 0, "");
				} else {
					DiscreteDistribution conv = queueingElementList.get(i).getServiceTimeDistribution().copyDistribution();
					conv.convertToRelativeDistribution();
					serviceTimeDistribution = Convolution.convolute(serviceTimeDistribution, conv);
					waitingTimeDistribution = Convolution.convolute(waitingTimeDistribution, queueingElementList.get(i).getWaitingTimeDistribution());
					idleTimeDistribution = Convolution.convolute(idleTimeDistribution, queueingElementList.get(i).getIdleTimeDistribution());
					waitingCustomersDistribution = Convolution.convolute(waitingCustomersDistribution, queueingElementList.get(i).getWaitingCustomersDistribution());
					sojournTimeDistribution = Convolution.convolute(sojournTimeDistribution, queueingElementList.get(i).getSojournTimeDistribution());
					customersDistribution = Convolution.convolute(customersDistribution, queueingElementList.get(i).getCustomersDistribution());
				}
			}

			// Network inter-departure times combine the inter-arrival distributions of all sinks.
			LinkedList<SystemElement> sinkElementList = getSinkElementList();
			interDepartureDistribution.setDistributionHashMap(sinkElementList.get(0).getInterArrivalDistribution().getDistributionHashMap());
			interDepartureDistribution.setSystemElement(null);
			if (MainWindow.getCalculateInMatlab()) {
				MainWindow.sendDistributionToMatlab(interDepartureDistribution, this.getMatlabName() + "_interDepartureTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
			}
			
			for (int i=1; i<sinkElementList.size(); i++) {
				if (MainWindow.getCalculateInMatlab()) {
					interDepartureDistribution = Convolution.convoluteInMatlab(this.getMatlabName() + "_interDepartureTime", sinkElementList.get(i).getMatlabName() + "_interDeparture", this.getMatlabName() + "_interDepartureTime", 0, "TU");
				} else {
					interDepartureDistribution = Convolution.convolute(interDepartureDistribution, sinkElementList.get(i).getInterArrivalDistribution());
				}
			}

			// Names are set again because after a convolution the fields hold the distributions
			// returned by Convolution.
			interArrivalDistribution.setDistributionName("Inter-Arrival Distribution");
			serviceTimeDistribution.setDistributionName("Service Time Distribution");
			waitingTimeDistribution.setDistributionName("Waiting Time Distribution");
			idleTimeDistribution.setDistributionName("Idle Time Distribution");
			waitingCustomersDistribution.setDistributionName("Number of Waiting Customers Distribution");
			sojournTimeDistribution.setDistributionName("Sojourn Time Distribution");
			customersDistribution.setDistributionName("Number of Customers Distribution");
			interDepartureDistribution.setDistributionName("Inter-Departure Distribution");
			
			if (!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + networkName + " - Calculation of the total network successfully completed. Total network progress: 100%");
				analysisProgressDialog.setNetworkProgressBar(100.0);
				analysisProgressDialog.appendToTextArea("------------------------------------------\nEnd of Calculation: " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) + "\nTime of calculation: " + calculateTimeDifference(analysisProgressDialog.getCalculationStart()) + "\n------------------------------------------");
			}
			
			return true;
		} else {
			return false;
		}
	}
	
		
	public boolean getCalculationError() {
		return this.calculationError;
	}
	
	public void setCalculationError(boolean calculationError) {
		this.calculationError = calculationError;
	}
	
	/**
	 * Replaces the grid; in background mode no Swing layout is built, which suits the window-less
	 * constructor.
	 */
	public void setNetworkList(LinkedList<LinkedList<Element>> networkList, boolean doInBackground) {
		this.networkList = networkList;
		
		if (!doInBackground) {
			setBoxLayoutFromList(this.networkList);
		}
	}
	
	public void setPathsList(LinkedList<Path> pathsList) {
		this.paths = pathsList;
	}
		
	/**
	 * Entries 0 to 7 map to the eight network distributions in the order they are declared, so the
	 * list needs at least eight entries.
	 */
	public void setDistributions(LinkedList<DiscreteDistribution> distributions) {
		this.interArrivalDistribution = distributions.get(0);
		this.serviceTimeDistribution = distributions.get(1);
		this.waitingTimeDistribution = distributions.get(2);
		this.idleTimeDistribution = distributions.get(3);
		this.waitingCustomersDistribution = distributions.get(4);
		this.sojournTimeDistribution = distributions.get(5);
		this.customersDistribution = distributions.get(6);
		this.interDepartureDistribution = distributions.get(7);
	}
	
	/**
	 * New list holding the same element objects, so the copy can be iterated while the original
	 * changes.
	 */
	public LinkedList<SystemElement> copyList(LinkedList<SystemElement> list) {
		LinkedList<SystemElement> result = new LinkedList<SystemElement>();
		for (SystemElement sElement: list) {
			result.add(sElement);
		}
		return result;
	}
	
	public void setConnectionMode(int connectionMode) {
		this.connectionMode = connectionMode;
	}
	
	public void setCurrentConnectedSystem(SystemElement currentConnectedSystem) {
		this.currentConnectedSystem = currentConnectedSystem;
	}
	
	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
	
	/**
	 * The header's log button is enabled only for a path other than ""; this needs the header
	 * panel to exist.
	 */
	public void setCalculationLogFilePath(String calculationLogFilePath) {
		this.calculationLogFilePath = calculationLogFilePath;
		
		if (!this.calculationLogFilePath.equals("")) {
			MainWindow.getHeaderPanel().setCalculationLogButtonEnabled(true);
		} else {
			MainWindow.getHeaderPanel().setCalculationLogButtonEnabled(false);
		}
	}
	
	public String getSaveFilePath() {
		return this.saveFilePath;
	}
	
	public String getCalculationLogFilePath() {
		return this.calculationLogFilePath;
	}
	
	public LinkedList<SystemElement> getCurrentSourceElementList() {
		return this.sourceElementList;
	}
	
	public LinkedList<SystemElement> getOpenElementList() {
		return this.openElementList;
	}
	
	public LinkedList<SystemElement> getNextElementList() {
		return this.nextElementList;
	}
	
	/**
	 * Returns Path-index of a connection of SystemElements (from, to) in the list of paths
	 * @param from
	 * @param to
	 * @return Path-index of connection (from, to), -1 if there is none
	 */
	public int getPathIndexInList(SystemElement from, SystemElement to) {
		// Paths match by getSystemElementIndex rather than object identity, so any two objects
		// with the same index count as the same element.
		int index=0;
		for (Path p: paths) {
			if (p.getFromSystem().getSystemElementIndex() == from.getSystemElementIndex() && p.getToSystem().getSystemElementIndex() == to.getSystemElementIndex()) {
				return index;
			} else {
				index++;
			}
		}
		return -1;
	}
	
	/**
	 * Same matching as getPathIndexInList; null when no such path exists.
	 */
	public Path getPathFromNetwork(SystemElement from, SystemElement to) {
		for (Path p: paths) {
			if (p.getFromSystem().getSystemElementIndex() == from.getSystemElementIndex() && p.getToSystem().getSystemElementIndex() == to.getSystemElementIndex()) {
				return p;
			}
		}
		return null;
	}
	
	public MainWindow getMainWindow() {
		return this.mw;
	}
	
	public LinkedList<LinkedList<Element>> getNetworkList(){
		return this.networkList;
	}
	
	/**
	 * Column by column, top to bottom within a column; the Floyd-Warshall matrices, the
	 * connectivity array and both exports rely on this order. A new list is built on each call.
	 */
	public LinkedList<SystemElement> getSystemElementList(){
		LinkedList<SystemElement> result = new LinkedList<SystemElement>();
		
		for (int i=0; i < networkList.size(); i++){
			for (int j=0; j < networkList.get(i).size(); j++){
				if (!networkList.get(i).get(j).getIsGapElement()){
					result.add((SystemElement) networkList.get(i).get(j));
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same order filtered to type 0; the first entry is the source whose distribution starts the
	 * network inter-arrival result.
	 */
	public LinkedList<SystemElement> getSourceElementList(){
		LinkedList<SystemElement> result = new LinkedList<SystemElement>();
		
		for (int i=0; i < networkList.size(); i++){
			for (int j=0; j < networkList.get(i).size(); j++){
				if (!networkList.get(i).get(j).getIsGapElement() &&
					((SystemElement) networkList.get(i).get(j)).getElementType() == 0){
					result.add((SystemElement) networkList.get(i).get(j));
				}
			}
		}
		
		return result;
	}
	
	public LinkedList<SystemElement> getQueueingElementList(){
		LinkedList<SystemElement> result = new LinkedList<SystemElement>();
		
		for (int i=0; i < networkList.size(); i++){
			for (int j=0; j < networkList.get(i).size(); j++){
				if (!networkList.get(i).get(j).getIsGapElement() &&
					((SystemElement) networkList.get(i).get(j)).getElementType() == 1){
					result.add((SystemElement) networkList.get(i).get(j));
				}
			}
		}
		
		return result;
	}
	
	public LinkedList<SystemElement> getSinkElementList(){
		LinkedList<SystemElement> result = new LinkedList<SystemElement>();
		
		for (int i=0; i < networkList.size(); i++){
			for (int j=0; j < networkList.get(i).size(); j++){
				if (!networkList.get(i).get(j).getIsGapElement() &&
					((SystemElement) networkList.get(i).get(j)).getElementType() == 2){
					result.add((SystemElement) networkList.get(i).get(j));
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Splits the elapsed milliseconds into whole hours, minutes and seconds, dropping the rest;
	 * 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
	 */
	public String calculateTimeDifference(Date start) {
		Date end = new Date();
		long diffMilliSec = end.getTime() - start.getTime();
		long diffHour = diffMilliSec / (1000 * 60 * 60);
		diffMilliSec = diffMilliSec % (1000 * 60 * 60);
		long diffMin = diffMilliSec / (1000 * 60);
		diffMilliSec = diffMilliSec % (1000 * 60);
		long diffSec = diffMilliSec / 1000;
		
		return diffHour + " hour(s), " + diffMin + " minute(s) and " + diffSec + " second(s).";
	}
	
	public void setCalculationProgressDialog(AnalysisProgressDialog analysisProgressDialog) {
		this.analysisProgressDialog = analysisProgressDialog;
	}
	
	/**
	 * Also shows the name in the header, so the header panel must exist.
	 */
	public void setNetworkName(String networkName) {
		this.networkName = networkName;
		MainWindow.getHeaderPanel().setNetworkHeaderLabel(networkName);
	}
	
	public String getNetworkName() {
		return this.networkName;
	}
	
	/**
	 * Turns the network name into an identifier: every character other than ASCII letters, digits
	 * and '_' becomes '_', or a space when it is the first character, which trim then drops; a
	 * leading digit gets an 'X' in front. Example: "2nd net!" becomes "X2nd_net_". The digit test
	 * looks at position 0 before trimming.
	 */
	public String getMatlabName() {
		char[] charArray = networkName.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if ( (charArray[i] < '0') || ( ((charArray[i] > '9') && (charArray[i] < 'A')) || ((charArray[i] > 'Z') && (charArray[i] < 'a') && (charArray[i] != '_')) || (charArray[i] > 'z') ) ) { 
				if (i == 0) {
					charArray[i] = ' ';
				} else {
					charArray[i] = '_';
				}
			}
		}
		String result = "";
		// '/' and ':' border the digits in ASCII, so this tests for '0' to '9'.
		if ( (charArray[0] > '/') && (charArray[0] < ':') ) { // first char is a digit		
			result = "X";
		}
		return result.concat((new String(charArray)).trim());
	}
	
	public AnalysisProgressDialog getAnalysisProgressDialog() {
		return this.analysisProgressDialog;
	}
	
	public LinkedList<Path> getConnectionPaths(){
		return this.paths;
	}
	
	public LinkedList<LinkedList<SystemElement>> getLoopList() {
		return this.loopList;
	}
	
	public LinkedList<Boolean> getLoopsCalculatedList() {
		return this.loopsCalculated;
	}
	
	public LinkedList<Boolean> getLoopInConsiderationList() {
		return this.loopInConsideration;
	}
	
	public LinkedList<Integer> getConnectorVisible(){
		return this.connectorVisible;
	}
	
	/**
	 * Arguments are row then column, while networkList is indexed column first.
	 */
	public GapElement getGapElement(int rowIndex, int colIndex) {
		return (GapElement) this.networkList.get(colIndex).get(rowIndex);
	}
	
	public SystemElement getSystemElement(int rowIndex, int colIndex){
		return (SystemElement) this.networkList.get(colIndex).get(rowIndex);
	}
	
	public SystemElement getCurrentConnectedSystem() {
		return this.currentConnectedSystem;
	}
	
	public int getConnectionMode() {
		return this.connectionMode;
	}
	
	/**
	 * Row count taken from the first column, which holds because all columns have the same length.
	 */
	public int getNumberOfRows(){
		return this.networkList.getFirst().size();
	}
	
	public int getNumberOfCols(){
		return this.networkList.size();
	}
	
	public DiscreteDistribution getInterArrivalDistribution() {
		return this.interArrivalDistribution;
	}
	
	public DiscreteDistribution getServiceTimeDistribution() {
		return this.serviceTimeDistribution;
	}
	
	public DiscreteDistribution getWaitingTimeDistribution() {
		return this.waitingTimeDistribution;
	}
	
	public DiscreteDistribution getIdleTimeDistribution() {
		return this.idleTimeDistribution;
	}
	
	public DiscreteDistribution getWaitingCustomersDistribution() {
		return this.waitingCustomersDistribution;
	}
	
	public DiscreteDistribution getSojournTimeDistribution() {
		return this.sojournTimeDistribution;
	}
	
	public DiscreteDistribution getCustomersDistribution() {
		return this.customersDistribution;
	}
	
	public DiscreteDistribution getInterDepartureDistribution() {
		return this.interDepartureDistribution;
	}
	
	/**
	 * Highest ratio of mean service time to mean inter-arrival time over the queueing systems;
	 * means 4 and 5 give 0.8. Systems lacking either distribution or with mean inter-arrival 0 are
	 * skipped, and -1.0 is returned when none qualifies.
	 */
	public double getMaxUtilization() {
		LinkedList<SystemElement> queueingSystemsInNetwork = getQueueingElementList();
		double maxUtilization = -1.0;
		double utilization = -1.0;
		
		for (int i=0; i < queueingSystemsInNetwork.size(); i++) {
			if ((queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getDistributionHashMap() != null) &&
				(queueingSystemsInNetwork.get(i).getServiceTimeDistribution().getDistributionHashMap() != null) &&
				(queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue() != 0)) {
				utilization = queueingSystemsInNetwork.get(i).getServiceTimeDistribution().getExpectedValue() / queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue();
				if (maxUtilization < utilization) {
					maxUtilization = utilization;
				}
			}
		}
		return maxUtilization;
	}
	
	// utilizations of the queueing systems, weighted by their share of the total arrival rate
	public double getMeanUtilization() {
		LinkedList<SystemElement> queueingSystemsInNetwork = getQueueingElementList();
		double meanUtilization = 0.0;
		double totalArrivalRate = getTotalArrivalRate();
		
		for (int i=0; i < queueingSystemsInNetwork.size(); i++) {
			// Each term is utilization times rate share, with rate 1/E(inter-arrival). Example:
			// systems with inter-arrival and service means 5 and 4, and 10 and 5, under a total
			// source rate of 0.3 give 0.8 * 0.2/0.3 + 0.5 * 0.1/0.3 = 0.7.
			meanUtilization += (queueingSystemsInNetwork.get(i).getServiceTimeDistribution().getExpectedValue() / queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue()) * ((1/queueingSystemsInNetwork.get(i).getInterArrivalDistribution().getExpectedValue()) / totalArrivalRate);
		}
		return meanUtilization;
	}
	
	/**
	 * Sum of 1/E over the sources' inter-departure distributions; means 5 and 10 give 0.2 + 0.1 =
	 * 0.3.
	 */
	public double getTotalArrivalRate() {
		double totalArrivalRate = 0.0;
		
		for (SystemElement source: this.getSourceElementList()) {
			totalArrivalRate += 1 / source.getInterDepartureDistribution().getExpectedValue();
		}
		
		return totalArrivalRate;
	}
	
	/**
	 * Mean service time weighted by each queueing system's share of the total arrival rate; with
	 * rates 0.2 and 0.1 out of 0.3 and service means 4 and 5 this is 2/3 * 4 + 1/3 * 5, about
	 * 4.33.
	 */
	public double getExpectedServiceTime() {
		double expectedServiceTime = 0.0;
		double totalArrivalRate = getTotalArrivalRate();
		
		for (SystemElement qs: this.getQueueingElementList()) {
			expectedServiceTime += (1 / qs.getInterArrivalDistribution().getExpectedValue()) / totalArrivalRate * qs.getServiceTimeDistribution().getExpectedValue();
		}
		
		return expectedServiceTime;
	}
	
	@Override
	public String toString() {
		return this.networkName;
	}
	
	public void setNumberSystemElements(int number) {
		this.totalNumberSystemElements = number;
	}
	
	public int getNumberSystemElements() {
		return this.totalNumberSystemElements;
	}
	
	public void setNumberPaths(int number) {
		this.totalNumberPath = number;
	}
	
	public int getNumberPaths() {
		return this.totalNumberPath;
	}
	
	public void setNumberSources(int number) {
		this.totalNumberSource = number;
	}
	
	public int getNumberSources() {
		return this.totalNumberSource;
	}
	
	public void setNumberQSs(int number) {
		this.totalNumberQueueingSystem = number;
	}
	
	public int getNumberQSs() {
		return this.totalNumberQueueingSystem;
	}
	
	public void setNumberSinks(int number) {
		this.totalNumberSink = number;
	}
	
	public int getNumberSinks() {
		return this.totalNumberSink;
	}
	
	public void setNumberMerges(int number) {
		this.totalNumberMerge = number;
	}
	
	public int getNumberMerges() {
		return this.totalNumberMerge;
	}
	
	public void setNumberForks(int number) {
		this.totalNumberFork = number;
	}
	
	public int getNumberForks() {
		return this.totalNumberFork;
	}
	
	public void setNumberSynchros(int number) {
		this.totalNumberSynchro = number;
	}
	
	public int getNumberSynchros() {
		return this.totalNumberSynchro;
	}
	
	/**
	 * Writes into the sheet held in ws, creating the row and cell first because POI returns null
	 * for ones not yet used; ws is only set inside exportResults.
	 */
	public void writeToCell(int row, int column, String value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		xssfCell.setCellValue(value);
	}
	
	public void writeToCell(int row, int column, double value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		xssfCell.setCellValue(value);
	}
	
	/**
	 * Writes one line per row as value;probability, the value cut to a whole number and the
	 * probability in German number format. Example: {3.0, 0.25} gives "3;0,25"; that format keeps
	 * at most three decimals, so 0.12345 appears as "0,123". Any failure shows an error dialog
	 * instead of throwing.
	 */
	public void writeToFile(double[][] distributionArray, String filePath) {
		BufferedWriter writer = null;
		
		try {
			writer = new BufferedWriter(new FileWriter(new File(filePath)));
			
			for (int i = 0; i < distributionArray.length; i++) {
				long value = (long)distributionArray[i][0];
				writer.write(value + "");
				writer.write(";");
				double prob = distributionArray[i][1];
				writer.write(DecimalFormat.getNumberInstance(Locale.GERMANY).format(prob) + "");
				writer.newLine();
			}
			
			writer.close();
		} catch(Exception e) {
			JOptionPane.showOptionDialog(null, "An error occurred while writing to a file!", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE , null, new String[] {"OK"}, null);
		}
	}
	
	/**
	 * Writes each string on its own line; exportResults uses it for the network matrix.
	 */
	public void writeToFile(String[] information, String filePath) {		
		BufferedWriter writer = null;
		
		try {
			writer = new BufferedWriter(new FileWriter(new File(filePath)));
			
			for (int i = 0; i < information.length; i++) {
				writer.write(information[i]);
				writer.newLine();
			}
			
			writer.close();
		} catch(Exception e) {
			JOptionPane.showOptionDialog(null, "An error occurred while writing to a file!", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE , null, new String[] {"OK"}, null);
		}
	}
	
	/**
	 * Writes the distribution probabilities to the given Excel sheet.
	 * @param ws the sheet in which the probabilities are written to
	 * @param col the column of the Excel sheet in which the probabilities are written to
	 * @param distribution the distribution which's probabilities will be written to the sheet
	 */
	public void writeDistributionToFile(Sheet ws, int col, DiscreteDistribution distribution) {
		// Values go to column col and probabilities to col+1, starting at sheet row 13, one row
		// per distribution entry. A distribution holding absolute numbers is normalised by its
		// total, so counts 2 and 6 are written as 0.25 and 0.75.
		double[][] distributionArray = distribution.convertHashMapToDoubleArray();
		
		if (!distribution.getHasAbsoluteNumbers()) {
			for (int i=0; i<distributionArray.length; i++) {
				for (int j=0; j<distributionArray[i].length; j++) {
					ExcelFile.writeToExcelCell(ws, 13+i, col, distributionArray[i][0]);
					ExcelFile.writeToExcelCell(ws, 13+i, col+1, distributionArray[i][1]);
				}
			}
		} else if (distribution.getHasAbsoluteNumbers()) {
			for (int i=0; i<distributionArray.length; i++) {
				for (int j=0; j<distributionArray[i].length; j++) {
					ExcelFile.writeToExcelCell(ws, 13+i, col, distributionArray[i][0]);
					ExcelFile.writeToExcelCell(ws, 13+i, col+1, distributionArray[i][1] / getSumOfDistributionProbabilities(distribution));
				}
			}	
		}
	}
	
	/**
	 * Counts the number of entries for a distribution.
	 * @param distribution
	 * @return the number of entries for a distribution function of the given distribution
	 */
	public int getNumberOfEntriesInDistribution(DiscreteDistribution distribution) {
		// Counts every whole number from the smallest to the largest key, gaps included, so keys
		// 2, 3 and 5 give 4.
		int numberOfEntries = 0;
		
		for (long i=distribution.getMinimumKeyValue(); i<=distribution.getMaximumKey(); i++) {
			numberOfEntries++;
		}
		
		return numberOfEntries;
	}
	
	/**
	 * Returns an array containing the distribution function values of a distribution.
	 * @param distribution
	 * @return the distribution function of a distribution
	 */
	public double[] getDistributionFunctionValues(DiscreteDistribution distribution) {
		// Running sum of the probabilities in the order of convertHashMapToDoubleArray;
		// probabilities 0.2, 0.5, 0.3 give 0.2, 0.7, 1.0. The array length is the key span from
		// getNumberOfEntriesInDistribution.
		double[] array = new double[getNumberOfEntriesInDistribution(distribution)];
		
		double[][] distributionArray = distribution.convertHashMapToDoubleArray();
		array[0] = distributionArray[0][1];
		for (int i=1; i<distributionArray.length; i++) {
			array[i] = array[i-1] + distributionArray[i][1];
		}
		
		return array;
	}	
	
	/**
	 * Calculates the sum of probabilities of the given distribution.
	 * @param distribution
	 * @return the sum of probabilites of the given distribution
	 */
	public static double getSumOfDistributionProbabilities(DiscreteDistribution distribution) {
		// Total of all probabilities, taken as the last running sum; the distribution needs at
		// least one entry.
		double[][] distributionArray = distribution.convertHashMapToDoubleArray();
		double[] array = new double[distributionArray.length];
		
		array[0] = distributionArray[0][1];
		for (int i=1; i<distributionArray.length; i++) {
			array[i] = array[i-1] + distributionArray[i][1];
		}
		
		return array[distributionArray.length - 1];
	}
	
	/**
	 * Writes the distribution function of the given distribution to the given Excel sheet.
	 * @param ws the sheet in which the distribution function values are written to
	 * @param col the column of the Excel sheet in which the distribution function values are written to
	 * @param distribution the distribution which's distribution function values are to be written
	 */
	public void writeDistributionFunctionToFile(Sheet ws, int col, DiscreteDistribution distribution) {
		// Cumulative values go to column col from row 13, divided by the total when the
		// distribution holds absolute numbers, so counts 2 and 6 give 0.25 and 1.0.
		double[] distributionFunction = getDistributionFunctionValues(distribution);
		
		if (!distribution.getHasAbsoluteNumbers()) {
			for (int i=0; i<distributionFunction.length; i++) {
				ExcelFile.writeToExcelCell(ws, 13+i, col, distributionFunction[i]);
			}
		} else if (distribution.getHasAbsoluteNumbers()) {
			for (int i=0; i<distributionFunction.length; i++) {
				ExcelFile.writeToExcelCell(ws, 13+i, col, distributionFunction[i] / getSumOfDistributionProbabilities(distribution));
			}
		}
	}
	
	/**
	 * Gives access to the running export dialog, whose own close button does nothing.
	 */
	public JDialog getExportDialog() {
		return this.progressDialog;
	}

	/**
	 * Asks for a target file named after the network, today's date as yyyyMMdd and _Results.pdf,
	 * then shows a modal progress dialog holding the export panel for that path. Its close button
	 * does nothing, so the dialog stays until code disposes it, for which getExportDialog exposes
	 * it; setVisible blocks until then.
	 */
	public void exportToPDF() {	
		String exportFilePath = FileSystem.retrieveSaveFilePath(mw, this.networkName + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + "_Results.pdf", "PDF (*.pdf)", "pdf");
		
		this.progressDialog = new JDialog();
		ExportPDFProgressDialog dialogPanel = new ExportPDFProgressDialog(exportFilePath);
		JOptionPane optionPane = new JOptionPane(dialogPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[0], null);
		progressDialog = optionPane.createDialog(mw, "Export to PDF");
		progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		progressDialog.setModal(true);
		progressDialog.setResizable(false);
		progressDialog.setLocationRelativeTo(null);
		
		progressDialog.setVisible(true);		
	}
	
	/**
	 * Same flow as exportToPDF for a macro-enabled workbook.
	 */
	public void exportToExcel() {
		String exportFilePath = FileSystem.retrieveSaveFilePath(mw, this.networkName + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + "_Results.xlsm", "Excel Macro-Enabled Workbook (*.xlsm)", "xlsm");
		
		this.progressDialog = new JDialog();
		ExportExcelProgressDialog dialogPanel = new ExportExcelProgressDialog(exportFilePath);
		JOptionPane optionPane = new JOptionPane(dialogPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[0], null);
		progressDialog = optionPane.createDialog(mw, "Export to Excel");
		progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		progressDialog.setModal(true);
		progressDialog.setResizable(false);
		progressDialog.setLocationRelativeTo(null);
		
		progressDialog.setVisible(true);		
	}
	
	/**
	 * Exports results in an Excel file with macro-support (m)
	 * @param exportFilePath
	 */
	public void exportResults(String exportFilePath) {
		// Builds the macro workbook export in two rounds. It copies the template and chart files
		// from the classpath next to the target, writes the element count and results folder,
		// saves, and runs copyInputTemplate.vbs on the file through cmd, waiting for it. It then
		// reopens the workbook, writes names, codes and types, writes every distribution as a text
		// file under results\[name], writes networkMatrix.txt, saves again and runs
		// importData.vbs. Paths are joined with backslashes.
		FileInputStream fsIP= null;
		FileOutputStream fsOP = null;
		try {
			URL inputURL = MainWindow.class.getResource("/resources/results/Results_Template.xlsm");
			File excelFile = new File(exportFilePath);
			// FileUtils.copyURLToFile creates the target file, or overwrites it when it already
			// exists.
			FileUtils.copyURLToFile(inputURL, excelFile);
			
			String folderPath = excelFile.getParent();
			
			// mkdir leaves an existing folder as it is, so a repeated export into the same place
			// reuses its folders.
			File elementFolder = new File(folderPath + "\\charts");
			elementFolder.mkdir();
			
			// extract charts
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_calculated_large.crtx");
			File chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_calculated_large.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_calculated.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_calculated.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_input_large.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_input_large.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_input.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_input.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			
			LinkedList<SystemElement> sElementList = getSystemElementList();
			// Each element's header cells start 32 columns after the previous ones: element 0 at
			// column 32, element 1 at 64; column 0 holds the network's own entries.
			int d = 32;
			
			// write number of nodes to sheet
			fsIP = new FileInputStream(excelFile);
			wb = new XSSFWorkbook(fsIP);
			ws = wb.getSheetAt(0);
			
			// Cell A1 gets the number of elements plus one for the network, and A7 the results
			// folder.
			writeToCell(0, 0, sElementList.size() + 1);
			writeToCell(6, 0, folderPath + "\\results");
	
			// The workbook was read into memory when it was created, so the input stream is closed
			// before the same file is opened for writing.
			fsIP.close();
			fsOP = new FileOutputStream(excelFile);
			wb.write(fsOP);
			fsOP.flush();
			fsOP.close();
			
			wb.close();
			
			// copy input distribution data
			elementFolder = new File(folderPath + "\\vbs");
			elementFolder.mkdir();
			FileSystem.extractVBScript("/resources/results/vbs/copyInputTemplate.vbs", folderPath + "\\vbs\\copyInputTemplate.vbs");
			// The script path and the workbook path go to cmd /c as separate arguments.
			Process p = Runtime.getRuntime().exec(new String[] {"cmd", "/c", folderPath + "\\vbs\\copyInputTemplate.vbs", excelFile.getAbsolutePath()});
			// waitFor keeps the workbook from being reopened before the script has finished with
			// it.
			p.waitFor();
			
			// Reopened so the changes made on disk by the script are loaded rather than
			// overwritten by the earlier copy in memory.
			fsIP= new FileInputStream(excelFile);
			wb = new XSSFWorkbook(fsIP);
			ws = wb.getSheetAt(0);
			
			
			String[] networkMatrix = new String[sElementList.size()];
			
			// create results folder
			elementFolder = new File(folderPath + "\\results");
			elementFolder.mkdir();
			
			elementFolder = new File(folderPath + "\\results\\[" + this.networkName + "]");
			elementFolder.mkdir();
			writeToCell(0, 0, this.networkName);
			writeToCell(2, 0, "Total Network");
			writeToFile(this.interArrivalDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interArrival.txt");
			writeToFile(this.serviceTimeDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\service.txt");
			writeToFile(this.waitingTimeDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\waiting.txt");
			writeToFile(this.idleTimeDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\idle.txt");
			writeToFile(this.waitingCustomersDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\waitingCustomers.txt");
			writeToFile(this.sojournTimeDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\sojourn.txt");
			writeToFile(this.customersDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\customers.txt");
			writeToFile(this.interDepartureDistribution.convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interDeparture.txt");
	
			for (int i = 0; i < sElementList.size(); i++) {
				SystemElement sElement = sElementList.get(i);
				int elementType = sElement.getElementType();
				
				elementFolder = new File(folderPath + "\\results\\[" + sElement.getSystemName() + "]");
				elementFolder.mkdir();
	
				writeToCell(0, d*(i+1), "'" + sElement.getSystemName());
				writeToCell(1, d*(i+1), sElement.getSystemCode());
				
				if (elementType == 0) { // Source
					writeToFile(sElement.getInterDepartureDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interDeparture.txt");
	
					writeToCell(2, d*(i+1), "Source");
				} else if (elementType == 1) { // Queue
					writeToFile(sElement.getInterArrivalDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interArrival.txt");
					writeToFile(sElement.getServiceTimeDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\service.txt");
					writeToFile(sElement.getWaitingTimeDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\waiting.txt");
					writeToFile(sElement.getIdleTimeDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\idle.txt");
					writeToFile(sElement.getWaitingCustomersDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\waitingCustomers.txt");
					writeToFile(sElement.getSojournTimeDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\sojourn.txt");
					writeToFile(sElement.getCustomersDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\customers.txt");
					writeToFile(sElement.getInterDepartureDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interDeparture.txt");
					
					writeToCell(2, d*(i+1), "Queueing System");
				} else if (elementType == 2) { // Sink
					writeToFile(sElement.getInterArrivalDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interArrival.txt");
					
					writeToCell(2, d*(i+1), "Sink");
				} else if (elementType == 3) { // Merge
					writeToFile(sElement.getInterDepartureDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interDeparture.txt");
					
					writeToCell(2, d*(i+1), "Merge");
				} else if (elementType == 4) { // Fork
					writeToFile(sElement.getInterArrivalDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interArrival.txt");
					
					writeToCell(2, d*(i+1), "Fork");
				} else if (elementType == 5) { // Sync	
					writeToFile(sElement.getInterDepartureDistribution().convertHashMapToDoubleArray(), elementFolder.getAbsolutePath() + "\\interDeparture.txt");
					
					writeToCell(2, d*(i+1), "Synchronization Point");
				}
				
				// One line per element: its toString, then one field per element in list order
				// holding the transition probability in German format, D when the element does not
				// split stochastically, or nothing when there is no path. Example: an element
				// shown as A with 0.3 to B and 0.7 to C, in list order A, B, C, gives
				// "A;;0,3;0,7".
				networkMatrix[i] = sElement.toString();
				for (int j = 0; j < sElementList.size(); j++) {
					Path path = getPathFromNetwork(sElement, sElementList.get(j));
					if (path != null) {
						if (sElement.getStochasticSplit()) {
							networkMatrix[i] = networkMatrix[i] + ";" + DecimalFormat.getNumberInstance(Locale.GERMANY).format(path.getTransProbability());
						} else {
							networkMatrix[i] = networkMatrix[i] + ";D";
						}
					} else {
						networkMatrix[i] = networkMatrix[i] + ";";
					}
				}
			}
			
			writeToFile(networkMatrix, folderPath + "\\results\\" + "networkMatrix.txt");
			
			
			// fsIP is the stream of the second read here and is closed before the same file is
			// written again.
			fsIP.close();
			fsOP = new FileOutputStream(excelFile);
			wb.write(fsOP);
			fsOP.flush();
			fsOP.close();
			
			wb.close();
			
			// The import script runs only after the workbook with the new cells is saved, and
			// waitFor holds this method until it is done.
			FileSystem.extractVBScript("/resources/results/vbs/importData.vbs", folderPath + "\\vbs\\importData.vbs");
			p = Runtime.getRuntime().exec(new String[] {"cmd", "/c", folderPath + "\\vbs\\importData.vbs", excelFile.getAbsolutePath()});
			p.waitFor();
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "An error occured during the export of results!", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE , null, new String[] {"OK"}, null);
		}
	}
	
	/**
	 * Exports results in an Excel file with macro-support (m)
	 * @throws UnsupportedFileFormatException 
	 */
	public void exportResultsToExcel() throws UnsupportedFileFormatException {
		// Writes a results workbook: the network's eight distributions in columns 0 to 23 of the
		// first sheet, a 24-column block per element after that, and the transition matrix on the
		// second sheet, then opens the saved file. The local wb and ws hide the fields of the same
		// name, so writeToCell is not used and all writes go through ExcelFile.
		String exportFilePath = FileSystem.retrieveSaveFilePath(mw, this.networkName + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + "_Results.xlsm", "Excel Macro-Enabled Workbook (*.xlsm)", "xlsm");
		FileInputStream fsIP= null;
		FileOutputStream fsOP = null;
		try {
			URL inputURL = MainWindow.class.getResource("/resources/results/Results_Template_Makro.xlsm");
			File excelFile = new File(exportFilePath);
			FileUtils.copyURLToFile(inputURL, excelFile);
			
			String folderPath = excelFile.getParent();
			
			File elementFolder = new File(folderPath + "\\charts");
			elementFolder.mkdir();
			
			// extract charts
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_calculated_large.crtx");
			File chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_calculated_large.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_calculated.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_calculated.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_input_large.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_input_large.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
			inputURL = MainWindow.class.getResource("/resources/results/charts/Template_input.crtx");
			chartFile = new File(elementFolder.getAbsolutePath() + "\\Template_input.crtx");
			FileUtils.copyURLToFile(inputURL, chartFile);
						
			// write values to Excel file
			fsIP= new FileInputStream(excelFile);
			Workbook wb = new XSSFWorkbook(fsIP);
			Sheet ws = wb.getSheetAt(0);
			// Second sheet: element names across row 0 and down column 0, both starting at index
			// 1, with transition values filled in below.
			Sheet matrixWS = wb.getSheetAt(1);
			
			LinkedList<SystemElement> sElementList = getSystemElementList();
			for (int k=0; k<sElementList.size(); k++) {
				ExcelFile.writeToExcelCell(matrixWS, 0, k+1, sElementList.get(k).toString());
				ExcelFile.writeToExcelCell(matrixWS, k+1, 0, sElementList.get(k).toString());
			}
			
			ExcelFile.writeElementNameToExcelCell(wb, ws, 2, 0, 23, this.networkName);
			
			// Each network distribution takes three columns: values in the first, probabilities in
			// the second and running sums in the third from row 13 down, with mean, variance and
			// the 90, 95 and 99 % quantiles in rows 6 to 10 of the middle column. Inter-arrival
			// uses columns 0 to 2, service time 3 to 5, and so on up to inter-departure at 21 to
			// 23.
			ExcelFile.writeToExcelCell(ws, 6, 1, this.getInterArrivalDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 1, this.getInterArrivalDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 1, this.getInterArrivalDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 1, this.getInterArrivalDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 1, this.getInterArrivalDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 0, interArrivalDistribution);
			writeDistributionFunctionToFile(ws, 2, interArrivalDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 4, this.getServiceTimeDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 4, this.getServiceTimeDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 4, this.getServiceTimeDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 4, this.getServiceTimeDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 4, this.getServiceTimeDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 3, serviceTimeDistribution);
			writeDistributionFunctionToFile(ws, 5, serviceTimeDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 7, this.getWaitingTimeDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 7, this.getWaitingTimeDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 7, this.getWaitingTimeDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 7, this.getWaitingTimeDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 7, this.getWaitingTimeDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 6, waitingTimeDistribution);
			writeDistributionFunctionToFile(ws, 8, waitingTimeDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 10, this.getIdleTimeDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 10, this.getIdleTimeDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 10, this.getIdleTimeDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 10, this.getIdleTimeDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 10, this.getIdleTimeDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 9, idleTimeDistribution);
			writeDistributionFunctionToFile(ws, 11, idleTimeDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 13, this.getWaitingCustomersDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 13, this.getWaitingCustomersDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 13, this.getWaitingCustomersDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 13, this.getWaitingCustomersDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 13, this.getWaitingCustomersDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 12, waitingCustomersDistribution);
			writeDistributionFunctionToFile(ws, 14, waitingCustomersDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 16, this.getSojournTimeDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 16, this.getSojournTimeDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 16, this.getSojournTimeDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 16, this.getSojournTimeDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 16, this.getSojournTimeDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 15, sojournTimeDistribution);
			writeDistributionFunctionToFile(ws, 17, sojournTimeDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 19, this.getCustomersDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 19, this.getCustomersDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 19, this.getCustomersDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 19, this.getCustomersDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 19, this.getCustomersDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 18, customersDistribution);
			writeDistributionFunctionToFile(ws, 20, customersDistribution);
			
			ExcelFile.writeToExcelCell(ws, 6, 22, this.getInterDepartureDistribution().getExpectedValue());
			ExcelFile.writeToExcelCell(ws, 7, 22, this.getInterDepartureDistribution().getCentralMoment(2));
			ExcelFile.writeToExcelCell(ws, 8, 22, this.getInterDepartureDistribution().getQuantile(0.90));
			ExcelFile.writeToExcelCell(ws, 9, 22, this.getInterDepartureDistribution().getQuantile(0.95));
			ExcelFile.writeToExcelCell(ws, 10, 22, this.getInterDepartureDistribution().getQuantile(0.99));
			writeDistributionToFile(ws, 21, interDepartureDistribution);
			writeDistributionFunctionToFile(ws, 23, interDepartureDistribution);
	
			// Matrix row of the current element; it starts at 1, below the header row, and
			// advances with i.
			int z=1;
			for (int i = 0; i < sElementList.size(); i++) {
				SystemElement sElement = sElementList.get(i);
				int elementType = sElement.getElementType();
				
				// Element i's block covers columns 24(i+1) to 24(i+1)+23, e.g. 24 to 47 for the
				// first element, using the same three-column slots as the network block; a source
				// fills only the inter-departure slot at +21, a sink only the inter-arrival slot
				// at +0, and other types than 0 to 2 get only name, code and their matrix row.
				ExcelFile.writeElementNameToExcelCell(wb, ws, 2, 24*(i+1), 24*(i+1)+23, sElement.getSystemName());
				ExcelFile.writeElementNameToExcelCell(wb, ws, 3, 24*(i+1), 24*(i+1)+23, sElement.getSystemCode());
				
				if (elementType == 0) { // Source
					ws.addMergedRegion(new CellRangeAddress(4, 4, 24*(i+1), 24*(i+1)+23));
					ExcelFile.writeToExcelCell(ws, 4, 24*(i+1), "Source");
									
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 21, 24*(i+1) + 23, "Inter-Departure Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 21, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 21, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 21, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 21, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 21, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 21, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 22, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 23, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+21, sElement.getInterDepartureDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+23, sElement.getInterDepartureDistribution());
				} else if (elementType == 1) { // Queue
					ws.addMergedRegion(new CellRangeAddress(4, 4, 24*(i+1), 24*(i+1)+23));
					ExcelFile.writeToExcelCell(ws, 4, 24*(i+1), "Queueing System");
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1), 24*(i+1) + 2, "Inter-Arrival Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1), "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1), "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1), "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1), "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1), "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1), "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 1, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 2, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1), sElement.getInterArrivalDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+2, sElement.getInterArrivalDistribution());

					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 3, 24*(i+1) + 5, "Service Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 3, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 4, sElement.getServiceTimeDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 3, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 4, sElement.getServiceTimeDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 3, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 4, sElement.getServiceTimeDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 3, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 4, sElement.getServiceTimeDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 3, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 4, sElement.getServiceTimeDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 3, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 4, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 5, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+3, sElement.getServiceTimeDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+5, sElement.getServiceTimeDistribution());
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 6, 24*(i+1) + 8, "Waiting Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 6, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 7, sElement.getWaitingTimeDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 6, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 7, sElement.getWaitingTimeDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 6, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 7, sElement.getWaitingTimeDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 6, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 7, sElement.getWaitingTimeDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 6, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 7, sElement.getWaitingTimeDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 6, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 7, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 8, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+6, sElement.getWaitingTimeDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+8, sElement.getWaitingTimeDistribution());
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 9, 24*(i+1) + 11, "Idle Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 9, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 10, sElement.getIdleTimeDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 9, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 10, sElement.getIdleTimeDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 9, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 10, sElement.getIdleTimeDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 9, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 10, sElement.getIdleTimeDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 9, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 10, sElement.getIdleTimeDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 9, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 10, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 11, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+9, sElement.getIdleTimeDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+11, sElement.getIdleTimeDistribution());
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 12, 24*(i+1) + 14, "Waiting Customers Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 12, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 13, sElement.getWaitingCustomersDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 12, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 13, sElement.getWaitingCustomersDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 12, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 13, sElement.getWaitingCustomersDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 12, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 13, sElement.getWaitingCustomersDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 12, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 13, sElement.getWaitingCustomersDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 12, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 13, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 14, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+12, sElement.getWaitingCustomersDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+14, sElement.getWaitingCustomersDistribution());

					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 15, 24*(i+1) + 17, "Sojourn Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 15, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 16, sElement.getSojournTimeDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 15, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 16, sElement.getSojournTimeDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 15, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 16, sElement.getSojournTimeDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 15, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 16, sElement.getSojournTimeDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 15, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 16, sElement.getSojournTimeDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 15, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 16, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 17, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+15, sElement.getSojournTimeDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+17, sElement.getSojournTimeDistribution());
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 18, 24*(i+1) + 20, "Customers Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 18, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 19, sElement.getCustomersDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 18, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 19, sElement.getCustomersDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 18, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 19, sElement.getCustomersDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 18, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 19, sElement.getCustomersDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 18, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 19, sElement.getCustomersDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 18, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 19, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 20, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+18, sElement.getCustomersDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+20, sElement.getCustomersDistribution());
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1) + 21, 24*(i+1) + 23, "Inter-Departure Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 21, "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 21, "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 21, "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 21, "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 21, "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 22, sElement.getInterDepartureDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 21, "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 22, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 23, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1)+21, sElement.getInterDepartureDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+23, sElement.getInterDepartureDistribution());
					
				} else if (elementType == 2) {  // Sink
					ws.addMergedRegion(new CellRangeAddress(4, 4, 24*(i+1), 24*(i+1)+23));
					ExcelFile.writeToExcelCell(ws, 4, 24*(i+1), "Sink");
					
					ExcelFile.writeDistributionNameToExcelCell(wb, ws, 5, 24*(i+1), 24*(i+1) + 2, "Inter-Arrival Time Distribution");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1), "E(t)");
					ExcelFile.writeToExcelCell(ws, 6, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getExpectedValue());
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1), "Var(t)");
					ExcelFile.writeToExcelCell(ws, 7, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getCentralMoment(2));
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1), "90% Quantile");
					ExcelFile.writeToExcelCell(ws, 8, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.90));
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1), "95% Quantile");
					ExcelFile.writeToExcelCell(ws, 9, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.95));
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1), "99% Quantile");
					ExcelFile.writeToExcelCell(ws, 10, 24*(i+1) + 1, sElement.getInterArrivalDistribution().getQuantile(0.99));
					
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1), "t");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 1, "P(X=t)");
					ExcelFile.writeInItalicsToExcelCell(wb, ws, 12, 24*(i+1) + 2, "P(X<=t)");
					writeDistributionToFile(ws, 24*(i+1), sElement.getInterArrivalDistribution());
					writeDistributionFunctionToFile(ws, 24*(i+1)+2, sElement.getInterArrivalDistribution());
				}
				
				// copy network matrix data
				LinkedList<Double> transMatrix = new LinkedList<Double>();
				// One value per target element: the path's probability for a stochastic split, 1.0
				// for any other path, 0.0 where there is none.
				for (int j = 0; j < sElementList.size(); j++) {
					Path path = getPathFromNetwork(sElement, sElementList.get(j));
					if (path != null) {
						if (sElement.getStochasticSplit()) {
							transMatrix.add(path.getTransProbability());
						} else {
							transMatrix.add(1.0);
						}
					} else {
						transMatrix.add(0.0);
					}
				}
				for (int m = 0; m < sElementList.size(); m++) {
					ExcelFile.writeToExcelCell(matrixWS, z, m+1, transMatrix.get(m).doubleValue());
				}
				z++;
			}
			
			fsIP.close();
			fsOP = new FileOutputStream(excelFile);
			wb.write(fsOP);
			fsOP.flush();
			fsOP.close();
			
			wb.close();
			
			// Opens the saved file with the program the desktop has registered for it.
			Desktop.getDesktop().open(new File(exportFilePath));
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "An error occured during the export of results!", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE , null, new String[] {"OK"}, null);
		}
	}
	
	/**
	 * Prints the entire network to the console.
	 */
	public void printNetworkToConsole() {
		// Prints the paths first, then each system element in grid order, column by column.
		int i, j;
		SystemElement se;
		
		System.out.println("*** Name of the network: " + this.getNetworkName() + " ***");
		System.out.println("___Paths:");
		for (Path p: this.paths) {
			System.out.println(p.toString());
		}
		System.out.println("___System elements:");
		for (i=0; i < this.networkList.size(); i++){
			for (j=0; j < this.networkList.get(i).size(); j++){
				if (!this.networkList.get(i).get(j).getIsGapElement()){
					se = (SystemElement) this.networkList.get(i).get(j);
					se.printElementToConsole();
				}
			}
		}
	}
}
