/*
 * Swing panel that shows a discrete distribution as a main table of value rows plus a one-row
 * footer table of sums, or one of three placeholder panels while there is no data yet. The
 * constructor picks the view, initTable builds models, editors, renderers, scroll panes and row
 * buttons, and updateTableDataModel rebuilds both tables from the distribution after every change.
 * Cell edits reach TableValueEditListener, which writes them into the distribution's hash map and
 * then redraws from it, so the distribution, not the table, holds the data. Two static flags,
 * shared by every instance, turn edits after a finished calculation into a warning shown in
 * DistributionPanel and the header panel.
 */
package frontEnd;

import backEnd.CellEditor;
import backEnd.DiscreteDistribution;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import mainPackage.Network;

/**
 * 
 * Panel that contains a table which displays the values of a discrete
 * distribution row ascending. The values are either displayed in relative or
 * absolute values and can be edited in the table's cells
 * 
 */
public class DistributionTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JScrollPane scrollTable, scrollFooterTable;
	private JTable distributionTable, distributionFooterTable;
	private DefaultTableModel distributionTableModel, distributionFooterTableModel;
	private DefaultTableCellRenderer integerCellRenderer, percentageCellRenderer, footerCellRenderer, headerRenderer;
	private CellEditor.IntegerEditor integerEditor;
	private CellEditor.PercentageEditor percentageEditor;
	private JPanel tableButtonsPanel;
	private JButton addRowAboveButton, addRowBelowButton, deleteRowButton, distributeButton;
	private DistributionWaitForExcelPanel waitForExcelPanel;
	private DistributionImportNewPanel importNewPanel;
	private DistributionWaitForCalculationPanel waitForCalculationPanel;
	/**
	 * Fixed size in pixels of the row buttons; the distribute button uses its own width of 170.
	 */
	private static final int tableButtonHeight = 22;
	private static final int tableButtonWidth = 120;
	/**
	 * Column order fixes the indexes used throughout: 0 is the value, 1 the frequency (absolute)
	 * or probability (relative), and 2 the derived probability in absolute mode only.
	 */
	private static final Object[] columnHeadersAbsolute = { "Value", "Frequency", "Probability" };
	private static final Object[] columnHeadersRelative = { "Value", "Probability" };
	private DiscreteDistribution distribution = null;
	/**
	 * Value in the first row, refreshed on every rebuild; the edit listener uses it as the key
	 * before the edit when the table has a single row.
	 */
	private long minimumKey;
	/**
	 * Decides whether the table accepts edits and whether the distribute button may be shown.
	 */
	private boolean isEdit;
	/**
	 * Static, so setting either flag affects every panel of this class at once.
	 */
	private static boolean inconsistencyWarning, calculationFinished;
	/**
	 * Vertical unit increment in pixels for both scroll panes.
	 */
	private static final int scrollSpeed = 100;

	/**
	 * Creates a panel containing a JTable that displays the values and
	 * probabilities of a discrete distribution in form of a table
	 * 
	 * @param distribution an editable or non-editable discrete distribution
	 */
	public DistributionTablePanel(DiscreteDistribution distribution) {
		this.distribution = distribution;
		// The three placeholder panels are built once here so the show methods can swap them in
		// without rebuilding.
		waitForExcelPanel = new DistributionWaitForExcelPanel(distribution);
		importNewPanel = new DistributionImportNewPanel(distribution);
		waitForCalculationPanel = new DistributionWaitForCalculationPanel(distribution);

		// The table is only built when the distribution already has data; otherwise editable
		// distributions offer an import and non-editable ones wait for a calculation.
		if (distribution.getDistributionHashMap() != null)
			initTable(distribution, false);
		else {
			if (distribution.getIsEditable())
				showImportNewPanel();
			else
				showWaitForCalculation();
		}
	}

	/**
	 * Creates all components which are required in order to display the table and
	 * its data in the panel
	 * 
	 * @param distribution the discrete distribution that should be displayed as a
	 *                     table
	 * @param isEdit       if set to true, the table is editable
	 */
	public void initTable(DiscreteDistribution distribution, boolean isEdit) {
		this.distribution = distribution;
		this.isEdit = isEdit;
		// Fresh tables are created on every call, so a repeated call drops the old tables together
		// with their listeners.
		distributionTable = new JTable();
		distributionFooterTable = new JTable();

		headerRenderer = new DefaultTableCellRenderer();
		headerRenderer.setFont(new Font("Sans Serif", Font.BOLD, 12));
		headerRenderer.setHorizontalAlignment(JLabel.CENTER);
		headerRenderer.setBackground(Color.LIGHT_GRAY);
		headerRenderer.setForeground(Color.BLACK);

		integerEditor = new CellEditor.IntegerEditor();
		percentageEditor = new CellEditor.PercentageEditor();
		integerCellRenderer = new IntegerCellRenderer();
		integerCellRenderer.setHorizontalAlignment(JLabel.CENTER);
		percentageCellRenderer = new PercentageCellRenderer();
		percentageCellRenderer.setHorizontalAlignment(JLabel.CENTER);
		footerCellRenderer = new DefaultTableCellRenderer();
		footerCellRenderer.setFont(new Font("Sans Serif", Font.BOLD, 12));
		footerCellRenderer.setHorizontalAlignment(JLabel.CENTER);
		footerCellRenderer.setBackground(Color.LIGHT_GRAY);
		footerCellRenderer.setForeground(Color.BLACK);

		// Absolute mode gets three columns with frequencies; relative mode gets two with
		// probabilities.
		if (distribution.getHasAbsoluteNumbers()) {
			distributionTableModel = new DefaultTableModel(distribution.convertHashMapToObjectArray(),
					columnHeadersAbsolute) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					// The probability column is derived from the frequencies, so only value and
					// frequency cells accept input.
					if (column == 2)
						return false;
					return true;
				}
			};
			// The footer model has the same columns as the main table so their cells line up, but
			// holds a single row of sums.
			distributionFooterTableModel = new DefaultTableModel(distribution.convertHashMapToObjectSumArray(),
					columnHeadersAbsolute);
			// The listener is attached to the main model only; footer changes trigger no
			// write-back.
			distributionTableModel.addTableModelListener(new TableValueEditListener());
			distributionTable.setModel(distributionTableModel);
			distributionFooterTable.setModel(distributionFooterTableModel);
			distributionTable.getColumnModel().getColumn(0).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(1).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(2).setCellEditor(percentageEditor);
			distributionFooterTable.getColumnModel().getColumn(1).setCellEditor(integerEditor);
			distributionFooterTable.getColumnModel().getColumn(2).setCellEditor(percentageEditor);
			distributionTable.getTableHeader().setDefaultRenderer(headerRenderer);
			percentageCellRenderer.setForeground(Color.GRAY);
			distributionTable.getColumnModel().getColumn(0).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(1).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(2).setCellRenderer(percentageCellRenderer);
			footerCellRenderer.setForeground(Color.BLACK);
			distributionFooterTable.getColumnModel().getColumn(0).setCellRenderer(footerCellRenderer);
			distributionFooterTable.getColumnModel().getColumn(1).setCellRenderer(footerCellRenderer);
			distributionFooterTable.getColumnModel().getColumn(2).setCellRenderer(footerCellRenderer);
			// Needs at least one row with a Long in column 0, otherwise the cast or the row access
			// fails.
			minimumKey = (long) distributionTable.getValueAt(0, 0);
		} else {
			distributionTableModel = new DefaultTableModel(distribution.convertHashMapToObjectArray(),
					columnHeadersRelative);
			distributionFooterTableModel = new DefaultTableModel(distribution.convertHashMapToObjectSumArray(),
					columnHeadersRelative);
			distributionTableModel.addTableModelListener(new TableValueEditListener());
			distributionTable.setModel(distributionTableModel);
			distributionFooterTable.setModel(distributionFooterTableModel);
			distributionTable.getColumnModel().getColumn(0).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(1).setCellEditor(percentageEditor);
			distributionFooterTable.getColumnModel().getColumn(1).setCellEditor(percentageEditor);
			distributionTable.getTableHeader().setDefaultRenderer(headerRenderer);
			distributionTable.getColumnModel().getColumn(0).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(1).setCellRenderer(percentageCellRenderer);
			footerCellRenderer.setForeground(Color.BLACK);
			distributionFooterTable.getColumnModel().getColumn(0).setCellRenderer(footerCellRenderer);
			// In relative mode the footer probability cell is replaced by the sum computed by
			// Network.
			distributionFooterTable.setValueAt(Network.getSumOfDistributionProbabilities(distribution), 0, 1);
			// A sum counts as 1 within a tolerance of 0.00001: 0.999995 stays black, 0.9999 turns
			// red. The colour is set on the shared renderer instance.
			if ((double) distributionFooterTable.getValueAt(0, 1) < 0.99999
					|| (double) distributionFooterTable.getValueAt(0, 1) > 1.00001)
				footerCellRenderer.setForeground(Color.RED);
			distributionFooterTable.getColumnModel().getColumn(1).setCellRenderer(footerCellRenderer);
			minimumKey = (long) distributionTable.getValueAt(0, 0);
		}
		distributionTable.setCellSelectionEnabled(true);
		distributionTable.setRowHeight(20);
		distributionFooterTable.setRowHeight(20);
		distributionFooterTable.setTableHeader(null);
		// Only edit mode enables the main table; the footer table is never enabled, so its sums
		// cannot be edited.
		if (isEdit)
			distributionTable.setEnabled(true);
		else
			distributionTable.setEnabled(false);
		distributionFooterTable.setEnabled(false);
		scrollTable = new JScrollPane(distributionTable);
		// Wheel scrolling of the inner pane is off and wheel events are handed to this panel, so
		// the wheel scrolls the enclosing container instead of the table.
		scrollTable.setWheelScrollingEnabled(false);
		scrollTable.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		passMouseWheelEventsToParent(scrollTable, this);

		// The footer pane's height is pinned to one row plus 5 pixels (25 for 20-pixel rows) in
		// preferred, minimum and maximum size, so BoxLayout never stretches it.
		scrollFooterTable = new JScrollPane(distributionFooterTable) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				double width = super.getPreferredSize().getWidth();
				double height = distributionTable.getRowHeight() + 5;
				return new Dimension((int) width, (int) height);
			}

			@Override
			public Dimension getMinimumSize() {
				double width = super.getMinimumSize().getWidth();
				double height = distributionTable.getRowHeight() + 5;
				return new Dimension((int) width, (int) height);
			}

			@Override
			public Dimension getMaximumSize() {
				double width = super.getMaximumSize().getWidth();
				double height = distributionTable.getRowHeight() + 5;
				return new Dimension((int) width, (int) height);
			}
		};
		scrollFooterTable.setWheelScrollingEnabled(false);
		scrollFooterTable.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
		passMouseWheelEventsToParent(scrollFooterTable, this);
		scrollFooterTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		/*
		 * initializing buttons
		 */
		addRowAboveButton = Components.createButton("Add row on top", Font.PLAIN, 10, SwingConstants.CENTER, 0.5f, false,
				tableButtonWidth, tableButtonHeight);
		addRowAboveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new top row gets the top value minus 1, so a top value of 0 would produce -1
				// and is refused; with a top value of 3 the row 2 is added with probability 0.
				if ((long) distributionTable.getValueAt(0, 0) == 0)
					JOptionPane.showOptionDialog(null, "Negative values are not allowed!", "Error",
							JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] { "OK" },
							null);
				else {
					distribution.setProbability(
							(long) distributionTable.getValueAt(0, 0) - 1, 0.0);
					updateTableDataModel();
				}
			}
		});

		addRowBelowButton = Components.createButton("Add row at bottom", Font.PLAIN, 10, SwingConstants.CENTER, 0.5f, false,
				tableButtonWidth, tableButtonHeight);
		addRowBelowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new bottom row gets the last row's value plus 1, with probability 0.
				distribution.setProbability(
						(long) distributionTable.getValueAt(distributionTable.getRowCount() - 1, 0) + 1,
						0.0);
				updateTableDataModel();
			}
		});

		deleteRowButton = Components.createButton("Delete row", Font.PLAIN, 10, SwingConstants.CENTER, 0.5f, false,
				tableButtonWidth, tableButtonHeight);
		deleteRowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The last remaining row cannot be deleted, and a row must be selected before
				// deletion.
				if (distributionTable.getRowCount() == 1)
					JOptionPane.showOptionDialog(null, "Cannot delete all rows in table!", "Error",
							JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] { "OK" },
							null);
				else if (distributionTable.getSelectedRow() == -1)
					JOptionPane.showOptionDialog(null, "Please select a row!", "Error", JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE, null, new String[] { "OK" }, null);
				else {
					// The key is rebuilt as a Long from the cell's text and removed from the hash
					// map; the table is then redrawn from the map.
					distribution.getDistributionHashMap().remove(new Long(distributionTable
							.getValueAt(distributionTable.getSelectedRow(), 0) + ""));
					updateTableDataModel();
				}
			}
		});

		distributeButton = Components.createButton("Distribute proportionally", Font.PLAIN, 10, SwingConstants.CENTER, 0.5f,
				false, 170, tableButtonHeight);
		distributeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The distribution rescales its own probabilities; the table only redraws
				// afterwards.
				distribution.distributeProbabilityProportionally();
				updateTableDataModel();
			}
		});

		if (isEdit) {
			addRowAboveButton.setVisible(true);
			addRowBelowButton.setVisible(true);
			deleteRowButton.setVisible(true);
			// In edit mode the distribute button appears only for relative distributions whose
			// footer sum is not exactly 1; this check compares exactly, while the rebuild uses the
			// tolerance.
			if (distribution.getHasAbsoluteNumbers()
					|| (double) distributionFooterTable.getValueAt(0, 1) == 1)
				distributeButton.setVisible(false);
			else
				distributeButton.setVisible(true);
		} else {
			addRowAboveButton.setVisible(false);
			addRowBelowButton.setVisible(false);
			deleteRowButton.setVisible(false);
			distributeButton.setVisible(false);
		}
		tableButtonsPanel = new JPanel();
		tableButtonsPanel.setLayout(new BoxLayout(tableButtonsPanel, BoxLayout.LINE_AXIS));
		tableButtonsPanel.add(addRowAboveButton);
		tableButtonsPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		tableButtonsPanel.add(addRowBelowButton);
		tableButtonsPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		tableButtonsPanel.add(deleteRowButton);
		tableButtonsPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		tableButtonsPanel.add(distributeButton);

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// Clears any placeholder or older table content before the new components are added.
		removeAll();
		add(scrollTable);
		add(scrollFooterTable);
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(tableButtonsPanel);
		add(Box.createRigidArea(new Dimension(0, 10)));

		// Status indexes of the distribution, its element and the main window are refreshed only
		// when the distribution belongs to a system element.
		if (distribution.getSystemElement() != null) {
			distribution.updateStatusIndex();
			distribution.getSystemElement().updateTotalElementStatusIndex();
			distribution.getSystemElement().getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		}
		revalidate();
		repaint();
	}

	/**
	 * Hiding hides all four buttons; showing never reveals distribute for absolute data or a sum
	 * of exactly 1, and otherwise leaves its visibility unchanged.
	 */
	public void setEditButtonsVisibility(boolean visible) {
		addRowAboveButton.setVisible(visible);
		addRowBelowButton.setVisible(visible);
		deleteRowButton.setVisible(visible);
		if (!visible)
			distributeButton.setVisible(false);
		else if (!distribution.getHasAbsoluteNumbers()
				&& (double) distributionFooterTable.getValueAt(0, 1) != 1)
			distributeButton.setVisible(true);
	}

	/**
	 * Rebuilds both table models from the distribution's hash map and recolours the footer. Each
	 * setDataVector fires a structure change with no specific column, which the edit listener
	 * ignores apart from the warning flag, so the refresh does not loop back into itself.
	 */
	public void updateTableDataModel() {
		if (distribution.getHasAbsoluteNumbers()) {
			distributionTableModel.setDataVector(distribution.convertHashMapToObjectArray(), columnHeadersAbsolute);
			distributionFooterTableModel.setDataVector(distribution.convertHashMapToObjectSumArray(),
					columnHeadersAbsolute);
			// Replacing the data vector makes the JTable recreate its columns, dropping their
			// editors and renderers, so all of them are set again here.
			distributionTable.getColumnModel().getColumn(0).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(1).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(2).setCellEditor(percentageEditor);
			distributionFooterTable.getColumnModel().getColumn(1).setCellEditor(integerEditor);
			distributionFooterTable.getColumnModel().getColumn(2).setCellEditor(percentageEditor);
			percentageCellRenderer.setForeground(Color.GRAY);
			distributionTable.getColumnModel().getColumn(0).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(1).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(2).setCellRenderer(percentageCellRenderer);
			footerCellRenderer.setForeground(Color.BLACK);
			distributionFooterTable.getColumnModel().getColumn(0).setCellRenderer(footerCellRenderer);
			distributionFooterTable.getColumnModel().getColumn(1).setCellRenderer(footerCellRenderer);
			distributionFooterTable.getColumnModel().getColumn(2).setCellRenderer(footerCellRenderer);
			// Refreshed so the edit listener has the current first value for a single-row table.
			minimumKey = (long) distributionTable.getValueAt(0, 0);
		} else {
			distributionTableModel.setDataVector(distribution.convertHashMapToObjectArray(), columnHeadersRelative);
			distributionFooterTableModel.setDataVector(distribution.convertHashMapToObjectSumArray(),
					columnHeadersRelative);
			distributionTable.getColumnModel().getColumn(0).setCellEditor(integerEditor);
			distributionTable.getColumnModel().getColumn(1).setCellEditor(percentageEditor);
			distributionFooterTable.getColumnModel().getColumn(1).setCellEditor(percentageEditor);
			distributionTable.getColumnModel().getColumn(0).setCellRenderer(integerCellRenderer);
			distributionTable.getColumnModel().getColumn(1).setCellRenderer(percentageCellRenderer);
			footerCellRenderer.setForeground(Color.BLACK);
			distributionFooterTable.getColumnModel().getColumn(0).setCellRenderer(footerCellRenderer);
			// Same 0.00001 tolerance as in initTable; an out-of-range sum shows the distribute
			// button only in edit mode, a sum within range always hides it.
			distributionFooterTable.setValueAt(Network.getSumOfDistributionProbabilities(distribution), 0, 1);
			if ((double) distributionFooterTable.getValueAt(0, 1) < 0.99999
					|| (double) distributionFooterTable.getValueAt(0, 1) > 1.00001) {
				footerCellRenderer.setForeground(Color.RED);
				if (isEdit)
					distributeButton.setVisible(true);
			} else
				distributeButton.setVisible(false);

			distributionFooterTable.getColumnModel().getColumn(1).setCellRenderer(footerCellRenderer);
			minimumKey = (long) distributionTable.getValueAt(0, 0);
		}
		// Unlike initTable, these calls run without a null check, so the distribution must have a
		// system element here.
		distribution.updateStatusIndex();
		distribution.getSystemElement().updateTotalElementStatusIndex();
		distribution.getSystemElement().getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		// The warning text in DistributionPanel follows the static flag, which the edit listener
		// sets before it calls this method.
		if (getInconsistencyWarning()) {
			DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.RED);
			DistributionPanel.getInconsistencyWarningLabel()
					.setText("Caution: The input parameters have been changed and might not coincide "
							+ "with the already calculated results!");
		} else {
			DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.BLACK);
			DistributionPanel.getInconsistencyWarningLabel().setText("");
		}
	}

	/**
	 * Shows the import panel which enables the user to import a discrete
	 * distribution
	 */
	public void showImportNewPanel() {
		// Toolbar buttons are hidden while a placeholder fills the panel; initTable clears the
		// placeholder again through removeAll.
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		removeAll();
		add(importNewPanel);
		revalidate();
		repaint();
		if (distribution.getSystemElement() != null) {
			distribution.updateStatusIndex();
			distribution.getSystemElement().updateTotalElementStatusIndex();
			distribution.getSystemElement().getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		}
	}

	/**
	 * Shows the Excel wait panel
	 */
	public void showWaitForExcel() {
		// Same swap as showImportNewPanel, with the Excel wait panel.
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		removeAll();
		add(waitForExcelPanel);
		revalidate();
		repaint();
		if (distribution.getSystemElement() != null) {
			distribution.updateStatusIndex();
			distribution.getSystemElement().updateTotalElementStatusIndex();
			distribution.getSystemElement().getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		}
	}

	/**
	 * Shows the wait for calculation panel
	 */
	public void showWaitForCalculation() {
		// Same swap as showImportNewPanel, with the calculation wait panel.
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		removeAll();
		add(waitForCalculationPanel);
		revalidate();
		repaint();
		if (distribution.getSystemElement() != null) {
			distribution.updateStatusIndex();
			distribution.getSystemElement().updateTotalElementStatusIndex();
			distribution.getSystemElement().getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		}
	}

	/**
	 * Sets the parent of a component, so that all MouseWheelEvents are passed to
	 * the parent
	 * 
	 * @param child  the component of which all MouseWheelEvents are passed to the
	 *               parent
	 * @param parent the component to which all MouseWheelEvents are passed
	 */
	public static void passMouseWheelEventsToParent(Component child, Component parent) {
		// Each wheel event is copied with the parent as its source and dispatched to the parent;
		// coordinates stay relative to the child and the popup trigger is always false.
		child.addMouseWheelListener(me -> parent.dispatchEvent(new MouseWheelEvent(parent, me.getID(), me.getWhen(),
				me.getModifiers(), me.getX(), me.getY(), me.getClickCount(), false, me.getScrollType(),
				me.getScrollAmount(), me.getWheelRotation())));
	}

	/**
	 * Sets the boolean value that defines if the table is editable or not
	 * 
	 * @param isEdit set to true if the table should be editable
	 */
	public void setIsEdit(boolean isEdit) {
		// Only stores the flag; table enablement follows it on the next initTable call, the
		// distribute button on the next rebuild.
		this.isEdit = isEdit;
	}

	/**
	 * @return returns the JTable object of the distribution table
	 */
	public JTable getDistributionTable() {
		return distributionTable;
	}

	/**
	 * @return returns the index of the last row of the distribution table
	 */
	public int lastRowIndexRelativeDistributionTable() {
		// Gives -1 when the table has no rows.
		return distributionTable.getRowCount() - 1;
	}

	/**
	 * @return returns the discrete distribution which is used by the table
	 */
	public DiscreteDistribution getDistribution() {
		return distribution;
	}

	/**
	 * @return returns a boolean value that defines if the table is editable or not
	 */
	public boolean getIsEdit() {
		return isEdit;
	}

	/**
	 * Defines if edits in the table should raise an inconsistency warning
	 * 
	 * @param finished if true, table edits raise an inconsistency warning
	 */
	public static void setCalculationFinished(boolean finished) {
		// Static, so it switches the warning behaviour for all panels of this class.
		calculationFinished = finished;
	}

	/**
	 * @return returns the boolean value that defines if edits in the table raise
	 *         an inconsistency warning or not
	 */
	public static boolean getCalculationFinished() {
		return calculationFinished;
	}

	/**
	 * @return returns the value that defines if the table has an inconsistency
	 *         warning or not, which is displayed in the DistributionPanel
	 */
	public static boolean getInconsistencyWarning() {
		return inconsistencyWarning;
	}

	/**
	 * Sets the value that defines if the table has an inconsistency warning or not,
	 * which is displayed in the DistributionPanel
	 * 
	 * @param inconsistent is set true if the displayed values differ from the
	 *                     actual calculated results
	 */
	public static void setInconsistencyWarning(boolean inconsistent) {
		// Static; updateTableDataModel reads it to choose the warning label's text and colour.
		inconsistencyWarning = inconsistent;
	}

	/**
	 * 
	 * This class implements the TableModelListener interface and defines what
	 * reactions the program has on certain swing events. In this case it defines
	 * the behavior for the discrete distribution tables tableChanged events
	 * 
	 */
	class TableValueEditListener implements TableModelListener {

		@Override
		public void tableChanged(TableModelEvent e) {
			// The flag is set before the refresh so the warning label already shows the warning
			// when updateTableDataModel runs.
			if (calculationFinished) {
				setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
			}
			// A value edit changes a key, but the event does not carry the old key, so it is
			// rebuilt from a neighbour assuming consecutive values. Example: rows 3, 4, 5 with the
			// middle row changed to 10 gives the previous value 3 plus 1, so 4. In row 0 the next
			// value minus 1 is used, and for a single row the stored minimumKey.
			if (e.getColumn() == 0) {
				long oldKey = 0;
				if (e.getFirstRow() != 0)
					oldKey = Long.parseLong(distributionTable.getValueAt(e.getFirstRow() - 1, 0) + "") + 1;
				else if (e.getFirstRow() == 0 && distributionTableModel.getRowCount() > 1)
					oldKey = Long.parseLong(distributionTable.getValueAt(e.getFirstRow() + 1, 0) + "") - 1;
				else
					oldKey = minimumKey;
				// Probability moves only when the rebuilt key exists: the old entry is removed and
				// the row's column 1 number is added under the new value.
				if (distribution.getDistributionHashMap().containsKey(oldKey)) {
					distribution.getDistributionHashMap().remove(oldKey);
					distribution.addProbability(Long.parseLong(distributionTable.getValueAt(e.getFirstRow(), 0) + ""),
							Double.parseDouble(distributionTable.getValueAt(e.getFirstRow(), 1) + ""));
				}
				// Redraws from the map, so an edit that moved nothing is reverted on screen.
				updateTableDataModel();
			} else if (e.getColumn() == 1) {
				// A frequency or probability of 0 removes the value from the map, so its row
				// disappears after the refresh; any other number replaces the stored one.
				if (Double.parseDouble(distributionTable.getValueAt(e.getFirstRow(), 1) + "") == 0)
					distribution.getDistributionHashMap()
							.remove(Long.parseLong(distributionTable.getValueAt(e.getFirstRow(), 0) + ""));
				else
					distribution.setProbability(Long.parseLong(distributionTable.getValueAt(e.getFirstRow(), 0) + ""),
							Double.parseDouble(distributionTable.getValueAt(e.getFirstRow(), 1) + ""));
				updateTableDataModel();
			}
			if (calculationFinished) {
				setInconsistencyWarning(true);
				MainWindow.getHeaderPanel().setWarning();
			}
		}
	}

	/**
	 * 
	 * This class extends the default cell renderer for JTables. In contrast to it
	 * this renderer displays numbers as integers with no decimal places
	 * 
	 */
	class IntegerCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * Pattern with no decimals, so 3.6 shows as 4; DecimalFormat rounds half to even by
		 * default, so 2.5 shows as 2.
		 */
		private Format numberFormat = new DecimalFormat("0");

		@Override
		public void setValue(Object value) {
			try {
				// Format throws IllegalArgumentException for values that are not numbers, which is
				// caught so such values still show as they are.
				if (value != null)
					value = numberFormat.format(value);
			} catch (IllegalArgumentException e) {
				// not a number, the value is shown unformatted
			}
			super.setValue(value);
		}
	}

	/**
	 * 
	 * This class extends the default cell renderer for JTables. In contrast to it
	 * this renderer displays numbers with up to 10 decimal places, using a dot as
	 * decimal separator
	 * 
	 */
	class PercentageCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * The English locale fixes the dot as decimal separator regardless of the system locale.
		 */
		private DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);

		public PercentageCellRenderer() {
			super();
			// Up to ten decimals with trailing zeros dropped: 0.25 shows as 0.25 and 1.0 as 1.
			numberFormat.applyPattern("0.##########");
		}

		@Override
		public void setValue(Object value) {
			try {
				if (value != null) {
					value = numberFormat.format(value);

				}
			} catch (IllegalArgumentException e) {
				// not a number, the value is shown unformatted
			}
			super.setValue(value);
		}
	}
}
