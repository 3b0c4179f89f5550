/*
 * Draws a fixed-size 160 by 80 tile for one distribution. At the top are table and chart icon
 * buttons that open the main window's distribution pane on tab 0 or tab 1. Below them are two text
 * labels. paintComponent draws a colored status light from the distribution's status index. On
 * each repaint it also enables both buttons, except at index 0, where it disables them.
 */
package frontEnd;

import backEnd.DiscreteDistribution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mainPackage.SystemElement;

/*
 * this panel represents the frontEnd-view for a distribution
 * with buttons to open its table and chart and a status light
 */
public class DistributionInputPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	//panels and buttons
	private JPanel buttonsPanel;
	private JButton tableButton;
	private JButton chartButton;
	
	//labels
	private JLabel headerLabelRow1;
	private JLabel headerLabelRow2;
	private static final int headerLabelWidth = 160;
	private static final int headerLabelHeight = 16;
	private static final int buttonWidth = 80;
	private static final int buttonHeight = 45;
	private static final int statusLightRadius = 5;
	private static final int elementWidth = headerLabelWidth;
	/**
	 * Derived from the label width, so the tile is 160 wide and 80 high.
	 */
	private static final int elementHeight = headerLabelWidth/2;
	
	//icon file names
	private String tableIconName = "tableIcon.png";
	private String chartIconName = "chartIcon.png";
	
	//array of colors
	private Color[] statusColors = new Color[]{Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN};
	
	//attributes of the distributionelement
	private SystemElement sElement;
	private DiscreteDistribution distribution;
	

	public DistributionInputPanel(DiscreteDistribution distribution) {
	
		this.distribution = distribution;
		// The system element is kept so the button listeners can reach the main window through its
		// total network.
		this.sElement = distribution.getSystemElement();
		//buttons
		this.tableButton = Components.createButton("/resources/" + this.tableIconName, false, buttonWidth, buttonHeight);
		this.tableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The second argument picks the pane tab: 0 here for the table, 1 for the chart
				// button below.
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(distribution, 0);
			}
		});
		this.chartButton = Components.createButton("/resources/" + this.chartIconName, false, buttonWidth, buttonHeight);
		this.chartButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sElement.getTotalNetwork().getMainWindow().setDistributionPane(distribution, 1);
			}
		});
		
		this.buttonsPanel = new JPanel();
		this.buttonsPanel.setLayout(new BoxLayout(this.buttonsPanel, BoxLayout.LINE_AXIS));
		this.buttonsPanel.add(this.tableButton);
		this.buttonsPanel.add(this.chartButton);
	
		//labels
		this.headerLabelRow1 = Components.createLabel(distribution.toString().substring(0, distribution.toString().length()-13), Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, elementWidth, headerLabelHeight);
		this.headerLabelRow2 = Components.createLabel("Distribution", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, elementWidth, headerLabelHeight);
	
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// Preferred, minimum and maximum are all set to the same size, so a BoxLayout parent
		// cannot stretch or shrink the tile.
		this.setPreferredSize(new Dimension(elementWidth, elementHeight));
		this.setMinimumSize(new Dimension(elementWidth, elementHeight));
		this.setMaximumSize(new Dimension(elementWidth, elementHeight));
		this.add(this.buttonsPanel);
		this.add(this.headerLabelRow1);
		this.add(this.headerLabelRow2);
		
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		//statuslight
		g.setColor(Color.BLACK);
		// The 10-pixel circle starts 28 pixels from the right edge; with a 160-wide tile, x is
		// 132. Its top sits 5 pixels above the bottom of the first label, so it is centered on
		// that line.
		g.drawOval(this.getWidth()-28, this.buttonsPanel.getHeight()+this.headerLabelRow1.getHeight()-statusLightRadius, statusLightRadius*2, statusLightRadius*2);
		g.setColor(statusColors[this.distribution.getStatusIndex()]);
		g.fillOval(this.getWidth()-28, this.buttonsPanel.getHeight()+this.headerLabelRow1.getHeight()-statusLightRadius, statusLightRadius*2, statusLightRadius*2);
	
		//buttons are only enabled if the status index is not 0
		if (distribution.getStatusIndex() == 0) {
			// Because enabling happens during painting, a change in status index only reaches the
			// buttons on the next repaint.
			this.tableButton.setEnabled(false);
			this.chartButton.setEnabled(false);
		} else {
			this.tableButton.setEnabled(true);
			this.chartButton.setEnabled(true);
		}
	
	}
	
	/**
	 * Exposes the fixed tile size (160 by 80) without needing an instance.
	 */
	public static int getElementWidth() {
		return elementWidth;
	}
	
	public static int getElementHeight() {
		return elementHeight;
	}

}
