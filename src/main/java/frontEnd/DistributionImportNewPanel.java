/*
 * Shows the choices for entering data into a distribution that has none yet, as four vertically
 * stacked buttons under two centered header labels. Each listener acts on the distribution passed
 * to the constructor. The table and Excel template buttons first ask whether the new distribution
 * is absolute or relative and create an empty one. They then update the main window's distribution
 * panel through MainWindow's static getter. The other two buttons hand the distribution to an
 * import dialog.
 */
package frontEnd;

import backEnd.DiscreteDistribution;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import brivoBex.DistributionImportExcelDialog;
import brivoBex.DistributionImportListDialog;

/*
 *  this panel offers the input options for a distribution whose data has not been entered yet
 */
public class DistributionImportNewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These initializers can use the size constants declared further down because static fields
	 * are initialized before any instance field.
	 */
	private JLabel headerLabelRow1 = Components.createLabel("This data for this distribution has not been entered.", Font.BOLD, 16, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
	private JLabel headerLabelRow2 = Components.createLabel("Please select from the input options below.", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, headerLabelWidth, headerLabelHeight);
	private JButton addTableButton = Components.createButton("Enter in table", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
	private JButton addExcelTemplateButton;
	private JButton addExcelFileButton;
	private JButton addListButton;

	private static final int headerLabelWidth = 400;
	private static final int headerLabelHeight = 16;
	private static final int buttonWidth = 200;
	private static final int buttonHeight = 30;
	
	public DistributionImportNewPanel(DiscreteDistribution distribution) {

		this.addTableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// With the options Absolute and Relative, the result is YES_OPTION (0) for
				// Absolute, NO_OPTION (1) for Relative, or CLOSED_OPTION when the dialog is closed
				// without a choice.
				int answer = JOptionPane.showOptionDialog(null, "Choose the type of distribution you want to enter", "New Distribution", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Absolute", "Relative"}, "Absolute");
				//add new distribution
				if (answer != JOptionPane.CLOSED_OPTION) {
					if (answer == JOptionPane.YES_OPTION) {
						distribution.addNewEmptyDistribution(true);
						// Only an absolute distribution shows the convert button; the relative
						// branch leaves it as it is.
						MainWindow.getDistributionPanel().getConvertDistributionButton().setVisible(true);
					} else if (answer == JOptionPane.NO_OPTION) {
						distribution.addNewEmptyDistribution(false);
					}
					
					//reload gui
					MainWindow.getDistributionPanel().getDistributionTablePanel().initTable(distribution, true);
					// The table, chart and general panels are each rebuilt from the newly created
					// empty distribution, so all three show the same data.
					MainWindow.getDistributionPanel().getDistributionChartPanel().initChart(distribution);
					MainWindow.getDistributionPanel().getDistributionGeneralPanel().initGeneralInformation(distribution);
					MainWindow.getDistributionPanel().setToolbarButtonVisibility(true);
					MainWindow.getDistributionPanel().getFinishEditButton().setVisible(true);
					// Tab 0 is selected so the user lands on the table they chose to fill in.
					MainWindow.getDistributionPanel().getDistributionPane().setSelectedIndex(0);
				}
			}
		});
		
		// This button is built in the constructor rather than as a field initializer, unlike the
		// table button, but it is configured the same way.
		this.addExcelTemplateButton = Components.createButton("Enter in Excel template", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
		this.addExcelTemplateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The same absolute/relative question as the table button; closing the dialog
				// skips both creating the distribution and opening Excel.
				int answer = JOptionPane.showOptionDialog(null, "Choose the type of distribution you want to enter", "New Distribution", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Absolute", "Relative"}, "Absolute");
				
				//add new distribution
				if (answer != JOptionPane.CLOSED_OPTION) {
					if (answer == JOptionPane.YES_OPTION) {
						distribution.addNewEmptyDistribution(true);
					} else if (answer == JOptionPane.NO_OPTION) {
						distribution.addNewEmptyDistribution(false);
					}
					
					//start excel
					distribution.openDistributionInExcel();
					
					//reload gui
					MainWindow.getDistributionPanel().getDistributionTablePanel().showWaitForExcel();
					// Instead of rebuilding from the empty distribution, the three panels switch
					// to a waiting view while the data is edited in Excel.
					MainWindow.getDistributionPanel().getDistributionChartPanel().showWaitForExcel();
					MainWindow.getDistributionPanel().getDistributionGeneralPanel().showWaitForExcel();
					// The finish and convert buttons are hidden while the panels are in the
					// waiting state.
					MainWindow.getDistributionPanel().getFinishEditButton().setVisible(false);
					MainWindow.getDistributionPanel().getConvertDistributionButton().setVisible(false);
				}
			}
		});
		
		this.addExcelFileButton = Components.createButton("Import from Excel", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
		this.addExcelFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the two buttons above, this one asks no absolute/relative question and
				// leaves all panel updates to the dialog.
				DistributionImportExcelDialog importExcelDialog = new DistributionImportExcelDialog(distribution);
				importExcelDialog.setVisible(true);
				// dispose runs once setVisible returns, releasing the dialog's window resources.
				importExcelDialog.dispose();
			}
		});
		
		this.addListButton = Components.createButton("Enter list of measured data", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f, false, buttonWidth, buttonHeight);
		this.addListButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DistributionImportListDialog importListDialog = new DistributionImportListDialog(distribution);
				// Same pattern as the Excel import: the list dialog receives the distribution, and
				// dispose follows setVisible.
				importListDialog.setVisible(true);
				importListDialog.dispose();
			}
		});
		
		
		//make gui
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.removeAll();
		// Rigid areas act as fixed vertical gaps between stacked components: 30 pixels, except 20
		// between the two header rows.
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		this.add(this.headerLabelRow1);
		this.add(Box.createRigidArea(new Dimension(0, 20)));
		this.add(this.headerLabelRow2);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		this.add(this.addTableButton);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		this.add(this.addExcelTemplateButton);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		this.add(this.addExcelFileButton);
		this.add(Box.createRigidArea(new Dimension(0, 30)));
		this.add(this.addListButton);
	}

}
