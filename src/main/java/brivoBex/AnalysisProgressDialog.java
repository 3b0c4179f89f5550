package brivoBex;

import frontEnd.DistributionPanel;
import frontEnd.DistributionTablePanel;
import frontEnd.MainWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.text.DefaultCaret;

/**
 * Creates the dialog to show the progress of the calculation and simulation (and initialization).
 */
public class AnalysisProgressDialog extends JPanel implements Serializable {

  private static final long serialVersionUID = 1L;
  private JPanel dialogPanel, networkProgressPanel, elementProgressPanel, loopProgressPanel;
  private JLabel networkProgressLabel, elementProgressLabel, loopProgressLabel;
  private JProgressBar networkProgressBar, elementProgressBar, loopProgressBar;
  private JLabel networkProgressText, elementProgressText;
  private JTextArea progressTextArea;
  private DefaultCaret caret;
  private JScrollPane progressTextScroll;
  private JLabel headerLabel;
  private JButton closeDialogButton, saveCalculationLogButton;
  private final static int elementWidth = 450, elementHeight = 550, headerLabelWidth = 400, headerLabelHeight = 30;
  private final static int textFieldWidth = 400, textFieldHeight = 20, textAreaHeight = 240;
  private Date calculationStart, simulationStart;
  private boolean calculationEnabled, simulationEnabled, calculationSuccessful, simulationSuccessful;


/**
   * Creates the dialog to show the progress of the calculation or simulation.
   * @param dialogButtons Save and close buttons which are enabled after the calculation.
   * @param calculationEnabled If true, the calculation will be run.
   * @param simulationEnabled If true, the simulation will be run.
   * @param csvCalculation if true, the network analysis was started by a CSV import.
   */
  public AnalysisProgressDialog(JButton[] dialogButtons, boolean calculationEnabled, boolean simulationEnabled, boolean csvCalculation) {
    
    this.calculationEnabled = calculationEnabled;
    this.simulationEnabled = simulationEnabled;
    
    // Preferred, minimum and maximum sizes are all equal, so the enclosing layout cannot stretch
    // or shrink the dialog.
    this.setPreferredSize(new Dimension (elementWidth, elementHeight));
    this.setMinimumSize(new Dimension (elementWidth, elementHeight));
    this.setMaximumSize(new Dimension (elementWidth, elementHeight));
    
    headerLabel = new JLabel(MainWindow.getNetwork().getNetworkName());
    headerLabel.setFont(new Font("Sans Serif", Font.BOLD, 14));
    headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    headerLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    headerLabel.setPreferredSize(new Dimension (headerLabelWidth, headerLabelHeight));
    headerLabel.setMinimumSize(new Dimension (headerLabelWidth, headerLabelHeight));
    headerLabel.setMaximumSize(new Dimension (headerLabelWidth, headerLabelHeight));
    headerLabel.setOpaque(false);
    
    // The leading spaces indent the text, because the label is left-aligned within a centred,
    // fixed-width box.
    networkProgressLabel = new JLabel("       Total network progress");
    networkProgressLabel.setFont(new Font("Sans Serif", Font.ITALIC, 12));
    networkProgressLabel.setHorizontalAlignment(SwingConstants.LEFT);
    networkProgressLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    networkProgressLabel.setPreferredSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressLabel.setMinimumSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressLabel.setMaximumSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressLabel.setOpaque(false);
    
    networkProgressBar = new JProgressBar(0, 100);
    networkProgressBar.setValue(0);
    networkProgressBar.setStringPainted(true);
    networkProgressBar.setPreferredSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    networkProgressBar.setMinimumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    networkProgressBar.setMaximumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    networkProgressBar.setOpaque(false);
    
    networkProgressText = new JLabel("Simulating...");
    networkProgressText.setFont(new Font("Sans Serif", Font.PLAIN, 12));
    networkProgressText.setHorizontalAlignment(SwingConstants.CENTER);
    networkProgressText.setAlignmentX(Component.CENTER_ALIGNMENT);
    networkProgressText.setPreferredSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressText.setMinimumSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressText.setMaximumSize(new Dimension (textFieldWidth, textFieldHeight));
    networkProgressText.setOpaque(false);
    
    networkProgressPanel = new JPanel();
    networkProgressPanel.setLayout(new BoxLayout(networkProgressPanel, BoxLayout.PAGE_AXIS));
    networkProgressPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
    networkProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    networkProgressPanel.add(networkProgressLabel);
    networkProgressPanel.add(networkProgressBar);
    networkProgressPanel.add(networkProgressText);
    networkProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));

    elementProgressLabel = new JLabel("       Single element progress: XXXX");
    elementProgressLabel.setFont(new Font("Sans Serif", Font.ITALIC, 12));
    elementProgressLabel.setHorizontalAlignment(SwingConstants.LEFT);
    elementProgressLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    elementProgressLabel.setPreferredSize(new Dimension (textFieldWidth, textFieldHeight));
    elementProgressLabel.setMinimumSize(new Dimension (textFieldWidth, textFieldHeight));
    elementProgressLabel.setMaximumSize(new Dimension (textFieldWidth, textFieldHeight));
    
    elementProgressBar = new JProgressBar(0, 100);
    elementProgressBar.setValue(0);
    elementProgressBar.setStringPainted(true);
    elementProgressBar.setPreferredSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    elementProgressBar.setMinimumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    elementProgressBar.setMaximumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    
    elementProgressText = new JLabel("Progress Element");
    elementProgressText.setFont(new Font("Sans Serif", Font.PLAIN, 12));
    elementProgressText.setHorizontalAlignment(SwingConstants.CENTER);
    elementProgressText.setAlignmentX(Component.CENTER_ALIGNMENT);
    elementProgressText.setPreferredSize(new Dimension (textFieldWidth, textFieldHeight));
    elementProgressText.setMinimumSize(new Dimension (textFieldWidth, textFieldHeight));
    elementProgressText.setMaximumSize(new Dimension (textFieldWidth, textFieldHeight));
    
    elementProgressPanel = new JPanel();
    elementProgressPanel.setLayout(new BoxLayout(elementProgressPanel, BoxLayout.PAGE_AXIS));
    elementProgressPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
    elementProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    elementProgressPanel.add(elementProgressLabel);
    elementProgressPanel.add(elementProgressBar);
    elementProgressPanel.add(elementProgressText);
    elementProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    
    loopProgressLabel = new JLabel("       Loop progress: [XXX, XXX, XXX]");
    loopProgressLabel.setFont(new Font("Sans Serif", Font.ITALIC, 12));
    loopProgressLabel.setHorizontalAlignment(SwingConstants.LEFT);
    loopProgressLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    loopProgressLabel.setPreferredSize(new Dimension (textFieldWidth, textFieldHeight));
    loopProgressLabel.setMinimumSize(new Dimension (textFieldWidth, textFieldHeight));
    loopProgressLabel.setMaximumSize(new Dimension (textFieldWidth, textFieldHeight));
    
    loopProgressBar = new JProgressBar(0, 100);
    loopProgressBar.setValue(0);
    loopProgressBar.setStringPainted(true);
    loopProgressBar.setPreferredSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    loopProgressBar.setMinimumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    loopProgressBar.setMaximumSize(new Dimension (textFieldWidth - 20, textFieldHeight));
    
    loopProgressPanel = new JPanel();
    loopProgressPanel.setLayout(new BoxLayout(loopProgressPanel, BoxLayout.PAGE_AXIS));
    loopProgressPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
    loopProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    loopProgressPanel.add(loopProgressLabel);
    loopProgressPanel.add(loopProgressBar);
    loopProgressPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    
    // This start time feeds the log header and getCalculationStart. It is taken at construction,
    // just before the worker starts.
    calculationStart = new Date();
    
    progressTextArea = new JTextArea();
    progressTextArea.setFont(new Font("Sans Serif", Font.PLAIN, 12));
    progressTextArea.setAlignmentX(Component.CENTER_ALIGNMENT);
    progressTextArea.setEditable(false);
    caret = (DefaultCaret)progressTextArea.getCaret();
    // ALWAYS_UPDATE moves the caret on every append, whichever thread appends. This keeps the log
    // scrolled to its newest line.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

    // The network name is taken from the header label, so the log and the header always show the
    // same name.
    String startLogText = "Calculation Log File\n" + "------------------------------------------\n" + "Network: " + headerLabel.getText() + "\n" +"Start of calculation: " + 
                          new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(calculationStart) + "\n" + "------------------------------------------\n";
    progressTextArea.append(startLogText);
    
    progressTextScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    progressTextScroll.setViewportView(progressTextArea);
    progressTextScroll.setAutoscrolls(true);
    progressTextScroll.setPreferredSize(new Dimension (textFieldWidth, textAreaHeight));
    progressTextScroll.setMinimumSize(new Dimension (textFieldWidth, textAreaHeight));
    progressTextScroll.setMaximumSize(new Dimension (textFieldWidth, 640));
    
    // dialogButtons needs at least two entries: index 0 is the save button and index 1 is the
    // close button. Both are enabled only when the worker finishes.
    saveCalculationLogButton = dialogButtons[0];
    closeDialogButton = dialogButtons[1];
    
    dialogPanel = new JPanel();
    dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.PAGE_AXIS));
    dialogPanel.setOpaque(false);
    dialogPanel.add(Box.createRigidArea(new Dimension (0, 10)));
    dialogPanel.add(headerLabel);
    dialogPanel.add(Box.createRigidArea(new Dimension (0, 10)));
	dialogPanel.add(networkProgressPanel);
    dialogPanel.add(elementProgressPanel);
    // Slot 5 of dialogPanel. setLoopProgressPanelVisibility swaps the loop panel in and out here
    // by index, so any child inserted before this point shifts that index.
    dialogPanel.add(Box.createRigidArea(new Dimension (0, 60)));
    dialogPanel.add(Box.createRigidArea(new Dimension (0, 20)));
    dialogPanel.add(progressTextScroll);
    dialogPanel.add(Box.createVerticalGlue());
    
    // The loop panel is not added to the layout here. It only enters through
    // setLoopProgressPanelVisibility(true), which also resets this flag.
    loopProgressPanel.setVisible(false);
    
    this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    this.add(Box.createRigidArea(new Dimension (25, 0)));
    this.add(dialogPanel);
    this.add(Box.createHorizontalGlue());

    // Registered before the worker starts, so the network already holds this dialog when
    // calculateNetwork runs.
    MainWindow.getNetwork().setCalculationProgressDialog(this);
    SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {

		@Override
		protected Void doInBackground() throws Exception {
			if (calculationEnabled) {
		    	  // Starts as true and drops to false only when calculateNetwork returns false.
		    	  // done() reads this field after get(), which waits for this method to finish.
		    	  calculationSuccessful = true;
			      if (!MainWindow.getNetwork().calculateNetwork(csvCalculation, false)) {
			          calculationSuccessful = false;
			      }
			      MainWindow.setCalculationSuccessful(calculationSuccessful);
		      
			}
			return null;
		}
		
		@Override
		protected void done() {
			// get() rethrows any exception thrown in doInBackground, wrapped in an
			// ExecutionException. Such a run is then treated as a failed calculation.
			try {
				get();
			} catch (Exception e) {
				e.printStackTrace();
				calculationSuccessful = false;
				MainWindow.setCalculationSuccessful(false);
			}
			if (!csvCalculation) {
				boolean exit = false;
			    // The run counts as successful only when every enabled step reported success. When
			    // neither step is enabled, no branch holds, and the failure path is taken.
			    if ( (calculationEnabled && calculationSuccessful && simulationEnabled && simulationSuccessful) ||
			         (!calculationEnabled && simulationEnabled && simulationSuccessful) ||
			         (!simulationEnabled && calculationEnabled && calculationSuccessful) ) {
			      exit = true;
			    }
			    Toolkit.getDefaultToolkit().beep();
			    if (exit) {
			      MainWindow.getHeaderPanel().resetWarning();
			      try{
			    	  DistributionPanel.getInconsistencyWarningLabel().setForeground(Color.BLACK);
			          DistributionPanel.getInconsistencyWarningLabel().setText("");
			      } catch (Exception e){}
			      DistributionTablePanel.setCalculationFinished(true);
			      DistributionTablePanel.setInconsistencyWarning(false);
			      // The single-entry options array shows one "OK" button despite YES_NO_OPTION.
			      // The call blocks until the user dismisses it, so the buttons below are enabled
			      // only afterwards.
			      JOptionPane.showOptionDialog(null, "Network analysis successful!",
			          "Analysis", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
			          null, new String[] {"OK"}, null);
			      closeDialogButton.setEnabled(true);
			      saveCalculationLogButton.setEnabled(true);
			      MainWindow.getHeaderPanel().setExportButtonsEnabled(true);
			      MainWindow.getToolMenuBar().setExportMenuItemsEnabled(true);
			      
			    } else {
			    	// Only the failure path relabels the button. On success, its existing text is
			    	// kept.
			    	closeDialogButton.setText("Close");
			    	closeDialogButton.setEnabled(true);
			    	saveCalculationLogButton.setEnabled(true);
			    	MainWindow.getHeaderPanel().setExportButtonsEnabled(false);
			    	MainWindow.getToolMenuBar().setExportMenuItemsEnabled(false);
			    }
			} else {
				closeDialogButton.setText("Close");
		    	closeDialogButton.setEnabled(true);
		    	// doClick fires the close button's listeners as if it were pressed, so an analysis
		    	// started by CSV import closes the dialog without any message or user action.
		    	closeDialogButton.doClick();
			}
		}
    	
    };
    swingWorker.execute();
  }
  
  /**
   * Sets the value of the total network progress bar.
   * @param value Progress is set to this value.
   */
  public void setNetworkProgressBar(double value) {
	int factor = 1;
	if(calculationEnabled && simulationEnabled) {
		factor = 2;
	}
	// The cast binds before the division, so value is truncated first and then integer-divided.
	// When both steps run, the incoming value spans 0 to 200: the calculation fills 0 to 100, and
	// the simulation adds its percent on top. Halving maps that onto the 0 to 100 bar, so 150.7
	// becomes 150 / 2 = 75.
	networkProgressBar.setValue((int)value/factor);
    pauseScreen(100);
  }
  
  /**
   * Sets the text below the total network progress bar.
   * @param infoText Text which informs about the progress
   */
  public void setNetworkProgressText(String infoText) {
    networkProgressText.setText(infoText);
    pauseScreen(100);
  }
  
  /**
   * Sets the label above the element progress bar.
   * @param infoText Name of the calculating element
   */
  public void setElementProgressLabel(String infoText) {
    elementProgressLabel.setText(infoText);
    pauseScreen(100);
  }
  
  /**
   * Sets the value of the element progress bar.
   * @param value Progress is set to this value.
   */
  public void setElementProgressBar(double value) {
    // The cast truncates, so 99.9 shows as 99. The bar's model clamps values outside 0 to 100 to
    // the nearest bound.
    elementProgressBar.setValue((int)value);
    pauseScreen(100);
  }
  
  /**
   * Sets the text below the element progress bar.
   * @param infoText Text which informs about the element progress
   */
  public void setElementProgressText(String infoText) {
    elementProgressText.setText(infoText);
    pauseScreen(100);
  }
  
  /**
   * Sets the label above the loop progress bar.
   * @param infoText Text which informs about the loop progress
   */
  public void setLoopProgressLabel(String infoText) {
    loopProgressLabel.setText(infoText);
    pauseScreen(100);
  }
  
  /**
   * Sets the value of the loop progress bar.
   * @param value Progress is set to this value.
   */
  public void setLoopProgressBar(double value) {
    loopProgressBar.setValue((int)value);
    pauseScreen(100);
  }
  
  /**
   * Updates the network progress bar with the simulation progress.
   * Reporting to text area every 10%.
   * @param progress The simulation progress in percent
   */
  public void updateSimulationProgress(double progress) {
	double calculationProgress = 0;
    // This is an exact floating-point test, so only whole multiples of 10 (0.0, 10.0, 20.0 and so
    // on) are logged. A reported value such as 25.5, or any jump that skips a multiple, leaves no
    // log line.
    if (progress % 10 == 0) {
      progressTextArea.append(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + "Simulation progress: " + progress + "%" + "\n");
    }
    if(calculationEnabled){
    	// Whenever calculation is enabled, it has already filled the first half of the combined 0
    	// to 200 range, so simulation progress is offset by 100 before setNetworkProgressBar
    	// halves it.
    	calculationProgress = 100;
    }
    setNetworkProgressBar(calculationProgress + progress);
  }
  
  /**
   * Updates the dialog and starts the log time of the simulation.
   * @param simStepsTotal Total simulation steps
   */
  public void updateSimulationStart(long simStepsTotal) {
	  // Unlike setNetworkProgressText, this sets the text without the 100 ms pause.
	  networkProgressText.setText("Simulating...");
	  // When only the simulation runs, the element and loop panels are removed and an 80-pixel
	  // spacer keeps the log in the same place.
	  if(!calculationEnabled) setElementProgressPanelVisibility(false);
	  simulationStart = new Date();
	  String startString = "Simulation Log File\n" + "------------------------------------------\n" + 
      "Start of simulation: " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(simulationStart) + "\n" +
      "Simulation steps: " + simStepsTotal + "\n" + "------------------------------------------\n";
	  progressTextArea.append(startString);
  }
  
  /**
   * Updates the log file of the simulation log if the initialization gets started.
   * @param text Logging text
   */
  public void updateSimulationInit(String text) {
    progressTextArea.append(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + text + "\n");
  }
  
  /**
   * Updates the log file of the simulation log if the initialization is finished.
   * @param successful If true, the initialization was successful
   */
  public void updateSimulationInit(boolean successful) {
	String initString = "";
	Date initDate = new Date();
	if(successful) {
	  initString = new SimpleDateFormat("HH:mm:ss").format(initDate) + " - " + "Initialization successful" + "\n" +
               		   new SimpleDateFormat("HH:mm:ss").format(initDate) + " - " + "Start simulation...";
	} else {
	  initString = "Failed to initialize simulation";
	}
	progressTextArea.append(initString + "\n");
  }
  
  /**
   * Updates the log file of the simulation if the simulation was reset.
   * @param repetition Repetition number
   */
  public void updateSimulationReset(int repetition, long simStepReset) {
	progressTextArea.append(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " - " + "Repetition: " + repetition + "\n");
  }
  
  /**
   * Updates the log file of the simulation if the simulation finished.
   */
  public void updateSimulationFinish() {
	Date endSimulation = new Date();
    progressTextArea.append("------------------------------------------\n" + 
        "End of simulation: " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(endSimulation) + "\n" +
        "Time of simulation: " + calculateTimeDifference(simulationStart) + "\n" + "------------------------------------------\n");
  }
  
  /**
   * Calculates the time difference between the current time and the time of the parameter.
   * @param start Time of calculation/simulation process start
   * @return String which contains the calculation duration/simulation time period in hours, minutes and seconds
   */
  public String calculateTimeDifference(Date start) {
    // Worked example: 3,725,000 ms gives 1 hour, then 125,000 ms remain, giving 2 minutes, then
    // 5,000 ms remain, giving 5 seconds. Leftover milliseconds are dropped. A null start throws.
    long diffMilliSec = new Date().getTime() - start.getTime();
    long diffHour = diffMilliSec / (60 * 60 * 1000);
    diffMilliSec %= 60 * 60 * 1000;
    long diffMin = diffMilliSec / (60 * 1000);
    diffMilliSec %= 60 * 1000;
    long diffSec = diffMilliSec / 1000;
    return diffHour + " hour(s), " + diffMin + " minute(s) and " + diffSec + " second(s).";
  }

  /**
   * Immediately repaints the labels and progress bars of the dialog via paintImmediately().
   * Execution of called methods will be paused for 100 ms.
   */
  public void repaintAllComponents() {
    Rectangle progressRect = headerLabel.getBounds();
    // getBounds is in parent coordinates, while paintImmediately expects the component's own
    // coordinates. Zeroing x and y repaints the whole component.
    progressRect.x = 0;
    progressRect.y = 0;
    headerLabel.paintImmediately(progressRect);
    progressRect = networkProgressLabel.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    networkProgressLabel.paintImmediately(progressRect);
    progressRect = elementProgressLabel.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    elementProgressLabel.paintImmediately(progressRect);
    progressRect = loopProgressLabel.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    loopProgressLabel.paintImmediately(progressRect);
    progressRect = networkProgressBar.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    networkProgressBar.paintImmediately(progressRect);
    progressRect = elementProgressBar.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    elementProgressBar.paintImmediately(progressRect);
    progressRect = loopProgressBar.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    loopProgressBar.paintImmediately(progressRect);
    progressRect = networkProgressText.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    networkProgressText.paintImmediately(progressRect);
    progressRect = elementProgressText.getBounds();
    progressRect.x = 0;
    progressRect.y = 0;
    elementProgressText.paintImmediately(progressRect);
    try {
      // Flushes pending drawing to the screen before the 100 ms pause, so the repainted state is
      // what stays visible.
      Toolkit.getDefaultToolkit().sync();
      Thread.sleep(100);
    } catch (Exception e) {}
  }
  
  /**
   * @return String which contains the complete text of the progress text area of the dialog
   */
  public String getCalculationLogText() {
    return progressTextArea.getText();
  }

  /**
   * Hides the panels which contain the element and loop progress and adds a spacer (rigid area) in their place.
   * @param visible If false, the panels are removed.
   */
  public void setElementProgressPanelVisibility(boolean visible) {
    if(!visible) {
      dialogPanel.remove(elementProgressPanel);
      dialogPanel.remove(loopProgressPanel);
      // Child order of dialogPanel is: 0 spacer, 1 header, 2 spacer, 3 network panel, 4 element
      // panel, 5 60-pixel spacer, 6 20-pixel spacer, 7 log scroll, 8 glue. The 80-pixel spacer
      // takes slot 4, so later code that indexes slot 5 still finds the same neighbour.
      dialogPanel.add(Box.createRigidArea(new Dimension (0, 80)), 4);
    }
    dialogPanel.revalidate();
    this.revalidate();
  }

  /**
   * Shows or hides the panel which contains the loop progress, exchanging it with a spacer (rigid area).
   * @param visible If true, the panel is visible.
   */
  public void setLoopProgressPanelVisibility(boolean visible) {
    if(!visible) {
      dialogPanel.remove(loopProgressPanel);
      dialogPanel.add(Box.createRigidArea(new Dimension (0, 60)), 5);
    } else {
      // The loop panel was hidden at construction, so it has to be made visible again before it is
      // placed in the layout.
      loopProgressPanel.setVisible(true);
      // Index 5 holds the 60-pixel spacer added at construction, or the one inserted when the
      // panel was hidden. Index 4 is either the element panel or its 80-pixel replacement, so this
      // slot stays stable. Calling this with true twice removes and re-adds the loop panel in the
      // same place.
      dialogPanel.remove(5);
      dialogPanel.add(loopProgressPanel, 5);
    }
    dialogPanel.revalidate();
    this.revalidate();
  }
  
  /**
   * Appends the given info text to the end of the text area of the dialog.
   * @param infoText Text which will be added
   */
  public void appendToTextArea(String infoText) {
    progressTextArea.append(infoText + "\n");
  }
  
  /**
   * Pauses the screen for the given milliseconds.
   * @param milliseconds Screen is paused for this number of milliseconds
   */
  public void pauseScreen(int milliseconds) {
    try {
      // Sleeps the calling thread, so every setter that calls this delays its caller by the given
      // time. An interrupt ends the sleep early and is swallowed, which leaves the thread's
      // interrupt flag cleared.
      Thread.sleep(milliseconds);
    } catch (Exception e) {}
  }
  
  /**
   * @return DateTime of the calculation start
   */
  public Date getCalculationStart() {
    return calculationStart;
  }
  
  /**
   * @return Close dialog button
   */
  public JButton getCloseDialogButton() {
    return closeDialogButton;
  }

}
