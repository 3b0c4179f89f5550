package backEnd;

import java.util.LinkedList;

public class TransitionProbabilityAnalysis{

	public TransitionProbabilityAnalysis(){

	}
	/**
	 * Groups the transition probabilities according to network elements they are associated with.
	 * 
	 * @param networkElements Elements belonging to the predefined groups
	 * @param transitionMatrix Matrix indicating all possible transitions between the network elements
	 * @return Transition probabilities grouped according to the source network element
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList groupTransitionProbabilities(LinkedList<LinkedList<Object>> networkElements, LinkedList<LinkedList<Object>> transitionMatrix){
		LinkedList<LinkedList<LinkedList<Object>>> transitionProbabilities = new LinkedList<LinkedList<LinkedList<Object>>>();
		LinkedList<LinkedList<Object>> sources = new LinkedList<LinkedList<Object>>();
		LinkedList<LinkedList<Object>> queueingSystems = new LinkedList<LinkedList<Object>>();
		LinkedList<LinkedList<Object>> sinks = new LinkedList<LinkedList<Object>>();
		for(int i = 0; i<networkElements.get(0).size(); i++){
			sources.add(transitionMatrix.get(i));
		}
		for(int i = networkElements.get(0).size(); i<networkElements.get(0).size()+networkElements.get(1).size(); i++){
			queueingSystems.add(transitionMatrix.get(i));
		}
		for(int i = networkElements.get(0).size()+networkElements.get(1).size(); i<networkElements.get(0).size()+networkElements.get(1).size()+networkElements.get(2).size(); i++){
			sinks.add(transitionMatrix.get(i));
		}
		transitionProbabilities.add(sources);
		transitionProbabilities.add(queueingSystems);
		transitionProbabilities.add(sinks);
		return transitionProbabilities;
	}

}
