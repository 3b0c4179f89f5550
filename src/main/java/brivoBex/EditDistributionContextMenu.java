/*
 * Popup menu offering two groups of actions on the distribution in the main window's distribution
 * panel: edit the current one, or replace it with a new one. The constructor fetches the
 * distribution panel and its table and chart panels from MainWindow once, and the listeners work
 * through those cached references. Each listener reads the distribution through
 * distributionTablePanel.getDistribution(). Edit-in-table unlocks the table and its edit buttons.
 * The openDistributionInExcel actions put the panels into a waiting view with the editing buttons
 * hidden. The replace actions either reset the distribution to an empty one of a chosen kind, or
 * open an import dialog.
 */
package brivoBex;

import backEnd.DiscreteDistribution;

import frontEnd.DistributionChartPanel;
import frontEnd.DistributionPanel;
import frontEnd.DistributionTablePanel;
import frontEnd.MainWindow;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class EditDistributionContextMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	// Menus
	private JMenu editMenu;
	private JMenu replaceMenu;

	// Menu items
	private JMenuItem itemEditTable;
	private JMenuItem itemEditExcel;
	private JMenuItem itemReplaceTable;
	private JMenuItem itemReplaceExcelTemplate;
	private JMenuItem itemReplaceExcel;
	private JMenuItem itemReplaceList;

	// Container panes
	private DistributionPanel distributionPanel;
	private DistributionTablePanel distributionTablePanel;
	private DistributionChartPanel distributionChartPanel;

	public EditDistributionContextMenu(final DiscreteDistribution distribution) {
		super();

		// MainWindow.getDistributionPanel() must already return a panel here, because the next two
		// lines call methods on it.
		distributionPanel = MainWindow.getDistributionPanel();
		distributionTablePanel = distributionPanel.getDistributionTablePanel();
		distributionChartPanel = distributionPanel.getDistributionChartPanel();

		{
			// "Edit existing" menu and items
			editMenu = new JMenu("Edit existing");
			editMenu.setMnemonic(KeyEvent.VK_E);

			{
				itemEditTable = new JMenuItem("Edit in Table");
				itemEditTable.setMnemonic(KeyEvent.VK_T);
				// The edit state is read once, when the menu is built, so the enabled flag
				// reflects the table at that moment and is not updated while the menu stays open.
				if (distributionTablePanel.getIsEdit()) {
					itemEditTable.setEnabled(false);
				}
				itemEditTable.addActionListener(new EditTableListener());
			}

			{
				itemEditExcel = new JMenuItem("Edit in Excel");
				itemEditExcel.setMnemonic(KeyEvent.VK_X);
				itemEditExcel.addActionListener(new EditExcelListener());
			}

			editMenu.add(itemEditTable);
			editMenu.add(itemEditExcel);
		}

		{
			// "Replace with new" menu and items
			replaceMenu = new JMenu("Replace with new");
			replaceMenu.setMnemonic(KeyEvent.VK_R);

			{
				itemReplaceTable = new JMenuItem("New table");
				itemReplaceTable.setMnemonic(KeyEvent.VK_T);
				itemReplaceTable.addActionListener(new ReplaceTableListener());
			}

			{
				itemReplaceExcelTemplate = new JMenuItem("Enter in Excel template");
				itemReplaceExcelTemplate.setMnemonic(KeyEvent.VK_X);
				itemReplaceExcelTemplate
						.addActionListener(new ReplaceExcelTemplateListener());
			}

			{
				itemReplaceExcel = new JMenuItem("Import from Excel");
				itemReplaceExcel.setMnemonic(KeyEvent.VK_I);
				itemReplaceExcel.addActionListener(new ReplaceExcelListener());
			}

			{
				itemReplaceList = new JMenuItem("New list");
				itemReplaceList.setMnemonic(KeyEvent.VK_L);
				itemReplaceList.addActionListener(new ReplaceListListener());
			}

			replaceMenu.add(itemReplaceTable);
			replaceMenu.add(itemReplaceExcelTemplate);
			replaceMenu.add(itemReplaceExcel);
			replaceMenu.add(itemReplaceList);
		}

		// Add menus to context menu
		add(editMenu);
		addSeparator();
		add(replaceMenu);
	}

	/**
	 * Inner listener classes
	 */

	class EditTableListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Activate "Finish Edit" button because now you can save the changes
			distributionPanel.getFinishEditButton().setVisible(true);

			// Show table edit/save buttons
			distributionTablePanel.setEditButtonsVisibility(true);

			// If absolute frequency distribution, show warning and convert button
			if (distributionTablePanel.getDistribution().getHasAbsoluteNumbers()) {

				// Scale new warning dialog icon, from the look and feel's own size each time
				ImageIcon icon =
						(ImageIcon) UIManager.getLookAndFeelDefaults().get("OptionPane.warningIcon");
				// The icon comes from getLookAndFeelDefaults rather than UIManager.get, so each
				// run scales the original icon and not the one already put back. A 32x32 icon
				// becomes (int)(25.6) = 25 pixels each way every time, instead of shrinking
				// further on each call.
				Image img = icon.getImage();
				UIManager.put("OptionPane.warningIcon", new ImageIcon(img
						.getScaledInstance((int) (img.getWidth(null) * 0.8),
								(int) (img.getHeight(null) * 0.8), Image.SCALE_DEFAULT)));

				// Show warning dialog
				JOptionPane.showOptionDialog(null,
						"This is a absolute distribution.\n"
								+ "Changes can only be made to the absolute frequency value.\n\n"
								+ "To change the probability values directly, "
								+ "convert the distribution to a relative distribution first.",
						"Absolute Frequency Distribution", JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null, new String[] {"OK"}, null);

				// Show convert distribution button
				distributionPanel.getConvertDistributionButton().setVisible(true);
			}

			// Make table editable
			distributionTablePanel.getDistributionTable().setEnabled(true);

			// Proceed to table tab
			distributionPanel.getDistributionPane().setSelectedIndex(0);

			// Refresh GUI
			distributionPanel.revalidate();
			distributionPanel.repaint();
		}
	}

	/**
	 * Runs when the user picks the external edit item. After openDistributionInExcel, both table
	 * and chart switch to their waiting view, and the in-table editing controls are hidden.
	 */
	class EditExcelListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Open distribution in Excel
			distributionTablePanel.getDistribution().openDistributionInExcel();

			// Show wait for Excel screen
			distributionTablePanel.showWaitForExcel();
			distributionChartPanel.showWaitForExcel();

			// Hide Finish Edit and Convert buttons
			distributionPanel.getFinishEditButton().setVisible(false);
			distributionPanel.getConvertDistributionButton().setVisible(false);

			// Hide table edit/save buttons
			distributionTablePanel.setEditButtonsVisibility(false);
		}
	}

	class ReplaceTableListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// With custom options, showOptionDialog returns the chosen index. "Absolute" (0)
			// equals YES_OPTION, "Relative" (1) equals NO_OPTION, and closing the box returns
			// CLOSED_OPTION (-1), which leaves the distribution untouched.
			int answer = JOptionPane.showOptionDialog(null,
					"Choose the type of distribution you want to enter",
					"New Distribution", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null,
					new String[] {"Absolute", "Relative"}, "Absolute");
			if (answer != JOptionPane.CLOSED_OPTION) {
				if (answer == JOptionPane.YES_OPTION) {
					distributionTablePanel.getDistribution().addNewEmptyDistribution(true);
					// As in table editing, the convert button is shown only for a new absolute
					// distribution.
					distributionPanel.getConvertDistributionButton().setVisible(true);
				} else if (answer == JOptionPane.NO_OPTION) {
					distributionTablePanel.getDistribution().addNewEmptyDistribution(false);
				}

				// The table and chart are re-initialised only after the distribution has been
				// reset, so they show the new empty one.
				distributionTablePanel.initTable(distributionTablePanel.getDistribution(),
						true);
				distributionChartPanel
						.initChart(distributionTablePanel.getDistribution());
				// Toolbar and Finish Edit button are made visible so the new table can be filled
				// and then saved.
				distributionPanel.setToolbarButtonVisibility(true);
				distributionPanel.getFinishEditButton().setVisible(true);

				// Proceed to table tab
				distributionPanel.getDistributionPane().setSelectedIndex(0);
			}
		}
	}

	/**
	 * Same type choice as ReplaceTableListener, but the new empty distribution is opened with
	 * openDistributionInExcel instead of the table.
	 */
	class ReplaceExcelTemplateListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			int answer = JOptionPane.showOptionDialog(null,
					"Choose the type of distribution you want to enter",
					"New Distribution", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null,
					new String[] {"Absolute", "Relative"}, "Absolute");
			if (answer != JOptionPane.CLOSED_OPTION) {
				if (answer == JOptionPane.YES_OPTION) {
					distributionTablePanel.getDistribution().addNewEmptyDistribution(true);
				} else if (answer == JOptionPane.NO_OPTION) {
					distributionTablePanel.getDistribution()
							.addNewEmptyDistribution(false);
				}

				// The distribution is emptied first, so the file opened by openDistributionInExcel
				// starts from the empty distribution of the chosen kind.
				distributionTablePanel.getDistribution().openDistributionInExcel();

				// Show wait for Excel screen
				MainWindow.getDistributionPanel().getDistributionTablePanel()
						.showWaitForExcel();
				// Here the panels are looked up through MainWindow on each call rather than
				// through the cached fields, and the general panel also gets its waiting view.
				MainWindow.getDistributionPanel().getDistributionChartPanel()
						.showWaitForExcel();
				MainWindow.getDistributionPanel().getDistributionGeneralPanel()
						.showWaitForExcel();

				// Hide Finish Edit and Convert buttons
				MainWindow.getDistributionPanel().getFinishEditButton().setVisible(false);
				MainWindow.getDistributionPanel().getConvertDistributionButton()
						.setVisible(false);
			}
		}
	}

	class ReplaceExcelListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Open modal import Excel dialog
			DistributionImportExcelDialog importExcelDialog =
					new DistributionImportExcelDialog(
							distributionTablePanel.getDistribution());
			// dispose runs once setVisible returns.
			importExcelDialog.setVisible(true);
			importExcelDialog.dispose();
		}
	}

	class ReplaceListListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Open modal import list dialog
			DistributionImportListDialog importListDialog =
					new DistributionImportListDialog(
							distributionTablePanel.getDistribution());
			// DistributionImportListDialog is modal, so setVisible blocks until the dialog is
			// hidden, and dispose then releases it whether or not the import succeeded.
			importListDialog.setVisible(true);
			importListDialog.dispose();
		}
	}
}
