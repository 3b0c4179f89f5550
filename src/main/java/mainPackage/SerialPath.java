package mainPackage;

import backEnd.DiscreteDistribution;

import frontEnd.MainWindow;

import java.io.Serializable;

/** Represents a path that is ready for serializing
 */
public class SerialPath implements Serializable {
	private static final long serialVersionUID = 1L; //needed for serialize

	/**
	 * Elements are kept as grid indices, not references, and are looked up by column then row, so
	 * the network must already have the same layout when deserializing.
	 */
	private int fromRowIndex, fromColIndex;
	private int toRowIndex, toColIndex;
	private int totalNumberPaths, pathIDCounter;
	private int pathIndex;
	private double transProbability;
	private DiscreteDistribution distribution;

	/** Constructor for the SerialPath 
	*/
	public SerialPath(SystemElement from, SystemElement to, int totalNumberPaths, int pathIDCounter, int pathIndex, double transProbability, DiscreteDistribution distribution) {
		this.fromRowIndex = from.getRowIndex();
		this.fromColIndex = from.getColIndex();
		this.toRowIndex = to.getRowIndex();
		this.toColIndex = to.getColIndex();

		this.totalNumberPaths = totalNumberPaths;
		this.pathIDCounter = pathIDCounter;
		this.pathIndex = pathIndex;

		this.transProbability = transProbability;
		this.distribution = distribution;
	}

	/** Deserializes this SerialPath to the place where it belongs
	 */
	public void deserializePath () {
		// deserialize the fromSystemElement
		SystemElement from = (SystemElement) MainWindow.getNetwork().getNetworkList().get(this.fromColIndex).get(this.fromRowIndex);
		// deserialize the toSystemElement
		SystemElement to = (SystemElement) MainWindow.getNetwork().getNetworkList().get(this.toColIndex).get(this.toRowIndex);
		
		// connect those two systemElements
		from.connectSystems(from, to);
		// the connecting path
		Path p = MainWindow.getNetwork().getPathFromNetwork(from, to);
		// setting the static fields
		Path.setTotalNumberPaths(this.totalNumberPaths);
		// These are set after connectSystems, so the saved values replace whatever the counters
		// held after connecting.
		Path.setPathIDCounter(this.pathIDCounter);
		// setting the fields of the path
		p.setPathIndex(this.pathIndex);
		// This is set before updateProbabilitySum so the sum includes it.
		p.setTransProbability(this.transProbability);
		// update Probability sum so that the fromElement knows about it
		from.updateProbabilitySum();
		// set distribution of the path
		p.setDistribution(this.distribution);
	}
}
