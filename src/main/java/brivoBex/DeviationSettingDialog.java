/*
 * Builds the panel where the user picks, for each of seven queue distributions, a strategy for
 * reducing computational effort and an epsilon threshold. The constructor stacks an instruction
 * line, a header row and one row per distribution. Each row holds a label, a combo box of five
 * strategies and a number field limited to 0 to 1. The panel ends with the two buttons the caller
 * passes in. It adds no listeners, so the caller decides what the buttons do.
 */
package brivoBex;

import frontEnd.Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Creates user dialog to assign the distribution computational effort reduction
 * strategies
 */
public class DeviationSettingDialog extends JPanel {

    // Private class attributes
    private static final long serialVersionUID = 1L;
    @SuppressWarnings("unused")
    private JLabel instructionLabel, distributionHeader, strategyHeader, epsilonHeader;
    private JPanel headerPanel, buttonPanel;
    /**
     * These arrays run in parallel: index i in each of them belongs to the same row, which shows
     * distributions[i].
     */
    private JPanel[] distributionRowPanel;
    private JLabel[] distributionLabel;
    @SuppressWarnings("unchecked")
    private JComboBox<String>[] strategyComboBox;
    /**
     * The field is static, so all instances share one array, and each constructor call replaces it
     * with the fields of the newest panel.
     */
    private static JFormattedTextField[] epsilonValue;
	@SuppressWarnings("unused")
	private JButton okButton, cancelButton;
	/**
	 * The header labels and the row components use the same column widths, so each header sits
	 * directly above its column of cells.
	 */
	private static final int labelWidth = 200;
	private static final int comboBoxWidth = 350;
	private static final int textFieldWidth = 100;
	private static final int textHeight = 20;
	/**
	 * These are the bounds handed to every epsilon formatter; the constructor reassigns them on
	 * each row pass.
	 */
	private Double minimum, maximum;
	private NumberFormat percentageFormat;

	// Private String arrays
    private String[] distributions = {
    		"Inter-Arrival Time",
    		"Waiting Time",
    		"Idle Time",
    		"Number of Customers",
    		"Number of Waiting Customers",
    		"Sojourn Time",
    		"Inter-Departure Time"
    };
    /**
     * The list order sets the combo box indices used for the defaults: index 2 is the
     * probability-function truncation and index 4 is the expected value and variance aggregation.
     */
    private String[] strategies = {
    		"Keep All Values",
    		"Truncation Strategy (Distribution Function)",
    		"Truncation Strategy (Probability Function)",
    		"Aggregation Strategy (Expected Value Adjustment)",
    		"Aggregation Strategy (Expected Value and Variance Adjustment)"};

    /**
     * Constructor for distribution options table
     */
    @SuppressWarnings("unchecked")
	public DeviationSettingDialog(JButton[] dialogButtons) {
    	
    	// Create panel
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

        // Create parts of the dialog
        instructionLabel = Components.createLabel(
        		"Select a strategy to reduce the computational effort for every distribution and a threshold value.",
        		Font.ITALIC, 12, SwingConstants.LEFT , .5f);
        distributionHeader = Components.createLabel(
        		"Distribution",
        		Font.BOLD, 12, SwingConstants.LEFT , .5f, labelWidth, textHeight);
        strategyHeader = Components.createLabel(
        		"Computational Effort Reduction Strategy",
        		Font.BOLD, 12, SwingConstants.LEFT, .5f, comboBoxWidth, textHeight);
        epsilonHeader = Components.createLabel(
        		"Epsilon Value",
        		Font.BOLD, 12, SwingConstants.LEFT, .5f, textFieldWidth, textHeight);

        // Assemble header panel
        headerPanel = new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel,BoxLayout.X_AXIS));
		headerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		headerPanel.add(distributionHeader);
		headerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		headerPanel.add(strategyHeader);
		headerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		headerPanel.add(epsilonHeader);

        // Assemble dialog panel
        this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(instructionLabel);
		this.add(Box.createRigidArea(new Dimension(0,10)));
		this.add(headerPanel);
		this.add(Box.createRigidArea(new Dimension(0,10)));

        // Create and assemble a panel for every distribution value
		distributionRowPanel = new JPanel[7];
        distributionLabel = new JLabel[7];
        strategyComboBox = new JComboBox[7];
        epsilonValue = new JFormattedTextField[7];
        for (int i = 0; i < distributionRowPanel.length; i++) {
			// Create a panel and text fields
            distributionRowPanel[i] = new JPanel();
            distributionLabel[i] = Components.createLabel(
            		distributions[i],
            		Font.PLAIN, 12, SwingConstants.LEFT , .5f, labelWidth, textHeight);
            strategyComboBox[i] = Components.createComboBox(strategies, Font.PLAIN, 10, 0.5f, comboBoxWidth, textHeight);
            // Set the default strategy for every distribution
            switch (i) {
            case 0:
            	strategyComboBox[i].setSelectedIndex(4);
				break;
            case 1:
	            strategyComboBox[i].setSelectedIndex(2);
				break;
            case 2:
            	strategyComboBox[i].setSelectedIndex(2);
        	 	break;
            case 3:
            	strategyComboBox[i].setSelectedIndex(2);
            	break;
            case 4:
	            strategyComboBox[i].setSelectedIndex(2);
	         	break;
            case 5:
	            strategyComboBox[i].setSelectedIndex(4);
	         	break;
            case 6:
	            strategyComboBox[i].setSelectedIndex(4);
	 			break;
			default:
				break;
			}
            epsilonValue[i] = Components.createFormattedTextField(
            		Font.PLAIN, 12, SwingConstants.CENTER, .5f, Color.LIGHT_GRAY, textFieldWidth, textHeight);
            // Each row gets its own formatter. The pattern allows up to twelve fraction digits
            // with no grouping, and the value class makes the field produce Double values.
            minimum = new Double(0.0);
            maximum = new Double(1.0);
            percentageFormat = new DecimalFormat("0.############");
            percentageFormat.setParseIntegerOnly(false);
            percentageFormat.setGroupingUsed(false);
            NumberFormatter pctFormatter = new NumberFormatter(percentageFormat);
            pctFormatter.setFormat(percentageFormat);
            pctFormatter.setValueClass(Double.class);
            // With these bounds the formatter rejects input outside 0 to 1; for example, an edit
            // of 1.5 is not accepted as the field's value.
            pctFormatter.setMinimum(minimum);
            pctFormatter.setMaximum(maximum);
            epsilonValue[i].setFormatterFactory(new DefaultFormatterFactory(pctFormatter));
            // The default of 0.001 lies inside the bounds and shows as "0.001" under the pattern.
            epsilonValue[i].setValue(0.001);
            epsilonValue[i].setHorizontalAlignment(SwingConstants.CENTER);
            // Assemble the panel
            distributionRowPanel[i].setLayout(new BoxLayout(distributionRowPanel[i],BoxLayout.X_AXIS));
            distributionRowPanel[i].add(Box.createRigidArea(new Dimension(5,0)));
            distributionRowPanel[i].add(distributionLabel[i]);
            distributionRowPanel[i].add(Box.createRigidArea(new Dimension(5,0)));
            distributionRowPanel[i].add(strategyComboBox[i]);
            distributionRowPanel[i].add(Box.createRigidArea(new Dimension(5,0)));
            distributionRowPanel[i].add(epsilonValue[i]);
            
            // Assemble the dialog panel
            this.add(distributionRowPanel[i]);
            this.add(Box.createRigidArea(new Dimension(0,5)));
        }

        // Create components for the OK and cancel button
        okButton = dialogButtons[0];
        cancelButton = dialogButtons[1];
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        // Add the button panel
        this.add(Box.createRigidArea(new Dimension(0,10)));
        this.add(buttonPanel);
    }
}
