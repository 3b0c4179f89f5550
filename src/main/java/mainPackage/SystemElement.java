/*
 * Models one node of a queueing network diagram as both a Swing component in a grid cell and a
 * calculation unit that holds discrete time distributions. The node is a source, queueing system,
 * sink, merge, fork or synchronization point, coded 0 to 5. connectSystems checks the type rules,
 * creates a Path, registers it with the Network and redraws the connector icons of the whole
 * column through addConnectingElement and updateBoxLayout. calculateElement is the analysis entry
 * point. It merges the distributions on the incoming paths, solves a queueing system with the
 * Grassmann-Jain iteration (repeating around loops until the arrivals settle) and splits the
 * resulting flow onto the outgoing paths, queuing their targets in the network's work lists.
 * Static counters shared by all instances hand out identifiers and count elements per type. When
 * MainWindow.getCalculateInMatlab() is set, the arithmetic is done by evaluating commands in the
 * MATLAB session and reading the results back from CSV files.
 */
package mainPackage;

import backEnd.Convolution;
import backEnd.DiscreteDistribution;

import frontEnd.ConnectorElement;
import frontEnd.DistributionPanel;
import frontEnd.DistributionTablePanel;
import frontEnd.Element;
import frontEnd.GapElement;
import frontEnd.MainWindow;
import frontEnd.SystemElementSmall;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import brivoBex.AnalysisProgressDialog;
import brivoBex.SystemElementContextMenu;

//Die SystemElement-Klasse stellt ein in das Netzwerkdiagramm eingefügtes Element eines Warteschlangensystems dar
public class SystemElement extends Element {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient fields are skipped by Java serialization. serializeElement copies the persistent
	 * state (position, identifier, type, name, code, servers and the eight distributions) into a
	 * SerialElement instead.
	 */
	private transient SystemElementSmall systemElementSmall; //SystemElement in komprimierter Form
	private transient ConnectorElement inConnector; //Eingabepfeil
	private transient ConnectorElement outConnector; //Ausgabepfeil
	/**
	 * Grid position. colIndex selects this column's entry in network.getConnectorVisible(), and
	 * rowIndex is compared with row positions in removeConnectingElement, so both must follow the
	 * element when it moves; setIndex updates them together.
	 */
	private int rowIndex; //Positionierung im Netzwerkdiagramm
	private int colIndex;
	private transient Network network; //verweist auf das Netzwerk
	
	/**
	 * These counters are shared by all instances. Each constructor increments the total, the ID
	 * counter and the counter for its type. reduceSystemElementCounter takes back all of these
	 * except the ID counter, and resetSystemElementCounters sets every one to zero.
	 */
	private static int totalNumberSystemElements = 0;
 	/**
 	 * Deletions do not lower this counter, so an identifier taken from it is not handed out twice
 	 * in a session unless resetSystemElementCounters runs. setSystemElementIndex raises it past
 	 * restored identifiers.
 	 */
 	private static int systemElementIDCounter = 0; //Zählt Systemelemente
	private static int totalNumberSource = 0; //Zählt Systemelemente vom Typ Quelle
	private static int totalNumberQueueingSystem = 0; //Zählt Systemelemente vom Typ Warteschlangensystem
	private static int totalNumberSink = 0; //Zählt Systemelemente vom Typ Senke
	private static int totalNumberMerge = 0; //Zählt Systemelemente vom Typ Pfadzusammenführung
	private static int totalNumberFork = 0; //Zählt Systemelemente vom Typ Pfadverzweigung
	private static int totalNumberSynchro = 0; //Zählt Systemelemente vom Typ Synchronisation
	
	/**
	 * Numeric identifier. getIncomingPathList, getOutgoingPathList and getLineColor use it to
	 * match paths to this element. connectSystems compares it to detect a self-loop.
	 */
	private int systemElementIndex; //Bezeichner
	/**
	 * connectSystems appends each new path here. calculateElement replaces the list with the
	 * incoming paths for queueing systems, sinks, merges and synchronization points, and
	 * getPathsList returns this live list.
	 */
	private transient LinkedList<Path> paths; //enthält anliegende Pfade
	/**
	 * getLoopsWithThisElement rebuilds this on every queueing-system calculation. Each entry is a
	 * network loop rotated so that it starts at this element, and the entries are sorted by
	 * ascending size.
	 */
	private transient LinkedList<LinkedList<SystemElement>> loopsWithThisElement; //enthält Schleifen, die das Systemelement berühren
	/**
	 * Codes are 0 source, 1 queueing system, 2 sink, 3 merge, 4 fork and 5 synchronization point,
	 * matching the per-type counters. The code decides which distributions the constructor creates
	 * and which branch each calculation and status method takes.
	 */
	private int elementType; //Systemtyp
	private String systemName; //Entsprechend der Abbildung im Netzwerkdiagramm
	private String systemCode;
	/**
	 * Stored for display on the small icon and written out by serializeElement.
	 */
	private int numberOfServers; //Anzahl Bedienplätze
	private boolean elementConfirmed; //wird mit Klick auf Bestätigungszeichen bestätigt
	private boolean elementSelected; //wird mit Klick auf Box ausgewählt
	/**
	 * updateProbabilitySum rounds this to nine decimals. updateTotalElementStatusIndex requires it
	 * to equal exactly 1 before a stochastically split element can reach status 3.
	 */
	private double probabilitySum; //von diesem Systemelement ausgehende Summe der Transportwahrscheinlichkeit
	/**
	 * When true, each outgoing path gets its own thinned stream from calculateStochasticSplit.
	 * When false, calculateDeterministicSplit gives all paths the same convolved distribution.
	 */
	private boolean stochasticSplit; //bestimmt, ob auslaufende Flussgeschwindigkeiten stochastisch oder deterministisch verteilt werden
	/**
	 * Holds 1 (input values wrong) or 3 (complete), as set by updateTotalElementStatusIndex. It
	 * keeps the int default 0 until that method first assigns it, and getTotalElementStatusIndex
	 * exposes it for path colouring.
	 */
	private int totalElementStatusIndex; //Status der Eingangswerte des Systemelements
	/**
	 * calculateElement fetches this from the network only when not running in the background.
	 * Every use of it is guarded by !doInBackground, so in background runs it can stay null.
	 */
	private transient AnalysisProgressDialog analysisProgressDialog; //Dialogfenster des Netzwerks für den Berechnungsfortschritt
	
	/**
	 * Progress is shown as stepsCalculated / totalCalculationSteps; for example, 3 of 8 steps is
	 * shown as 38%. stepsCalculated only returns to zero through resetStepsCalculated, so it keeps
	 * counting across calls until that is called.
	 */
	private int totalCalculationSteps; //Berechnungsschritte im Element
	private int stepsCalculated; //wie viele vorgenommen wurden
	
	/**
	 * The constructors create only the distributions the element type needs and leave the rest
	 * null. A queueing system has all eight, so callers must check elementType before touching a
	 * distribution that a sink, source or branch element lacks.
	 */
	private DiscreteDistribution interArrivalTimeDistribution; //Zwischenankunftszeitverteilung
	private DiscreteDistribution serviceTimeDistribution; //Bedienzeitverteilung
	private DiscreteDistribution waitingTimeDistribution; //Wartezeitverteilung
	private DiscreteDistribution idleTimeDistribution; //Leerlaufzeitverteilung
	private DiscreteDistribution waitingCustomersDistribution; //Verteilung der Anzahl wartender Kunden
	private DiscreteDistribution sojournTimeDistribution; //Verteilung der Verweilzeit
	private DiscreteDistribution customersDistribution; //Verteilung der Anzahl von Kunden im System
	private DiscreteDistribution interDepartureTimeDistribution; //Zwischenabgangszeitverteilung

	/**
	 * Every constructor sets this to false. In this class it is only read back through
	 * getHasAttachedSimSystemElement.
	 */
	private boolean hasAttachedSimSystemElement; //gibt an, ob ein simSystemElement angefügt ist
	
	/**
	 * True only for elements built by the GUI constructor. The other constructors set it false and
	 * leave systemElementSmall null, and setSystemName and setSystemCode then skip updating the
	 * icon labels.
	 */
	private boolean hasSmallSystemElement = true;

	/**
	 * Holds six titles indexed by elementType, for codes 0 to 5.
	 */
	private static String[] editDialogTitle = {"Edit source", "Edit queueing system", "Edit sink", "Edit merge element", "Edit fork element", "Edit synchronization point"}; //Titel des Editierfensters je Elementtyp
	private static int answer;
	private static JDialog dialog;
	
	/**
	 * Builds a displayed element. It initializes the flags, increments the counters, creates the
	 * distributions for the type, optionally attaches the mouse listener, and lays out the icon
	 * between spacers so that every row of the column lines up.
	 */
	public SystemElement(int rowIndex, int colIndex, int elementType, Network network){ //erzeugt neues Systemobjekt
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.elementType = elementType;
		this.network = network;
		
		elementConfirmed = false;
		elementSelected = false;
		probabilitySum = 0.0;
		stochasticSplit = true;
		hasAttachedSimSystemElement = false; //Standard: kein simSystemElement angefügt
		
		// Counters are incremented before the identifier is taken, so the first element after a
		// reset gets identifier 1.
		totalNumberSystemElements++;
 		systemElementIDCounter++;
		
		interArrivalTimeDistribution = null;
		serviceTimeDistribution = null;
		waitingTimeDistribution = null;
		idleTimeDistribution = null; 
		waitingCustomersDistribution = null; 
		sojournTimeDistribution = null; 
		customersDistribution = null; 
		interDepartureTimeDistribution = null; 
		
		// An elementType outside 0 to 5 matches no case, so no distribution is created and no type
		// counter changes. The third constructor argument is true only for the source's output
		// distribution and the queueing system's service time distribution.
		switch(elementType){
			case 0:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", true, "TU");
				totalNumberSource++;
				break;
			case 1:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				serviceTimeDistribution = new DiscreteDistribution(this, "Service Time Distribution", true, "TU");
				waitingTimeDistribution = new DiscreteDistribution(this, "Waiting Time Distribution", false, "TU");
				idleTimeDistribution = new DiscreteDistribution(this, "Idle Time Distribution", false, "TU");
				waitingCustomersDistribution = new DiscreteDistribution(this, "Number of Waiting Customers", false, "");
				sojournTimeDistribution = new DiscreteDistribution(this, "Sojourn Time Distribution", false, "TU");
				customersDistribution = new DiscreteDistribution(this, "Number of Customers", false, "");
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberQueueingSystem++;
				break;
			case 2:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberSink++;
				break;
			case 3:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberMerge++;
				break;
			case 4:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberFork++;
				break;
			case 5:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberSynchro++;
				break;
		}

		systemElementIndex = systemElementIDCounter; //Bezeichner aus dem Zähler
		paths = new LinkedList<Path>(); //Standard beim ersten Laden
		loopsWithThisElement = new LinkedList<LinkedList<SystemElement>>(); //Standard beim ersten Laden
		
		// No SystemListener is attached when the network list has exactly three columns and the
		// first column holds three entries; addSystemElementMouseListener can attach one later.
		if( !(network.getNetworkList().size() == 3 && network.getNetworkList().get(0).size() == 3) ){
			addMouseListener(new SystemListener());
		}
		
		// Children run left to right as an optional incoming slot, the icon, then an optional
		// outgoing slot. The column state is 0 for none, -1 for incoming, 1 for outgoing and 2 for
		// both. A rigid area one connector wide reserves a slot this element does not fill, so
		// icons in the column stay aligned.
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		if(network.getConnectorVisible().get(colIndex) == -1 || network.getConnectorVisible().get(colIndex) == 2)
			add(Box.createRigidArea(new Dimension(ConnectorElement.getElementWidth(),0))); //Lücke für Verbinder
		
		// The icon must exist before it is added between the two optional spacers, and
		// updateBoxLayout later re-adds this same instance.
		systemElementSmall = new SystemElementSmall(this);
		add(systemElementSmall);
		
		if(network.getConnectorVisible().get(colIndex) == 1 ||  network.getConnectorVisible().get(colIndex) == 2)
			add(Box.createRigidArea(new Dimension(ConnectorElement.getElementWidth(),0))); //Lücke für Verbinder
	}

	/**
	 * This constructor does not create the GUI SystemElement
	 * and does not repaint the GUI.
	 */
	public SystemElement(int rowIndex, int colIndex, int elementType, Network network, boolean autoCreated){ //erzeugt neues Systemobjekt
		// Builds the model part without icon, connectors, layout or mouse listener; autoCreated is
		// not read, it only selects this overload. Methods that call systemElementSmall, such as
		// switchToConnectionMode, connectSystems, updateBoxLayout and setNumberOfServers, need an
		// element made by the GUI constructor.
		if (elementType == 4) System.out.println("Fork created");
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.elementType = elementType;
		this.network = network;
		
		elementConfirmed = false;
		elementSelected = false;
		probabilitySum = 0.0;
		stochasticSplit = true;
		hasAttachedSimSystemElement = false; //Standard: kein simSystemElement angefügt
		// With no icon, setSystemName and setSystemCode only update the fields.
		hasSmallSystemElement = false;
		
		totalNumberSystemElements++;
 		systemElementIDCounter++;
		
		interArrivalTimeDistribution = null;
		serviceTimeDistribution = null;
		waitingTimeDistribution = null;
		idleTimeDistribution = null; 
		waitingCustomersDistribution = null; 
		sojournTimeDistribution = null; 
		customersDistribution = null; 
		interDepartureTimeDistribution = null; 
		
		switch(elementType){
			case 0:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", true, "TU");
				totalNumberSource++;
				break;
			case 1:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				serviceTimeDistribution = new DiscreteDistribution(this, "Service Time Distribution", true, "TU");
				waitingTimeDistribution = new DiscreteDistribution(this, "Waiting Time Distribution", false, "TU");
				idleTimeDistribution = new DiscreteDistribution(this, "Idle Time Distribution", false, "TU");
				waitingCustomersDistribution = new DiscreteDistribution(this, "Number of Waiting Customers", false, "");
				sojournTimeDistribution = new DiscreteDistribution(this, "Sojourn Time Distribution", false, "TU");
				customersDistribution = new DiscreteDistribution(this, "Number of Customers", false, "");
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberQueueingSystem++;
				break;
			case 2:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberSink++;
				break;
			case 3:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberMerge++;
				break;
			case 4:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberFork++;
				break;
			case 5:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberSynchro++;
				break;
		}

		systemElementIndex = systemElementIDCounter; //Bezeichner aus dem Zähler
		paths = new LinkedList<Path>(); //Standard beim ersten Laden
		loopsWithThisElement = new LinkedList<LinkedList<SystemElement>>(); //Standard beim ersten Laden
		
	}
	
	/**
	 * Non-GUI construction like the overload above, except that name and code are assigned
	 * directly. They bypass setSystemName, so a blank name is kept as given instead of becoming
	 * the "[NO NAME n]" placeholder.
	 */
	public SystemElement(int rowIndex, int colIndex, int elementType, String systemName, String systemCode, Network network){ //erzeugt neues Systemobjekt
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.elementType = elementType;
		this.systemName = systemName;
		this.systemCode = systemCode;
		this.network = network;
		
		elementConfirmed = false;
		elementSelected = false;
		probabilitySum = 0.0;
		stochasticSplit = true;
		hasAttachedSimSystemElement = false; //Standard: kein simSystemElement angefügt
		hasSmallSystemElement = false;
		
		totalNumberSystemElements++;
 		systemElementIDCounter++;
		
		interArrivalTimeDistribution = null;
		serviceTimeDistribution = null;
		waitingTimeDistribution = null;
		idleTimeDistribution = null; 
		waitingCustomersDistribution = null; 
		sojournTimeDistribution = null; 
		customersDistribution = null; 
		interDepartureTimeDistribution = null; 
		
		switch(elementType){
			case 0:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", true, "TU");
				totalNumberSource++;
				break;
			case 1:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				serviceTimeDistribution = new DiscreteDistribution(this, "Service Time Distribution", true, "TU");
				waitingTimeDistribution = new DiscreteDistribution(this, "Waiting Time Distribution", false, "TU");
				idleTimeDistribution = new DiscreteDistribution(this, "Idle Time Distribution", false, "TU");
				waitingCustomersDistribution = new DiscreteDistribution(this, "Number of Waiting Customers", false, "");
				sojournTimeDistribution = new DiscreteDistribution(this, "Sojourn Time Distribution", false, "TU");
				customersDistribution = new DiscreteDistribution(this, "Number of Customers", false, "");
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberQueueingSystem++;
				break;
			case 2:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberSink++;
				break;
			case 3:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberMerge++;
				break;
			case 4:
				interArrivalTimeDistribution = new DiscreteDistribution(this, "Inter-Arrival Time Distribution", false, "TU");
				totalNumberFork++;
				break;
			case 5:
				interDepartureTimeDistribution = new DiscreteDistribution(this, "Inter-Departure Time Distribution", false, "TU");
				totalNumberSynchro++;
				break;
		}

		systemElementIndex = systemElementIDCounter; //Bezeichner aus dem Zähler
		paths = new LinkedList<Path>(); //Standard beim ersten Laden
		loopsWithThisElement = new LinkedList<LinkedList<SystemElement>>(); //Standard beim ersten Laden
		
	}
	
	/**
	 * Each call attaches another SystemListener instance to this component.
	 */
	public void addSystemElementMouseListener(){
		addMouseListener(new SystemListener());		
	}
	
	/**
	 * Mode -1 means this element will receive the new path and the next clicked element becomes
	 * its source; mode 1 means this element will be the origin. The red border marks the waiting
	 * element until connectSystems or a click outside an icon resets it to black.
	 */
	public void switchToConnectionMode(boolean incomingConnection){ //Verbindungsmodus wird eingeschaltet und gibt an, welches Element verbunden werden soll
		network.setConnectionMode( (incomingConnection)?-1:1 );
		network.setCurrentConnectedSystem(this);
		systemElementSmall.setBorder(BorderFactory.createLineBorder(Color.RED));
		revalidate();
		repaint();
	}
	
	
	/**
	 * Checks a from-to link against the type rules and reports the first rule broken in an error
	 * dialog; otherwise it creates the Path and wires both ends. In every case it then resets
	 * borders, refreshes status indices, returns the window to general mode and clears the
	 * network's connection state.
	 */
	public void connectSystems(SystemElement from, SystemElement to){ //verbindet beide >SystemElement<, wo ein Pfeil das eine Element beginnt und ein zweiter es beendet
		int fromElementIndex = from.getElementType();
		int toElementIndex = to.getElementType();
		
		// If to is already a successor of from, no dialog appears and no path is made; only the
		// reset steps below run.
		if(!from.getSuccessorsList().contains(to)){ 
				// Rules are tested in this order and only the first failure is shown. For example,
				// linking a sink to a source reports the source rule, because the target's type is
				// tested before the origin's.
				if(toElementIndex == 0){ //PopUp: so geht es nicht (Quelle darf nicht Ziel sein)
				   	JOptionPane.showOptionDialog(null, "A source element cannot have incoming flows!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null); //Buttons im Dialog
				   	network.repaint();
				} else if(fromElementIndex == 2){ //PopUp: so geht es nicht (Senke darf nicht Quelle sein)
				   	JOptionPane.showOptionDialog(null, "A sink element cannot have outgoing flows!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((fromElementIndex == 3) && (from.getOutConnector() != null)){	//PopUp: so geht es nicht (maximal ein abgehender Pfeil bei Pfadzusammenführung 3)
				   	JOptionPane.showOptionDialog(null, "A merge element cannot have more than one outgoing flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((toElementIndex == 4) && (to.getInConnector() != null)){ //PopUp: so geht es nicht (maximal ein einlaufender Pfeil bei Pfadverzweigung 4)
				   	JOptionPane.showOptionDialog(null, "A forking element cannot have more than one incoming flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((fromElementIndex == 5) && (from.getOutConnector() != null)){ //PopUp: so geht es nicht (maximal ein abgehender Pfeil bei Synchronisation 5)
				   	JOptionPane.showOptionDialog(null, "A synchronization point cannot have more than one outgoing flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				}else if((fromElementIndex == 3) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Pfadzusammenführung 3 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A merge element cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else if((fromElementIndex == 4) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Pfadverzweigung 4 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A forking element cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else if((fromElementIndex == 5) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Synchronisation 5 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A synchronization point cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else{	 //Pfad wird angelegt, wenn keiner der Spezialfälle auftritt
					// Both ends record the same Path object. The successor and predecessor lookups
					// compute their results from network.getConnectionPaths(), which receives the
					// path a few steps below.
					Path newPath = new Path(from, to, network); //neuer Pfad
					from.getSuccessorsList().add(to);
					from.getPathsList().add(newPath);
					to.getPredecessorsList().add(from);
					to.getPathsList().add(newPath);
					// Connectors are created on the first path in each direction. addConnection
					// then counts paths on them, and removeConnectingElement relies on that count
					// to decide when a connector can go.
					if(from.getOutConnector() == null)
						from.addConnectingElement(false);
					from.getOutConnector().addConnection();
					if(to.getInConnector() == null)
						to.addConnectingElement(true);
					to.getInConnector().addConnection();
					// Adding the path here makes it visible to getIncomingPathList,
					// getOutgoingPathList, getSuccessorsList and the other lookups built from the
					// network's path list.
					network.getConnectionPaths().add(newPath);
					
					// A merge or synchronization point may have only one output and a fork only
					// one input, so the icon's connection button on the side that is now taken is
					// updated.
					if((fromElementIndex == 3) || (fromElementIndex == 5))
						from.getSystemElementSmall().setAddConnectionButton(false,true);
					if(toElementIndex == 4)
						to.getSystemElementSmall().setAddConnectionButton(true,true);
					if(MainWindow.getElementDetailPanel().getSystemElement() != null)
						MainWindow.getElementDetailPanel().updateConnectedSystemsList();
					// from's outgoing share sum is recomputed to include the new path's transition
					// probability before the tree, path colours, path geometry and graph check are
					// refreshed.
					from.updateProbabilitySum();
					MainWindow.getNetworkTree().addPath(newPath);
					network.updateAllPathColors();
					network.recalculateAllPaths();
					network.checkNetworkGraph();
				}
		}
		
		// These steps run whether or not a path was created, so a refused attempt also leaves
		// connection mode with normal borders.
		from.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK)); //Border beider Elemente zurücksetzen
		to.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		// Both status indices depend on the number of active predecessors and successors, so they
		// are recomputed after the topology change, and then the network-wide status is refreshed.
		from.updateTotalElementStatusIndex();
		to.updateTotalElementStatusIndex();
		from.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		
		MainWindow.setIsInConnectionMode(false);
		MainWindow.setIsInPreviewMode(false);
		MainWindow.setIsInGeneralMode(true);
		network.setCurrentConnectedSystem(null);
		network.setConnectionMode(0);
		// If results from an earlier calculation exist, a new connection flags them as possibly
		// stale in the header and the distribution panel. Any exception from the label update is
		// swallowed so that the connection still completes.
		if(DistributionTablePanel.getCalculationFinished()){
			DistributionTablePanel.setInconsistencyWarning(true);
			MainWindow.getHeaderPanel().setWarning();
			MainWindow.getHeaderPanel().revalidate();
			MainWindow.getHeaderPanel().repaint();
			try{
				DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
				DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			} catch(Exception e){
			}
		}
	}

	/**
	 * Connect systems when the transition probability is already known
	 */
	public void connectSystems(SystemElement from, SystemElement to, double transProbability) {
		// Performs the same checks, wiring and reset as the two-argument version. The only
		// difference is that the new Path receives the given transition probability at
		// construction.
		int fromElementIndex = from.getElementType();
		int toElementIndex = to.getElementType();

		if(!from.getSuccessorsList().contains(to)){ 
				if(toElementIndex == 0){ //PopUp: so geht es nicht (Quelle darf nicht Ziel sein)
				   	JOptionPane.showOptionDialog(null, "A source element cannot have incoming flows!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null); //Buttons im Dialog
				   	network.repaint();
				} else if(fromElementIndex == 2){ //PopUp: so geht es nicht (Senke darf nicht Quelle sein)
				   	JOptionPane.showOptionDialog(null, "A sink element cannot have outgoing flows!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((fromElementIndex == 3) && (from.getOutConnector() != null)){	//PopUp: so geht es nicht (maximal ein abgehender Pfeil bei Pfadzusammenführung 3)
				   	JOptionPane.showOptionDialog(null, "A merge element cannot have more than one outgoing flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((toElementIndex == 4) && (to.getInConnector() != null)){ //PopUp: so geht es nicht (maximal ein einlaufender Pfeil bei Pfadverzweigung 4)
				   	JOptionPane.showOptionDialog(null, "A forking element cannot have more than one incoming flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((fromElementIndex == 5) && (from.getOutConnector() != null)){ //PopUp: so geht es nicht (maximal ein abgehender Pfeil bei Synchronisation 5)
				   	JOptionPane.showOptionDialog(null, "A synchronization point cannot have more than one outgoing flow!", 
			    				 "Network Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
				   	network.repaint();
				} else if((fromElementIndex == 3) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Pfadzusammenführung 3 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A merge element cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else if((fromElementIndex == 4) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Pfadverzweigung 4 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A forking element cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else if((fromElementIndex == 5) && (from.getSystemElementIndex() == to.getSystemElementIndex())){ //PopUp: so geht es nicht (bei Synchronisation 5 kein Loop zulässig)
					JOptionPane.showOptionDialog(null, "A synchronization point cannot have a loop!", 
							"Network Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null,
							new String[]{"OK"}, null);
					network.repaint();
				} else{	 //Pfad wird angelegt, wenn keiner der Spezialfälle auftritt
					// The known transition probability goes into the Path here, so
					// updateProbabilitySum below already includes it.
					Path newPath = new Path(from, to, network, transProbability); //neuer Pfad
					from.getSuccessorsList().add(to);
					from.getPathsList().add(newPath);
					to.getPredecessorsList().add(from);
					to.getPathsList().add(newPath);
					if(from.getOutConnector() == null)
						from.addConnectingElement(false);
					from.getOutConnector().addConnection();
					if(to.getInConnector() == null)
						to.addConnectingElement(true);
					to.getInConnector().addConnection();
					network.getConnectionPaths().add(newPath);
					
					if((fromElementIndex == 3) || (fromElementIndex == 5))
						from.getSystemElementSmall().setAddConnectionButton(false,true);
					if(toElementIndex == 4)
						to.getSystemElementSmall().setAddConnectionButton(true,true);
					if(MainWindow.getElementDetailPanel().getSystemElement() != null)
						MainWindow.getElementDetailPanel().updateConnectedSystemsList();
					from.updateProbabilitySum();
					MainWindow.getNetworkTree().addPath(newPath);
					network.updateAllPathColors();
					network.recalculateAllPaths();
					network.checkNetworkGraph();
				}
		}
		
		from.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK)); //Border beider Elemente zurücksetzen
		to.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		from.updateTotalElementStatusIndex();
		to.updateTotalElementStatusIndex();
		from.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		
		MainWindow.setIsInConnectionMode(false);
		MainWindow.setIsInPreviewMode(false);
		MainWindow.setIsInGeneralMode(true);
		network.setCurrentConnectedSystem(null);
		network.setConnectionMode(0);
		if(DistributionTablePanel.getCalculationFinished()){
			DistributionTablePanel.setInconsistencyWarning(true);
			MainWindow.getHeaderPanel().setWarning();
			MainWindow.getHeaderPanel().revalidate();
			MainWindow.getHeaderPanel().repaint();
			try{
				DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
				DistributionPanel.getInconsistencyWarningLabel().setText("Caution: The input parameters have been changed and might not coincide with the already calculated results!");
			} catch(Exception e){
			}
		}
	}
	
	/**
	 * Creates the in or out connector and raises the column's connector state. The first connector
	 * sets 0 to -1 or 1, and a connector of the other kind moves it to 2; for example, a column at
	 * 1 (outgoing only) that gains an incoming connector becomes 2. Every cell of the column is
	 * then laid out again.
	 */
	public void addConnectingElement(boolean inButton){ //fügt Verbinder hinzu
		if(inButton)
			inConnector = new ConnectorElement(this, true);
		else
			outConnector = new ConnectorElement(this, false);
		
		// The state only moves up here. Lowering it is left to removeConnectingElement, which
		// recomputes it from the remaining connectors.
		if(network.getConnectorVisible().get(colIndex) == 0){ //wird das erste Mal eingefügt
			if(inButton)
				network.getConnectorVisible().set(colIndex, -1); //eingehender Verbinder
			else
				network.getConnectorVisible().set(colIndex, 1); //ausgehender Verbinder
		} else if( ( network.getConnectorVisible().get(colIndex) == -1 && !inButton) || ( network.getConnectorVisible().get(colIndex) == 1 && inButton) ){
			network.getConnectorVisible().set(colIndex, 2); //in network variable stored that now both types of connectors exist
		}
		
		// Gaps widen and system elements rebuild their boxes, so a new connector slot shifts the
		// whole column consistently rather than just this row.
		for(int i = 0; i < network.getNetworkList().get(colIndex).size(); i++){
			if(network.getNetworkList().get(colIndex).get(i).getIsGapElement())
				((GapElement)network.getNetworkList().get(colIndex).get(i)).updateWidth();
			else
				((SystemElement)network.getNetworkList().get(colIndex).get(i)).updateBoxLayout();
		}
		// A single revalidate on the main window after all cells are updated applies the layout
		// change at once.
		getTotalNetwork().getMainWindow().revalidate(); //validates all changes at once
	}
	
	/**
	 * Recomputes the column's connector state from scratch. It starts at 0; a first pass looks for
	 * any incoming connector (state -1), and a second pass looks for any outgoing one (state 1, or
	 * 2 if incoming was already found). The connector on the removed side must exist, because its
	 * connection count is read at the end.
	 */
	public void removeConnectingElement(boolean inButton) { //entfernt Verbinder
		LinkedList< LinkedList<Element> > networkList = network.getNetworkList();
		LinkedList<Integer> connectorVisible = network.getConnectorVisible(); 
		
		connectorVisible.set(colIndex, 0);
		
		// When an incoming connector is being removed, this element's own row counts only while
		// its in connector still has connections, whereas other rows count whenever they hold an
		// in connector. For an outgoing removal, any row's in connector counts.
		for(int i = 0; i < networkList.get(colIndex).size(); i++){
			if(!networkList.get(colIndex).get(i).getIsGapElement()){
				if(!inButton){
					if( ((SystemElement)networkList.get(colIndex).get(i)).getInConnector() != null){
						connectorVisible.set(colIndex, -1);
						i = networkList.get(colIndex).size(); //breaks loop if one is found
					}
				} else{
					if((i != rowIndex) && (((SystemElement)networkList.get(colIndex).get(i)).getInConnector() != null ) ){
						connectorVisible.set(colIndex, -1);
						i = networkList.get(colIndex).size();
					} else if( (((SystemElement)networkList.get(colIndex).get(i)).getInConnector() != null) && (((SystemElement)networkList.get(colIndex).get(i)).getInConnector().getNumberOfConnections()>0)){
						connectorVisible.set(colIndex, -1);
						i = networkList.get(colIndex).size(); //breaks loop if one is found
					}
				}
			}
		}
		// Mirror of the first pass for outgoing connectors. For example, with a -1 already found
		// and another row still holding an out connector, the column ends at 2.
		for(int i = 0; i < networkList.get(colIndex).size(); i++){	
			if(!networkList.get(colIndex).get(i).getIsGapElement()){
				if(!inButton){
					if( (i != rowIndex) && (((SystemElement)networkList.get(colIndex).get(i)).getOutConnector() != null)){
						if( connectorVisible.get(colIndex) == 0)
							connectorVisible.set(colIndex, 1); //ausgehender Verbinder
						else
							connectorVisible.set(colIndex, 2); //eingehender und ausgehender Verbinder
						i = networkList.get(colIndex).size();
					} else if((((SystemElement)networkList.get(colIndex).get(i)).getOutConnector() != null) && (((SystemElement)networkList.get(colIndex).get(i)).getOutConnector().getNumberOfConnections()>0) ){
						if( connectorVisible.get(colIndex) == 0)
							connectorVisible.set(colIndex, 1); //ausgehender Verbinder
						else
							connectorVisible.set(colIndex, 2); //eingehender und ausgehender Verbinder
						i = networkList.get(colIndex).size();
					}
				} else{
					if(((SystemElement)networkList.get(colIndex).get(i)).getOutConnector() != null){
						if( connectorVisible.get(colIndex) == 0)
							connectorVisible.set(colIndex, 1); //ausgehender Verbinder
						else
							connectorVisible.set(colIndex, 2); //eingehender und ausgehender Verbinder
						i = networkList.get(colIndex).size();
					}
				}
			}
		}		

		// The column is laid out again with the new state before this element's connector is
		// possibly released below.
		for(int i = 0; i < networkList.get(colIndex).size(); i++){
			if(networkList.get(colIndex).get(i).getIsGapElement())
				((GapElement)networkList.get(colIndex).get(i)).updateWidth();
			else
				((SystemElement)networkList.get(colIndex).get(i)).updateBoxLayout();
		}
		// A connector is released only when its count is zero; if connections remain, the icon
		// stays in place.
		if(inButton && inConnector.getNumberOfConnections() == 0)
			inConnector = null;
		else if(!inButton && outConnector.getNumberOfConnections() == 0)
			outConnector = null;
		getTotalNetwork().getMainWindow().revalidate(); //validates all changes at once
	}
	
	/**
	 * Rebuilds the children from scratch on each call. Each side the column shows gets either the
	 * real connector or a spacer; for example, state 2 with only an out connector gives spacer,
	 * icon, out connector.
	 */
	public void updateBoxLayout(){ //aktualisiert angezeigte Icons gemäß BoxLayout-Anforderungen der anliegenden Elemente
		removeAll();
		if((network.getConnectorVisible().get(colIndex) == -1) || (network.getConnectorVisible().get(colIndex) == 2)){
			if( inConnector == null )
				add(Box.createRigidArea(new Dimension(ConnectorElement.getElementWidth(),0))); //Lücke für Verbinder
			else
				add(inConnector);
		}
		add(systemElementSmall);
		if((network.getConnectorVisible().get(colIndex) == 1) || (network.getConnectorVisible().get(colIndex) == 2)){
			if( outConnector == null )
				add(Box.createRigidArea(new Dimension(ConnectorElement.getElementWidth(),0))); //Lücke für Verbinder
			else
				add(outConnector);
		}
		revalidate();
	}
	
	
	//checkt ob dieses SystemElement Teil eines Loops ist
	public boolean checkPartOfLoop(){
		// Tests whether any incoming path starts at an element lying in some network loop, not
		// whether this element itself does. With no loops it answers false at once, and callers
		// use the answer to queue such elements at the back of the next-element list.
		if(network.getLoopList().size() == 0)
			return false;
		LinkedList<SystemElement> loop;
		for(Path p: getIncomingPathList()){
			for(Iterator<LinkedList<SystemElement>> it2 = network.getLoopList().iterator(); it2.hasNext();){
				loop = it2.next();
				if(loop.contains(p.getFromSystem()))
					return true;
			}
		}
		return false;
	}
	
	//checkt ob alle notwendigen eingehenden Zwischenankunftszeitverteilungen vorhanden sind
	public boolean checkInputDistribution(){
		// Without any network loops, every incoming path needs a distribution. An element with no
		// incoming paths passes.
		if(network.getLoopList().size() == 0){ //Überprüfung ob alle Distributionen vorhanden wenn Element nicht in einem Loop ist
			for(Path p: getIncomingPathList()){
				if(p.getDistribution() == null)
					return false; //wenn auf einem zugewiesenen Pfad keine Distribution zugewiesen ist
			}
			return true; //returns true if all incoming paths have an assigned distribution
		}
		else{ //Loopüberprüfung: fehlende Distributionen sind nur auf Pfaden aus einem Loop zulässig
			// With loops present, an incoming path without a distribution is accepted only if its
			// origin appears in some network loop; any other missing input fails the check.
			boolean isPartOfLoop;
			for(Path p: getIncomingPathList()){
				if(p.getDistribution() == null){
					isPartOfLoop = false;
					for(Iterator<LinkedList<SystemElement>> it2 = network.getLoopList().iterator(); it2.hasNext();){
						LinkedList<SystemElement> loop = it2.next();
						if(loop.contains(p.getFromSystem()))
							isPartOfLoop = true;
					}
					if(!isPartOfLoop)
						return false;
				}
			}
		}
		return true; //returns true if all incoming paths outside of loops have an assigned distribution
	}
	
	//Ziel: Hauptbefehl für lokale Berechnung
	public boolean calculateElement(boolean fullCalculation, boolean csvCalculation, boolean doInBackground){
		//analysisProgressDialog wird nur benutzt, wenn nicht im Hintergrund gerechnet wird
		if(!doInBackground) {
			// The progress dialog is taken fresh on each foreground call so that later progress
			// messages go to the network's current dialog.
			analysisProgressDialog = network.getAnalysisProgressDialog();
		}
		// Steps are recounted on every call because paths may have changed since the last run. The
		// method returns true on success, false when a queueing system cannot be solved, and false
		// for an unknown type.
		totalCalculationSteps = calculateTotalCalculationSteps(); //jedes mal geupdated, damit Anzahl der Pfade richtig erfasst wird
		//Quelle
		if(elementType == 0){
			// A source has nothing to merge; its own inter-departure distribution is split
			// directly. A stochastic split costs one step per outgoing path, and a deterministic
			// split costs one step in total.
			if(stochasticSplit){
				for(Path p: getOutgoingPathList()){
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of flow to " + p.getToSystem() + ".");
						analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
					}
					calculateStochasticSplit(interDepartureTimeDistribution, p, fullCalculation);
					stepsCalculated++;
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of flow to " + p.getToSystem() + " successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
						analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
					}
					
				}
				return true;
			} else{ //deterministic split
				// The deterministic branch gives all successors the same convolved stream in one
				// call, counted as a single step.
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of deterministic flows to successor(s).");
					analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
				}
				calculateDeterministicSplit(interDepartureTimeDistribution, fullCalculation);
				stepsCalculated++;
				if(!doInBackground) {
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of deterministic flows successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
						analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
					}
				}
			}
			return true;
		}
		//Warteschlangensystem
		else if(elementType == 1){
			// Collects loops through this element that are neither under consideration nor
			// calculated, and marks them as under consideration so that nested calls do not start
			// them again.
			getLoopsWithThisElement();
			//kein Loop mit diesem Element oder wenn Loop schon berechnet wurde
			if(loopsWithThisElement.size() == 0){ 
				// With no open loop, the arrivals are merged once and the queue is solved with
				// this call's fullCalculation setting.
				paths = getIncomingPathList();
				if(fullCalculation) {
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of incoming flow.");
						analysisProgressDialog.setElementProgressText("Merging incoming flows to " + this.toString());
					}
				}
				calculateStochasticMerge(interArrivalTimeDistribution, fullCalculation, doInBackground);
				return calculateQueueingSystem(fullCalculation, csvCalculation, doInBackground);
			}
			//Loop
			else{
				// Inner loop passes run with fullCalculation false. Sojourn and customer
				// distributions are skipped, and the splits do not update the network's work
				// lists.
				fullCalculation = false;
				for(LinkedList<SystemElement> loop: loopsWithThisElement){ //für alle mit diesem System verbundenen Loops
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - Loop " + loop + " - Start calculation.");
						//LoopProgressPanel vor dem Rechnen auf 0% setzen
						analysisProgressDialog.setLoopProgressLabel("       Loop progress: " + loop);
						analysisProgressDialog.setLoopProgressBar(0);
					}
					// A loop is calculable when each member other than this one gets all its
					// inputs either from inside the loop or from paths that already carry a
					// distribution.
					if(checkAllElementsInLoop(loop)){ // ist ein kalkulierbarer Loop
						if(!doInBackground) {
							analysisProgressDialog.setLoopProgressPanelVisibility(true);				
						}
						// previousDistribution keeps the arrivals of the last pass for the
						// convergence test. The first merge uses only incoming paths that already
						// have distributions, so a returning loop path that is still empty is left
						// out.
						DiscreteDistribution previousDistribution = interArrivalTimeDistribution.copyDistribution();
						calculateStochasticMerge(interArrivalTimeDistribution, false, doInBackground);
						// Fixed-point iteration around the loop. Each pass solves this queue,
						// recalculates the other members in loop order (index 0 is this element),
						// merges the arrivals again including the returning flow, and stops once
						// no probability changed by more than 1E-5.
						while(true){
							// Loops not containing this element are marked uncalculated before
							// each pass, so getLoopsWithThisElement in a successor does not skip
							// them as finished.
							for(LinkedList<SystemElement> networkLoop: network.getLoopList()) {
								if(!networkLoop.contains(this)) {
									network.getLoopsCalculatedList().set(network.getLoopList().indexOf(networkLoop), false);
								}
							}
							// A failed queue solution, for example utilization of 1 or more,
							// aborts the whole loop and returns false.
							if(!calculateQueueingSystem(fullCalculation, csvCalculation, doInBackground)){
								return false; 
							}
							// Starts at 1 because the rotated loop begins with this element, which
							// was solved just above.
							for(int i = 1; i < loop.size(); i++){
								if(!loop.get(i).calculateElement(false, csvCalculation,doInBackground)){ //Verkettungsaufruf mit den Nachfolgern im Loop
									return false;
								}
							}
							// previousDistribution takes the current arrival map before the new
							// merge replaces the one held by interArrivalTimeDistribution.
							previousDistribution.setDistributionHashMap(interArrivalTimeDistribution.getDistributionHashMap());
							calculateStochasticMerge(interArrivalTimeDistribution, false, doInBackground);
							if(!doInBackground) {
								analysisProgressDialog.setLoopProgressPanelVisibility(true);

								analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - Loop " + loop + " - Current maximum deviation: " + new DecimalFormat("0.####E0").format(calculateMaximumDeviation(interArrivalTimeDistribution, previousDistribution)) + ".");
								//Fortschritt aus der Abweichung als Prozentanzeige
								analysisProgressDialog.setLoopProgressLabel("       Loop progress: " + loop);
								// Progress is the ratio of log deviation to log tolerance. For
								// example, a deviation of 1E-3 against an epsilon sum of 1E-6
								// gives 100 × (-3 / -6) = 50%.
								analysisProgressDialog.setLoopProgressBar(100*( (Math.log10(calculateMaximumDeviation(interArrivalTimeDistribution, previousDistribution)))/(Math.log10(MainWindow.getEpsilonSum())) ) );
							}
							
							//Abbruchkriterium des Loop-Durchlaufs: 1E-5
							if(calculateMaximumDeviation(interArrivalTimeDistribution, previousDistribution) > 1E-5)
								continue;
							else{
								// The loop copy here is rotated, so getLoopListIndex finds its
								// position in the network's list before the calculated flag is
								// set.
								network.getLoopsCalculatedList().set(getLoopListIndex(loop), true); //setzt Flag
								if(!doInBackground) {
									analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - Loop " + loop + " - Calculation of loop successfully completed.");
									analysisProgressDialog.setLoopProgressPanelVisibility(false);
								}
								break;
							}
						}
					}
					else{ //ist kein kalkulierbarer Loop
							// A loop with unresolved outside inputs is only logged. It is still
							// removed from consideration below, so later elements may pick it up
							// again.
							if(!doInBackground) {
									analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - Loop " + loop + " - Loop cannot be calculated.");
							}
					}
					//so wird dieser Loop nicht erneut betrachtet
					network.getLoopInConsiderationList().set(getLoopListIndex(loop), false);
				}	
				fullCalculation = true;
				return true;
			}
		}
		else if(elementType == 2){
			// A sink only merges its inputs; it has no outgoing flow to split.
			paths = getIncomingPathList();
			if(!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of incoming flow.");
				analysisProgressDialog.setElementProgressText("Merging incoming flows to " + this.toString());
			}
			calculateStochasticMerge(interArrivalTimeDistribution, fullCalculation, doInBackground);
			return true;
		}
		else if(elementType == 3 || elementType == 5){
			// Merge and synchronization points both superpose their inputs into
			// interDepartureTimeDistribution. They then hand that same object to their single
			// outgoing path, so an outgoing path must exist.
			paths = getIncomingPathList();
			if(!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of incoming flow.");
				analysisProgressDialog.setElementProgressText("Merging incoming flows to " + this.toString());
			}
			calculateStochasticMerge(interDepartureTimeDistribution, fullCalculation, doInBackground);
			getOutgoingPathList().get(0).setDistribution(interDepartureTimeDistribution);
			return true;
		}
		else if(elementType == 4){
			// A fork reloads its single input's map before each path is split, so the input path
			// must already carry a distribution.
			if(stochasticSplit){
				for(Path p: getOutgoingPathList()){
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of flow to " + p.getToSystem() + ".");
						analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
					}
					interArrivalTimeDistribution.setDistributionHashMap(getIncomingPathList().get(0).getDistribution().getDistributionHashMap());
					calculateStochasticSplit(interArrivalTimeDistribution, p, fullCalculation);
					interArrivalTimeDistribution.setStatusIndex(3);
					stepsCalculated++;
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of flow to " + p.getToSystem() + " successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
						analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
					}
				}
				return true;
			} else{ //deterministic split
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of deterministic flows to successor(s).");
					analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
				}
				interArrivalTimeDistribution.setDistributionHashMap(getIncomingPathList().get(0).getDistribution().getDistributionHashMap());
				calculateDeterministicSplit(interArrivalTimeDistribution, fullCalculation);
				interArrivalTimeDistribution.setStatusIndex(3);
				stepsCalculated++;
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of deterministic flows successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
					analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
				}
			}
			return true;
		}
		// Reached only for a type code outside 0 to 5.
		return false;
	}
	 
	/**
	 * Finds a loop in the network's list whatever element its listing starts with by trying each
	 * rotation. For example, for the list B, C, A it tests B C A, C A B and A B C, and returns the
	 * first index found using list equality, or -1.
	 */
	public int getLoopListIndex(LinkedList<SystemElement> loop){
		LinkedList<SystemElement> currentLoop;
		int loopIndex;
		for(SystemElement sElement: loop){
			currentLoop = new LinkedList<SystemElement>();
			for(int i = loop.indexOf(sElement); i < loop.size(); i++) {
				currentLoop.add(loop.get(i));
			}
			for(int i = 0 ; i < loop.indexOf(sElement); i++) {
				currentLoop.add(loop.get(i));
			}
			loopIndex = network.getLoopList().indexOf(currentLoop);
			if(loopIndex != -1)
				return loopIndex;
		}
		return -1; //in case the loop is not found within any option
	}
	
	/**
	 * Predicts the number of progress steps for one run. For example, a queueing system calculated
	 * in Java with 3 inputs and 2 stochastic outputs gives (3 − 1) + 5 + 2 = 9: two merge steps,
	 * idle time, waiting time, inter-departure, sojourn, customers, and one split per path.
	 */
	public int calculateTotalCalculationSteps(){
		if(elementType == 0){ //Quelle
			if(stochasticSplit)
				totalCalculationSteps = getOutgoingPathList().size();
			else
				totalCalculationSteps = 1;
		} else if(elementType == 1){ //Warteschlangensystem
			if(MainWindow.getCalculateInMatlab()){
				totalCalculationSteps = 4; //short calculations (without splitting at end)
				if(stochasticSplit)
					totalCalculationSteps += getOutgoingPathList().size();
				else
					totalCalculationSteps += 1;
			} else{
				// A single input still counts one step, matching the single-path merge in
				// calculateStochasticMerge.
				if(getIncomingPathList().size() > 1)
					totalCalculationSteps = getIncomingPathList().size()-1; //ein Zusammenführungsschritt je weiterem Eingang
				else
					totalCalculationSteps = 1; //falls nur ein Eingang vorhanden ist
				totalCalculationSteps += 5; //short calculations (without splitting at end)
				if(stochasticSplit)
					totalCalculationSteps += getOutgoingPathList().size();
				else
					totalCalculationSteps += 1;
			}
		} else if(elementType == 2){ //Senke
			if(MainWindow.getCalculateInMatlab()) {
				totalCalculationSteps = 1;
			} else if(getIncomingPathList().size() > 1)
				totalCalculationSteps = getIncomingPathList().size()-1; //ein Zusammenführungsschritt je weiterem Eingang
			else
				totalCalculationSteps = 1; //falls nur ein Eingang vorhanden ist
		} else if(elementType == 3 || elementType == 5){ //Pfadzusammenführung 3 oder Synchronisation 5
			if(MainWindow.getCalculateInMatlab()) {
				totalCalculationSteps = 1;
			} else if(getIncomingPathList().size() > 1)
				totalCalculationSteps = getIncomingPathList().size()-1; //ein Zusammenführungsschritt je weiterem Eingang
			else
				totalCalculationSteps = 1; //falls nur ein Eingang vorhanden ist
		} else if(elementType == 4){ //Pfadverzweigung 4
			if(stochasticSplit)
				totalCalculationSteps = getOutgoingPathList().size();
			else
				totalCalculationSteps = 1;
		}
		return totalCalculationSteps;
	}
	
	/**
	 * Skips this element, whose inputs the caller merges itself. For each other member, every
	 * predecessor must either feed it from inside a loop or have a path that already carries a
	 * distribution; the first failure returns false.
	 */
	public boolean checkAllElementsInLoop(LinkedList<SystemElement> loop){ //ist Loop vollständig vorhanden
		for(SystemElement sElement: loop){
			if(sElement != this){
				for(SystemElement predElement: sElement.getPredecessorsList()){
					if(checkPartOfLoop(predElement, sElement , loop) || network.getPathFromNetwork(predElement,sElement).getDistribution() != null)
						continue;
					else
						return false;
				}
			}
		}
		return true;  //if this point is reached, all Elements have an assigned distribution
	}
	
	/**
	 * True when predElement lies in thisLoop, or when, in the first network loop containing
	 * predElement, the element after it (wrapping from last to first) is sElement. For example,
	 * with loop A, B, C, pred C and sElement A, the answer is true.
	 */
	public boolean checkPartOfLoop(SystemElement predElement, SystemElement sElement, LinkedList<SystemElement> thisLoop){
		if(thisLoop.contains(predElement))
			return true;
			
		LinkedList<SystemElement> loop;
		int loopIndex;
		for(Iterator<LinkedList<SystemElement>> it2 = network.getLoopList().iterator(); it2.hasNext();){
			loop = it2.next();
			loopIndex = loop.indexOf(predElement);
			if(loopIndex != -1){ //nur der erste Loop mit dem Vorgänger wird geprüft
				// The wrap case treats the last member as linked back to the first, as a cycle is.
				if(loopIndex < (loop.size()-1)){
					if(loop.get(loopIndex+1).equals(sElement))
						return true;
				} else if((loopIndex == (loop.size()-1))  && (loop.getFirst().equals(sElement)) )
					return true;
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds loopsWithThisElement from the network loop list. For example, the loop A, B, C seen
	 * from B becomes B, C, A and is marked under consideration, so it is taken once until the
	 * caller clears that flag.
	 */
	public void getLoopsWithThisElement(){
		LinkedList< LinkedList<SystemElement> > loopList = network.getLoopList();
		LinkedList<Boolean> loopInConsideration = network.getLoopInConsiderationList();
		LinkedList<Boolean> loopsCalculated = network.getLoopsCalculatedList();
		loopsWithThisElement = new LinkedList<LinkedList<SystemElement>>();
		
		for(int i = 0; i < loopList.size(); i++){
			if(loopList.get(i).contains(this) && !loopInConsideration.get(i) && !loopsCalculated.get(i)){
				loopsWithThisElement.add(new LinkedList<SystemElement>());
				for(int j = loopList.get(i).indexOf(this); j < loopList.get(i).size(); j++)
					loopsWithThisElement.getLast().add(loopList.get(i).get(j)); //Loop beginnt bei diesem Element
				for(int j = 0; j < loopList.get(i).indexOf(this); j++)
					loopsWithThisElement.getLast().add(loopList.get(i).get(j));
				loopInConsideration.set(i, true); //so wird dieser Loop nicht nochmal berechnet
			}
		}
		
		//Sortierung nach Größe der Schleifen
		Comparator<LinkedList<SystemElement>> comp = new Comparator<LinkedList<SystemElement>>(){
			@Override
			public int compare(LinkedList<SystemElement> list1, LinkedList<SystemElement> list2) {
				if(list1.size() < list2.size())
					return -1;
				else if(list1.size() == list2.size())
					return 0;
				else
					return 1;
			}
		};
		// Collections.sort is stable, so loops of equal size keep their network order and smaller
		// loops are iterated first.
		Collections.sort(loopsWithThisElement, comp);
	}
	
	/**
	 * Requires utilization E[S] / E[A] below 1. For example, 4 / 5 = 0.8 proceeds, while 5 / 5
	 * stops with a dialog (or a console line for CSV runs) and returns false.
	 */
	public boolean calculateQueueingSystem(boolean fullCalculation, boolean csvCalculation, boolean doInBackground){
		//Abbruch wenn Auslastung >= 100%
		if((serviceTimeDistribution.getExpectedValue() / interArrivalTimeDistribution.getExpectedValue()) < 1){
			// Grassmann-Jain fills the idle and waiting time distributions first, because the
			// inter-departure mix below is weighted by the waiting probability at zero.
			if(grassmanJainAlgorithmus3(interArrivalTimeDistribution, serviceTimeDistribution, fullCalculation, doInBackground)){
				//Berechnung der Zwischenabgangszeitverteilung
				calculateInterDepartureDistribution(waitingTimeDistribution.getProbability(0l), serviceTimeDistribution, idleTimeDistribution, fullCalculation, doInBackground);
				if(fullCalculation){
					calculateSojournTimeDistribution(doInBackground);
					calculateCustomersDistribution(interArrivalTimeDistribution, waitingTimeDistribution, doInBackground);
				}
				// When fullCalculation is false (inner loop passes), the split still writes the
				// path distributions but neither counts steps nor updates the work lists.
				if(stochasticSplit){
					for(Path p: getOutgoingPathList()){
						if(fullCalculation) {
							if(!doInBackground) {
								analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of flow to " + p.getToSystem() + ".");
								analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
							}
						}
						calculateStochasticSplit(interDepartureTimeDistribution, p, fullCalculation);
						if(fullCalculation) {
							stepsCalculated++;
							if(!doInBackground) {
								analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of flow to " + p.getToSystem() + " successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
								analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
							}
						}
					}
					return true;
				} else{ //deterministic split
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of deterministic flows to successor(s).");
						analysisProgressDialog.setElementProgressText("Splitting flows at " + this.toString());
					}
					calculateDeterministicSplit(interDepartureTimeDistribution, fullCalculation);
					stepsCalculated++;
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of deterministic flows successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
						analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
					}
				}
				return true;	
			} 
			return false;
		} else{
			if(!doInBackground) {
				// Utilization is shown with two decimals; for example, a ratio of 1.23456 becomes
				// round(12345.6) / 100 = 123.46%.
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Utilization is " + Math.round(10000.0*(serviceTimeDistribution.getExpectedValue() / interArrivalTimeDistribution.getExpectedValue()))/100.0 + "%. Network cannot reach a steady state.");
			}
			// CSV runs report to the console instead of a modal dialog, so a batch run is not
			// blocked.
			if(!csvCalculation){
			   	JOptionPane.showOptionDialog(null, "Utilization of " + this.toString() + " is 100% or above.\nNetwork is not solvable.",
			    				 "Calculation Error", JOptionPane.YES_NO_OPTION,
			    					    JOptionPane.ERROR_MESSAGE, null,
			    					    new String[]{"OK"}, null);
			}
			else{
				System.out.println("Utilization is 100% or above. Network is not solvable.");
			}
			return false;
		}
	}
	
	/**
	 * Sojourn time is waiting time plus service time. In Java this is the convolution of the two
	 * distributions, which treats them as independent.
	 */
	public void calculateSojournTimeDistribution(boolean doInBackground){
		if(!doInBackground) {
			analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of sojourn time distribution.");
			analysisProgressDialog.setElementProgressText("Calculating sojourn time distribution of " + this.toString());
		}
		// The MATLAB route evaluates sojournTime on the session variables and reads the result
		// from matlab.csv. The file lies in the directory of the code-source location, with the
		// leading slash of the URI path dropped.
		if(MainWindow.getCalculateInMatlab()){
			sojournTimeDistribution.addEmptyDistribution();
			try {
				MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_sojournTime] = sojournTime(" + getMatlabName() + "_waitingTime, " + getMatlabName() + "_serviceTime, " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				sojournTimeDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv");
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
		} else{
			// Only the convolved map is taken over; sojournTimeDistribution keeps its own object,
			// title and unit.
			sojournTimeDistribution.setDistributionHashMap(Convolution.convolute(waitingTimeDistribution, serviceTimeDistribution).getDistributionHashMap());
		}
		
		//Optimieren, d. h. Summe korrigieren und kleine Wahrscheinlichkeiten löschen
		sojournTimeDistribution.optimizeHashMap();
		sojournTimeDistribution.distributeProbabilityProportionally();
		stepsCalculated++;
		if(!doInBackground) {
			analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of sojourn time distribution successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
			analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
		}
	}
	
	//merge incoming paths
	public boolean calculateStochasticMerge(DiscreteDistribution distribution, boolean fullCalculation, boolean doInBackground){
		// Only incoming paths that already carry a distribution take part, and the local list
		// hides the paths field. With none, false is returned and the target is left unchanged.
		LinkedList<Path> paths = getIncomingPathWithDistributionList();
		//nur ein Eingang
		if(paths.size() == 1){
			// With one input, the target takes that path's map directly and no optimisation is
			// applied.
			distribution.setDistributionHashMap(paths.get(0).getDistribution().getDistributionHashMap());
			if(MainWindow.getCalculateInMatlab()) {
				// Queueing systems, sinks and forks keep their flow under the name ending
				// _interArrivalTime. Merge and synchronization points keep it under
				// _interDepartureTime, because their target is their output.
				if((elementType != 3) && (elementType != 5)) {
					MainWindow.sendDistributionToMatlab(distribution, getMatlabName() + "_interArrivalTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				} else {
					MainWindow.sendDistributionToMatlab(distribution, getMatlabName() + "_interDepartureTime", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				}
			}
			// Status 3 marks the distribution as complete, and the owner is set so the
			// distribution refers back to this element.
			distribution.setStatusIndex(3);
			distribution.setSystemElement(this);
			// A sink has no successors, so it just leaves the next and open work lists.
			if(elementType == 2){ //Senke
				network.getNextElementList().remove(this);
				network.getOpenElementList().remove(this);
			} else if(elementType == 3 || elementType == 5){ //Pfadzusammenführung
				// The merged output goes to the single successor, which is queued at the back if
				// it receives flow from a loop and at the front otherwise, so elements outside
				// loops are processed first.
				Path p = getOutgoingPathList().get(0);
				p.setDistribution(distribution);
				if(!network.getNextElementList().contains(p.getToSystem())){
					if(p.getToSystem().checkPartOfLoop())
						network.getNextElementList().addLast(p.getToSystem()); //wichtig!
					else
						network.getNextElementList().addFirst(p.getToSystem());  //wichtig!
				}
				network.getNextElementList().remove(this);
				network.getOpenElementList().remove(this);
			}
			if(fullCalculation){
				stepsCalculated++;
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of incoming flow successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
					analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
				}
			}
			return true;
		}
		//ab zwei Eingängen
		else if(paths.size() > 1){
			// MATLAB cell indices start at 1, hence i + 1. The temporary cell is deleted after the
			// merge, and the result is read back from matlab.csv.
			if(MainWindow.getCalculateInMatlab()){
				for(int i = 0; i < paths.size(); i++) {
					MainWindow.sendDistributionToMatlab(paths.get(i).getDistribution(), getMatlabName() + "_pInterArrivalTime{" + (i+1) + "}", 0, MainWindow.getEpsilonSum(), MainWindow.getEpsilonProbability());
				}
				try {
					if((elementType != 3) && (elementType != 5))
						MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_interArrivalTime] = mergeStreams(" + getMatlabName() + "_pInterArrivalTime, " + MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
					else
						MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_interDepartureTime] = mergeStreams(" + getMatlabName() + "_pInterArrivalTime, " + MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
					MainWindow.deleteVariableFromMatlab(getMatlabName() + "_pInterArrivalTime");
					distribution.addEmptyDistribution();
					distribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv");
				} catch (Exception e) {
					JOptionPane.showOptionDialog(null, "MATLAB Error",
		    				 "Error", JOptionPane.YES_NO_OPTION,
		    					    JOptionPane.ERROR_MESSAGE, null,
		    					    new String[]{"OK"}, null);
				}
			} else{
				// Folds the inputs left, two at a time; for example, inputs A, B and C become
				// merge(merge(A, B), C), with one progress step per merge.
				DiscreteDistribution mergedSoFar = paths.get(0).getDistribution();
				//schrittweises Zusammenfassen der Eingänge
				for(int i = 1; i < paths.size(); i++){
					mergedSoFar = calculateTwoWayStochasticMerge(new DiscreteDistribution[]{mergedSoFar, paths.get(i).getDistribution()});
					if(fullCalculation){
						stepsCalculated++;
						if(!doInBackground) {
							analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of incoming flow successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
							analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
						}
					}
				}
				distribution.setDistributionHashMap(mergedSoFar.getDistributionHashMap());
			}
			// Unlike the single-input route, the multi-input result is optimised before it is
			// published.
			distribution.optimizeHashMap();
			distribution.setStatusIndex(3);
			distribution.setSystemElement(this);
			if(elementType == 2){ //Senke
				network.getNextElementList().remove(this);
				network.getOpenElementList().remove(this);
			} else if(elementType == 3 || elementType == 5){ //Pfadzusammenführung
				Path p = getOutgoingPathList().get(0);
				p.setDistribution(distribution);
				if(!network.getNextElementList().contains(p.getToSystem())){
					if(p.getToSystem().checkPartOfLoop())
						network.getNextElementList().addLast(p.getToSystem()); //wichtig!
					else
						network.getNextElementList().addFirst(p.getToSystem()); //wichtig!
				}
				network.getNextElementList().remove(this);
				network.getOpenElementList().remove(this);
			}
			return true;
		}
		return false;
	}
	
	//merge two incoming paths
	public DiscreteDistribution calculateTwoWayStochasticMerge(DiscreteDistribution[] distributions){
		// Superposes two independent renewal streams. For each input, alpha(j) = (1 − F(j)) / E
		// gives the residual time to its next event; the residuals combine into the merged
		// residual, and the merged inter-arrival probabilities are recovered by inverting that
		// relation with the merged mean. For example, a deterministic stream of 2 has F(0) = F(1)
		// = 0 and F(2) = 1, so alpha(0) = alpha(1) = 0.5.
		DiscreteDistribution mergedDistribution = new DiscreteDistribution(distributions[0].getUnit());
		DiscreteDistribution[] alpha = new DiscreteDistribution[2];
		double[] expectedValue = new double[2];
		double expectedValueMerge = 0.0;
		
		//alpha1 und alpha2 werden vorbereitet
		for(int i = 0; i < alpha.length; i++){
			alpha[i] = new DiscreteDistribution("");
			expectedValue[i] = distributions[i].getExpectedValue();
			// Rates add under superposition. For example, means of 2 and 4 give 1/2 + 1/4 = 0.75,
			// so the merged mean set below is 1 / 0.75 ≈ 1.333.
			expectedValueMerge += 1 / expectedValue[i];
			for(long j = 0; j <= distributions[i].getMaximumKey(); j++){
				alpha[i].setProbability(j, (1/expectedValue[i]) * (1 -distributions[i].getCumulatedProbability(j)));
			}
		}
		expectedValueMerge = 1 / expectedValueMerge;

		//Aufaddieren der Wahrscheinlichkeiten der zwei Eingänge
		DiscreteDistribution alphaSum = new DiscreteDistribution("");
		// The merged residual at j is the chance that one stream's residual is j while the other's
		// is longer. The second term compares against key j − 1 and the first against j, so a tie
		// at the same time is counted in only one of the two terms.
		for(long j = 0; j <= Math.max(alpha[0].getMaximumKey(), alpha[1].getMaximumKey()); j++){
			alphaSum.setProbability(j, (alpha[0].getProbability(j) * (1 - alpha[1].getCumulatedProbability(j))) + (alpha[1].getProbability(j) * (1 - alpha[0].getCumulatedProbability(j-1))));
		}
		
		// Above the largest residual key the residual is zero, so the top merged probability at
		// key max + 1 is the merged mean times the residual at max.
		mergedDistribution.setProbability(alphaSum.getMaximumKey()+1, expectedValueMerge * alphaSum.getProbability(alphaSum.getMaximumKey())); //wichtig
		double probabilitySum = mergedDistribution.getProbability(alphaSum.getMaximumKey()+1);
		
		// Filled from the top down; each key gets the merged mean times the drop in residual
		// between j − 1 and j, and the running sum is kept for the remainder at key 0.
		for(long j = alphaSum.getMaximumKey(); j >= 1; j--){
			mergedDistribution.setProbability(j, expectedValueMerge * (alphaSum.getProbability(j-1) - alphaSum.getProbability(j)));
			probabilitySum += mergedDistribution.getProbability(j);
		}
		// Key 0 takes whatever probability is left, so the result sums to exactly 1.
		mergedDistribution.setProbability(0, 1 - probabilitySum);
		return mergedDistribution;
	}
	
	//split outgoing paths
	public void calculateStochasticSplit(DiscreteDistribution distribution, Path p, boolean removeFromList){
		// Thins the stream with transition probability p. The next customer routed to this path
		// arrives after k inter-departure gaps with probability p(1 − p)^(k−1), so each term adds
		// that weight times the k-fold convolution. For example, with p = 0.5 the weights are 0.5,
		// 0.25, 0.125 and so on.
		DiscreteDistribution interDepartureConv = distribution;  
		DiscreteDistribution splitDistribution = new DiscreteDistribution(distribution.getUnit());
		
		double probability = 0.0;
		double probabilitySum = 0.0;
		double lastProbabilitySum = 1.0;
		double count = 0.0;
		
		if(!MainWindow.getCalculateInMatlab()){
			do{
				lastProbabilitySum = probabilitySum;
				//Anteil der gefalteten Zwischenabgangszeitverteilung, der auf diesen Pfad entfällt
				for(long i = interDepartureConv.getMinimumKeyValue(); i <= interDepartureConv.getMaximumKey(); i++){
					// count starts at 0, so the first term has weight p; each later term
					// multiplies by a further (1 − p).
					probability = Math.pow((1-p.getTransProbability()),count) * p.getTransProbability() * interDepartureConv.getProbability(i);
					// Zero-probability keys are skipped so that they are never entered into the
					// split distribution.
					if(probability > 0.0){
						splitDistribution.addProbability(i, probability);
						probabilitySum += probability;
					} else
						continue;
				}
				count++;
				// A further convolution is computed only when the last term added more than 0.001.
				// For p = 0.5 that stops after about ten terms, since 0.5^10 ≈ 0.00098.
				if(Math.abs(probabilitySum - lastProbabilitySum) > 0.001){
					interDepartureConv = Convolution.convolute(interDepartureConv, distribution);
				} else{
					break;
				}
			}while(Math.abs(probabilitySum - lastProbabilitySum) > 0.001);
			
			// The probability still left after the truncated sum is added to the largest key, so
			// the split distribution sums to 1.
			splitDistribution.setProbability(splitDistribution.getMaximumKey(), 1 - splitDistribution.getCumulatedProbability(splitDistribution.getMaximumKey()-1)); //rundet
		} else{
			// Sinks and forks hold their flow under _interArrivalTime and the other types under
			// _interDepartureTime, which decides the variable the MATLAB split reads.
			if((elementType == 2) || (elementType == 4)){
				try {
					MainWindow.getMatlabSession().eval("stochasticSplit(" + getMatlabName() + "_interArrivalTime, " + p.getTransProbability() + ", " + "0.00001" + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				} catch (Exception e1) {
					JOptionPane.showOptionDialog(null, "MATLAB Error",
		    				 "Error", JOptionPane.YES_NO_OPTION,
		    					    JOptionPane.ERROR_MESSAGE, null,
		    					    new String[]{"OK"}, null);
				}
			} else{
				try {
					MainWindow.getMatlabSession().eval("stochasticSplit(" + getMatlabName() + "_interDepartureTime, " + p.getTransProbability() + ", " + "0.00001" + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				} catch (Exception e1) {
					JOptionPane.showOptionDialog(null, "MATLAB Error",
		    				 "Error", JOptionPane.YES_NO_OPTION,
		    					    JOptionPane.ERROR_MESSAGE, null,
		    					    new String[]{"OK"}, null);
				}
			}
			try {
				splitDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv");
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
		}
		//Optimieren, d. h. kleine Wahrscheinlichkeiten löschen
		splitDistribution.optimizeHashMap();
		p.setDistribution(splitDistribution);
		// When removeFromList is set, the target is queued only if it is still open and not
		// already queued, at the back if it receives loop flow. This element then leaves both work
		// lists, and a source also leaves the current-source list.
		if(removeFromList){
			//Verwalten der Liste >nextElement< (mit den Systemelementen, die noch kalkuliert werden müssen)
			if(!network.getNextElementList().contains(p.getToSystem()) && network.getOpenElementList().contains(p.getToSystem())){
				if(p.getToSystem().checkPartOfLoop())
					network.getNextElementList().addLast(p.getToSystem()); //wichtig!
				else
					network.getNextElementList().addFirst(p.getToSystem()); //wichtig!
			}
			network.getNextElementList().remove(this);
			network.getOpenElementList().remove(this);
			if(elementType == 0)
				network.getCurrentSourceElementList().remove(this);
		}
	}
	
	//deterministische Aufteilung auf die Nachfolger
	public void calculateDeterministicSplit(DiscreteDistribution distribution, boolean removeFromList){
		// Round-robin split: with n outgoing paths each successor receives every n-th departure,
		// so its gaps are the n-fold convolution. For example, 3 paths convolve the distribution
		// with itself twice more. With one path no convolution happens and the element's own
		// distribution object is used.
		DiscreteDistribution interDepartureConv = distribution;
		
		// Every outgoing path receives the same DiscreteDistribution instance, set in the loop
		// below.
		if(!MainWindow.getCalculateInMatlab()){
			//Faltung entsprechend der Anzahl ausgehender Pfade
			for(int i = 1; i < getOutgoingPathList().size(); i++)
				interDepartureConv = Convolution.convolute(interDepartureConv, distribution);
		} else{
			
			// The flow variable name depends on the type in the same way as in
			// calculateStochasticSplit.
			if((elementType == 2) || (elementType == 4)){
				try {
					MainWindow.getMatlabSession().eval("deterministicSplit(" + getMatlabName() + "_interArrivalTime, " + getOutgoingPathList().size() + ", " + MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				} catch (Exception e1) {
					JOptionPane.showOptionDialog(null, "MATLAB Error",
		    				 "Error", JOptionPane.YES_NO_OPTION,
		    					    JOptionPane.ERROR_MESSAGE, null,
		    					    new String[]{"OK"}, null);
				}
			} else{
				try {
					MainWindow.getMatlabSession().eval("deterministicSplit(" + getMatlabName() + "_interDepartureTime, " + getOutgoingPathList().size() + ", " + MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				} catch (Exception e1) {
					JOptionPane.showOptionDialog(null, "MATLAB Error",
		    				 "Error", JOptionPane.YES_NO_OPTION,
		    					    JOptionPane.ERROR_MESSAGE, null,
		    					    new String[]{"OK"}, null);
				}
			}
			try {
				// On the MATLAB route the result is loaded into the distribution object passed in,
				// so that object now holds the split result.
				interDepartureConv.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv");
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
		}
		interDepartureConv.optimizeHashMap();
		// Work-list updates per target follow the same open, not-yet-queued and loop rules as the
		// stochastic split.
		for(Path p: getOutgoingPathList()){
			p.setDistribution(interDepartureConv);
			if(removeFromList){
				//Verwalten der Liste >nextElement< (mit den Systemelementen, die noch kalkuliert werden müssen)
				if(!network.getNextElementList().contains(p.getToSystem()) && network.getOpenElementList().contains(p.getToSystem())){
					if(p.getToSystem().checkPartOfLoop())
						network.getNextElementList().addLast(p.getToSystem()); //wichtig!
					else
						network.getNextElementList().addFirst(p.getToSystem()); //wichtig!
				}
			}
		}
		// The flow variable is deleted from the session once all paths have their distribution.
		if(MainWindow.getCalculateInMatlab()) {
			if((elementType == 2) || (elementType == 4)) {
				MainWindow.deleteVariableFromMatlab(getMatlabName() + "_interArrivalTime");
			} else{
				MainWindow.deleteVariableFromMatlab(getMatlabName() + "_interDepartureTime");
			}
		}
		if(removeFromList){
			//Verwalten der Liste >nextElement< (mit den Systemelementen, die noch kalkuliert werden müssen)
			network.getNextElementList().remove(this);
			network.getOpenElementList().remove(this);
			if(elementType == 0)
				network.getCurrentSourceElementList().remove(this);
		}
	}
	
	//Grassmann-Algorithmus 3
	public boolean grassmanJainAlgorithmus3(DiscreteDistribution interArrival, DiscreteDistribution service, boolean fullCalculation, boolean doInBackground){
		// Solves the discrete single-server queue by a Wiener-Hopf factorization of service minus
		// inter-arrival. alpha holds the ascending ladder-height probabilities and beta the
		// descending ones; they are iterated until alpha changes by less than the epsilon sum, or
		// the method gives up after 1000 passes.
		int maxIteration = 1000;
		// virtualWork, built by Convolution.convoluteNegative from service and inter-arrival, is
		// read at positive keys for alpha and at keys 0 and below for beta.
		DiscreteDistribution virtualWork = Convolution.convoluteNegative(service, interArrival);
		
		// The Java route computes both idle and waiting time; the MATLAB route receives waiting
		// time and derives idle time from it.
		if(!MainWindow.getCalculateInMatlab()){
			long i = 0;

			//größter Wert der Zwischenankunftszeitverteilung
			i = interArrival.getMaximumKey();
			//größter Wert der Bedienzeitverteilung
			long j = service.getMaximumKey();
			
			// An upward jump cannot exceed the largest service time and a downward one cannot
			// exceed the largest inter-arrival time. For example, a service maximum of 4 and an
			// arrival maximum of 6 give alpha[0..4] and beta[0..6].
			double[] alpha = new double[(int)j+1];
			double[] beta = new double[(int)i+1];
			double normalization;
			double[] alphaConvergeTest = new double[alpha.length];
			int iterationCount = 0;
			if(fullCalculation && !doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of idle time distribution (Grassman-Jain algorithm III).");
				analysisProgressDialog.setElementProgressText("Calculating idle time distribution of " + this.toString());
			}
			// beta is filled from its highest index down, because beta[j] uses beta[j + i2] with
			// larger indices, combined with the current alpha.
			do{
				//beta wird vom größten Index her bis j = 0 berechnet
				for(j = i; j >= 0; j--){
					beta[(int)j] = virtualWork.getProbability(-j);
					for(int i2 = 1; (j + i2) < beta.length; i2++){
						if(i2 < alpha.length)
							beta[(int)j] += alpha[i2] * beta[(int)j + i2];
					}
					// A beta value above 1 cannot be a probability, so the calculation stops and
					// returns false.
					if(beta[(int)j] > 1){
						if(!doInBackground) {
							analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Error in Grassman-Jain algorithm. Beta is greater than 1.");
						}
						return false;
					}
				}
				
				//Normalisierungskonstante
				normalization = 1 - beta[0];
				// The normalization constant is computed from the fresh beta values and divides
				// each new alpha entry.
				for(int i2 = 1; i2 < beta.length; i2++)
					normalization += beta[i2];
				normalization /= 2;
				
				// alpha is copied before it is updated, so the loop condition can compare the two
				// passes.
				for(int i2 = 0; i2 < alpha.length; i2++)
					alphaConvergeTest[i2] = alpha[i2];
				
				// alpha is also filled downward, since alpha[j] uses alpha[j + i2]. alpha[0] is
				// never written and stays 0.
				for(j = service.getMaximumKey(); j >= 1; j--){
					alpha[(int)j] = virtualWork.getProbability(j);
					for(int i2 = 1; (i2+j) < alpha.length; i2++){
						if(i2 < beta.length)
							alpha[(int)j] += alpha[i2 + (int)j] * beta[i2];
					}
					alpha[(int)j] /= normalization;
				}
				// Passes are counted, and the method returns false once 1000 is exceeded.
				iterationCount++;
				if(iterationCount > maxIteration){
					if(!doInBackground) {
						analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Grassman-Jain algorithm has not converged after " + maxIteration + " iterations.");
					}
					return false;
				}
			}
			while(calculateMaximumDeviation(alphaConvergeTest, alpha) >= MainWindow.getEpsilonSum());

			//Convert probability array beta to idle time distribution idleTimeDistribution
			//beta enthält nun Wahrscheinlichkeiten, der Index entspricht der Zeit
			idleTimeDistribution.convertArrayToHashMap(beta, 0);

			// Optimieren, d. h. kleine Wahrscheinlichkeiten löschen
			idleTimeDistribution.optimizeHashMap();
			idleTimeDistribution.distributeProbabilityProportionally();
			if(fullCalculation){
				stepsCalculated++;
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of idle time distribution (Grassman-Jain algorithm III) successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
					analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
				}
			}
			
			// The total ladder-height mass is the chance of having to wait, so the waiting
			// probability at 0 is 1 minus alphaSum. For example, alphaSum 0.4 gives 0.6.
			double alphaSum = 0.0;
			for(int i2 = 0; i2 < alpha.length; i2++)
				alphaSum += alpha[i2];
			
			//Berechnung der Wartezeitverteilung aus alpha
			if(fullCalculation && !doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of waiting time distribution (Grassman-Jain algorithm III).");
				analysisProgressDialog.setElementProgressText("Calculating waiting time distribution of " + this.toString());
			}
			// The previous waiting distribution is emptied before the recursion, which reads its
			// own earlier entries.
			waitingTimeDistribution.addEmptyDistribution();
			waitingTimeDistribution.setProbability(0l, 1-alphaSum);
			long i2 = 1;
			double probability;
			double probabilitySum = waitingTimeDistribution.getProbability(0l);

			// Applies the recursion w(i) = Σ w(i − x)·alpha(x) upward from 1 until less than the
			// epsilon sum of probability is left unassigned.
			do{
				probability = 0.0;
				for(long x = 1; x < alpha.length; x++)
					probability += waitingTimeDistribution.getProbability(i2-x)*alpha[(int)x];
				// Zero values are not stored, but the loop still moves on to the next key.
				if(probability != 0.0){
					waitingTimeDistribution.setProbability(i2, probability);
					probabilitySum += probability;
				}
				i2++;
			}while(1-(probabilitySum) > MainWindow.getEpsilonSum()); //Ist Diskrepanz von bereits betrachteten Wahrscheinlichkeiten < epsilon

			// Optimieren, d. h. kleine Wahrscheinlichkeiten löschen
			waitingTimeDistribution.optimizeHashMap();
			waitingTimeDistribution.distributeProbabilityProportionally();
			if(fullCalculation){
				stepsCalculated++;
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of waiting time distribution successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
					analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
				}
			}
		} else{
			// Waiting and idle time come back through matlab1.csv and matlab2.csv; only the
			// waiting-time file is read. Idle time is then formed in Java from waiting time
			// convolved with virtualWork, and the following calls reshape that convolution into a
			// distribution on non-negative keys.
			try {
				MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_idleTime, " + getMatlabName() + "_waitingTime] = grassmanJainAlgorithmus3(" + getMatlabName() + "_interArrivalTime, " + getMatlabName() + "_serviceTime, " + maxIteration + ", " + MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab1.csv'" + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab2.csv');");
				waitingTimeDistribution.addEmptyDistribution();
				waitingTimeDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab2.csv");
				
				idleTimeDistribution.addEmptyDistribution();
				idleTimeDistribution.setDistributionHashMap(Convolution.convolute(waitingTimeDistribution, virtualWork).getDistributionHashMap());
				idleTimeDistribution.mapOnNegativeKeys();
				idleTimeDistribution.addMissingProbabilityToZero();
				idleTimeDistribution.invertKeys();
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
			// One progress step covers both results on this route, whereas the Java route counts
			// two.
			if(fullCalculation){
				stepsCalculated++;
				if(!doInBackground) {
					analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of waiting and idle time distribution (Grassman-Jain algorithm III) successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
					analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
				}
			}
		}
		return true;
	}
	
	/**
	 * Applies total probability to the next departure. With probability p (P(W = 0)) the next
	 * customer finds the system empty, so the gap is idle time plus service; otherwise it is one
	 * service time. For example, p = 0.3, (I⊛S)(5) = 0.2 and S(5) = 0.1 give 0.06 + 0.07 = 0.13.
	 */
	public void calculateInterDepartureDistribution(double noWaitingProbability, DiscreteDistribution serviceTime, DiscreteDistribution idleTime, boolean fullCalculation, boolean doInBackground){
		if(fullCalculation && !doInBackground) {
			analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of inter-departure time distribution.");
			analysisProgressDialog.setElementProgressText("Calculating inter-departure time distribution of " + this.toString());
		}
		// The old map is emptied first so that keys from an earlier run cannot survive.
		interDepartureTimeDistribution.addEmptyDistribution();
		if(!MainWindow.getCalculateInMatlab()){
			//berechnet Zwischenabgangszeitverteilung
			DiscreteDistribution d = Convolution.convolute(idleTime, serviceTime); //Faltung von Leerlaufzeit und Bedienzeit
			// Idle time is non-negative, so the convolution's largest key is at least the service
			// maximum, and this range covers every key of both terms.
			for(long anIteration = 0; anIteration <= d.getMaximumKey(); anIteration++){
				interDepartureTimeDistribution.setProbability(anIteration, (noWaitingProbability * d.getProbability(anIteration) ) + ( (1-noWaitingProbability) * serviceTime.getProbability(anIteration) ) ); //entspricht Total Probability Rule der Zwischenabgangszeit
			}
		} else{
			try {
				MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_interDepartureTime] = interDeparture(" + getMatlabName() + "_serviceTime, " + getMatlabName() + "_idleTime, " + waitingTimeDistribution.getProbability(0l) + "," + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv');");
				interDepartureTimeDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv");
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
		}
		interDepartureTimeDistribution.setStatusIndex(3); //da nun vollständige Ausgangsflussgeschwindigkeitsverteilung
		// Optimieren, d. h. kleine Wahrscheinlichkeiten löschen
		interDepartureTimeDistribution.optimizeHashMap();
		interDepartureTimeDistribution.distributeProbabilityProportionally();
		if(fullCalculation){
			stepsCalculated++;
			if(!doInBackground) {
				analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of inter-departure time distribution successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
				analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
			}
		}
	}
	
	/**
	 * Builds the customers seen, at keys 0 and up, from the waiting-time distribution w. For k >
	 * 1, P(k) sums w(i) times the probability that the (k−1)-fold inter-arrival sum is at most i
	 * but the k-fold sum is not. Key 0 takes w(0).
	 */
	public void calculateCustomersDistribution(DiscreteDistribution interArrival, DiscreteDistribution waiting, boolean doInBackground){
		if(!doInBackground) {
			analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Start calculation of customer number distribution.");
			analysisProgressDialog.setElementProgressText("Calculating number of customers'  distribution of " + this.toString());
		}
		// Both result distributions are emptied before filling.
		customersDistribution.addEmptyDistribution();
		waitingCustomersDistribution.addEmptyDistribution();
		
		if(MainWindow.getCalculateInMatlab()){
			try {
				MainWindow.getMatlabSession().eval("[" + getMatlabName() + "_customers, " + getMatlabName() + "_waitingCustomers] = customers(" + getMatlabName() + "_interArrivalTime, " + getMatlabName() + "_waitingTime, " + MainWindow.getEpsilonSum() + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab1.csv'" + ", " + "'" + MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab2.csv');");
			} catch (Exception e1) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
			try {
				customersDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab1.csv");
				waitingCustomersDistribution.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab2.csv");
			} catch (Exception e) {
				JOptionPane.showOptionDialog(null, "MATLAB Error",
	    				 "Error", JOptionPane.YES_NO_OPTION,
	    					    JOptionPane.ERROR_MESSAGE, null,
	    					    new String[]{"OK"}, null);
			}
		} else{
			// Both distributions get w(0) at key 0.
			customersDistribution.setProbability(0l, waiting.getProbability(0l));
			waitingCustomersDistribution.setProbability(0l, waiting.getProbability(0l));

			// interArrivalConv starts as the same object as interArrival, so
			// convertToRelativeDistribution changes the element's arrival distribution itself.
			DiscreteDistribution interArrivalConv = interArrival; 
			DiscreteDistribution lastInterArrivalConv;
			interArrivalConv.convertToRelativeDistribution();
			long k = 1;
			double probability;
			do{
				probability = 0.0;
				// Each pass convolves one more inter-arrival time and keeps the previous sum, so
				// pass k compares the (k−1)-fold and k-fold cumulative probabilities.
				if(k > 1){
					lastInterArrivalConv = interArrivalConv;
					interArrivalConv = Convolution.convolute(interArrivalConv, interArrival);
					for(long i = 0; i <= Math.min(waiting.getMaximumKey(), interArrivalConv.getMaximumKey()); i++){
						probability += waiting.getProbability(i)*(lastInterArrivalConv.getCumulatedProbability(i)-interArrivalConv.getCumulatedProbability(i));
					}
				} else if(k == 1){
					for(long i = 0; i <= Math.min(waiting.getMaximumKey(), interArrivalConv.getMaximumKey()); i++){
						probability += waiting.getProbability(i)*(1-interArrivalConv.getCumulatedProbability(i));
					}
					// For k = 1 the term w(0) is subtracted after the sum; w(0) was already placed
					// at key 0 above.
					probability -= waiting.getProbability(0l);
				}
				// The waiting-customer distribution is the customer distribution shifted down by
				// one key. At key 0 it also keeps w(0), so for k = 1 both masses add there.
				if(probability != 0.0){
					customersDistribution.setProbability(k, probability);
					if(k == 1)
						waitingCustomersDistribution.setProbability(k-1, probability + waiting.getProbability(0l));
					else
						waitingCustomersDistribution.setProbability(k-1, probability);
				}
				k++;
			}while(probability > MainWindow.getEpsilonSum());
		}
		// The loop stops at the first term of at most the epsilon sum. Optimisation and cutting
		// then trim the tails of both distributions.
		customersDistribution.optimizeHashMap();
		
		//Abschneiden bei cumP>1-n (>epsilon)
		waitingCustomersDistribution.cutDistribution();
		customersDistribution.cutDistribution();
		waitingCustomersDistribution.cutDistribution();
		stepsCalculated++;
		if(!doInBackground) {
			analysisProgressDialog.appendToTextArea(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + this.toString() + " - Calculation of customer number distribution successfully completed. Total element progress: " + Math.round(100.0*((double)stepsCalculated/(double)totalCalculationSteps)) + "%.");
			analysisProgressDialog.setElementProgressBar(100*((double)stepsCalculated/(double)totalCalculationSteps));
		}
	}

	/**
	 * Walks array1's length, so array2 must be at least as long; alpha and its snapshot have equal
	 * length.
	 */
	public double calculateMaximumDeviation(double[] array1, double[] array2){
		double maximumDeviation = 0.0;
		for(int i = 0; i < array1.length; i++)
			if(Math.abs(array1[i]-array2[i]) > maximumDeviation)
				maximumDeviation = Math.abs(array1[i]-array2[i]);
		return maximumDeviation;
	}
	
	/**
	 * Scans every integer key from the smaller minimum to the larger maximum. For example, keys
	 * 2..5 and 0..3 are compared over 0..5.
	 */
	public double calculateMaximumDeviation(DiscreteDistribution d1, DiscreteDistribution d2){
		double maximumDeviation = 0.0;
		for(long i = Math.min(d1.getMinimumKeyValue(), d2.getMinimumKeyValue()); i <= Math.max(d1.getMaximumKey(), d2.getMaximumKey()); i++)
			if(Math.abs(d1.getProbability(i)-d2.getProbability(i)) > maximumDeviation)
				maximumDeviation = Math.abs(d1.getProbability(i)-d2.getProbability(i));
		return maximumDeviation;
	}
	
	/**
	 * Empties only calculated results. A source's output and a queueing system's service time are
	 * user inputs and stay untouched, whereas a fork's input is copied from its path and is
	 * emptied.
	 */
	public void deleteAllCalculatedDistributions(){
		if(elementType == 1){
			interArrivalTimeDistribution.addEmptyDistribution();
			waitingTimeDistribution.addEmptyDistribution();
			idleTimeDistribution.addEmptyDistribution();
			waitingCustomersDistribution.addEmptyDistribution();
			customersDistribution.addEmptyDistribution();	
			sojournTimeDistribution.addEmptyDistribution();
			interDepartureTimeDistribution.addEmptyDistribution();
		} else if(elementType == 2){
			interArrivalTimeDistribution.addEmptyDistribution();
		} else if(elementType == 3){
			interDepartureTimeDistribution.addEmptyDistribution();
		} else if(elementType == 4){
			interArrivalTimeDistribution.addEmptyDistribution();
		} else if(elementType == 5){
			interDepartureTimeDistribution.addEmptyDistribution();
		}
	}
	
	/**
	 * The ID counter is left as it is, so identifiers of deleted elements are not reused.
	 */
	public static void reduceSystemElementCounter(int elementType){ //apply when current Element is deleted
		totalNumberSystemElements--;
		switch(elementType){
			case 0:
				totalNumberSource--;
				break;
			case 1:
				totalNumberQueueingSystem--;
				break;
			case 2:
				totalNumberSink--;
				break;
			case 3:
				totalNumberMerge--;
				break;
			case 4:
				totalNumberFork--;
				break;
			case 5:
				totalNumberSynchro--;
				break;
		}
	}
	
	/**
	 * Covers exactly the distributions the constructor created for each type, so no null field is
	 * touched.
	 */
	public void updateAllDistributionStatusIndex(){
		if(elementType == 0){
			interDepartureTimeDistribution.updateStatusIndex();
		} else if(elementType == 1){
			interArrivalTimeDistribution.updateStatusIndex();
			serviceTimeDistribution.updateStatusIndex();
			waitingTimeDistribution.updateStatusIndex();
			idleTimeDistribution.updateStatusIndex();
			waitingCustomersDistribution.updateStatusIndex();	
			sojournTimeDistribution.updateStatusIndex();
			customersDistribution.updateStatusIndex();
			interDepartureTimeDistribution.updateStatusIndex();
		} else if(elementType == 2){
			interArrivalTimeDistribution.updateStatusIndex();
		} else if(elementType == 3){
			interDepartureTimeDistribution.updateStatusIndex();
		} else if(elementType == 4){
			interArrivalTimeDistribution.updateStatusIndex();
		} else if(elementType == 5){
			interDepartureTimeDistribution.updateStatusIndex();
		}
	}
	
	//updates status index depending on underlying distributions and paths
	public void updateTotalElementStatusIndex(){ 
		//status:
		//1:: if one of the input values (distribution or probability) is wrong 
		//3:: if all distributions are assigned and all probabilities sum up to 1 (or if deterministic split)
		if(elementType == 0){ //if distribution exists, it must be correct
			// A wrong input distribution makes the element wrong. If the distribution status is
			// neither 1 nor 3, totalElementStatusIndex keeps its previous value.
			if(interDepartureTimeDistribution.getStatusIndex() == 1){
				totalElementStatusIndex = 1;
			} else if(interDepartureTimeDistribution.getStatusIndex() == 3){
				//distribution may give probability sum != 1 or no absolute numbers
				//or no name or no outgoing paths or missing or wrong transition probability
				if(!interDepartureTimeDistribution.getHasAbsoluteNumbers()){
					// Relative probabilities must sum to 1 within ±0.00001. For example, 0.999995
					// passes and 0.9999 fails.
					if(Network.getSumOfDistributionProbabilities(interDepartureTimeDistribution) < (1-0.00001) || Network.getSumOfDistributionProbabilities(interDepartureTimeDistribution) > (1+0.00001))
						totalElementStatusIndex = 1;
					else if(Network.getSumOfDistributionProbabilities(interDepartureTimeDistribution) > (1-0.00001) && Network.getSumOfDistributionProbabilities(interDepartureTimeDistribution) < (1+0.00001)){
						// A placeholder name or no successor with a non-zero share makes the
						// element wrong, whatever its distribution.
						if(getSystemName().trim().contains("[NO NAME") || getNumberOfActiveSuccessors() == 0){
							totalElementStatusIndex = 1;
						} else{
							// A stochastic split also needs outgoing shares summing to exactly 1,
							// after updateProbabilitySum's rounding; a deterministic split does
							// not look at the shares.
							if(stochasticSplit && (probabilitySum == 1))
								totalElementStatusIndex = 3;
							else if(!stochasticSplit)
								totalElementStatusIndex = 3;
							else
								totalElementStatusIndex = 1;
						}
					} else
						totalElementStatusIndex = 1;
				} else{
					// Distributions given as absolute numbers need no unit sum, only a sum other
					// than zero.
					if(interDepartureTimeDistribution.getHasAbsoluteNumbers()){
						if(getSystemName().trim().contains("[NO NAME") || getNumberOfActiveSuccessors() == 0 || (Network.getSumOfDistributionProbabilities(interDepartureTimeDistribution) == 0.0)){
							totalElementStatusIndex = 1;
						} else{
							if(stochasticSplit && (probabilitySum == 1))
								totalElementStatusIndex = 3;
							else if(!stochasticSplit)
								totalElementStatusIndex = 3;
							else
								totalElementStatusIndex = 1;
						}
					} else
						totalElementStatusIndex = 1;
				}
					
			}
		} else if(elementType == 1){
			// Follows the same scheme as the source but tests the service time distribution and
			// also requires an active predecessor.
			if(serviceTimeDistribution.getStatusIndex() == 1){
				totalElementStatusIndex = 1;
			} else if(serviceTimeDistribution.getStatusIndex() == 3){ //distribution may give probability sum != 1 or no absolute numbers
				//or no name or no predecessor or no successors or missing or wrong transition probability
				if(!serviceTimeDistribution.getHasAbsoluteNumbers()){
					if(Network.getSumOfDistributionProbabilities(serviceTimeDistribution) < (1-0.00001) || Network.getSumOfDistributionProbabilities(serviceTimeDistribution) > (1+0.00001))
						totalElementStatusIndex = 1;
					else if(Network.getSumOfDistributionProbabilities(serviceTimeDistribution) > (1-0.00001) && Network.getSumOfDistributionProbabilities(serviceTimeDistribution) < (1+0.00001)){
						if(getSystemName().trim().contains("[NO NAME") || getNumberOfActivePredecessors() == 0 || getNumberOfActiveSuccessors() == 0){
							totalElementStatusIndex = 1;
						} else{
							if(stochasticSplit && (probabilitySum == 1))
								totalElementStatusIndex = 3;
							else if(!stochasticSplit)
								totalElementStatusIndex = 3;
							else
								totalElementStatusIndex = 1;
						}
							
					} else
						totalElementStatusIndex = 1;
				} else{
					// Absolute numbers again only need a non-zero total, plus name, predecessor
					// and successor.
					if(serviceTimeDistribution.getHasAbsoluteNumbers()){
						if(getSystemName().trim().contains("[NO NAME") || getNumberOfActivePredecessors() == 0 || getNumberOfActiveSuccessors() == 0 || (Network.getSumOfDistributionProbabilities(serviceTimeDistribution) == 0.0)){
							totalElementStatusIndex = 1;
						} else{
							if(stochasticSplit && (probabilitySum == 1))
								totalElementStatusIndex = 3;
							else if(!stochasticSplit)
								totalElementStatusIndex = 3;
							else
								totalElementStatusIndex = 1;
						}
					}
				}
					
			}
		} else if(elementType == 2){
			// A sink needs only a real name and at least one incoming path with a non-zero share.
			if(getSystemName().trim().contains("[NO NAME") || getNumberOfActivePredecessors() == 0)
				totalElementStatusIndex = 1;
			else
				totalElementStatusIndex = 3;

		} else if(elementType == 3 || elementType == 5){
			// Merge and synchronization points need a name and flow on both sides; they have no
			// shares of their own to check.
			if(getSystemName().trim().contains("[NO NAME") || getNumberOfActivePredecessors() == 0 || getNumberOfActiveSuccessors() == 0)
				totalElementStatusIndex = 1;
			else
				totalElementStatusIndex = 3;
		} else if(elementType == 4){
			if(getSystemName().trim().contains("[NO NAME") || getNumberOfActivePredecessors() == 0 || getNumberOfActiveSuccessors() == 0)
				totalElementStatusIndex = 1;
			else{
				// A fork splits flow like a source, so it has the same rule on the share sum.
				if(stochasticSplit && (probabilitySum == 1))
					totalElementStatusIndex = 3;
				else if(!stochasticSplit)
					totalElementStatusIndex = 3;
				else
					totalElementStatusIndex = 1;
			}
		}
		// Path colours depend on the status, so the window is repainted right away.
		network.getMainWindow().repaint(); //redraw connections
		network.getMainWindow().revalidate();
	}
	
	/**
	 * The array order is the one setDistributions reads back, indices 0 to 7; entries for
	 * distributions this type lacks are null.
	 */
	public SerialElement serializeElement(){ //makes element serializable
		return new SerialElement(rowIndex, colIndex, systemElementIndex, elementType,
				systemName, systemCode, numberOfServers,
				new DiscreteDistribution[]{interArrivalTimeDistribution, serviceTimeDistribution,
						waitingTimeDistribution, idleTimeDistribution, waitingCustomersDistribution,
						sojournTimeDistribution, customersDistribution, interDepartureTimeDistribution});
	}
	
	/**
	 * Sums the outgoing transition probabilities and rounds to nine decimals. For example, shares
	 * 0.1, 0.2 and 0.7, whose floating-point sum can be off in the last bits, compare equal to 1
	 * in updateTotalElementStatusIndex.
	 */
	public void updateProbabilitySum(){
		probabilitySum = 0.0;
		for(Path p: getOutgoingPathList())
			probabilitySum += p.getTransProbability();
		probabilitySum = Math.round(probabilitySum * 1e9) / 1e9; //shares adding up to 100 % give exactly 1
	}
	
	public void setRowIndex(int rowIndex){
		this.rowIndex = rowIndex;
	}
	
	public void setColIndex(int colIndex){
		this.colIndex = colIndex;
	}
	
	/**
	 * Updates both grid coordinates together, as the column state and the row comparisons expect.
	 */
	@Override
	public void setIndex(int rowIndex, int colIndex){
		setRowIndex(rowIndex);
		setColIndex(colIndex);
	}

	/**
	 * name must not be null. A blank name becomes "[NO NAME n]" with this element's identifier,
	 * for example "[NO NAME 7]", and updateTotalElementStatusIndex treats that placeholder as
	 * invalid.
	 */
	public void setSystemName(String name){ //setzt Elementnamen
		if(!name.trim().equals("")){
			if(hasSmallSystemElement)
				systemElementSmall.getSystemNameLabel().setText(name);
			systemName = name;
		} else{
			if(hasSmallSystemElement)
				systemElementSmall.getSystemNameLabel().setText("[NO NAME " + (systemElementIndex) + "]");
			systemName = "[NO NAME " + (systemElementIndex) + "]";
		}
	}
	
	/**
	 * The code is stored as given; toString calls trim on it, so it should not be null.
	 */
	public void setSystemCode(String code){ //setzt Code
		if(hasSmallSystemElement) {
			systemElementSmall.getSystemCodeLabel().setText(code);
		}
		systemCode = code;
	}
	
	/**
	 * Calls the icon without a check, so the element must have been built by the GUI constructor.
	 */
	public void setNumberOfServers(int servers){ //setzt Anzahl an Bedienplätzen für dieses Systemelement
		numberOfServers = servers;
		systemElementSmall.setNumberOfServersString(String.valueOf(servers));
	}
	
	/**
	 * For example, restoring identifier 12 while the counter is at 5 raises the counter to 12, so
	 * the next new element gets 13.
	 */
	public void setSystemElementIndex(int systemElementIndex){
		this.systemElementIndex = systemElementIndex;
		if(systemElementIndex > systemElementIDCounter) //new elements take ids after the restored one
			systemElementIDCounter = systemElementIndex;
	}
	
	public void setElementConfirmed(boolean state) {
		elementConfirmed = state;
	}
	
	public void setElementSelected(boolean state) {
		elementSelected = state;
	}
	
	public void setProbabilitySum(double probabilitySum){
		this.probabilitySum = probabilitySum;
	}
	
	public void setStochasticSplit(boolean stochasticFlag){
		this.stochasticSplit = stochasticFlag;
	}

	/**
	 * distributions must have at least eight entries, in serializeElement's order. Each non-null
	 * entry is attached to this element.
	 */
	public void setDistributions(DiscreteDistribution[] distributions){ //erwartet die acht Verteilungen des Systems als Array
		interArrivalTimeDistribution = distributions[0];
		if(interArrivalTimeDistribution != null)
			interArrivalTimeDistribution.setSystemElement(this);
		serviceTimeDistribution = distributions[1];
		if(serviceTimeDistribution != null)
			serviceTimeDistribution.setSystemElement(this);
		waitingTimeDistribution = distributions[2];
		if(waitingTimeDistribution != null)
			waitingTimeDistribution.setSystemElement(this);
		idleTimeDistribution  = distributions[3];
		if(idleTimeDistribution != null)
			idleTimeDistribution.setSystemElement(this);
		waitingCustomersDistribution = distributions[4];
		if(waitingCustomersDistribution != null)
			waitingCustomersDistribution.setSystemElement(this);
		sojournTimeDistribution = distributions[5];
		if(sojournTimeDistribution != null)
			sojournTimeDistribution.setSystemElement(this);
		customersDistribution = distributions[6];
		if(customersDistribution != null)
			customersDistribution.setSystemElement(this);
		interDepartureTimeDistribution = distributions[7];
		if(interDepartureTimeDistribution != null)
			interDepartureTimeDistribution.setSystemElement(this);
	}
	
	/**
	 * Copies the given map into the existing distribution object and marks it complete. This
	 * element must already own that distribution; on a source, for example, the field is null.
	 */
	public void setInterArrivalDistribution(DiscreteDistribution interArrivalDistribution){
		interArrivalTimeDistribution.setDistributionHashMap(interArrivalDistribution.getDistributionHashMap());
		interArrivalTimeDistribution.setStatusIndex(3);
	}
	
	public DiscreteDistribution getInterArrivalDistribution(){
		return interArrivalTimeDistribution;
	}
	
	public DiscreteDistribution getServiceTimeDistribution(){
		return serviceTimeDistribution;
	}
	
	public DiscreteDistribution getWaitingTimeDistribution(){
		return waitingTimeDistribution;
	}
	
	public DiscreteDistribution getIdleTimeDistribution(){
		return idleTimeDistribution;
	}
	
	public DiscreteDistribution getWaitingCustomersDistribution(){
		return waitingCustomersDistribution;
	}
	
	public DiscreteDistribution getSojournTimeDistribution(){
		return sojournTimeDistribution;
	}
	
	public DiscreteDistribution getCustomersDistribution(){
		return customersDistribution;
	}
	
	public DiscreteDistribution getInterDepartureDistribution(){
		return interDepartureTimeDistribution;
	}
	
	/**
	 * Same pattern: the target keeps its object and takes over the given map. Only a queueing
	 * system owns this distribution.
	 */
	public void setServiceTimeDistribution(DiscreteDistribution serviceTimeDistribution){
		this.serviceTimeDistribution.setDistributionHashMap(serviceTimeDistribution.getDistributionHashMap());
		this.serviceTimeDistribution.setStatusIndex(3);
	}
	
	public void setInterDepartureDistribution(DiscreteDistribution interDepartureDistribution){
		interDepartureTimeDistribution.setDistributionHashMap(interDepartureDistribution.getDistributionHashMap());
		interDepartureTimeDistribution.setStatusIndex(3);
	}
	
	public void setWaitingTimeDistribution(DiscreteDistribution waitingTimeDistribution){
		this.waitingTimeDistribution.setDistributionHashMap(waitingTimeDistribution.getDistributionHashMap());
		this.waitingTimeDistribution.setStatusIndex(3);
	}
	
	public void setIdleTimeDistribution(DiscreteDistribution idleTimeDistribution){
		this.idleTimeDistribution.setDistributionHashMap(idleTimeDistribution.getDistributionHashMap());
		this.idleTimeDistribution.setStatusIndex(3);
	}
	
	public void setWaitingCustomersDistribution(DiscreteDistribution waitingCustomersDistribution){
		this.waitingCustomersDistribution.setDistributionHashMap(waitingCustomersDistribution.getDistributionHashMap());
		this.waitingCustomersDistribution.setStatusIndex(3);
	}

	public void setSojournTimeDistribution(DiscreteDistribution sojournTimeDistribution){
		this.sojournTimeDistribution.setDistributionHashMap(sojournTimeDistribution.getDistributionHashMap());
		this.sojournTimeDistribution.setStatusIndex(3);
	}
	
	public void setCustomersDistribution(DiscreteDistribution customersDistribution){
		this.customersDistribution.setDistributionHashMap(customersDistribution.getDistributionHashMap());
		this.customersDistribution.setStatusIndex(3);
	}
	
	/**
	 * Builds a new list on each call, matching by identifier, in the order of
	 * network.getConnectionPaths(); that order decides the merge order in
	 * calculateStochasticMerge.
	 */
	public LinkedList<Path> getIncomingPathList(){
		LinkedList<Path> incomingPaths = new LinkedList<Path>();
		for(Path p: network.getConnectionPaths()){
			if(p.getToSystem().getSystemElementIndex() == systemElementIndex)
				incomingPaths.add(p);
		}
		return incomingPaths;
	}
	
	/**
	 * Same scan as getIncomingPathList but keeps only paths that already carry a distribution,
	 * which is how loop calculations start before the returning flow exists.
	 */
	public LinkedList<Path> getIncomingPathWithDistributionList(){
		LinkedList<Path> incomingPaths = new LinkedList<Path>();
		for(Path p: network.getConnectionPaths()){
			if(p.getToSystem().getSystemElementIndex() == systemElementIndex && p.getDistribution() != null)
				incomingPaths.add(p);
		}
		return incomingPaths;
	}
	
	/**
	 * Matches the origin by identifier and returns a new list, so changing it does not change the
	 * network.
	 */
	public LinkedList<Path> getOutgoingPathList(){
		LinkedList<Path> outgoingPaths = new LinkedList<Path>();
		for(Path p: network.getConnectionPaths()){
			if(p.getFromSystem().getSystemElementIndex() == systemElementIndex)
				outgoingPaths.add(p);
		}
		return outgoingPaths;
	}
	
	/**
	 * Matches by reference rather than identifier. It computes a new list on each call from the
	 * network's paths.
	 */
	public LinkedList<SystemElement> getPredecessorsList(){ //returns list of predecessors
		LinkedList<SystemElement> predecessors = new LinkedList<SystemElement>();
		for(Path p: network.getConnectionPaths()){
			if(p.getToSystem() == this)
				predecessors.add(p.getFromSystem());
		}
		return predecessors;
	}
	
	/**
	 * Paths with a zero transition probability are not counted, so an element fed only by
	 * zero-share paths counts as having no predecessor in the status check.
	 */
	public int getNumberOfActivePredecessors(){ //returns number of predecessors whose path probability is != 0.0
		int result = 0;
		for(Path p: network.getConnectionPaths()){
			if(p.getToSystem() == this && p.getTransProbability() != 0.0)
				result++;
		}
		return result;
	}
	
	public LinkedList<SystemElement> getSuccessorsList(){ //returns list of successors
		LinkedList<SystemElement> successors = new LinkedList<SystemElement>();
		for(Path p: network.getConnectionPaths()){
			if(p.getFromSystem() == this)
				successors.add(p.getToSystem());
		}
		return successors;
	}
	
	public int getNumberOfActiveSuccessors(){ //returns number of successors whose path probability is != 0.0
		int result = 0;
		for(Path p: network.getConnectionPaths()){
			if(p.getFromSystem() == this && p.getTransProbability() != 0.0)
				result++;
		}
		return result;
	}
	
	/**
	 * Returns the live field, which calculateElement may have replaced with the incoming-path
	 * list.
	 */
	public LinkedList<Path> getPathsList(){ //returns list paths
		return paths;
	}

	public Network getTotalNetwork(){ //returns the >Network< instance this SystemElement belongs to
		return network;
	}

	public SystemElementSmall getSystemElementSmall(){ //returns system element Icon
		return systemElementSmall;
	}
	
	public ConnectorElement getInConnector(){ //returns inConnector Icon
		return inConnector;
	}
	
	public ConnectorElement getOutConnector(){ //returns outConnector Icon
		return outConnector;
	}
	
	public boolean getStochasticSplit(){ //returns if flow is split stochastically or deterministically
		return stochasticSplit;
	}

	/**
	 * Sources and queueing systems return their user-entered distribution and a fork its copied
	 * input. The remaining types return null, so callers must handle null.
	 */
	public DiscreteDistribution getInputDistribution(){ //returns the inDistribution used as the input for calculations in a SystemElement
		if(elementType==0)
			return interDepartureTimeDistribution; //Quelle: interDepartureTimeDistribution
		else if(elementType == 1)
			return serviceTimeDistribution;
		else if(elementType == 4) //Pfadverzweigung 4 uses interArrivalTimeDistribution as inputDistribution
			return interArrivalTimeDistribution;
		else // for all other types, "inputDistribution" is null
			return null;
	}
	
	public String getSystemName(){ //returns name
		return systemName;
	}
	
	public String getSystemCode(){
		return this.systemCode;
	}
	public int getNumberOfServers(){ //returns number of servers
		return numberOfServers;
	}
	
	/**
	 * Replaces characters that are not ASCII letters, digits or underscores with '_', blanks an
	 * invalid first character and trims it away, and prefixes X when the name starts with a digit.
	 * For example, "3 Queue-A" becomes "X3_Queue_A" and "#Main" becomes "Main". systemName must
	 * not be empty.
	 */
	public String getMatlabName(){ //returns MATLAB compliant systemName
		char[] charArray = systemName.toCharArray();
		for(int i = 0; i < charArray.length; i++){
			if((charArray[i] >= '0' && charArray[i] <= '9') || (charArray[i] >= 'A' && charArray[i] <= 'Z') || charArray[i] == '_' || (charArray[i] >= 'a' && charArray[i] <= 'z'))
				continue;
			else if(i == 0) //ungültiges erstes Zeichen wird durch trim entfernt
				charArray[i] = ' ';
			else
				charArray[i] = '_';
		}
		String result = "";
		// The range between '/' and ':' is exactly the digits '0' to '9'.
		if(charArray[0] > '/' && charArray[0] < ':') //Name in Matlab darf nicht mit einer Ziffer beginnen
			result = "X";
		result = result.concat(new String(charArray).trim());
		return result;
	}
	
	public int getTotalElementStatusIndex(){ //status index of the element, used for the color concept of the paths
		return totalElementStatusIndex;
	}
	
	public int getElementType(){ //liefert den Systemtyp
		return elementType;
	}
	
	public int getSystemElementIndex(){ //Bezeichner, wird den Pfaden als Hinweis auf Quelle und Ziel gegeben
		return systemElementIndex;
	}
	
	public void resetStepsCalculated(){ //setzt den Berechnungsschrittzähler auf 0
		stepsCalculated = 0;
	}
	
	public boolean getElementConfirmed(){ //returns true if the element is confirmed
		return elementConfirmed;
	}
	
	public boolean getElementSelected(){ //returns true if the Box is clicked (= is selected)
		return elementSelected;
	}
	
	public double getProbabilitySum(){ //returns accumulated transition probability of the outgoing paths
		return probabilitySum;
	}
	
	@Override
	public boolean getIsGapElement(){
		return false;
	}

	public static int getTotalNumberSystemElement(){ //returns Number of existing system elements
		return totalNumberSystemElements;
	}
	
	public static int getTotalNumberSource(){ //returns number of system elements of type 0 (Quelle)
		return totalNumberSource;
	}
	
	public static int getTotalNumberQueueingSystem(){ //returns number of system elements of type 1 (Warteschlangensystem)
		return totalNumberQueueingSystem;
	}

	public static int getTotalNumberSink(){ //returns number of system elements of type 2 (Senke)
		return totalNumberSink;
	}

	public static int getTotalNumberMerge(){ //returns number of system elements of type 3 (Pfadzusammenführung)
		return totalNumberMerge;
	}

	public static int getTotalNumberFork(){ //returns number of system elements of type 4 (Pfadverzweigung)
		return totalNumberFork;
	}
	
	public static int getTotalNumberSynchro(){ //returns number of system elements of type 5 (Synchronisation)
		return totalNumberSynchro;
	}
	
	public int getRowIndex(){ //returns row index of >SystemElement< in Netzwerkdiagramm
		return rowIndex;
	}
	
	public int getColIndex(){ //returns column index of >SystemElement< in Netzwerkdiagramm
		return colIndex;
	}

	/**
	 * The code is tested first, so systemCode must not be null. With a non-blank code the label is
	 * "name [code]"; otherwise it is the name, or the component name when no name is set.
	 */
	@Override
	public String toString(){ //liefert das anzuzeigende Label
		if(!systemCode.trim().equals("")) {
			return systemName + " [" + systemCode+"]";
		} else if(systemName == null) {
			return getName();
		} else {
			return systemName;
		}
	}
	
	/**
	 * Writes the position, the incoming and outgoing paths and, for sources and queueing systems,
	 * the input distribution to standard output.
	 */
	public void printElementToConsole(){
		System.out.println("_System element " + systemName + " (" + systemCode + ") of type " + elementType + " is in row " + rowIndex + " and column " + colIndex);
		System.out.println("Incoming paths");
		LinkedList<Path> list = getIncomingPathList();
		for(int i = 0; i < list.size(); i++){
			System.out.println(list.get(i).toString());
		}
		System.out.println("Outgoing paths");
		list = getOutgoingPathList();
		for(int i = 0; i < list.size(); i++){
			System.out.println(list.get(i).toString());
		}
		if(elementType == 0){
			System.out.println("Interdeparture Time Distribution");
			interDepartureTimeDistribution.printDistributionToConsole();
		} else if(elementType == 1){
			System.out.println("Service Time Distribution");
			serviceTimeDistribution.printDistributionToConsole();
		}
	}
	
	/**
	 * Reads mouse actions by the window's mode flags: preview, connection or general selection. A
	 * single click is held back for the platform's double-click interval, so that a double click
	 * can cancel the pending selection.
	 */
	class SystemListener extends MouseAdapter{
		
		/**
		 * Set by the double-click branch and read by the single-click timer, so the selection is
		 * dropped when a double click follows.
		 */
		private boolean wasDoubleClick = false;
		private int timerInterval;
		private Timer timer;
		
		/**
		 * An unconfirmed preview element is removed from the network as soon as the pointer leaves
		 * it.
		 */
		@Override
		public void mouseExited(MouseEvent e){
			
			if(!elementConfirmed && MainWindow.getIsInPreviewMode()){ //wird das Vorschau-Element nicht bestätigt, so löschen
				network.removeSystemElementFromNetwork(rowIndex, colIndex);
			}
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			
			// Ctrl+Delete and Ctrl+C go through a new context menu's items, reusing their actions.
			// Focus is requested on each press so that keystrokes reach this element.
			final SystemElement sElement = (SystemElement)e.getComponent();
			if(sElement.getKeyListeners().length == 0) sElement.addKeyListener(new KeyListener() { //added once per element

				@Override
				public void keyTyped(KeyEvent e) {
				
				}

				@Override
				public void keyPressed(KeyEvent e) {
					 if(e.getKeyCode() == KeyEvent.VK_DELETE && e.isControlDown()) {
						 SystemElementContextMenu contextMenu = new SystemElementContextMenu((SystemElement)e.getComponent());
						 contextMenu.getItemDelete().doClick();
					 } else if(e.getKeyCode() == KeyEvent.VK_C && e.isControlDown()) {
						 SystemElementContextMenu contextMenu = new SystemElementContextMenu((SystemElement)e.getComponent());
						 contextMenu.getItemCopyElement().doClick();
					 }
				}

				@Override
				public void keyReleased(KeyEvent e) {
					
				}
			});
			sElement.setFocusable(true);
			sElement.requestFocusInWindow();
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			
			final SystemElement sElement = (SystemElement)e.getComponent();
			
			//Rechtsklick
			if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
				// The context menu opens only for a confirmed element outside connection mode, and
				// the showing flag makes the next left click merely dismiss it.
				if(elementConfirmed && !MainWindow.getIsInConnectionMode()){
					SystemElementContextMenu contextMenu = new SystemElementContextMenu((SystemElement)e.getComponent());
				    contextMenu.show((SystemElement)e.getComponent(), e.getX(), e.getY());	
				    MainWindow.setPopupMenuShowing(true);
				}
			}
			//Mausklick
			else{
				// The first left click after a popup only clears the flag and refreshes path
				// colours and geometry; it does not start a connection.
				if(MainWindow.getPopupMenuShowing()) { //fügt keine Verbindungen ein, wenn PopUp-Menü angezeigt wird
					MainWindow.setPopupMenuShowing(false);
					network.updateAllPathColors();
					network.recalculateAllPaths();
				}
				else if(MainWindow.getIsInPreviewMode()){
					// In preview mode a click opens the edit dialog, telling it whether the
					// element is already confirmed.
					if(elementConfirmed){
						network.showEditSystemElementDialog(true, rowIndex, colIndex);
					} else{
						network.showEditSystemElementDialog(false, rowIndex, colIndex);
					}
				}
				//Verbindungsklick
				else if(MainWindow.getIsInConnectionMode()){
					// Counts a click only when it falls inside the icon. The icon begins one
					// connector width to the right when the column shows an incoming slot (state
					// -1 or 2). For example, with width 20 and state 2, x must lie between 20 and
					// 20 plus the icon width.
					if(e.getX() >= ( (!(network.getConnectorVisible().get(colIndex) == -1 || network.getConnectorVisible().get(colIndex) == 2))?0:ConnectorElement.getElementWidth() ) //only evaluates clicks onto the SystemElement box
							&& e.getX() - ( (!(network.getConnectorVisible().get(colIndex) == -1 || network.getConnectorVisible().get(colIndex) == 2))?0:ConnectorElement.getElementWidth() ) <= SystemElementSmall.getElementWidth()){
						// In mode -1 the clicked element becomes the origin; in mode 1 it becomes
						// the target.
						if(network.getConnectionMode() == -1)
							connectSystems(sElement, network.getCurrentConnectedSystem());
						else if(network.getConnectionMode() == 1)
							connectSystems(network.getCurrentConnectedSystem(), sElement);
						MainWindow.setIsInConnectionMode(false);
						MainWindow.setIsInPreviewMode(false);
						MainWindow.setIsInGeneralMode(true);
					} else{
						// A click beside the icon cancels the pending connection and clears the
						// network's connection state.
						network.getCurrentConnectedSystem().getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK));
						MainWindow.setIsInConnectionMode(false);
						MainWindow.setIsInPreviewMode(false);
						MainWindow.setIsInGeneralMode(true);
						network.setCurrentConnectedSystem(null); //currentConnectedSystem is reset
						network.setConnectionMode(0);
						network.recalculateAllPaths();
					}
				}
				//Auswahlklick
				else{
					// A double click outside the icon is ignored, but wasDoubleClick has already
					// been set, so the pending single-click selection is cancelled too.
					if(e.getClickCount() == 2){
						int elementType = sElement.getElementType();
						wasDoubleClick = true;
						if(!(e.getX() >= ( (!(network.getConnectorVisible().get(colIndex) == -1 || network.getConnectorVisible().get(colIndex) == 2))?0:ConnectorElement.getElementWidth() ) //only evaluates clicks onto the SystemElement box
								&& e.getX() - ( (!(network.getConnectorVisible().get(colIndex) == -1 || network.getConnectorVisible().get(colIndex) == 2))?0:ConnectorElement.getElementWidth() ) <= SystemElementSmall.getElementWidth()))
							return;
						
						// Sources and queueing systems start an outgoing link and sinks an
						// incoming one. Merge and synchronization points start outgoing until they
						// have a successor and incoming afterwards, while forks start outgoing in
						// both cases.
						if(elementType == 0){
							switchToConnectionMode(false);
						} else if(elementType == 1){
							switchToConnectionMode(false);
						} else if(elementType == 2){
							switchToConnectionMode(true);
						} else if(elementType == 3){
							if(sElement.getSuccessorsList().size() == 0)//Pfadzusammenführung:(maximal ein Ausgang)
								switchToConnectionMode(false);
							else
								switchToConnectionMode(true);
						} else if(elementType == 4){
							if(sElement.getPredecessorsList().size() == 0)//Verzweigung: (maximal ein Eingang)
								switchToConnectionMode(false);
							else
								switchToConnectionMode(false);
						} else if(elementType == 5){
							if(sElement.getSuccessorsList().size() == 0)//Synchronisation: (maximal ein Ausgang)
								switchToConnectionMode(false);
							else
								switchToConnectionMode(true);
						}
						sElement.getTotalNetwork().getMainWindow().repaint();
						MainWindow.setIsInGeneralMode(false);
						MainWindow.setIsInGeneralMode(false);
						MainWindow.setIsInConnectionMode(true);
					} else{
						// A one-shot timer of the desktop's multi-click interval delays the
						// selection. If a double click arrives in that window, the flag set by the
						// double-click branch makes the timer skip the selection.
						timerInterval = (int) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
						timer = new Timer(timerInterval, new ActionListener(){
							@Override
							public void actionPerformed(ActionEvent ae) {
								// The flag is cleared here so that the next single click is
								// handled normally.
								if(wasDoubleClick)
									wasDoubleClick = false;
								else{
									network.getMainWindow().setSystemElementDetailPanel((SystemElement)e.getComponent());
									network.getMainWindow().setDistributionPane(null,0);
									network.repaint();
								}
							}
						});
						timer.setRepeats(false);
						timer.start();
						
					}
				}
			}
		}
	}
	
	/**
	 * Sets every counter back to zero, including the ID counter, so identifiers start again at 1.
	 */
	public static void resetSystemElementCounters(){
		totalNumberSystemElements = 0;
		systemElementIDCounter = 0;
		totalNumberSource = 0;
		totalNumberQueueingSystem = 0;
		totalNumberSink = 0;
		totalNumberMerge = 0;
		totalNumberFork = 0;
		totalNumberSynchro = 0;
	}

	// Returns the "strongest" color heading in or out from/to this SystemElement
	public Color getLineColor(boolean isIncomingConnector) {
		// Returns the strongest colour among the paths on the chosen side, ranked red over yellow
		// over green over blue over black. For example, paths coloured blue, green and yellow give
		// yellow, and with no matching path the result is black.
		Color lineColor = Color.BLACK;
		for(Path p: network.getConnectionPaths()) {
			if(isIncomingConnector) {
				if(p.getToSystem().getSystemElementIndex() == systemElementIndex) {
					if(p.getLineColor().equals(Color.BLUE) && lineColor.equals(Color.BLACK)) {
						lineColor = Color.BLUE;
					} else if(p.getLineColor().equals(Color.RED)) {
						lineColor = Color.RED;
					} else if(p.getLineColor().equals(Color.YELLOW) && !lineColor.equals(Color.RED)) {
						lineColor = Color.YELLOW;
					} else if(p.getLineColor().equals(Color.GREEN) && !lineColor.equals(Color.YELLOW) && !lineColor.equals(Color.RED)) {
						lineColor = Color.GREEN;
					}
				}
			} else {
				if(p.getFromSystem().getSystemElementIndex() == systemElementIndex) {
					if(p.getLineColor().equals(Color.BLUE) && lineColor.equals(Color.BLACK)) {
						lineColor = Color.BLUE;
					} else if(p.getLineColor().equals(Color.RED)) {
						lineColor = Color.RED;
					} else if(p.getLineColor().equals(Color.YELLOW) && !lineColor.equals(Color.RED)) {
						lineColor = Color.YELLOW;
					} else if(p.getLineColor().equals(Color.GREEN) && !lineColor.equals(Color.YELLOW) && !lineColor.equals(Color.RED)) {
						lineColor = Color.GREEN;
					}
				}
			}
		}
		return lineColor;
	}

	/**
	 * Every constructor sets this to false and this class never changes it.
	 */
	public boolean getHasAttachedSimSystemElement() {
		return hasAttachedSimSystemElement;
	}
}
