/*
 * Modal dialog that turns a pasted list of integer observations into the contents of a
 * DiscreteDistribution. The user picks one of the delimiter entries and types or pastes the list.
 * The import button passes both strings to addDistributionFromList on the distribution given to
 * the constructor. On success the dialog closes and the main window's table, chart and general
 * panels are rebuilt from that same distribution object, and the toolbar is shown. On any
 * exception the distribution is cleared and an error box appears, while this dialog stays open for
 * another try.
 */
package brivoBex;

import backEnd.DiscreteDistribution;

import frontEnd.Components;
import frontEnd.MainWindow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DistributionImportListDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	// Parent container
	private Container c;

	// Dialog elements
	private JTextArea instructionLabel;
	private JPanel delimiterPanel;
	private JLabel delimiterLabel;
	private JComboBox<String> delimiterComboBox;
	private JTextField listField;
	private JButton importButton;

	// Size constants
	private static final int elementWidth = 400;
	/**
	 * The dialog is fixed at 400x200, and each inner row is 350 wide, which leaves a margin inside
	 * the dialog.
	 */
	private static final int elementHeight = 200;
	private static final int panelWidth = 350;
	private static final int textAreaHeight = 35;
	private static final int panelHeight = 25;
	private static final int delimiterLabelWidth = 150;
	private static final int delimiterComboBoxWidth = 80;
	private static final int importButtonWidth = 150;
	private static final int importButtonHeight = 25;

	// Delimiter collection
	private final String[] delimiters = {";", ",", "-", "/", "[SPACE]"};

	/**
	 * The distribution is captured by the import button's listener and filled in place, so callers
	 * keep using the same object after the dialog closes.
	 */
	public DistributionImportListDialog(final DiscreteDistribution distribution) {
		super();

		{
			// Dialog settings
			setModal(true);
			setTitle("Convert list of observations into distribution");
			// Equal preferred, minimum and maximum sizes plus setResizable(false) keep the layout
			// at exactly elementWidth x elementHeight.
			setPreferredSize(new Dimension(elementWidth, elementHeight));
			setMinimumSize(new Dimension(elementWidth, elementHeight));
			setMaximumSize(new Dimension(elementWidth, elementHeight));
			setResizable(false);
			setLocationRelativeTo(null);
		}

		{
			// Instruction text area
			instructionLabel = Components.createTextArea(
					"Choose a delimiter and paste \nyour list of measurements (integer values only)",
					Font.BOLD, 12, 0.5f, false,
					false, true, panelWidth, textAreaHeight);
		}

		{
			// Delimiter panel with label and combo box
			{
				delimiterLabel = Components.createLabel("Delimiter:", Font.PLAIN, 12, SwingConstants.LEFT,
						0.5f, delimiterLabelWidth, panelHeight);
			}

			{
				delimiterComboBox = Components.createComboBox(delimiters, Font.PLAIN, 12,
						0.5f, delimiterComboBoxWidth, panelHeight);
			}

			{
				// Fixed sizes stop the vertical BoxLayout of the content pane from stretching this
				// row. The trailing glue keeps the label and combo box packed to the left.
				delimiterPanel = new JPanel();
				delimiterPanel
						.setLayout(new BoxLayout(delimiterPanel, BoxLayout.X_AXIS));
				delimiterPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
				delimiterPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
				delimiterPanel.setMaximumSize(new Dimension(panelWidth, panelHeight));
				delimiterPanel.add(delimiterLabel);
				delimiterPanel.add(Box.createRigidArea(new Dimension(20, 0)));
				delimiterPanel.add(delimiterComboBox);
				delimiterPanel.add(Box.createHorizontalGlue());
			}
		}

		{
			// List text input box
			listField = Components.createTextField(Font.PLAIN, 12, SwingConstants.LEFT, 0.5f,
					Color.LIGHT_GRAY, panelWidth, panelHeight);
		}

		{
			// Import button
			importButton = Components.createButton("Import Distribution", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false,
					importButtonWidth, importButtonHeight);
			importButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// addDistributionFromList runs first, so the dialog is only closed and the
					// panels only refreshed when parsing did not throw.
					try {
						// Add new distribution
						distribution.addDistributionFromList(listField.getText(),
								(String) delimiterComboBox.getSelectedItem());

						// Hide current dialog
						setVisible(false);
						// Hiding alone would keep the native window resources, so dispose follows.
						dispose();

						// Update graphical elements
						MainWindow.getDistributionPanel().getDistributionTablePanel()
								.initTable(distribution, false);
						MainWindow.getDistributionPanel().getDistributionChartPanel()
								.initChart(distribution);
						MainWindow.getDistributionPanel().getDistributionGeneralPanel()
								.initGeneralInformation(distribution);

						// Show toolbar
						MainWindow.getDistributionPanel()
								.setToolbarButtonVisibility(true);
						
					} catch (Exception ex) {
						// Clear any parts of the distribution that might already
						// have been entered before the exception
						distribution.clearDistribution();

						// Show error message dialog
						JOptionPane.showOptionDialog(null,
								"There was an error attempting to convert the input into a distribution.\n"
										+ "Please make sure that you used the selected delimiter.\n"
										+ "Integer values are allowed only.",
								"Import Error", JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"},
								null);
					}
				}
			});
		}

		// Add all components to the parent content pane
		c = getContentPane();
		// The layout is vertical, with 10-pixel rigid gaps between rows and closing vertical glue
		// that absorbs the height left over inside the 200-pixel dialog.
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		c.add(Box.createRigidArea(new Dimension(0, 10)));
		c.add(instructionLabel);
		c.add(Box.createRigidArea(new Dimension(0, 10)));
		c.add(delimiterPanel);
		c.add(Box.createRigidArea(new Dimension(0, 10)));
		c.add(listField);
		c.add(Box.createRigidArea(new Dimension(0, 10)));
		c.add(importButton);
		c.add(Box.createVerticalGlue());
	}
}
