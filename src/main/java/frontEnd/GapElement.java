/*
 * A Swing component for one gap slot of the network grid. Its size follows the parity of its row
 * and column. In preview mode it paints add arrows and plus signs; otherwise it paints the
 * connection lines that cross it. The network feeds it PathSegments through addNewPathSegment, and
 * createLineSegmentAndOvalList turns them into Line2D and Ellipse2D lists that paintComponent
 * draws and selectClickedLine hit-tests, so the rebuild must run before new segments show or can
 * be clicked. A mouse listener drives two flows: hovering in preview mode starts a timer that adds
 * a preview element, and a release confirms that element, closes a popup, cancels connection mode
 * or selects lines for a delete menu.
 */
package frontEnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import mainPackage.Network;
import mainPackage.Path;
import mainPackage.PathSegment;
import mainPackage.SerialElement;
import mainPackage.SystemElement;

/**
 * A grid cell whose kind is fixed by index parity: even row and even column is a corner gap,
 * exactly one odd index makes a gap strip, and both odd give a cell sized like a system element,
 * which shows the large plus in preview mode.
 */
public class GapElement extends Element {
	
	private static final long serialVersionUID = 1L;
	private int rowIndex;
	private int columnIndex;
	/**
	 * Transient, like the path lists, so serialization skips it; serializeElement records only row
	 * and column.
	 */
	private transient Network network;
	/**
	 * Restarted on mouse entry in preview mode; after eventDelay milliseconds TimerActionListener
	 * adds a preview element and stops it.
	 */
	private Timer timer;
    /**
     * Set true on each restart and false only when the timer fires; removeSystemElementAfterExit
     * and releasedOnSystemElement read it to tell whether a preview element was already added.
     */
    private boolean timerRunning = false;
    private static final int eventDelay = 250;
    /**
     * Index i here matches index i of pathLines and crossBarConnectors after
     * createLineSegmentAndOvalList; paintComponent and selectClickedLine rely on that pairing to
     * find each line's path.
     */
    private transient LinkedList<PathSegment> pathSegments; //List of PathSegments that have an entry or exit in this element.
    private transient LinkedList<LinkedList<Line2D>> pathLines; //List of paths passing through this element (derived from pathSegments)
    private transient LinkedList<LinkedList<Ellipse2D>> crossBarConnectors; //List of the small dots at the ends of the crossbars of each path passing through this element
	private static int gapColumnWidth = 60;
	/**
	 * Read once when this class is initialised, so later changes to the source values do not reach
	 * these copies.
	 */
	private static int elementColumnWidth = SystemElementSmall.getElementWidth();
	private static int gapRowHeight = 60;
	private static int elementRowHeight = SystemElementSmall.getElementHeight();
	private static int internalMergeForkWidth = ConnectorElement.getElementWidth();
	private int elementWidth;  //This is the actual element width.  It will either equal the gapColumnWidth or the elementColumnWidth expanded depending on whether there are forks and merges in the column
	private int elementHeight;  //This is the actual element height.  It will either equal gapRowHeight or elementRowHeight
	
	private static final int arrowWidth = 8;  //width of the small arrow of each network
	private static final int arrowHeight = 7;  //height of the small arrow of each network
	/**
	 * Small and large plus dimensions in pixels, used only by drawAddBetweenSymbol and
	 * drawAddPlusSymbol.
	 */
	private static final int smallPlusSize = 2;
	private static final int smallStraightLine = 20;
	private static final int smallWidth = 2;
	private static final int smallHeight = 2;
	private static final int smallPlusLineGap = 1;
	private static final int largePlusSize = 15;
	private static final int largePlusWidth = 4;
	private static final int connectionGap = 12;  //Spacing between neighbouring connections
	private static final int crossBarSize = 8;  //Length of the diagonal crossbar drawn where lines change lanes
	private static final int detectionBoxSize = 8;  //The size of the box around a click used for line detection
		
	/**
	 * The network must already hold its row lists and, for odd columns, a connector entry at
	 * columnIndex, since both are read here.
	 */
	public GapElement(int rowIndex, int columnIndex, Network network) {
		
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.network = network;
		timer = new Timer(eventDelay, new TimerActionListener());
		
		//Only add a MouseListener for this GapElement if the network is big enough to have a gap row or column!
		if (network.getNetworkList().size() > 3 || (columnIndex == 0 && (network.getNetworkList().get(0)).size() >= 3) ||
				(columnIndex != 0 && network.getNetworkList().get(0).size() > 3)) {
			// In a grid of exactly three rows and three columns only column-0 cells pass the test
			// above: a row count of 3 fails the first clause and a column count of 3 fails the
			// last; releasedOnSystemElement attaches the missing listeners once the centre element
			// is confirmed.
			addMouseListener(new GapElementMouseListener());
		}
		// Start empty; segments arrive through addNewPathSegment, and lines and dots only after
		// createLineSegmentAndOvalList.
		pathSegments = new LinkedList<PathSegment>();
		pathLines = new LinkedList<LinkedList<Line2D>>();
	    crossBarConnectors = new LinkedList<LinkedList<Ellipse2D>>();
	    setBorder(BorderFactory.createDashedBorder(Color.BLACK));
	    
	    // Each parity case sets preferred, minimum and maximum size to the same value, holding the
	    // size fixed for layouts that honour all three, and caches it in elementWidth and
	    // elementHeight for centring the preview symbols.
	    if ((rowIndex % 2 == 0) && (columnIndex % 2 == 0)) {
	    	setPreferredSize(new Dimension(gapColumnWidth, gapRowHeight));
			setMinimumSize(new Dimension(gapColumnWidth, gapRowHeight));
			setMaximumSize(new Dimension(gapColumnWidth, gapRowHeight));
			elementWidth = gapColumnWidth;
			elementHeight = gapRowHeight;
	    }
	    else if ((rowIndex % 2 == 0) && (columnIndex % 2 == 1)) {
	    	// Odd columns widen by one internalMergeForkWidth per connector counted for this
	    	// column; Math.abs makes a count of -2 widen the same as 2, giving elementColumnWidth
	    	// + 2*internalMergeForkWidth.
	    	setPreferredSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			setMinimumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			setMaximumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			elementWidth = elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth;
			elementHeight = gapRowHeight;
	    }
	    else if ((rowIndex % 2 == 1) && (columnIndex % 2 == 0)) {
	    	setPreferredSize(new Dimension(gapColumnWidth, elementRowHeight));
			setMinimumSize(new Dimension(gapColumnWidth, elementRowHeight));
			setMaximumSize(new Dimension(gapColumnWidth, elementRowHeight));
			elementWidth = gapColumnWidth;
			elementHeight = elementRowHeight;
	    }
	    else if ((rowIndex % 2 == 1) && (columnIndex % 2 == 1)) {
	    	setPreferredSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			setMinimumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			setMaximumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			elementWidth = elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth;
			elementHeight = elementRowHeight;
	    }
	    
	}
	
	@Override
    public void paintComponent(Graphics g) {
		// Outside preview mode each path's lines and crossbar dots are drawn in that path's
		// current colour, so a Path's colour change shows on the next paint.
		if(!MainWindow.getIsInPreviewMode()){
			Graphics2D g2 = (Graphics2D) g;
			// Iterates pathLines but takes the colour from pathSegments at the same index, which
			// holds only while both lists come from the same rebuild.
			for(int i = 0; i < pathLines.size(); ++i) {
				g2.setColor(pathSegments.get(i).getWholePath().getLineColor());
				for (int j = 0; j < pathLines.get(i).size(); ++j) {
					g2.draw(pathLines.get(i).get(j));
				}
				for (int j = 0; j < crossBarConnectors.get(i).size(); ++j) {
					g2.fill(crossBarConnectors.get(i).get(j));
				}
			}
			g2.dispose();
			return;
		}
		else {
			// The symbol depends on parity and position: gap strips on the first or last row get
			// arrows 3 and 4, on the first or last column arrows 1 and 2, inner strips the small
			// between-symbol, and system-sized cells the large plus; corner gaps stay blank.
			if ((rowIndex % 2 == 0) && (columnIndex % 2 == 0)) {
			      // Not needed.
			   }
			   else if ((rowIndex % 2 == 0) && (columnIndex % 2 == 1)) {
				   if (rowIndex == 0) {
					   drawSmallArrow(g, 3);
				   }
				   else if (rowIndex == network.getNumberOfRows()-1) {
					   drawSmallArrow(g, 4);
				   }
				   else {
					   drawAddBetweenSymbol(g, true);
				   }
			   }
			   else if ((rowIndex % 2 == 1) && (columnIndex % 2 == 0)) {
				   if (columnIndex == 0) {
					   drawSmallArrow(g, 1);
				   }
				   else if (columnIndex == network.getNumberOfCols()-1) {
					   drawSmallArrow(g, 2);
				   }
				   else {
					   drawAddBetweenSymbol(g, false);
				   }
			   }   
			   else if ((rowIndex % 2 == 1) && (columnIndex % 2 == 1)) {
				   drawAddPlusSymbol(g);
			}
		}
	}
	
	/**
	 * Only records the segment; nothing is drawn for it until createLineSegmentAndOvalList
	 * rebuilds the line lists.
	 */
	public void addNewPathSegment(PathSegment pSegment) {
		pathSegments.add(pSegment);
	}
	
	/*
	 * Update the Gap Element's width in the event that a merge or fork is added in the column of this Gap Element.
	 */
	public void updateWidth() {
		// Only odd columns depend on the connector count; even columns keep gapColumnWidth and
		// need no update.
		if ((rowIndex % 2 == 0) && (columnIndex % 2 == 1)) {
	    	setPreferredSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			setMinimumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			setMaximumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, gapRowHeight));
			elementWidth = elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth;
			elementHeight = gapRowHeight;
	    }  
	    else if ((rowIndex % 2 == 1) && (columnIndex % 2 == 1)) {
	    	setPreferredSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			setMinimumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			setMaximumSize(new Dimension(elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth, elementRowHeight));
			elementWidth = elementColumnWidth + Math.abs(network.getConnectorVisible().get(columnIndex))*internalMergeForkWidth;
			elementHeight = elementRowHeight;
	    }
	}
	
	/**
	 * Rebuilds the drawing data from scratch: both lists are cleared, then for each segment one
	 * empty line list and one dot list are appended before a helper fills them, so the lists stay
	 * aligned with pathSegments even when no case matches.
	 */
	public void createLineSegmentAndOvalList() {
		crossBarConnectors.clear();
		pathLines.clear();
		for (PathSegment p : pathSegments) {
			// The helpers receive the new list sizes and write into index size-1, the lists just
			// appended.
			pathLines.add(new LinkedList<Line2D>());
			crossBarConnectors.add(new LinkedList<Ellipse2D>());
			// Port pairs choose the shape: 1 or 11 to 2 or 22 (and back) give a stepped horizontal
			// line, a horizontal port to 3 or 4 an L that runs horizontally first, 3 or 4 to a
			// horizontal port an L that runs vertically first, and 3 to 4 or 4 to 3 a stepped
			// vertical line. Unlisted pairs, such as 1 to 1, leave both lists empty.
			if (p.getPortIn() == 1 || p.getPortIn() == 11) { //Common inPort == 1 or 11 (incoming)
				switch (p.getPortOut()) {
				case 2: //2 is outgoing.  Entry is on the left side here.
					drawFourPointLineHorizontal(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 3: //3 is outgoing.  DOWN is the exit case here.
					drawThreePointLineHorizontalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				case 4: //4 is outgoing.  UP is the exit case here.
					drawThreePointLineHorizontalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 22: //22 is outgoing.  Entry is on the left side here.
					drawFourPointLineHorizontal(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				}
			}
			else if (p.getPortIn() == 2 || p.getPortIn() == 22) {  //Common inPort == 2 or 22 (outgoing)
				switch (p.getPortOut()) {
				case 1: //1 is incoming.  Exit is on the right side here.
					drawFourPointLineHorizontal(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 3: //3 is incoming.  UP is the entry case here.
					drawThreePointLineHorizontalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;		
				case 4: //4 is incoming.  DOWN is the entry case here.
					drawThreePointLineHorizontalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				case 11: //11 is incoming.  Exit is on the right side here.
					drawFourPointLineHorizontal(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				}
			}
			else if (p.getPortIn() == 3) { //Common inPort == 3 (outgoing)
				switch (p.getPortOut()) {
				case 1: //1 is incoming.  Entry is on the top side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				case 2: //2 is incoming.  Entry is on the top side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 4: //4 is incoming.  DOWN is the exit case here.
					drawFourPointLineVertical(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 11: //11 is incoming.  Entry is on the top side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 22: //22 is incoming.  Entry is on the top side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				}
			}
			else if (p.getPortIn() == 4) { //Common inPort == 4 (outgoing)
				switch (p.getPortOut()) {
				case 1: //1 is incoming.  Entry is on the bottom side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				case 2: //2 is incoming.  Entry is on the bottom side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 3: //3 is incoming.  UP is the exit case here.
					drawFourPointLineVertical(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				case 11: //11 is incoming.  Entry is on the bottom side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;
				case 22: //22 is incoming.  Entry is on the bottom side here.
					drawThreePointLineVerticalEnter(p.getXEnter(), p.getYEnter(), p.getXExit(), p.getYExit(), pathLines.size(), crossBarConnectors.size());
					break;	
				}
			}
		}
	}
	
	/*
	 * This is a critical and complicated function which takes a y screen coordinate,
	 * searches through all the paths in this Gap Element, and returns an index for the matching Path, or -1 if none matches.
	 */
	public int getPathIndexInList(boolean incomingConnector, int yCoord) {
		int index = 0;
		for (PathSegment pSegment : pathSegments) {
			// Incoming connectors match on the segment's exit y, outgoing ones on its entry y, and
			// only exact equality counts.
			if (incomingConnector) {
				if (pSegment.getYExit() == yCoord) { //For incoming connections which are horizontal
					Path searchPath = pSegment.getWholePath();
					// The result is the position of the matched segment's whole path in
					// network.getConnectionPaths(), compared with equals.
					for (Path path : network.getConnectionPaths()) {
						if (path.equals(searchPath)) {
							// Post-increment returns the count before adding one, so a path third
							// in the list yields 2.
							return index++;
						}
						index++;
					}
				}
			}
			else {
				if (pSegment.getYEnter() == yCoord) { //For outgoing connections that are vertical
					Path searchPath = pSegment.getWholePath();
					for (Path path : network.getConnectionPaths()) {
						if (path.equals(searchPath)) {
							return index++;
						}
						index++;
					}
				}
			}
		}
		return -1;  //punting...should never happen
	}
	
	/**
	 * Hit-tests a click against every line of every path in this cell and opens a delete menu for
	 * the paths it finds; a click that touches no line does nothing.
	 */
	public void selectClickedLine(int xCoord, int yCoord) {
		// The test box is centred on the click: with detectionBoxSize 8, a click at (30, 40) tests
		// the 8x8 square from (26, 36).
		int detectionBoxTopLeftXCoord = xCoord - detectionBoxSize / 2;
		int detectionBoxTopLeftYCoord = yCoord - detectionBoxSize / 2;
		int index = 0;
		// A set, because one path contributes several lines here (runs, steps and crossbars) and
		// must be listed once.
		HashSet<Path> selectedPaths = new HashSet<Path>();
		for (int i = 0; i < pathLines.size(); ++i) {
			for (int j = 0; j < pathLines.get(i).size(); ++j) {
        		if (pathLines.get(i).get(j).intersects(detectionBoxTopLeftXCoord,detectionBoxTopLeftYCoord,detectionBoxSize,detectionBoxSize)) {
        			selectedPaths.add(pathSegments.get(i).getWholePath());
        		}
        	}
		}
		// Several paths under the click get one submenu each, labelled by their end systems;
		// selecting a submenu highlights its path through PathColorListener, and its item deletes
		// it. HashSet iteration gives no fixed menu order.
		if (selectedPaths.size() > 1) {
			JPopupMenu contextMenu = Components.createPopupMenu();
			JMenu[] pathMenu = new JMenu[selectedPaths.size()];
			JMenuItem[] deleteMenuItem = new JMenuItem[selectedPaths.size()];
			for (Path p : selectedPaths) {
				// Paths whose two ends have the same system element index are labelled as an inner
				// loop.
				if (p.getFromSystem().getSystemElementIndex() != p.getToSystem().getSystemElementIndex()) {
					pathMenu[index] = Components.createMenu("FROM " + p.getFromSystem() + " TO " + p.getToSystem(), true);
				}
				else {
					pathMenu[index] = Components.createMenu("INNER LOOP " + p.getFromSystem(), true);
				}
				deleteMenuItem[index] = Components.createMenuItem("Delete Connection", KeyEvent.VK_D, true);
				deleteMenuItem[index].addActionListener(new DeleteActionListener(p));
				pathMenu[index].addMenuListener(new PathColorListener(p));
				pathMenu[index].add(deleteMenuItem[index]);
				contextMenu.add(pathMenu[index]);
				++index;
			}
			contextMenu.addPopupMenuListener(new DeletePopupMenuListener());
			contextMenu.show(this, xCoord, yCoord);
    		// Flags the open menu so the next release, which may be the click that closes it, only
    		// clears the flag in releasedOnSystemElement instead of selecting again.
    		MainWindow.setPopupMenuShowing(true);
		}
		else if (selectedPaths.size() == 1) {
			// A single hit is highlighted at once: every path is reset to black, the hit path
			// turned red and all paths recalculated before the menu opens.
			for (Path p : network.getConnectionPaths()) {
				p.setLineColor(Color.BLACK);
			}
			// Runs exactly once, since the set holds one path here.
			for (Path p : selectedPaths) {
				p.setLineColor(Color.RED);
				network.recalculateAllPaths();
				JPopupMenu contextMenu = Components.createPopupMenu();
				JMenuItem menuItem = Components.createMenuItem("Delete Connection",
	                    KeyEvent.VK_D, true);
				menuItem.addActionListener(new DeleteActionListener(p));
				contextMenu.add(menuItem);
				contextMenu.addPopupMenuListener(new DeletePopupMenuListener());
				contextMenu.show(this, xCoord, yCoord);
	    		MainWindow.setPopupMenuShowing(true);
			}
		}
	}
	
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	
	@Override
	public void setIndex(int rowIndex, int columnIndex) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;	
	}
	
	public int getRowIndex() {
		return rowIndex;
	}

	public int getColIndex() {
		return columnIndex;
	}

	@Override
	public boolean getIsGapElement() {
		return true;
	}
	
	public static int getGapRowHeight() {
		return gapRowHeight;
	}
	
	public static int getElementRowHeight() {
		return elementRowHeight;
	}
	
	public int getElementWidth() {
		return elementWidth;
	}
	
	public int getElementHeight() {
		return elementHeight;
	}
	
	public static int getConnectionGap() {
		return connectionGap;
	}
	
	public LinkedList<PathSegment> getConnections () {
		return pathSegments;
	}
	
	/**
	 * Returns the first segment whose whole path has this index, or null when no such path passes
	 * through this cell.
	 */
	public PathSegment getPathSegmentInThisElement(int pathID) {
		for (PathSegment c : pathSegments) {
			if (c.getWholePath().getPathIndex() == pathID) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Each call adds another listener, so releasedOnSystemElement checks getMouseListeners before
	 * calling it.
	 */
	public void addGapElementMouseListener() {
		addMouseListener(new GapElementMouseListener());
	}
	
	/**
	 * Restart means re-entering before the timer fires begins a full delay again.
	 */
	public void restartTimerAfterEnter() {
        if (MainWindow.getIsInPreviewMode()) {
            timer.restart();
            timerRunning = true;
        }
    }
	
	/**
	 * Leaving before the timer fires only stops it, so no preview element appears; leaving after
	 * it fired removes the preview element placed at this cell.
	 */
	public void removeSystemElementAfterExit() {
        if (MainWindow.getIsInPreviewMode()) {
            if (timerRunning) {
                timer.stop();
            } else {
                network.removeSystemElementFromNetwork(rowIndex, columnIndex);
            }
        }
    }
	
	/**
	 * A release is handled by the first matching state: preview mode with the timer already fired,
	 * an open popup, connection mode, then general mode.
	 */
	public void releasedOnSystemElement(int x, int y) {
        if (MainWindow.getIsInPreviewMode() && !timerRunning) {
            // Opens the edit dialog for the element previewed at this cell.
            network.showEditSystemElementDialog(false, rowIndex, columnIndex);
            // Once a grid of exactly 3x3 has a confirmed centre system element, every cell still
            // without a mouse listener gets one, lifting the constructor's restriction on
            // listeners.
            if (network.getNetworkList().size() == 3 && (network.getNetworkList().get(0)).size() == 3 && ((SystemElement)(network.getNetworkList().get(1).get(1))).getElementConfirmed()) {     
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        // The centre (1,1) is cast to SystemElement and all eight other cells to
                        // GapElement, so this requires the only system of a 3x3 grid to sit in its
                        // centre.
                        if ((i == 1) && (j == 1)) {
                            if (((SystemElement) (network.getNetworkList().get(i).get(j))).getMouseListeners().length == 0 ) {
                                ((SystemElement) (network.getNetworkList().get(i).get(j))).addSystemElementMouseListener();
                            }
                        }
                        else {
                            if (((GapElement) (network.getNetworkList().get(i).get(j))).getMouseListeners().length == 0) {
                                ((GapElement) (network.getNetworkList().get(i).get(j))).addGapElementMouseListener();
                            }
                        }
                    }
                }
                
            }
        }
        else if (MainWindow.getPopupMenuShowing()) {
               // This release is the one that closed a popup, so it only clears the flag.
               MainWindow.setPopupMenuShowing(false);
        }
        else if (MainWindow.getIsInConnectionMode()) {
        	// A release on a gap cancels connection mode: the pending system's border is reset to
        	// black, modes return to general, the pending system and connection mode are cleared,
        	// and paths are recalculated.
        	network.getCurrentConnectedSystem().getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.BLACK));
        	MainWindow.setIsInConnectionMode(false);
        	MainWindow.setIsInPreviewMode(false);
        	MainWindow.setIsInGeneralMode(true);
        	network.setCurrentConnectedSystem(null);
        	network.setConnectionMode(0);
        	network.recalculateAllPaths();
        }
        else if (MainWindow.getIsInGeneralMode()) {
        	selectClickedLine(x, y);
        }
    }
	
	/**
	 * Only the grid position is saved; path segments and their lines are not part of the saved
	 * form.
	 */
	public SerialElement serializeElement() {
		return new SerialElement(rowIndex, columnIndex);
	}
	

	/**
	 * Runs on the Swing event thread when the hover delay expires; it adds a preview element of
	 * the type chosen in MainWindow and stops the timer, because a Swing Timer otherwise repeats.
	 */
	class TimerActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Outside preview mode the firing is ignored, and timerRunning stays true.
            if (MainWindow.getIsInPreviewMode()){
            	network.addSystemElementToNetworkPreview(getRowIndex(), getColIndex(), MainWindow.getAddElementType());
                timer.stop();
                timerRunning = false;
            }      
        }
        
    }
	
	/**
	 * Forwards entry, exit and release to this element's own methods, with release coordinates in
	 * this component's space.
	 */
	class GapElementMouseListener extends MouseInputAdapter {
		
		@Override
		public void mouseEntered(MouseEvent e) {
			restartTimerAfterEnter();	
		}
		
		@Override
		public void mouseExited(MouseEvent e) {
			removeSystemElementAfterExit();
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			releasedOnSystemElement(e.getX(), e.getY());
		}
		
	}
	
	/**
	 * Only cancellation acts: closing the menu without a choice restores path colours through
	 * network.updateAllPathColors and recalculates, undoing the red highlight.
	 */
	class DeletePopupMenuListener implements PopupMenuListener {

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
			network.updateAllPathColors();
            network.recalculateAllPaths();
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			
		}
		
	}
	
	/**
	 * Removes its path, refreshes the status index of both end systems and of the main window,
	 * then restores colours and recalculates; the status updates run after removal, so they are
	 * computed on the network without the path.
	 */
	class DeleteActionListener implements ActionListener {
		
		private Path path;
		
		public DeleteActionListener(Path path) {
			this.path = path;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			network.removePathFromNetwork(path);
			(path.getFromSystem()).updateTotalElementStatusIndex();
    		(path.getToSystem()).updateTotalElementStatusIndex();
			network.getMainWindow().updateNetworkStatusIndex();
			network.updateAllPathColors();
            network.recalculateAllPaths();
		}
		
	}
	
	/**
	 * Makes every other path black and its own red while its submenu is selected, and restores
	 * normal colours when the submenu is deselected.
	 */
	class PathColorListener implements MenuListener {

		private Path path;
		
		public PathColorListener(Path path) {
			this.path = path;
		}
		
		@Override
		public void menuCanceled(MenuEvent e) {
			
		}

		@Override
		public void menuSelected(MenuEvent e) {
			for (Path p : network.getConnectionPaths()) {
				p.setLineColor(Color.BLACK);
			}
			path.setLineColor(Color.RED);
			network.recalculateAllPaths();
		}

		@Override
		public void menuDeselected(MenuEvent e) {
			network.updateAllPathColors();
            network.recalculateAllPaths();
		}
		
	}
	
	/**
	 * Fills a triangle centred in the cell: directions 1 and 2 point left and right, 3 and 4 up
	 * and down. For direction 1 with elementWidth 60, the base edge is at x = (60+7)/2 = 33 and
	 * the tip at 26; direction 2 gives base 26 and tip 33. Any other direction leaves all points
	 * at 0.
	 */
	public void drawSmallArrow(Graphics g, int direction) {
		int[] xCoord = new int[3];
		int[] yCoord = new int[3];
		int operator = 1;
		if (direction == 1 || direction == 2) {
			if (direction == 1) {
				operator = 1;
			}
			else if (direction == 2) {
				operator = -1;
			}
			xCoord[0] = (elementWidth + (operator*arrowHeight))/2;
			xCoord[1] = xCoord[0];
			xCoord[2] = xCoord[0] - (operator*arrowHeight);
			// The base spans arrowWidth around the vertical centre, and the tip sits at its
			// midpoint height.
			yCoord[0] = (elementHeight - arrowWidth)/2;
			yCoord[1] = yCoord[0] + arrowWidth;
			yCoord[2] = yCoord[0] + arrowWidth/2;
		}
		if (direction == 3 || direction == 4) {
			if (direction == 3) {
				operator = 1;
			}
			else if (direction == 4) {
				operator = -1;
			}
			xCoord[0] = (elementWidth - arrowWidth)/2;
			xCoord[1] = xCoord[0] + arrowWidth;
			xCoord[2] = xCoord[0] + arrowWidth/2;
			yCoord[0] = (elementHeight + (operator*arrowHeight))/2;
			yCoord[1] = yCoord[0];
			yCoord[2] = yCoord[0] - (operator*arrowHeight);
		}
		
		g.setColor(Color.BLACK);
		g.fillPolygon(xCoord, yCoord, 3);
	}
	
	/*
	 * This method paints the plus sign that indicates adding a single row or column between other system elements.
	 */
	public void drawAddBetweenSymbol(Graphics g, boolean isGapRow) {
		int[] xCoord = new int[4];
		int[] yCoord = new int[4];
		
		// Draws two bracket polylines that open outwards around a small central plus. For a gap
		// row with elementHeight 60, the upper bracket runs from y 24 to 26 and the lower from 36
		// to 34; the plus arms span 28 to 32, leaving a 2-pixel gap on each side.
		if (isGapRow) {
			xCoord[0] = (elementWidth - smallStraightLine)/2 - smallPlusSize;
			xCoord[1] = xCoord[0] + smallPlusSize;
			xCoord[2] = xCoord[1] + smallStraightLine;
			xCoord[3] = xCoord[2] + smallPlusSize;
			yCoord[0] = elementHeight/2 - smallPlusSize - smallPlusLineGap - smallHeight - smallPlusLineGap;
			yCoord[1] = yCoord[0] + smallHeight;
			yCoord[2] = yCoord[1];
			yCoord[3] = yCoord[2] - smallHeight;
		}
		else {
			// For a gap column the same brackets stand vertically, to the left and right of the
			// plus.
			xCoord[0] = elementWidth/2 - smallPlusSize - smallPlusLineGap - smallWidth - smallPlusLineGap;
			xCoord[1] = xCoord[0] + smallWidth;
			xCoord[2] = xCoord[1];
			xCoord[3] = xCoord[2] - smallWidth;
			yCoord[0] = (elementHeight - smallStraightLine)/2 - smallPlusSize;
			yCoord[1] = yCoord[0] + smallWidth;
			yCoord[2] = yCoord[1] + smallStraightLine;
			yCoord[3] = yCoord[2] + smallPlusSize;
		}
		
		g.setColor(Color.BLACK);
		g.drawPolyline(xCoord, yCoord, 4);
		if (isGapRow) {
			xCoord[0] = (elementWidth - smallStraightLine)/2 - smallPlusSize;
			xCoord[1] = xCoord[0] + smallPlusSize;
			xCoord[2] = xCoord[1] + smallStraightLine;
			xCoord[3] = xCoord[2] + smallPlusSize;
			yCoord[0] = elementHeight/2 + smallPlusSize + smallPlusLineGap + smallHeight + smallPlusLineGap;
			yCoord[1] = yCoord[0] - smallHeight;
			yCoord[2] = yCoord[1];
			yCoord[3] = yCoord[2] + smallHeight;
		}
		else {
			xCoord[0] = elementWidth/2 + smallPlusSize + smallPlusLineGap + smallWidth + smallPlusLineGap;
			xCoord[1] = xCoord[0] - smallWidth;
			xCoord[2] = xCoord[1];
			xCoord[3] = xCoord[2] + smallWidth;
			yCoord[0] = (elementHeight - smallStraightLine)/2 - smallPlusSize;
			yCoord[1] = yCoord[0] + smallWidth;
			yCoord[2] = yCoord[1] + smallStraightLine;
			yCoord[3] = yCoord[2] + smallPlusSize;
		}
		
		g.setColor(Color.BLACK);
		g.drawPolyline(xCoord, yCoord, 4);
		// The small plus itself: two 4-pixel strokes crossing at the cell centre.
		g.drawLine(elementWidth/2 - smallPlusSize, elementHeight/2, elementWidth/2 + smallPlusSize, elementHeight/2);
		g.drawLine(elementWidth/2, elementHeight/2 - smallPlusSize, elementWidth/2, elementHeight/2 + smallPlusSize);
	}
	
	/*
	 * This method paints the large plus sign for adding another system to the network (a new row and a new column beyond existing system elements).
	 */
	public void drawAddPlusSymbol(Graphics g) {
		// Two filled bars of thickness largePlusWidth and length 2*15+4 = 34, both centred on the
		// cell, form the plus; the first is vertical, the second horizontal.
		g.fillRect((elementWidth - largePlusWidth)/2, (elementHeight - largePlusWidth)/2 - largePlusSize, largePlusWidth, 2*largePlusSize + largePlusWidth);
		g.fillRect((elementWidth - largePlusWidth)/2 - largePlusSize, (elementHeight - largePlusWidth)/2, 2*largePlusSize + largePlusWidth, largePlusWidth);
	}
	
	/**
	 * Builds an L for a path that enters horizontally and leaves vertically, plus a diagonal
	 * crossbar cutting the corner with a dot at each end. Example: entry (0, 30) and exit (40, 60)
	 * give lines (0,30)-(40,30) and (40,30)-(40,60), and a crossbar (32,30)-(40,38).
	 */
	public void drawThreePointLineHorizontalEnter(int xEnter, int yEnter, int xExit, int yExit, int pathLinesSize, int crossbarConnectorSize) {
		int[] xCoord = new int[3];
		int[] yCoord = new int[3];
		xCoord[0] = xEnter;
		xCoord[1] = xExit;
		xCoord[2] = xExit;
		yCoord[0] = yEnter;
		yCoord[1] = yEnter;
		yCoord[2] = yExit;	
		pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[0],yCoord[0]),new Point(xCoord[1],yCoord[1])));
		pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[1],yCoord[1]),new Point(xCoord[2],yCoord[2])));
		// The four branches only choose which way the crossbar leans: it starts crossBarSize back
		// along the horizontal run and ends crossBarSize along the vertical run.
		if (yExit > yEnter) { //Case: DOWN/INWARD WRAP or DOWN/OUTWARD WRAP
			if (xExit > xEnter) { //Case: DOWN/INWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xExit-crossBarSize,yEnter),new Point(xExit,yEnter + crossBarSize)));
					// Each dot is a 3x3 ellipse whose top-left corner is offset by -1, so it sits
					// on the crossbar end.
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-crossBarSize-1,yEnter-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-1,yEnter+crossBarSize-1,3.0,3.0));
			}
			else { //Case: DOWN/OUTWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xExit+crossBarSize,yEnter),new Point(xExit,yEnter + crossBarSize)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit+crossBarSize-1,yEnter-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-1,yEnter+crossBarSize-1,3.0,3.0));
			}
		}
		else { //Case: UP/INWARD WRAP or UP/OUTWARD WRAP
			if (xExit > xEnter) { //Case: UP/INWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xExit-crossBarSize,yEnter),new Point(xExit,yEnter - crossBarSize)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-crossBarSize-1,yEnter-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-1,yEnter-crossBarSize-1,3.0,3.0));
			}
			else { //Case: UP/OUTWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xExit+crossBarSize,yEnter),new Point(xExit,yEnter - crossBarSize)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit+crossBarSize-1,yEnter-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xExit-1,yEnter-crossBarSize-1,3.0,3.0));
			}
		}
	}
	
	/**
	 * Mirrors the horizontal-entry L: a vertical run at xEnter to yExit, then a horizontal run to
	 * xExit, with the crossbar from crossBarSize before the corner to crossBarSize along the
	 * horizontal run.
	 */
	public void drawThreePointLineVerticalEnter(int xEnter, int yEnter, int xExit, int yExit, int pathLinesSize, int crossbarConnectorSize) {
		int[] xCoord = new int[3];
		int[] yCoord = new int[3];
		xCoord[0] = xEnter;
		xCoord[1] = xEnter;
		xCoord[2] = xExit;
		yCoord[0] = yEnter;
		yCoord[1] = yExit;
		yCoord[2] = yExit;	
		pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[0],yCoord[0]),new Point(xCoord[1],yCoord[1])));
		pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[1],yCoord[1]),new Point(xCoord[2],yCoord[2])));
		if (yExit > yEnter) { //Case: DOWN/INWARD WRAP or DOWN/OUTWARD WRAP
			if (xExit > xEnter) { //Case: DOWN/INWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xEnter,yExit-crossBarSize),new Point(xEnter+crossBarSize,yExit)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-1,yExit-crossBarSize-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter+crossBarSize-1,yExit-1,3.0,3.0));
			}
			else { //Case: DOWN/OUTWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xEnter,yExit-crossBarSize),new Point(xEnter-crossBarSize,yExit)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-1,yExit-crossBarSize-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-crossBarSize-1,yExit-1,3.0,3.0));
			}
		}
		else { //Case: UP/INWARD WRAP or UP/OUTWARD WRAP
			if (xExit > xEnter) { //Case: UP/INWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xEnter,yExit+crossBarSize),new Point(xEnter+crossBarSize,yExit)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-1,yExit+crossBarSize-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter+crossBarSize-1,yExit-1,3.0,3.0));
			}
			else { //Case: UP/OUTWARD WRAP
					pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xEnter,yExit+crossBarSize),new Point(xEnter-crossBarSize,yExit)));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-1,yExit+crossBarSize-1,3.0,3.0));
					crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xEnter-crossBarSize-1,yExit-1,3.0,3.0));
			}
		}
	}
	
	/**
	 * Joins two horizontal ports. When the y values differ, the line steps across the cell: even
	 * points move y by 3 and odd points advance x. Example with dy = 12 and width 60: 10 points, 4
	 * steps of 3 pixels, an x step of (60-18)/3 = 14, giving x 0, 9, 9, 23, 23, 37, 37, 51, 51,
	 * then xExit.
	 */
	public void drawFourPointLineHorizontal(int xEnter, int yEnter, int xExit, int yExit, int pathLinesSize, int crossbarConnectorSize) {
		if (yEnter != yExit) { //If the enter and exit ports are not in the same horizontal row (not lined up).  This is a four-point line.
			// The length 8*|dy|/12 + 2 yields |dy|/3 even indices of 3 pixels each, so the steps
			// add up to |dy| when it is a multiple of 3.
			int[] xCoord = new int [8*Math.abs(yEnter - yExit)/connectionGap + 2];
			int[] yCoord = new int [8*Math.abs(yEnter - yExit)/connectionGap + 2];
			if (xExit > xEnter) { //Right side is the out port
				if (yExit > yEnter) { //Case: DOWN/OUTWARD
					yCoord[0] = yEnter;
					for (int i = 1; i < yCoord.length; ++i) {
						if (i % 2 == 0) {
							yCoord[i] = yCoord[i-1] + 3;
						}
						else {
							yCoord[i] = yCoord[i-1]; 
						}
					}
				}
				else { //Case: UP/OUTWARD
					yCoord[0] = yEnter;
					for (int i = 1; i < yCoord.length; ++i) {
						if (i % 2 == 0) {
							yCoord[i] = yCoord[i-1] - 3;
						}
						else {
							yCoord[i] = yCoord[i-1]; 
						}
					}
				}
				// The rightward case starts at the left edge, x = 0, whatever xEnter is, with a
				// first run of 9 pixels; getWidth() is the laid-out width, so this must run after
				// layout for the steps to span the cell.
				xCoord[0] = 0;
				for (int i = 1; i < (xCoord.length-1); ++i) {
					if (i == 1) {
						xCoord[1] = 9;
					}
					else if (i % 2 == 1) {
						xCoord[i] = xCoord[i-1] + (getWidth()-18)/(4*Math.abs(yEnter - yExit)/connectionGap - 1);
					}
					else if (i % 2 == 0) {
						xCoord[i] = xCoord[i-1];
						// Each 3-pixel jog also gets a crossbar of crossBarSize centred on it,
						// with a dot at each end; these go into the path's list before the stepped
						// polyline.
						pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i]-(crossBarSize/2),yCoord[i-1]),new Point(xCoord[i]+(crossBarSize/2),yCoord[i])));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i]-1-(crossBarSize/2),yCoord[i-1]-1,3.0,3.0));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i]-1+(crossBarSize/2),yCoord[i]-1,3.0,3.0));
					}
				}
				xCoord[xCoord.length-1] = xExit;
			}
			else { //Left side is the out port
				if (yExit > yEnter) { //Case: DOWN/INWARD
					yCoord[0] = yEnter;
					for (int i = 1; i < yCoord.length; ++i) {
						if (i % 2 == 0) {
							yCoord[i] = yCoord[i-1] + 3;
						}
						else {
							yCoord[i] = yCoord[i-1]; 
						}
					}
				}
				else { //Case: UP/INWARD
					yCoord[0] = yEnter;
					for (int i = 1; i < yCoord.length; ++i) {
						if (i % 2 == 0) {
							yCoord[i] = yCoord[i-1] - 3;
						}
						else {
							yCoord[i] = yCoord[i-1]; 
						}
					}
				}
				// The leftward case starts at xEnter, first moves crossBarSize + 1 = 9 pixels
				// left, steps left by the same spacing, and ends at the left edge, x = 0.
				xCoord[0] = xEnter;
				for (int i = 1; i < (xCoord.length-1); ++i) {
					if (i == 1) {
						xCoord[1] = xCoord[0] - crossBarSize - 1;
					}
					else if (i % 2 == 1) {
						xCoord[i] = xCoord[i-1] - (getWidth()-18)/(4*Math.abs(yEnter - yExit)/connectionGap - 1);
					}
					else if (i % 2 == 0) {
						xCoord[i] = xCoord[i-1];
						pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i]+(crossBarSize/2),yCoord[i-1]),new Point(xCoord[i]-(crossBarSize/2),yCoord[i])));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i]-1+(crossBarSize/2),yCoord[i-1]-1,3.0,3.0));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i]-1-(crossBarSize/2),yCoord[i]-1,3.0,3.0));
					}
				}
				xCoord[xCoord.length-1] = 0;
			}
			// Consecutive points become segments, so horizontal runs and 3-pixel jogs alternate.
			for (int i = 0; i < xCoord.length - 1; ++i) {
				pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i],yCoord[i]),new Point(xCoord[i+1],yCoord[i+1])));
			}
		}
		else { //If the entry and exit ports are on the same horizontal row (perfectly lined up).  This is a straight two-point line.
			// Aligned ports draw one straight line across the full laid-out width, from x = 0 to
			// getWidth().
			pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(0,yEnter), new Point(getWidth(),yExit)));
		}
	}
	
	/**
	 * Uses the same stepping as drawFourPointLineHorizontal with the axes swapped, for a path
	 * between the top and bottom ports: x shifts by 3 at even points and y advances at odd points.
	 */
	public void drawFourPointLineVertical(int xEnter, int yEnter, int xExit, int yExit, int pathLinesSize, int crossbarConnectorSize) {
		if (xEnter != xExit) { //If the enter and exit ports are not in the same vertical column (not lined up).  This is a four-point line.
			int[] xCoord = new int [8*Math.abs(xEnter - xExit)/connectionGap + 2];
			int[] yCoord = new int [8*Math.abs(xEnter - xExit)/connectionGap + 2];
			// The downward case starts at y = 0 with a first run of 9 and ends at yExit; the
			// upward case starts at yEnter, first rises 9 pixels and ends at the top edge, y = 0.
			if (yExit > yEnter) { //Bottom side is the out port
				if (xExit > xEnter) { //Case: INWARD/OUTWARD
					xCoord[0] = xEnter;
					for (int i = 1; i < xCoord.length; ++i) {
						if (i % 2 == 0) {
							xCoord[i] = xCoord[i-1] + 3;
						}
						else {
							xCoord[i] = xCoord[i-1]; 
						}
					}
				}
				else { //Case: OUTWARD/OUTWARD
					xCoord[0] = xEnter;
					for (int i = 1; i < xCoord.length; ++i) {
						if (i % 2 == 0) {
							xCoord[i] = xCoord[i-1] - 3;
						}
						else {
							xCoord[i] = xCoord[i-1]; 
						}
					}
				}
				yCoord[0] = 0;
				for (int i = 1; i < (yCoord.length-1); ++i) {
					if (i == 1) {
						yCoord[1] = 9;
					}
					else if (i % 2 == 1) {
						yCoord[i] = yCoord[i-1] + (getHeight()-18)/(4*Math.abs(xEnter - xExit)/connectionGap - 1);
					}
					else if (i % 2 == 0) {
						yCoord[i] = yCoord[i-1];
						pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i-1],yCoord[i]-(crossBarSize/2)),new Point(xCoord[i],yCoord[i]+(crossBarSize/2))));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i-1],yCoord[i]-1-(crossBarSize/2),3.0,3.0));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i],yCoord[i]-1+(crossBarSize/2),3.0,3.0));
					}
				}
				yCoord[xCoord.length-1] = yExit;
			}
			else { //Top side is the out port
				if (xExit > xEnter) { //Case: INWARD/INWARD
					xCoord[0] = xEnter;
					for (int i = 1; i < xCoord.length; ++i) {
						if (i % 2 == 0) {
							xCoord[i] = xCoord[i-1] + 3;
						}
						else {
							xCoord[i] = xCoord[i-1]; 
						}
					}
				}
				else { //Case: OUTWARD/INWARD
					xCoord[0] = xEnter;
					for (int i = 1; i < xCoord.length; ++i) {
						if (i % 2 == 0) {
							xCoord[i] = xCoord[i-1] - 3;
						}
						else {
							xCoord[i] = xCoord[i-1]; 
						}
					}
				}
				yCoord[0] = yEnter;
				for (int i = 1; i < (yCoord.length-1); ++i) {
					if (i == 1) {
						yCoord[1] = yCoord[0] - crossBarSize - 1;
					}
					else if (i % 2 == 1) {
						yCoord[i] = yCoord[i-1] - (getHeight()-18)/(4*Math.abs(xEnter - xExit)/connectionGap - 1);
					}
					else if (i % 2 == 0) {
						yCoord[i] = yCoord[i-1];
						pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i],yCoord[i]-(crossBarSize/2)),new Point(xCoord[i-1],yCoord[i]+(crossBarSize/2))));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i],yCoord[i]-1-(crossBarSize/2),3.0,3.0));
						crossBarConnectors.get(crossbarConnectorSize-1).add(new Ellipse2D.Double(xCoord[i-1],yCoord[i]-1+(crossBarSize/2),3.0,3.0));
					}
				}
				yCoord[xCoord.length-1] = 0;
			}
			for (int i = 0; i < xCoord.length - 1; ++i) {
				pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xCoord[i],yCoord[i]),new Point(xCoord[i+1],yCoord[i+1])));
			}
		}
		else { //If the entry and exit ports are on the same vertical column (perfectly lined up).  This is a straight two-point line.
			// Aligned ports draw one vertical line from the top to getHeight().
			pathLines.get(pathLinesSize-1).add(new Line2D.Double(new Point(xEnter,0), new Point(xExit,getHeight())));
		}
	}
	
}
