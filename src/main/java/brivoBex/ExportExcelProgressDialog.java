/*
 * Shows a fixed-size panel with a bold label above an indeterminate progress bar while results are
 * exported to an Excel workbook on a background thread. The constructor builds the layout, then
 * starts a SwingWorker. Its doInBackground asks the network held by MainWindow to write the
 * workbook to the given path, then empties the results, charts and vbs folders beside that file.
 * Its done method beeps, closes the network's export dialog, and either opens the file or reports
 * an error. Building an instance is what starts the export, so each instance runs it exactly once.
 */
package brivoBex;

import backEnd.FileSystem;

import frontEnd.MainWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class ExportExcelProgressDialog extends JPanel{

	private static final long serialVersionUID = 1L;

	private JLabel headerLabel;
	private JProgressBar exportProgressBar;

	private static final int headerLabelWidth = 250, headerLabelHeight = 20;
	private static final int progressBarWidth = 220, progressBarHeight = 20;
	/**
	 * Outer size is 30 px wider than the label and adds the 10 px gap to both rows: 250 + 30 = 280
	 * wide, 20 + 20 + 10 = 50 high.
	 */
	private static final int elementWidth = headerLabelWidth + 30, elementHeight = headerLabelHeight + progressBarHeight + 10;

	public ExportExcelProgressDialog(String exportFilePath) {

		// Equal preferred, minimum and maximum sizes stop BoxLayout containers from stretching or
		// shrinking the panel.
		this.setPreferredSize(new Dimension(elementWidth, elementHeight));
		this.setMinimumSize(new Dimension(elementWidth, elementHeight));
		this.setMaximumSize(new Dimension(elementWidth, elementHeight));

		headerLabel = new JLabel("Exporting results ...");
		headerLabel.setFont(new Font("Sans Serif", Font.BOLD, 12));
		headerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The label's box is centred in the column while its text stays left-aligned inside it.
		headerLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		headerLabel.setPreferredSize(new Dimension(headerLabelWidth, headerLabelHeight));
		headerLabel.setMinimumSize(new Dimension(headerLabelWidth, headerLabelHeight));
		headerLabel.setMaximumSize(new Dimension(headerLabelWidth, headerLabelHeight));
		headerLabel.setOpaque(false);

		exportProgressBar = new JProgressBar();
		// Indeterminate, since the export call reports no progress to show.
		exportProgressBar.setIndeterminate(true);
		exportProgressBar.setPreferredSize(new Dimension(progressBarWidth, progressBarHeight));
		exportProgressBar.setMinimumSize(new Dimension(progressBarWidth, progressBarHeight));
		exportProgressBar.setMaximumSize(new Dimension(progressBarWidth, progressBarHeight));
		exportProgressBar.setOpaque(false);

		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.add(headerLabel);
		this.add(Box.createRigidArea(new Dimension(0, 10)));
		this.add(exportProgressBar);

		SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// Runs off the event dispatch thread; anything thrown here is held by the worker
				// and rethrown by get() in done().
				MainWindow.getNetwork().exportResults(exportFilePath);
				// Delete temporary folders
				String deleteFolder = new File(exportFilePath).getParent();
				// The temporary folders are looked up in the export file's parent directory,
				// joined with backslash separators.
				FileSystem.deleteFilesFromFolder(new File(deleteFolder + "\\results"));
				FileSystem.deleteFilesFromFolder(new File(deleteFolder + "\\charts"));
				FileSystem.deleteFilesFromFolder(new File(deleteFolder + "\\vbs"));
				return null;
			}

			@Override
			protected void done() {
				Toolkit.getDefaultToolkit().beep();
				// done runs on the event dispatch thread after doInBackground returns or throws,
				// so closing Swing windows here is allowed.
				MainWindow.getNetwork().getExportDialog().dispose();
				MainWindow.getNetwork().getExportDialog().setVisible(false);
				// Open file
				try {
					get();
					// Reached only if get() did not rethrow a background failure; otherwise the
					// catch shows the error box instead of opening the file.
					FileSystem.openFile(exportFilePath);
				} catch (Exception e) {
					JOptionPane.showOptionDialog(null, "The results could not be exported to Excel.", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[] {"OK"}, null);
				}
			}
		};

		// Schedules the worker and returns at once, so the constructor does not block on the
		// export.
		swingWorker.execute();

	}

}
