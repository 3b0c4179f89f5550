package frontEnd;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import mainPackage.Network;
import mainPackage.SystemElement;

//******************************************************************************************************
//
//	Class: ConnectorElement
//
//******************************************************************************************************
public class ConnectorElement extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Width in pixels of the connector strip between the element and its gap.
	 */
	private static final int elementWidth		= 30;
	/**
	 * Size in pixels of the fork and merge sketches drawn when several connections meet at one
	 * connector.
	 */
	private static final int forkMergeWidth		= 20;
	private static final int forkMergeHeight	= 60;

	private static final int lineWidth			= 2;	// line width

	private SystemElement sElement;						// system element, to which this connector belongs to

	private Network network;							// network in which this element is displayed

	/**
	 * Changed only through addConnection and removeConnection. At zero nothing is drawn.
	 */
	private int numberOfConnections;					// number of connections at this connector

	/**
	 * true for the left, incoming side. It picks the neighbouring gap column and the fork or merge
	 * sketch.
	 */
	private boolean isIncomingConnector;				// flag indicating if this connector is on the left or right side of the element

	//******************************************************************************************************
	//	Constructor
	//******************************************************************************************************
	public ConnectorElement(SystemElement sElement, boolean isIncomingConnector) {

		this.sElement			= sElement;
		this.isIncomingConnector= isIncomingConnector;
		numberOfConnections		= 0;	// initialize number of connections

		network					= sElement.getTotalNetwork();

		// Height is taken from SystemElementSmall, so the connector lines up with the element's
		// center line.
		setPreferredSize(new Dimension(elementWidth, SystemElementSmall.getElementHeight()));
		setMinimumSize(new Dimension(elementWidth, SystemElementSmall.getElementHeight()));
		setMaximumSize(new Dimension(elementWidth, SystemElementSmall.getElementHeight()));
	}

	//******************************************************************************************************
	//	paintComponent()
	//******************************************************************************************************
	public void paintComponent(Graphics g) {

		// only, if not in preview mode
		if (!MainWindow.getIsInPreviewMode()) {

			// get parameters
			int distanceFromTop	= SystemElementSmall.getDistanceFromTop();	// distance from top to center line of element

			g.setColor(sElement.getLineColor(isIncomingConnector));

			// With no connections the connector draws nothing.
			if (numberOfConnections != 0){

				// A single connection is one straight line at the element's center height.
				if (numberOfConnections == 1){	// only one connection at the incoming/outgoing connector

					g.setColor(sElement.getLineColor(isIncomingConnector));
					g.drawLine(0, distanceFromTop, getWidth(), distanceFromTop);
				}
				else {	// more than one connection at the connector

					int elementType		= sElement.getElementType();
					Graphics2D g2		= (Graphics2D) g; 
					g2.setColor(sElement.getLineColor(isIncomingConnector));
					g2.setStroke(new BasicStroke(lineWidth));			// set line width

					// Element types 0, 1 and 2 draw a merge sketch on the incoming side and a fork
					// sketch on the outgoing side. All other types draw one parallel line per
					// connection.
					if (elementType == 0
							|| elementType == 1
							|| elementType == 2){		// fork or merge element

						// The merge sketch sits at the left edge and a line runs from its end to
						// the right edge of this connector.
						if (isIncomingConnector){	// left incoming connector -> merge element


							// draw merge element
							NetworkElementSketch.MergeElementSketch.drawMergeElement(g2, 0, distanceFromTop, forkMergeWidth, forkMergeHeight);
							// connect merge sketch with the right incoming connector
							g2.drawLine(forkMergeWidth - 1, distanceFromTop, getWidth() - 1, distanceFromTop);
						}
						else{	// right outgoing connector -> fork element

							// draw fork element
							NetworkElementSketch.ForkElementSketch.drawForkElement(g2, getWidth() - forkMergeWidth - 1, distanceFromTop, forkMergeWidth, forkMergeHeight);
							// connect fork sketch with the left outgoing connector
							g2.drawLine(0, distanceFromTop, forkMergeWidth/2, distanceFromTop);
						}
					}
					else{	// all other systemElements
						
						// Lines are spread evenly around the center. The offset is (n - 2i - 1) *
						// gap / 2, and the multiplication comes first, so halves truncate. For
						// example, with n = 3 and gap 10 the offsets are -10, 0 and +10; with n =
						// 2 they are -5 and +5.
						for (int i=0; i<numberOfConnections; i++){
							
							// get y position
							int yCoord	= distanceFromTop - (numberOfConnections - 2*i - 1) * GapElement.getConnectionGap()/2; 

							// Each line's colour is looked up by its y position, so it matches the
							// path that enters the gap element at that height.
							g.setColor(getLineColor(yCoord));
							g.drawLine(0, yCoord, getWidth(), yCoord);
						}
					}						
				}
			}
		}
	}

	//******************************************************************************************************
	//	Increase number of connections by 1
	//******************************************************************************************************
	public void addConnection(){

		numberOfConnections ++;
	}

	//******************************************************************************************************
	//	Decrease number of connections by one.
	//******************************************************************************************************
	public void removeConnection(){

		numberOfConnections --;
	}

	//******************************************************************************************************
	//	Get number of connections
	//******************************************************************************************************
	public int getNumberOfConnections(){

		return numberOfConnections;
	}

	//******************************************************************************************************
	//	Get Connector Element width
	//******************************************************************************************************
	public static int getElementWidth(){

		return elementWidth;
	}

	//******************************************************************************************************
	//	Method to get the line color for a connection between a pair of gapelements
	//******************************************************************************************************
	public Color getLineColor(int yCoord){

		// The incoming side looks up the gap element in the column before this element; the
		// outgoing side looks up the one after.
		if (isIncomingConnector){	// incoming connection at left connector

			// The gap element maps the y position to an index in the network's connection path
			// list, and that path supplies the colour.
			return network.getConnectionPaths().get(
					network.getGapElement(sElement.getRowIndex(), sElement.getColIndex()-1).getPathIndexInList(isIncomingConnector, yCoord)).getLineColor();
		}
		else{	// outgoing connector

			return network.getConnectionPaths().get(
					network.getGapElement(sElement.getRowIndex(), sElement.getColIndex()+1).getPathIndexInList(isIncomingConnector, yCoord)).getLineColor();
		}
	}
}
