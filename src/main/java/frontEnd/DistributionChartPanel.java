/*
 * Shows one DiscreteDistribution as a JavaFX chart inside a Swing panel, with a combo box for
 * chart type and radio buttons for density or distribution function. The constructor builds the
 * controls first, then either draws the chart or shows one of three placeholder panels. Control
 * events and initChart all go through setDiscreteDistributionChart, which rebuilds the whole chart
 * on the JavaFX thread and swaps it into the shared chartFXPanel. The show methods and initChart
 * each clear the panel and refill it, so only one view is visible at a time.
 */
package frontEnd;

import backEnd.DiscreteDistribution;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseWheelEvent;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.GridPane;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class DistributionChartPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JPanel chartLayoutPanel;
	private JLabel chartLayoutLabel;
	private JComboBox<String> chartLayoutComboBox;
	private JPanel distributionTypePanel;
	private JLabel distributionTypeLabel;
	private ButtonGroup buttonGroupDistributionType;
	private JRadioButton distributionTypeDensityButton;
	private JRadioButton distributionTypeDistributionButton;
	private JFXPanel chartFXPanel;
	private DistributionWaitForExcelPanel waitForExcelPanel;
	private DistributionImportNewPanel importNewPanel;
	private DistributionWaitForCalculationPanel waitForCalculationPanel;
	private GridPane grid;
	private Scene scene;
	private CategoryAxis categoryTimeAxis;
	private NumberAxis numberTimeAxis;
	private NumberAxis probabilityAxis;
	private XYChart.Series<String, Number> chartSeriesBarChart;
	private XYChart.Series<Number, Number> chartSeries;
	private BarChart<String, Number> barChart;
	private AreaChart<Number, Number> areaChart;
	private LineChart<Number, Number> lineChart;
	private static final int textFieldWidth  = 150;
	private static final int textFieldHeight =  16;
	private static final int comboBoxWidth   = 300;
	private static final int comboBoxHeight  =  25;
	private static final int buttonLabelWidth = 200;
	private static final int buttonLabelHeight = 20;
	private DiscreteDistribution distribution;
	/**
	 * Order matters: indices 0 and 1 give bar charts, 2 gives an area chart and 3 gives a line
	 * chart in setDiscreteDistributionChart.
	 */
	private String[] chartType = {"Bar Chart (no gaps)","Bar Chart (small gaps)","Area Chart", "Line Chart"};
	
	public DistributionChartPanel(DiscreteDistribution distribution)
	{
		this.distribution = distribution;
		initChartSettingsPanel();
		waitForExcelPanel = new DistributionWaitForExcelPanel(distribution);
		importNewPanel = new DistributionImportNewPanel(distribution);
		waitForCalculationPanel = new DistributionWaitForCalculationPanel(distribution);
		// A null map means there is nothing to plot yet; an editable distribution offers import,
		// otherwise the panel waits for a calculation.
		if (distribution.getDistributionHashMap() != null) 
		{
			initChart(distribution);
		}
		else
		{
			if (distribution.getIsEditable())
			{
				showImportNewPanel();
			}
			else
			{
				showWaitForCalculation();
			}
		}
	}
	
	/**
	 * Must run before initChart, because initChart and both listeners read chartLayoutComboBox and
	 * distributionTypeDensityButton.
	 */
	public void initChartSettingsPanel() 
	{
		chartLayoutLabel = Components.createLabel("Select a chart type:", Font.BOLD,12,SwingConstants.LEFT,0.5f, textFieldWidth, textFieldHeight);
		chartLayoutComboBox = Components.createComboBox(chartType, comboBoxWidth, comboBoxHeight);
		chartLayoutComboBox.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// The density button is read when the event fires, not at registration, so it
				// already exists by then even though it is created further down.
				setDiscreteDistributionChart(chartLayoutComboBox.getSelectedIndex(),distributionTypeDensityButton.isSelected());
			}	
		});
		chartLayoutPanel = new JPanel();
		chartLayoutPanel.setLayout(new BoxLayout(chartLayoutPanel,BoxLayout.X_AXIS));
		chartLayoutPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		chartLayoutPanel.add(chartLayoutLabel);
		chartLayoutPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		chartLayoutPanel.add(chartLayoutComboBox);
		chartLayoutPanel.add(Box.createHorizontalGlue());
		distributionTypeLabel = Components.createLabel("Select function to display:", Font.BOLD,12,SwingConstants.LEFT,0.5f, textFieldWidth, textFieldHeight);
		// Density starts selected, so the first chart drawn is the density function.
		distributionTypeDensityButton = Components.createRadioButton("Density Function", true, buttonLabelWidth, buttonLabelHeight);
		distributionTypeDistributionButton = Components.createRadioButton("Distribution Function", false, buttonLabelWidth, buttonLabelHeight);
		// Each listener carries a fixed flag, so the redraw does not need to ask which button is
		// selected.
		distributionTypeDensityButton.addItemListener(new DistributionTypeListener(true));
		distributionTypeDistributionButton.addItemListener(new DistributionTypeListener(false));
		// The group makes the two buttons exclusive, so a switch fires a deselect on one button
		// and a select on the other.
		buttonGroupDistributionType = new ButtonGroup();
		buttonGroupDistributionType.add(distributionTypeDensityButton);
		buttonGroupDistributionType.add(distributionTypeDistributionButton);
		distributionTypePanel = new JPanel();
		distributionTypePanel.setLayout(new BoxLayout(distributionTypePanel,BoxLayout.X_AXIS));
		distributionTypePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		distributionTypePanel.add(distributionTypeLabel);
		distributionTypePanel.add(Box.createRigidArea(new Dimension(20, 0)));
		distributionTypePanel.add(distributionTypeDensityButton);
		distributionTypePanel.add(distributionTypeDistributionButton);
		distributionTypePanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Can be called again with a new distribution; it replaces the stored distribution and builds
	 * a fresh JFXPanel each time.
	 */
	public void initChart(DiscreteDistribution distribution) 
	{
		this.distribution = distribution;
		chartFXPanel = new JFXPanel();
		//forward mousewheel events to trigger scrollpane's scrolling instead of zooming in:
		chartFXPanel.addMouseWheelListener(me -> 
		{
		    // The event is rebuilt with the parent as its source, so the enclosing scroll pane
		    // receives the wheel movement as if it came from itself.
		    chartFXPanel.getParent().dispatchEvent(new MouseWheelEvent(chartFXPanel.getParent(), me.getID(), me.getWhen(), me.getModifiers(), me.getX(), me.getY(), me.getClickCount(), false, me.getScrollType(), me.getScrollAmount(), me.getWheelRotation()));
		});
		// create chart if distribution is set and not too large:
		if (distribution.getDistributionHashMap() != null && distribution.getTotalNumberElements() <= 1000.0) 
		{
			setDiscreteDistributionChart(chartLayoutComboBox.getSelectedIndex(),distributionTypeDensityButton.isSelected());
		}
		//add contents to panel:
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		// Clears any placeholder panel or earlier chart before the controls and the new chart
		// panel are added.
		removeAll();
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(chartLayoutPanel);
		add(Box.createRigidArea(new Dimension(0, 5)));
		add(distributionTypePanel);
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(chartFXPanel);
		// Needed because the component tree changed after the panel may already be on screen.
		revalidate();
		repaint();
	}
	
	/**
	 * The parameter chartType shadows the field of the same name, so the Runnable sees the
	 * selected index. With 1001 elements, for example, the method returns at once and the chart
	 * panel stays empty.
	 */
	public void setDiscreteDistributionChart(int chartType, boolean isDensityChart)
	{
		// no chart if the distribution is not set or too large, whichever control asks for it:
		if (distribution.getDistributionHashMap() == null || distribution.getTotalNumberElements() > 1000.0) 
		{
			return;
		}
		// JavaFX normally shuts its runtime down when its last window closes; keeping it alive
		// lets later redraws still run.
		Platform.setImplicitExit(false);	//prevent JavaFX from closing automatically
		// Scene graph objects must be built on the JavaFX thread, so the whole chart is built
		// there and the Swing caller returns at once.
		Platform.runLater(new Runnable() 
		{
			@Override
			public void run() 
			{
				// A new grid and scene are made on every call, so the earlier chart is dropped
				// rather than updated.
				grid = new GridPane();
				scene = new Scene(grid);
				scene.getStylesheets().clear();
				// getResource returns null if the stylesheet is not on the classpath next to
				// MainWindow, and toExternalForm would then throw.
				scene.getStylesheets().add(MainWindow.class.getResource("ChartStyle.css").toExternalForm());
				//construct time axis: category axis for bar charts, number axis for area and line charts:
				if (chartType == 0 || chartType == 1) 
				{
					//bar chart with categories
					categoryTimeAxis = new CategoryAxis();
					// The constant comes first in equals, so a null unit falls through to the
					// Quantity label without an exception.
					if ("TU".equals(distribution.getUnit())) 
					{
						categoryTimeAxis.setLabel("Time [TU]");
					} 
					else 
					{
						categoryTimeAxis.setLabel("Quantity");
					}
					//bind data to chart series:
					chartSeriesBarChart = new XYChart.Series<String, Number>();
					chartSeriesBarChart.setData(FXCollections.observableArrayList(Charts.getDataListBarChart(distribution, isDensityChart)));
					chartSeriesBarChart.setName(distribution.toString());
				} 
				else if (chartType == 2 || chartType == 3) 
				{
					//area or line chart with continuous time axis
					numberTimeAxis = new NumberAxis();
					if ("TU".equals(distribution.getUnit())) 
					{
						numberTimeAxis.setLabel("Time [TU]");
					} 
					else 
					{
						numberTimeAxis.setLabel("Quantity");
					}
					// The range is fixed to the key span with a step of 1, so keys from 3 to 7
					// give ticks 3, 4, 5, 6, 7.
					numberTimeAxis.setAutoRanging(false);
					numberTimeAxis.setLowerBound(distribution.getMinimumKeyValue());
					numberTimeAxis.setUpperBound(distribution.getMaximumKey());
					numberTimeAxis.setTickUnit(1);
					//bind data to chart series:
					chartSeries = new XYChart.Series<Number, Number>();
					chartSeries.setData(FXCollections.observableArrayList(Charts.getDataListChart(distribution, isDensityChart)));
					chartSeries.setName(distribution.toString());
				}
				//construct probability axis (same for all types):
				probabilityAxis = new NumberAxis();
				probabilityAxis.setLabel("Probability");
				// Density values may be small, so the axis scales to them; the distribution
				// function stays on a fixed 0 to 1 scale.
				if (isDensityChart) 
				{
					probabilityAxis.setAutoRanging(true);
				} 
				else 
				{
					probabilityAxis.setAutoRanging(false);
					probabilityAxis.setLowerBound(0.0);
					probabilityAxis.setUpperBound(1.0);
				}
				//construct and show chart depending on the selected chart type:
				if (chartType == 0 || chartType == 1) //bar chart
				{
					// Uses the category axis and series built in the first branch; types 2 and 3
					// use the number axis and series instead.
					barChart = new BarChart<String, Number>(categoryTimeAxis, probabilityAxis);
					barChart.getData().add(chartSeriesBarChart);
					barChart.setLegendVisible(false);	//only one series -> no legend needed
					//bar presentation:
					if (chartType == 0) 
					{
						//no gaps in bar chart
						barChart.setStyle("-fx-bar-gap: 0; -fx-category-gap: 0;");
					} 
					else 
					{
						//small gaps in bar chart
						barChart.setStyle("-fx-bar-gap: 8; -fx-category-gap: 8;");
					}
					// The bindings make the chart follow the grid size, so it fills the JFXPanel
					// when that is resized.
					barChart.prefHeightProperty().bind(grid.heightProperty());
					barChart.prefWidthProperty().bind(grid.widthProperty());
					grid.add(barChart, 0, 0);
				} 
				else if (chartType == 2) //area chart
				{
					areaChart = new AreaChart<Number, Number>(numberTimeAxis,probabilityAxis);
					areaChart.getData().add(chartSeries);
					areaChart.setLegendVisible(false);
					areaChart.prefHeightProperty().bind(grid.heightProperty());
					areaChart.prefWidthProperty().bind(grid.widthProperty());
					grid.add(areaChart, 0, 0);
				} 
				else if (chartType == 3) //line chart
				{
					lineChart = new LineChart<Number, Number>(numberTimeAxis, probabilityAxis);
					lineChart.getData().add(chartSeries);
					lineChart.setLegendVisible(false);
					lineChart.prefHeightProperty().bind(grid.heightProperty());
					lineChart.prefWidthProperty().bind(grid.widthProperty());
					grid.add(lineChart, 0, 0);
				}
				// Installing the new scene replaces whatever chart the panel showed before.
				chartFXPanel.setScene(scene);
			}
		});
	}
	
	/**
	 * Hides the toolbar buttons on the distribution panel, because there is no chart for them to
	 * act on.
	 */
	public void showImportNewPanel() 
	{
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		removeAll();
		add(importNewPanel);
		revalidate();
		repaint();
	}
	
	/**
	 * Same swap as showImportNewPanel, but shows the panel built for waiting on the spreadsheet
	 * import.
	 */
	public void showWaitForExcel() 
	{
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		removeAll();
		add(waitForExcelPanel);
		revalidate();
		repaint();
	}
	
	/**
	 * Same swap again; the constructor uses this view when the distribution has no data and cannot
	 * be edited.
	 */
	public void showWaitForCalculation() 
	{
		MainWindow.getDistributionPanel().setToolbarButtonVisibility(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		removeAll();
		add(waitForCalculationPanel);
		revalidate();
		repaint();
	}
	
	//item listener for the function type radio buttons:
	class DistributionTypeListener implements ItemListener 
	{
		/**
		 * True for the density button and false for the distribution button; it becomes the
		 * isDensityChart argument.
		 */
		private boolean isDensityChart;
		
		public DistributionTypeListener(boolean isDensityChart) 
		{
			this.isDensityChart = isDensityChart;
		}
		
		@Override
		public void itemStateChanged(ItemEvent e) 
		{
			// Deselect events are ignored, so a switch causes one redraw only, from the newly
			// selected button.
			if (((JRadioButton) e.getSource()).isSelected()) 
			{
				setDiscreteDistributionChart(chartLayoutComboBox.getSelectedIndex(),isDensityChart);
			}
		}
	}
}
