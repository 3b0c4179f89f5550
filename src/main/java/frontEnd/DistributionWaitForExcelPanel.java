/*
 * Prompts the user to edit a distribution in an external Excel file and offers a button that loads
 * the edited version. When the button is clicked and the edit file is reported closed, the
 * distribution is re-read from the template and its import files are deleted. The shared
 * distribution panel's table, chart and general views are then rebuilt from it, and its toolbar
 * buttons are shown again.
 */
package frontEnd;

import backEnd.DiscreteDistribution;
import backEnd.FileSystem;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DistributionWaitForExcelPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	//labels and buttons
	private JLabel waitForExcelLabel = Components.createLabel("Edit the distribution in Excel and save it!", Font.BOLD, 12, SwingConstants.CENTER, 0.5f, textLabelWidth, textLabelHeight);
	private JLabel waitForExcelInfoLabel = Components.createLabel("Do not change the directory of the Excel file!", Font.ITALIC, 10, SwingConstants.CENTER, 0.5f, textLabelWidth, textLabelHeight);
	private JButton waitForExcelButton = Components.createButton("Load updated distribution", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
	
	//label-attributes
	private static final int textLabelWidth = 500;
	private static final int textLabelHeight = 25;
	private static final int buttonWidth = 200;
	private static final int buttonHeight = 30;

	public DistributionWaitForExcelPanel(DiscreteDistribution distribution) {
		
		this.waitForExcelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				//check if file is closed
				if(FileSystem.checkIfFileIsClosed(DiscreteDistribution.getEditDistributionFile(), true)) {
					//reload
					distribution.reloadDistributionFromExcelTemplate();
					//delete files
					distribution.deleteImportFiles();
					
					//reload gui
					MainWindow.getDistributionPanel().getDistributionTablePanel().initTable(distribution, false);
					MainWindow.getDistributionPanel().getDistributionChartPanel().initChart(distribution);
					MainWindow.getDistributionPanel().getDistributionGeneralPanel().initGeneralInformation(distribution);
					MainWindow.getDistributionPanel().setToolbarButtonVisibility(true);
				}
			}
		});
		
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.add(Box.createRigidArea(new Dimension(0, 100)));
		this.add(this.waitForExcelLabel);
		this.add(Box.createRigidArea(new Dimension(0, 10)));
		this.add(this.waitForExcelInfoLabel);
		this.add(Box.createRigidArea(new Dimension(0, 20)));
		this.add(this.waitForExcelButton);
		// Trailing glue takes up any extra height, so the content stays just below the 100-pixel
		// top spacer instead of being spread down the panel.
		this.add(Box.createVerticalGlue());
	}

}
