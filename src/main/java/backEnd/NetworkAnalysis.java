package backEnd;

import java.util.LinkedList;

import javax.swing.JOptionPane;

public class NetworkAnalysis{

	public NetworkAnalysis(){
	}
	/**
	 * Identify the elements that are used in the network (sources, queueing systems, sinks).
	 * 
	 * @param elements List of names of all network elements
	 * @param transitionMatrix Matrix indicating all possible transitions between the network elements
	 * @return Elements belonging to the predefined groups
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList identifyNetworkElementTypes(LinkedList<Object> elements, LinkedList<LinkedList<Object>> transitionMatrix){
		LinkedList<LinkedList<Object>> networkElements = new LinkedList<LinkedList<Object>>();
		LinkedList<Object> sources = new LinkedList<Object>();
		LinkedList<Object> queueingSystems = new LinkedList<Object>();
		LinkedList<Object> sinks = new LinkedList<Object>();
		try{
			for(int i=0; i<transitionMatrix.size(); i++){
				double transitionProbabilitySumFrom = 0.0;
				double transitionProbabilitySumTo = 0.0;
				for(int j=0; j<transitionMatrix.get(i).size(); j++){
					transitionProbabilitySumFrom += Double.parseDouble(transitionMatrix.get(i).get(j).toString());
				}
				if(transitionProbabilitySumFrom!=0.0){//Queueing system or source
					for(int j=0; j<transitionMatrix.size(); j++){
						transitionProbabilitySumTo += Double.parseDouble(transitionMatrix.get(j).get(i).toString());
					}
					if(transitionProbabilitySumTo==0.0){ //Only outgoing transitions (source)
						sources.add(elements.get(i));
					}
					else{ //Incoming and outgoing transitions (queueing system)
						queueingSystems.add(elements.get(i));
					}
				}
				else{//Only incoming transitions (sink)
					sinks.add(elements.get(i));
				}
			}
			networkElements.add(sources);
			networkElements.add(queueingSystems);
			networkElements.add(sinks);
			return networkElements;
		}
		catch(Exception e){
			JOptionPane.showOptionDialog(null, "An error occurred while importing the network. Please try again.", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
		return networkElements;
	}
}
