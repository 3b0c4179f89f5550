/*
 * Shows a fixed-size modal dialog that loads a discrete distribution from an Excel sheet. The
 * Browse button opens a workbook, with HSSF for .xls and XSSF for other extensions, and only reads
 * its sheet names into a combo box. It also enables the layout spinners and writes the path into a
 * read-only field. The check box chooses whether the absolute or the relative frequency column is
 * active. The Import button checks the path and columns, converts the one-based spinner values to
 * zero-based indices and passes them to DiscreteDistribution.addDistributionFromExcel, which reads
 * the file again by its path. On success the dialog hides and the main window's table, chart and
 * toolbar are refreshed.
 */
package brivoBex;

import backEnd.DiscreteDistribution;

import frontEnd.MainWindow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Creates user dialog to import a discrete distribution from a Excel sheet
 */
public class DistributionImportExcelDialog extends JDialog {

    // Private class attributes
    private static final long serialVersionUID = 1L;
    /**
     * This is the content pane, which the constructor fills from top to bottom in a single
     * vertical box layout.
     */
    private Container c;
    private JLabel dialogDescriptionLabel, excelSheetNameLabel;
    private JPanel browsePanel, excelSheetNamePanel;
    private JTextField browseFileField;
    private JButton browseFileButton;
	private JPanel[] importFileLayoutPanel;
    private JLabel[] importFileLayoutLabel;
    private JSpinner[] importFileLayoutField;
    private SpinnerNumberModel[] fieldModel;
	@SuppressWarnings("unused")
	private JButton confirmImportButton;
	@SuppressWarnings("unused")
	private JFileChooser excelFileChooser;
	/**
	 * The check box decides which frequency spinner is used: when selected, the absolute column
	 * (index 1) is used; otherwise the relative column (index 2) is used.
	 */
	private JCheckBox absoluteDistributionCheckBox;
	private JComboBox<String> excelSheetNameComboBox;
	/**
	 * The workbooks are held only while the Browse listener reads the sheet names, and are closed
	 * once the path has been set.
	 */
	@SuppressWarnings("unused")
	private HSSFWorkbook workbook_hssf;
	@SuppressWarnings("unused")
	private XSSFWorkbook workbook_xssf;
	
	private static final int textFieldWidth = 350;
	private static final int textFieldHeight = 16;
	private static final int browseFileFieldWidth = 240;
	private static final int browseFileButtonWidth = 100;
	private static final int browseFileHeight = 25;
	private static final int layoutLabelWidth = 200;
	private static final int layoutFieldWidth = 60;
	private static final int layoutHeight = 25;
	private static final int confirmButtonWidth = 150;
	private static final int confirmButtonHeight = 25;

	// Private String arrays
    private String[] importFileLayoutText = {
    		"Time value column",
    		"Absolute frequency value column",
    		"Relative frequency value column",
    		"Row with first values"
    };

    /**
     * Constructor for import dialog
     */
	@SuppressWarnings({
		 "rawtypes"
		,"unchecked"
	})
	public DistributionImportExcelDialog(DiscreteDistribution distribution) {

        // Configure dialog
    	this.setModal(true);
        this.setTitle("Import Distribution from Excel");
    	// Equal preferred, minimum and maximum sizes plus setResizable(false) keep the dialog at
    	// 400 by 355.
    	this.setPreferredSize(new Dimension(400, 355));
    	this.setMinimumSize(new Dimension(400, 355));
    	this.setMaximumSize(new Dimension(400, 355));
		this.setResizable(false);
        this.setLocationRelativeTo(null);

        // Create components for the file upload section
        dialogDescriptionLabel = new JLabel("Locate the Excel file and provide the import parameters:");
    	dialogDescriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    	dialogDescriptionLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    	dialogDescriptionLabel.setFont(new Font("Sans Serif", Font.BOLD, 12));
		dialogDescriptionLabel.setPreferredSize(new Dimension(textFieldWidth, textFieldHeight));
		dialogDescriptionLabel.setMinimumSize(new Dimension(textFieldWidth, textFieldHeight));
		dialogDescriptionLabel.setMaximumSize(new Dimension(textFieldWidth, textFieldHeight));
        browseFileField = new JTextField();
        // The user cannot type a path here. Only the Browse listener writes to it, and it is empty
        // whenever no workbook was read successfully, which the Import button checks.
        browseFileField.setEditable(false);
        browseFileField.setHorizontalAlignment(SwingConstants.LEFT);
        browseFileField.setFont(new Font("Sans Serif", Font.PLAIN, 12));
        browseFileField.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		browseFileField.setPreferredSize(new Dimension(browseFileFieldWidth, browseFileHeight));
		browseFileField.setMinimumSize(new Dimension(browseFileFieldWidth, browseFileHeight));
		browseFileField.setMaximumSize(new Dimension(browseFileFieldWidth, browseFileHeight));
        browseFileButton = new JButton("Browse");
        browseFileButton.setHorizontalAlignment(SwingConstants.CENTER);
        browseFileButton.setFont(new Font("Sans Serif", Font.PLAIN, 12));
        browseFileButton.setFocusable(false);
		browseFileButton.setPreferredSize(new Dimension(browseFileButtonWidth, browseFileHeight));
		browseFileButton.setMinimumSize(new Dimension(browseFileButtonWidth, browseFileHeight));
		browseFileButton.setMaximumSize(new Dimension(browseFileButtonWidth, browseFileHeight));
        // On each click a new chooser is created, filtered to .xls, .xlsx and .xlsm files.
        browseFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                excelFileChooser = new JFileChooser();
                excelFileChooser.setFileFilter(new FileNameExtensionFilter(
                		"Excel-Dateien (*.xls, *.xlsx, *.xlsm)",
                        "xls",
                        "xlsx",
                        "xlsm"));
                // With a null parent the chooser has no owner window. Any result other than
                // APPROVE_OPTION takes the reset branch below.
                int state = excelFileChooser.showOpenDialog(null);
                if (state == JFileChooser.APPROVE_OPTION) {
                    // Try-with-resources closes the input stream on both success and exception.
                    try (FileInputStream fileInput = new FileInputStream(excelFileChooser.getSelectedFile())) {
                    	// Check file extension (*.xls is read as HSSF, *.xlsx and *.xlsm as XSSF)
                    	excelSheetNameComboBox.removeAllItems();
                    	// Only an extension of exactly "xls", in any letter case, uses HSSF;
                    	// .xlsx, .xlsm and anything else go to XSSF.
                    	if (FilenameUtils.getExtension(excelFileChooser.getSelectedFile().getName()).equalsIgnoreCase("xls")) {
                        	workbook_hssf = new HSSFWorkbook(fileInput);
                        	for (int i = 0; i < workbook_hssf.getNumberOfSheets(); i++) excelSheetNameComboBox.addItem(workbook_hssf.getSheetName(i));
						} else {
	                    	workbook_xssf= new XSSFWorkbook(fileInput);
		                    for (int i = 0; i < workbook_xssf.getNumberOfSheets(); i++) excelSheetNameComboBox.addItem(workbook_xssf.getSheetName(i));
						}
                    	// The first sheet is preselected. Any exception thrown here or above is
                    	// handled by the catch, which empties the path.
                    	excelSheetNameComboBox.setSelectedIndex(0);
                    	excelSheetNameComboBox.setEnabled(true);
                    	absoluteDistributionCheckBox.setEnabled(true);
                    	// Only the spinner for the unused frequency column is disabled. For
                    	// example, with the box unchecked, spinner 1 (absolute) is disabled and
                    	// spinners 0, 2 and 3 are enabled.
                    	for (int i = 0; i < importFileLayoutField.length; i++) {
							if (i==1 && !absoluteDistributionCheckBox.isSelected() || i==2 && absoluteDistributionCheckBox.isSelected()) importFileLayoutField[i].setEnabled(false);
	                    	else importFileLayoutField[i].setEnabled(true);
						}
                        // The path is written only after the sheets were read, so a failed read
                        // leaves the field empty and blocks the import.
                        browseFileField.setText(excelFileChooser.getSelectedFile().getAbsolutePath());
                    	// The same extension test chooses which of the two workbooks to close.
                    	if (FilenameUtils.getExtension(excelFileChooser.getSelectedFile().getName()).equalsIgnoreCase("xls")) workbook_hssf.close(); else workbook_xssf.close();
                    } catch (Exception ex) {
                    	// Emptying the path makes the Import button refuse to import until a file
                    	// is loaded again.
                    	browseFileField.setText("");
                    	JOptionPane.showOptionDialog(
                    			null,
                    			"An error occured!",
                    			"Error",
                    			JOptionPane.YES_NO_OPTION,
                    			JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
                    }
                } else {
                	// When the chooser is cancelled, the sheet list and all spinners are disabled,
                	// the box is unchecked and the path is cleared. The check box's enabled state
                	// stays as it was.
                	excelSheetNameComboBox.setEnabled(false);
                	absoluteDistributionCheckBox.setSelected(false);
					for (int i = 0; i < importFileLayoutField.length; i++) importFileLayoutField[i].setEnabled(false);
                	browseFileField.setText("");
                }
            }
        });
        // Assemble the browse panel
        browsePanel = new JPanel();
        browsePanel.setLayout(new BoxLayout(browsePanel,BoxLayout.X_AXIS));
        browsePanel.add(browseFileField);
        browsePanel.add(Box.createRigidArea(new Dimension(20,0)));
        browsePanel.add(browseFileButton);

        // Create components to select sheet name
        excelSheetNameLabel = new JLabel("Select the sheet name");
		excelSheetNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		excelSheetNameLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		excelSheetNameLabel.setFont(new Font("Sans Serif", Font.PLAIN, 12));
		excelSheetNameLabel.setPreferredSize(new Dimension(150, 25));
		excelSheetNameLabel.setMinimumSize(new Dimension(150, 25));
		excelSheetNameLabel.setMaximumSize(new Dimension(150, 25));
		excelSheetNameComboBox = new JComboBox<String>();
		excelSheetNameComboBox.setFont(new Font("Sans Serif", Font.PLAIN, 12));
		excelSheetNameComboBox.setAlignmentX(JComboBox.CENTER_ALIGNMENT);
		excelSheetNameComboBox.setPreferredSize(new Dimension(200, 25));
		excelSheetNameComboBox.setMinimumSize(new Dimension(200, 25));
		excelSheetNameComboBox.setMaximumSize(new Dimension(200, 25));
		excelSheetNameComboBox.setEnabled(false);
		excelSheetNamePanel = new JPanel();
		excelSheetNamePanel.setLayout(new BoxLayout(excelSheetNamePanel,BoxLayout.X_AXIS));
		excelSheetNamePanel.add(excelSheetNameLabel);
		excelSheetNamePanel.add(Box.createRigidArea(new Dimension(5,0)));
		excelSheetNamePanel.add(excelSheetNameComboBox);

		// Create components to specify absolute/relative
		absoluteDistributionCheckBox = new JCheckBox("This distribution is an absolute frequency distribution");
		absoluteDistributionCheckBox.setHorizontalAlignment(JCheckBox.CENTER);
		absoluteDistributionCheckBox.setAlignmentX(JCheckBox.CENTER_ALIGNMENT);
		absoluteDistributionCheckBox.setSelected(false);
		absoluteDistributionCheckBox.setEnabled(false);
		// This listener keeps the rule used after browsing: exactly one of spinners 1 and 2 is
		// enabled, depending on the box.
		absoluteDistributionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if (absoluteDistributionCheckBox.isSelected()) {
            		importFileLayoutField[1].setEnabled(true);
            		importFileLayoutField[2].setEnabled(false);
				} else {
					importFileLayoutField[1].setEnabled(false);
            		importFileLayoutField[2].setEnabled(true);
				}
            }
        });
        
        // Create components for import file layout section
        importFileLayoutPanel = new JPanel[4];
        importFileLayoutLabel = new JLabel[4];
        importFileLayoutField = new JSpinner[4];
        fieldModel = new SpinnerNumberModel[4];
        for (int i = 0; i < importFileLayoutPanel.length; i++) {
            importFileLayoutLabel[i] = new JLabel(importFileLayoutText[i]);
        	importFileLayoutLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
        	importFileLayoutLabel[i].setFont(new Font("Sans Serif", Font.PLAIN, 12));
    		importFileLayoutLabel[i].setPreferredSize(new Dimension(layoutLabelWidth, layoutHeight));
    		importFileLayoutLabel[i].setMinimumSize(new Dimension(layoutLabelWidth, layoutHeight));
    		importFileLayoutLabel[i].setMaximumSize(new Dimension(layoutLabelWidth, layoutHeight));
            // The spinners hold Double values from 1 to 16384 (2 times 1024 times 8) in steps of
            // 1, counting columns and rows from one.
            fieldModel[i] = new SpinnerNumberModel(1.0,1.0,2.0*1024.0*8.0,1.0); //Excel does not support more than 16384 columns
    		importFileLayoutField[i] = new JSpinner(fieldModel[i]);
            importFileLayoutField[i].setFont(new Font("Sans Serif", Font.PLAIN, 12));
    		importFileLayoutField[i].setPreferredSize(new Dimension(layoutFieldWidth, layoutHeight));
    		importFileLayoutField[i].setMinimumSize(new Dimension(layoutFieldWidth, layoutHeight));
    		importFileLayoutField[i].setMaximumSize(new Dimension(layoutFieldWidth, layoutHeight));
    		importFileLayoutField[i].setEnabled(false);
            // Create a panel to hold the label and text field, then assemble import panel
            importFileLayoutPanel[i] = new JPanel();
            importFileLayoutPanel[i].setLayout(new BoxLayout(importFileLayoutPanel[i],BoxLayout.X_AXIS));
            importFileLayoutPanel[i].add(importFileLayoutLabel[i]);
            importFileLayoutPanel[i].add(Box.createRigidArea(new Dimension(20,0)));
            importFileLayoutPanel[i].add(importFileLayoutField[i]);
        }
		// Both frequency columns default to 2, so with the time column at 1 the same-column check
		// passes without edits.
		importFileLayoutField[1].setValue(2.0);
		importFileLayoutField[2].setValue(2.0);

		// Create a confirm import button
		confirmImportButton = new JButton("Import Distribution");
        confirmImportButton.setHorizontalAlignment(SwingConstants.CENTER);
		confirmImportButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        confirmImportButton.setFont(new Font("Sans Serif", Font.PLAIN, 12));
        confirmImportButton.setFocusable(false);
		confirmImportButton.setPreferredSize(new Dimension(confirmButtonWidth, confirmButtonHeight));
		confirmImportButton.setMinimumSize(new Dimension(confirmButtonWidth, confirmButtonHeight));
		confirmImportButton.setMaximumSize(new Dimension(confirmButtonWidth, confirmButtonHeight));
		// The checks run in order: file chosen, then time column differs from the active frequency
		// column, then import. Only the first failing check shows its message.
		confirmImportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// An empty path means no workbook has been read successfully since the last reset.
            	if (browseFileField.getText().equals("")) {
					JOptionPane.showOptionDialog(
							null,
							"You need to select an import file!",
							"Error",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);				
				} else if (absoluteDistributionCheckBox.isSelected() && new Double("" + importFileLayoutField[0].getValue()).intValue() == new Double("" + importFileLayoutField[1].getValue()).intValue()) {
					JOptionPane.showOptionDialog(
							null,
							"Time value and absolute frequency values cannot be in the same column!",
							"Error",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);				
				} else if (!absoluteDistributionCheckBox.isSelected() && new Double("" + importFileLayoutField[0].getValue()).intValue() == new Double("" + importFileLayoutField[2].getValue()).intValue()) {
					JOptionPane.showOptionDialog(
							null,
							"Time value and relative frequency values cannot be in the same column!",
							"Error",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);				
				} else {
					// The value column is taken from whichever frequency spinner the check box
					// makes active.
					int valueColumn = 0;
					if (absoluteDistributionCheckBox.isSelected()) valueColumn = new Double("" + importFileLayoutField[1].getValue()).intValue();
					else valueColumn = new Double("" + importFileLayoutField[2].getValue()).intValue();
					try {
						// The one-based spinner values are passed as zero-based indices. For
						// example, time column 1, value column 2 and first row 3 become 0, 1 and
						// 2. The file is read again from the stored path.
						if (distribution.addDistributionFromExcel(
			            		browseFileField.getText(),
			            		(String) excelSheetNameComboBox.getSelectedItem(),
			            		new Double("" + importFileLayoutField[0].getValue()).intValue() - 1,
			            		valueColumn - 1,
			            		new Double("" + importFileLayoutField[3].getValue()).intValue() - 1,
			            		absoluteDistributionCheckBox.isSelected()
								))
						{
							// After a true result the dialog is hidden, and the main window
							// redraws the table and chart from the same distribution object. A
							// false result leaves the dialog open with no message.
							DistributionImportExcelDialog.this.setVisible(false);
							MainWindow.getDistributionPanel().getDistributionTablePanel().initTable(distribution, false);
							MainWindow.getDistributionPanel().getDistributionChartPanel().initChart(distribution);
					    	MainWindow.getDistributionPanel().setToolbarButtonVisibility(true);
						}
					} catch (Exception ex) {
						// Any exception clears the distribution before the error is shown, so a
						// half-finished import is not kept.
						distribution.clearDistribution();
                    	JOptionPane.showOptionDialog(
                		    null,
                		    "There was an error attempting to import the distribution from Excel.\nPlease make sure that the column and row numbers are correct.\nNo other values (not belonging to the distribution) are allowed in rows BELOW the values.",
                		    "Import Error",
                		    JOptionPane.YES_NO_OPTION,
                		    JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);				
					}
				}
            }
        });
		
        // Assemble the dialog
        c = getContentPane();
        c.setLayout(new BoxLayout(c,BoxLayout.Y_AXIS));
        c.add(Box.createRigidArea(new Dimension(0,10)));
        c.add(dialogDescriptionLabel);
        c.add(Box.createRigidArea(new Dimension(0,10)));
        c.add(browsePanel);
        c.add(Box.createRigidArea(new Dimension(0,20)));
        c.add(excelSheetNamePanel);
        c.add(Box.createRigidArea(new Dimension(0,10)));
        c.add(absoluteDistributionCheckBox);
        c.add(Box.createRigidArea(new Dimension(0,10)));
    	c.add(importFileLayoutPanel[0]);
        c.add(Box.createRigidArea(new Dimension(0,5)));
    	c.add(importFileLayoutPanel[1]);
        c.add(Box.createRigidArea(new Dimension(0,5)));
    	c.add(importFileLayoutPanel[2]);
        c.add(Box.createRigidArea(new Dimension(0,5)));
    	c.add(importFileLayoutPanel[3]);
        c.add(Box.createRigidArea(new Dimension(0,20)));
        c.add(confirmImportButton);
        // The vertical glue takes up leftover height below the button within the fixed dialog
        // size.
        c.add(Box.createVerticalGlue());
	}
}
