/*
 * Swing labels that each paint a fixed-size black outline symbol for a network element: a source,
 * a queueing system, a sink, a merge, a fork and a synchronisation point. Each constructor stores
 * its geometry in fields and sets preferred, minimum and maximum size to one Dimension, the shape
 * plus its margins, so a layout manager cannot stretch or shrink it. paintComponent then reads
 * those fields and draws with a stroke lineWidth pixels wide. The merge and fork classes also
 * offer static helpers that draw the same triangle on any Graphics2D at given coordinates, with no
 * instance involved. Only the queueing sketch has state that can change after construction: the
 * server-count text.
 */
package frontEnd;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * @brief Includer de cada una de las clases 
 * encargadas de dibujar cada uno de los tipos de
 * bloques necesarios.
 *
 */

public class NetworkElementSketch {
	
	/**
	 * Paints a circle outline with a filled dot at its centre, inside a box of 2*circleRadius plus
	 * twice each margin; radius 20 and margins 5 give a 50x50 label.
	 */
	public static class SourceSketch extends JLabel {
		private static final long serialVersionUID = 1L;
		
		public SourceSketch(int circleRadius,
			int pointRadius,
			int lineWidth,
			int leftRightMargin,
			int topBottomMargin) {
				super();
				this.circleRadius     = circleRadius;
				this.pointRadius      = pointRadius;
				this.lineWidth        = lineWidth;
				this.leftRightMargin  = leftRightMargin;
				this.topBottomMargin  = topBottomMargin;
				setAlignmentX(CENTER_ALIGNMENT);
				// Equal preferred, minimum and maximum sizes keep the label at exactly this size,
				// and CENTER_ALIGNMENT centres it horizontally in a BoxLayout column.
				setPreferredSize(new Dimension(2*circleRadius+2*leftRightMargin,
					2*circleRadius+2*topBottomMargin));
				setMinimumSize(new Dimension(2*circleRadius+2*leftRightMargin,
					2*circleRadius+2*topBottomMargin));
				setMaximumSize(new Dimension(2*circleRadius+2*leftRightMargin,
					2*circleRadius+2*topBottomMargin));
		}

		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			// ------------SETTING RENDERING ATTRIBUTES----------
			        g2.setColor(Color.BLACK);
				g2.setStroke(new BasicStroke(lineWidth));
			        g2.drawOval(leftRightMargin,
					topBottomMargin,
					2*circleRadius,
					2*circleRadius);
				
				// The dot's top-left corner is the circle centre (radius plus margin) minus
				// pointRadius, so the dot shares the circle's centre; with radius 20, pointRadius
				// 3 and margin 5, the dot's box starts at (22,22) and is 6 wide, centred on
				// (25,25).
				g2.fillOval(circleRadius-pointRadius+leftRightMargin,
					circleRadius-pointRadius+topBottomMargin,
					2*pointRadius,
					2*pointRadius);
		}

		//-------------------Variables declaration-----------

		// Parameters
		private int circleRadius;
		private int pointRadius;
		private int lineWidth;
		private int leftRightMargin;
		private int topBottomMargin;
	}
	
	
	
	/**
	 * Paints a queue, open on its left and closed on its right by buffer separators, then a server
	 * circle to its right with an optional server count drawn inside it.
	 */
	public static class QueueingSystemSketch extends JLabel {
		private static final long serialVersionUID = 1L;

		public QueueingSystemSketch(int queueWidth,
					    int queueHeight,
					    int queueBufferWidth,
					    int buffersSketched,
					    int lineWidth,
					    String numberOfServersString,
					    int leftRightMargin,
					    int topBottomMargin) {
			super();
			this.queueWidth            = queueWidth;
			this.queueHeight           = queueHeight;
			this.queueBufferWidth      = queueBufferWidth;
			this.buffersSketched       = buffersSketched;
			this.lineWidth             = lineWidth;
			this.numberOfServersString = numberOfServersString;
			this.leftRightMargin       = leftRightMargin;
			this.topBottomMargin       = topBottomMargin;
			setAlignmentX(CENTER_ALIGNMENT);
			// Width is queueWidth plus queueHeight (the circle's diameter) plus four margins: one
			// on the left, two in the gap between queue and circle (the circle starts at
			// queueWidth+3*margin), and one on the right; queueWidth 60, queueHeight 30 and margin
			// 5 give 110x40.
			setPreferredSize(new Dimension(queueWidth+queueHeight+4*leftRightMargin, 
				queueHeight+2*topBottomMargin));
			setMinimumSize(new Dimension(queueWidth+queueHeight+4*leftRightMargin, 
				queueHeight+2*topBottomMargin));
			setMaximumSize(new Dimension(queueWidth+queueHeight+4*leftRightMargin, 
				queueHeight+2*topBottomMargin));
		}
		
		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
				
			// ---------------SETTING RENDERING ATTRIBUTES-------
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			
			// -------------------SKETCHING---------------
				
				// drawing the upper and lower queue lines
					g2.drawLine(leftRightMargin, topBottomMargin,
						queueWidth+leftRightMargin, topBottomMargin);
					// The two horizontal lines run from x=margin to x=queueWidth+margin; nothing
					// joins them at the left, so the queue looks open there.
					g2.drawLine(queueWidth+leftRightMargin, 
						queueHeight + topBottomMargin,
				        	leftRightMargin, 
				        	queueHeight + topBottomMargin);
				     							
				// drawing the buffers delimiting-lines
					for (int i = 0; i <= buffersSketched; i++) {
					       // The loop draws buffersSketched+1 vertical lines, stepping
					       // queueBufferWidth leftwards from the right end; i=0 closes the right
					       // end. With queueWidth 60, queueBufferWidth 10, buffersSketched 3 and
					       // margin 5, lines fall at x=65, 55, 45 and 35.
					       g2.drawLine(queueWidth-i*queueBufferWidth+leftRightMargin,
						       topBottomMargin,
					               queueWidth-i*queueBufferWidth+leftRightMargin,
					               queueHeight + topBottomMargin);
				        }
				        
				// drawing the servers circle
					g2.drawOval(queueWidth+3*leftRightMargin,
					       topBottomMargin,
					       queueHeight,
					       queueHeight);

				// drawing the servers number
					g2.setFont(new Font("Sans Serif", Font.BOLD, 12));
					// An empty string skips the number entirely; any other text goes to
					// Integer.parseInt, which throws NumberFormatException for non-numeric text
					// during painting.
					if (!numberOfServersString.equals("")) {
						if (Integer.parseInt(numberOfServersString) < 10) {
							// Values below 10, negatives included, start the text half a margin
							// left of the circle centre so one digit sits roughly centred; with
							// queueWidth 60, queueHeight 30 and margin 5 the centre is x=90 and
							// the text starts at 87. The baseline y=queueHeight sits one margin
							// above the circle's bottom edge.
							g2.drawString("" + numberOfServersString, 
								queueWidth+2*leftRightMargin+queueHeight/2 +
								leftRightMargin/2, queueHeight);
						} // if
						else {    
							// Values of 10 or more start one margin plus one pixel further left
							// than single digits (84 in the same example), leaving room for a
							// second digit.
							g2.drawString("" + numberOfServersString, 
								queueWidth+2*leftRightMargin+queueHeight/2 - 1,
								queueHeight);
						} // else
					} // if
		}
		
		
		// Método para fijar el número de servidores del objeto "QueueingSystemSketch"
		public void setNumberOfServersString(String numberOfServersString) {
			// Only the field is replaced; the label shows the new text the next time it is
			// painted. Pass an empty string to hide the number, or text that Integer.parseInt
			// accepts.
			this.numberOfServersString = numberOfServersString;
		}
		
		//--------------------Variables Declaration----------------
		
		// Parameters
		private int queueWidth;
		private int queueHeight;
		private int queueBufferWidth;
		private int buffersSketched;
		private int lineWidth;
		/**
		 * Compared with equals in paintComponent, so a null value throws there.
		 */
		private String numberOfServersString;
		private int leftRightMargin;
		private int topBottomMargin;

	}
	
	
	
	
	/**
	 * Paints a circle with an X inscribed in it. The radius is a double, and each dimension is
	 * summed before truncation to int, so radius 12.5 with margins 5 gives a 35x35 label.
	 */
	public static class SinkSketch extends JLabel {
		private static final long serialVersionUID = 1L;
		
		public SinkSketch(double circleRadius,
			int lineWidth,
			int leftRightMargin,
			int topBottomMargin) {
				super();
				this.circleRadius     = circleRadius;
				this.lineWidth        = lineWidth;
				this.topBottomMargin  = topBottomMargin;
				this.leftRightMargin  = leftRightMargin;
				setAlignmentX(CENTER_ALIGNMENT);
				setPreferredSize(new Dimension((int)(2*circleRadius+2*leftRightMargin),
					(int)(2*circleRadius+2*topBottomMargin)));
				setMinimumSize(new Dimension((int)(2*circleRadius+2*leftRightMargin),
					(int)(2*circleRadius+2*topBottomMargin)));
				setMaximumSize(new Dimension((int)(2*circleRadius+2*leftRightMargin),
					(int)(2*circleRadius+2*topBottomMargin)));
		}
		
		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;

			// -----------SETTING RENDERING ATTRIBUTES------------------
			g2.setColor(Color.BLACK);
			// The circle below is drawn with 2*(int)circleRadius, which truncates the radius
			// before doubling; radius 12.5 draws a 24-pixel circle in a box sized for 25.
			g2.setStroke(new BasicStroke(lineWidth));

			// ---------------SKETCHING-----------------
				
				// drawing circle
					g2.drawOval(leftRightMargin,
			        		topBottomMargin,
			        		2*(int)circleRadius,
			        		2*(int)circleRadius);

				// drawing inner cross
					g2.drawLine((int)(circleRadius+leftRightMargin+1-
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+topBottomMargin+1-
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+leftRightMargin+
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+topBottomMargin+
						circleRadius*(Math.sqrt(2)/2)));
    
					// Both diagonals end at centre ± r·√2/2, the circle's points at 45°, so the X
					// meets the circle; with r=20 and margin 5 (centre 25, offset ≈14.14) the
					// first runs (11,11)–(39,39) and this one (39,10)–(10,39). Only the first
					// diagonal's start has the +1 shift.
					g2.drawLine((int)(circleRadius+leftRightMargin+
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+topBottomMargin-
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+leftRightMargin-
						circleRadius*(Math.sqrt(2)/2)),
						(int)(circleRadius+topBottomMargin+
						circleRadius*(Math.sqrt(2)/2)));
		}
		
		
		// Declaración de Variables
		private double circleRadius;
		private int lineWidth;
		private int leftRightMargin;
		private int topBottomMargin;
	}
	
	
	
	/**
	 * Paints a triangle with a vertical left edge and its apex at mid-height on the right,
	 * pointing right.
	 */
	public static class MergeElementSketch extends JLabel {
		private static final long serialVersionUID = 1L;
		
		public MergeElementSketch(int mergeElementWidth,
			int mergeElementHeight,
			int lineWidth,
			int leftRightMargin,
			int topBottomMargin) {
				super();
				this.mergeElementWidth    = mergeElementWidth;
				this.mergeElementHeight   = mergeElementHeight;
				this.lineWidth            = lineWidth;
				this.leftRightMargin      = leftRightMargin;
				this.topBottomMargin      = topBottomMargin;
				setAlignmentX(CENTER_ALIGNMENT);
				setPreferredSize(new Dimension(mergeElementWidth+2*leftRightMargin, 
					mergeElementHeight+2*topBottomMargin));
				setMinimumSize(new Dimension(mergeElementWidth+2*leftRightMargin, 
					mergeElementHeight+2*topBottomMargin));
				setMaximumSize(new Dimension(mergeElementWidth+2*leftRightMargin, 
					mergeElementHeight+2*topBottomMargin));
		}

		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			
			// ---------------SETTING RENDERING ATTRIBUTES----------------
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));

			// -----------------SKETCHING--------------
			
				g2.drawLine(leftRightMargin-1,
			       		topBottomMargin-1, 
			       		leftRightMargin-1,
			       		mergeElementHeight+topBottomMargin-1);
				// The three lines close the triangle: left edge, lower-left corner to apex, apex
				// back to top-left. Every coordinate is shifted one pixel up and left; width 20,
				// height 30 and margin 5 give vertices (4,4), (4,34) and (24,19).
				g2.drawLine(leftRightMargin-1, 
			     		mergeElementHeight+topBottomMargin-1, 
			     		mergeElementWidth+leftRightMargin-1,
			     		mergeElementHeight/2+topBottomMargin-1);
				g2.drawLine(mergeElementWidth+leftRightMargin-1, 
			     		mergeElementHeight/2+topBottomMargin-1,  
			     		leftRightMargin-1,
			     		topBottomMargin-1);
		}
		
		/**
		 * Draws the same right-pointing triangle with the caller's current stroke and colour.
		 * topMargin is the y of the apex, the vertical centre, not the top edge: leftMargin 10,
		 * topMargin 50, width 20 and height 30 give (10,35), (10,65) and (30,50). For odd heights,
		 * height/2 truncates, so 31 spans 35 to 66.
		 */
		public static void drawMergeElement(Graphics2D g, 
			int leftMargin,
			int topMargin, 
			int width,
			int height) {
				int[] xCoord = new int[3];
				int[] yCoord = new int[3];
				xCoord[0] = leftMargin;
				xCoord[1] = leftMargin;
				xCoord[2] = leftMargin+width;
				yCoord[0] = topMargin-height/2;
				yCoord[1] = yCoord[0]+height;
				yCoord[2] = topMargin;
				g.drawPolygon(xCoord, yCoord, 3); 
		}
		
		// Declaración de Variables
		private int mergeElementWidth;
		private int mergeElementHeight;
		private int lineWidth;
		private int leftRightMargin;
		private int topBottomMargin;
	}
	
	
	
	
	/**
	 * Mirror of the merge shape: the apex is at the left at mid-height and the vertical edge is on
	 * the right, so the triangle points left.
	 */
	public static class ForkElementSketch extends JLabel {
		private static final long serialVersionUID = 1L;
		
		public ForkElementSketch(int forkElementWidth, 
			int forkElementHeight, 
			int lineWidth,
			int leftRightMargin,
			int topBottomMargin) {
				super();
				this.forkElementWidth   = forkElementWidth;
				this.forkElementHeight  = forkElementHeight;
				this.lineWidth          = lineWidth;
				this.leftRightMargin    = leftRightMargin;
				this.topBottomMargin    = topBottomMargin;
				setAlignmentX(CENTER_ALIGNMENT);
				setPreferredSize(new Dimension(forkElementWidth+2*leftRightMargin, 
					forkElementHeight+2*topBottomMargin));
				setMinimumSize(new Dimension(forkElementWidth+2*leftRightMargin, 
					forkElementHeight+2*topBottomMargin));
				setMaximumSize(new Dimension(forkElementWidth+2*leftRightMargin, 
					forkElementHeight+2*topBottomMargin));
		}
		
		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
				
			// ------------SETTING RENDERING ATTRIBUTES-----------
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			
			// ----------------SKETCHING-------------------
				g2.drawLine(leftRightMargin-1,
			       		forkElementHeight/2+topBottomMargin-1,
			       		forkElementWidth+leftRightMargin-1, 
			       		forkElementHeight+topBottomMargin-1);
				// Drawn in order: apex to lower-right, right edge upward, top-right back to apex,
				// each shifted one pixel up and left; width 20, height 30 and margin 5 give
				// (4,19), (24,34) and (24,4).
				g2.drawLine(forkElementWidth+leftRightMargin-1,
			     		forkElementHeight+topBottomMargin-1, 
			     		forkElementWidth+leftRightMargin-1,
			     		topBottomMargin-1);
				g2.drawLine(forkElementWidth+leftRightMargin-1,
			     		topBottomMargin-1, 
			     		leftRightMargin-1,
			     		forkElementHeight/2+topBottomMargin-1);
		}
		
		/**
		 * The apex is at (leftMargin, topMargin) and the vertical edge at leftMargin+width spans
		 * topMargin-height/2 to that value plus height; leftMargin 10, topMargin 50, width 20 and
		 * height 30 give (10,50), (30,35) and (30,65). It uses the caller's stroke and colour.
		 */
		public static void drawForkElement(Graphics2D g, 
			int leftMargin,
			int topMargin, 
			int width,
			int height) {
				int[] xCoord = new int[3];
				int[] yCoord = new int[3];
				xCoord[0] = leftMargin;
				xCoord[1] = leftMargin+width;
				xCoord[2] = leftMargin+width;
				yCoord[0] = topMargin;
				yCoord[1] = topMargin-height/2;
				yCoord[2] = yCoord[1]+height;
				g.drawPolygon(xCoord, yCoord, 3);
		}
		
		
		// Declaración de variables
		private int forkElementWidth;
		private int forkElementHeight;
		private int lineWidth;
		private int leftRightMargin;
		private int topBottomMargin;
		
		
	}

	
	
	/**
	 * Paints the merge triangle plus a vertical bar through its apex, with the same one-pixel
	 * up-left shift as the merge and fork sketches.
	 */
	public static class SynchroPointSketch extends JLabel {
		private static final long serialVersionUID = 1L;
		
		public SynchroPointSketch(int synchroElementWidth, 
			int synchroElementHeight, 
			int lineWidth, 
			int leftRightMargin,
			int topBottomMargin) {
				super();
				this.synchroElementWidth   = synchroElementWidth;
				this.synchroElementHeight  = synchroElementHeight;
				this.lineWidth             = lineWidth;
				this.leftRightMargin       = leftRightMargin;
				this.topBottomMargin       = topBottomMargin;
				setAlignmentX(CENTER_ALIGNMENT);
				setPreferredSize(new Dimension(synchroElementWidth+2*leftRightMargin,
					synchroElementHeight+2*topBottomMargin));
				setMinimumSize(new Dimension(synchroElementWidth+2*leftRightMargin, 
					synchroElementHeight+2*topBottomMargin));
				setMaximumSize(new Dimension(synchroElementWidth+2*leftRightMargin, 
					synchroElementHeight+2*topBottomMargin));
		}
		
		
		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			
			// ---------------SETTING RENDERING ATTRIBUTES------------
			g2.setColor(Color.BLACK);
			g2.setStroke(new BasicStroke(lineWidth));
			
			// ------------------SKETCHING----------------------
			g2.drawLine(leftRightMargin-1,
					topBottomMargin-1, 
					leftRightMargin-1,
					synchroElementHeight+topBottomMargin-1);
			g2.drawLine(leftRightMargin-1, 
					synchroElementHeight+topBottomMargin-1, 
					synchroElementWidth+leftRightMargin-1,
					synchroElementHeight/2+topBottomMargin-1);
			g2.drawLine(synchroElementWidth+leftRightMargin-1, 
					synchroElementHeight/2+topBottomMargin-1,  
					leftRightMargin-1,
					topBottomMargin - 1);
			// The fourth line is a full-height vertical at the apex's x, so the apex touches the
			// bar's midpoint; width 20, height 30 and margin 5 put the bar at x=24 from y=4 to 34,
			// meeting the apex at (24,19).
			g2.drawLine(synchroElementWidth+leftRightMargin-1, 
					topBottomMargin-1,  
					synchroElementWidth+leftRightMargin-1, 
					synchroElementHeight+topBottomMargin-1);
		}
		
		
		// Declaración de variables
		private int synchroElementWidth;
		private int synchroElementHeight;
		private int lineWidth;
		private int leftRightMargin;
		private int topBottomMargin;
		
	}
	
	
}
