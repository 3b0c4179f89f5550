package frontEnd;

import backEnd.DiscreteDistribution;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.chart.XYChart;

//*****************************************************************************
//
//	Class Charts
//
//*****************************************************************************
public class Charts {
    
    //*****************************************************************************
    //	Static method creating a data list for a bar chart
    //*****************************************************************************
    public static List<XYChart.Data<String, Number>> getDataListBarChart(DiscreteDistribution dist, boolean isDensityChart) {

        List<XYChart.Data<String, Number>> dataList = new ArrayList<>();        // data list at the end

        double probabilitySum = 0;      // sum of probabilities for cumulative distribution

        // go through all values from lowest value to maximum value
        for(long i = dist.getMinimumKeyValue(); i<=dist.getMaximumKey(); i++) {

            if(isDensityChart) {     // probability density chart

                dataList.add(new XYChart.Data<String, Number>("" + i, dist.getProbability(i)));
            }
            else {      // cumulative chart

                probabilitySum += dist.getProbability(i);
                dataList.add(new XYChart.Data<String, Number>("" + i, probabilitySum));
            }
        }
        
        return dataList;
    }
    
    //*****************************************************************************
    //	Static method creating a data list for a line chart
    //*****************************************************************************
    public static List<XYChart.Data<Number, Number>> getDataListChart(DiscreteDistribution dist, boolean isDensityChart) {

        List<XYChart.Data<Number, Number>> dataList = new ArrayList<>();        // data list at the end

        double probabilitySum = 0;      // sum of probabilities for cumulative distribution

        // go through all values from lowest value to maximum value
        for(long i = dist.getMinimumKeyValue(); i<=dist.getMaximumKey(); i++) {

            if(isDensityChart) {     // probability density chart

                dataList.add(new XYChart.Data<Number, Number>(i, dist.getProbability(i)));
            }
            else {      // cumulative chart

                probabilitySum += dist.getProbability(i);
                dataList.add(new XYChart.Data<Number, Number>(i, probabilitySum));
            }
        }
        
        return dataList;
    }
    
    
    
}
