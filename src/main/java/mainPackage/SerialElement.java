package mainPackage;

import backEnd.DiscreteDistribution;

import frontEnd.Element;
import frontEnd.GapElement;
import frontEnd.MainWindow;

import java.io.Serializable;
import java.util.LinkedList;

/** Element shall reflect either a normal systemElement or a gap element.
 *  The properties of the systemElement or not existing  gaps are optimized for
 *  storing them.
 */
public class SerialElement implements Serializable {
	private static final long serialVersionUID = 1L; //needed for serialize
	private boolean isGapElement;

	// both gap elements and non-gap elements have that information stores
	// and both requiring making the correct structure in the gui
	private int rowIndex, colIndex;

	// only for non-gap elements
	private int systemElementIndex;
	private int elementType;
	private String systemName, systemCode; // codes to identify the element
	private int numberOfServers;
	private DiscreteDistribution distributions[];

	//CONSTRUCTOR for non-gap elements
	public SerialElement (int rowIndex, int colIndex, int systemElementIndex, int elementType, String systemName, String systemCode,
					int numberOfServers, DiscreteDistribution distributions[]) {
		this.isGapElement = false;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.systemElementIndex = systemElementIndex;
		this.elementType = elementType;
		this.systemName = systemName;
		this.systemCode = systemCode;
		this.numberOfServers = numberOfServers;
		this.distributions = new DiscreteDistribution[distributions.length];
		for(int i = 0; i < this.distributions.length; i++) {
			this.distributions[i] = distributions[i];
		}
	}

	public SerialElement (int rowIndex, int colIndex) {
		this.isGapElement = true;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}

	/** Deserializes the information in this Element and fills it under consideration of the structure */
	public void deserializeGapElement() {
		// if a new column needs to be added
		if (this.rowIndex == 0 && this.colIndex != 0) {
			MainWindow.getNetwork().getNetworkList().add(new LinkedList<Element>());

			// connectorVisible also needs a new entry
			MainWindow.getNetwork().getConnectorVisible().add(0);

			// add the gap Component to networkList
			MainWindow.getNetwork().getNetworkList().get(this.colIndex).add(new GapElement(this.rowIndex, this.colIndex, MainWindow.getNetwork()));
		} else {
			if (this.rowIndex != 0) {
				//needed to differentiate gapElement/ sysElement in networkList
				MainWindow.getNetwork().getNetworkList().get(this.colIndex).add(new GapElement(this.rowIndex, this.colIndex, MainWindow.getNetwork()));
			} // normal case for incrementing the rowIndex
		}
	}
	
	/** Deserializes the information in this Element and fills it under consideration of the structure */
	public void deserializeSystemElement() {
		// set up the correct systemElements that have all the informaion
		// selected by the serializer (except for paths)
		MainWindow.getNetwork().getNetworkList().get(this.colIndex).set(this.rowIndex, new SystemElement(this.rowIndex, this.colIndex, this.elementType, MainWindow.getNetwork()));
		// the system System Element
		SystemElement sElement = (SystemElement) MainWindow.getNetwork().getNetworkList().get(this.colIndex).get(this.rowIndex);
		// confirm the System System Element so that the fields are not editable
		// and the component has the correct size
		MainWindow.getNetwork().confirmSystemElement(sElement,this.systemName,this.systemCode,this.numberOfServers);
		// set the systemElementIndex
		sElement.setSystemElementIndex(this.systemElementIndex);
		// set the distributions
		sElement.setDistributions(this.distributions);
	}

	/** only returns isGapElement
	 * @return	returns if it is a gap element */
	public boolean getIsGapElement () {
		return this.isGapElement;
	}
}
