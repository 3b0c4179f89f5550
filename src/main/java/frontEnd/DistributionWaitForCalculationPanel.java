/*
 * Shows a fixed two-line notice in place of a distribution whose values only exist once
 * calculations have finished, with the two rows stacked vertically between spacers.
 */
package frontEnd;

import backEnd.DiscreteDistribution;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DistributionWaitForCalculationPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	//labels
	private JLabel notCalculatedLabelRow1 = Components.createLabel("This distribution is a result of calculations.", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
	/**
	 * The width and height constants are static, so they are already set when these instance
	 * fields are initialized, even though they are declared below.
	 */
	private JLabel notCalculatedLabelRow2 = Components.createLabel("It will be available after calculations are completed successfully.", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
	
	//label-attributes
	private static final int headerLabelWidth = 500;
	private static final int headerLabelHeight = 25;
	
	public DistributionWaitForCalculationPanel(DiscreteDistribution distribution) {
	
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// Equal 150-pixel spacers above and below, with 20 pixels between the rows, keep the two
		// labels grouped in the middle band of the panel.
		this.add(Box.createRigidArea(new Dimension(0, 150)));
		this.add(this.notCalculatedLabelRow1);
		this.add(Box.createRigidArea(new Dimension(0, 20)));
		this.add(this.notCalculatedLabelRow2);
		this.add(Box.createRigidArea(new Dimension(0, 150)));
	}

}
