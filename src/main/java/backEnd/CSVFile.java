/*
 * Builds queueing networks from semicolon-separated text files. readTopologies reads the topology
 * file block by block. Each block that starts with a Topology line creates nodes layer by layer
 * and links them with probability-weighted paths. It then adds a source layer before layer 1 and a
 * sink layer after the last layer, and appends the finished Network to the returned list.
 * Distributions come from a second file, which is reread for each element. The fields network and
 * networkList hold the topology being built, so the private helpers only work during
 * readTopologies.
 */
package backEnd;

import frontEnd.Element;
import frontEnd.MainWindow;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import mainPackage.Network;
import mainPackage.Path;
import mainPackage.SystemElement;

public class CSVFile {

	private int topologiesCreated = 0;
	private int sourcesCreated = 0;
	private int sinksCreated = 0;
	private boolean useMultipleDistributions = true;
	private Network network;
	private LinkedList<Network> networks;
	/**
	 * Elements of the current topology grouped by layer, with the outer index equal to the layer,
	 * as kept by addToNetworkList.
	 */
	private LinkedList<LinkedList<Element>> networkList;

	public CSVFile() {
		
	}

	public LinkedList<Network> readTopologies(MainWindow mw, String filePath) {
		System.out.println("Read data...");
		String line = "";
		int numberLayers = 0;
		int numberNodes;
		int numberConnections;
		networks = new LinkedList<Network>();
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			while ((line = br.readLine()) != null) {
				String[] data = line.split(";");
				// next topologie (network)
				if (data.length > 0 && data[0].startsWith("Topology")) {
					// Resets the static SystemElement counters so the totals copied into the
					// network below start from zero for this topology.
					SystemElement.resetSystemElementCounters();
					int topologie = Integer.parseInt(data[1]);
					// Assumes topologies are numbered from 0, so the final message reports the
					// last topology number plus one (5 after Topology 4), not the number of blocks
					// read.
					topologiesCreated = topologie + 1;
					networkList = new LinkedList<LinkedList<Element>>();
					network = new Network(mw);
					network.setNetworkName("Topology " + topologie);
					sourcesCreated = 0;
					sinksCreated = 0;
					
					// read number of layers
					data = (br.readLine()).split(";");
					numberLayers = Integer.parseInt(data[1]);
					
					// read number of nodes
					data = (br.readLine()).split(";");
					numberNodes = Integer.parseInt(data[1]);
					
					// read number of connections
					data = (br.readLine()).split(";");
					numberConnections = Integer.parseInt(data[1]);
					
					// read nodes
					int i = 0;
					while (i++ < numberNodes) {
						data = (br.readLine()).split(";");
						int layer = Integer.parseInt(data[1]);
						int position = Integer.parseInt(data[2]);
						SystemElement systemElement = new SystemElement(position, layer, 1, network, true);
						systemElement.setSystemCode("");
						systemElement.setSystemName("QS_" + layer + "/" + position);
						systemElement.getInputDistribution().addEmptyDistribution();
						// read corresponding distributions from file
						if (useMultipleDistributions) {
							readMultipleDistributions("Service Time Distribution", systemElement.getSystemName(),
									systemElement.getServiceTimeDistribution(), topologie);
						} else {
							readDistribution("Service Time Distribution", systemElement.getServiceTimeDistribution());
						}
						// save element in ElementList
						addToNetworkList(systemElement);
					}
					
					// read connections
					i = 0;
					while (i++ < numberConnections) {
						// Field 1 is the source layer, field 2 is "sourcePosition-targetLayer",
						// field 3 is the target position and field 4 is the probability. For
						// example, X;2;3-3;1;0.5 links node 2/3 to node 3/1 with probability 0.5.
						data = (br.readLine()).split(";");
						// find from system element
						String[] transition = data[2].split("-");
						int layer = Integer.parseInt(data[1]);
						int position = Integer.parseInt(transition[0]);
						// Both endpoints must have been declared in the node block, since the
						// lookup returns null otherwise.
						SystemElement from = findInElementList(networkList, layer, position);
						// find to system element
						layer = Integer.parseInt(transition[1]);
						position = Integer.parseInt(data[3]);
						SystemElement to = findInElementList(networkList, layer, position);
						double prob = Double.parseDouble(data[4]);
						Path path = new Path(true, from, to, network, prob);
						from.getPathsList().add(path);
						to.getPathsList().add(path);
						network.getConnectionPaths().add(path);
					}
					
					// create an source nodes and connect them with the first layer of system elements
					createSources(topologie);
					
					// create an sink nodes and connect them with the last layer of system elements
					createSinks(numberLayers);
					
					network.setNetworkList(networkList, false);
					
					// set network parameters
					network.setNumberPaths(network.getConnectionPaths().size());
					network.setNumberSystemElements(SystemElement.getTotalNumberSystemElement());
					network.setNumberSources(SystemElement.getTotalNumberSource());
					network.setNumberQSs(SystemElement.getTotalNumberQueueingSystem());
					network.setNumberSinks(SystemElement.getTotalNumberSink());
					network.setNumberMerges(SystemElement.getTotalNumberMerge());
					network.setNumberForks(SystemElement.getTotalNumberFork());
					network.setNumberSynchros(SystemElement.getTotalNumberSynchro());

					
					networks.add(network);
					
					// Diagnostic output only, printed once per path touching an element, so a
					// station with several incoming paths is printed several times.
					for (Path p : network.getConnectionPaths()) {
						if (p.getFromSystem().getElementType() == 0) {
							DiscreteDistribution distribution = p.getFromSystem().getInterDepartureDistribution();
							System.out.println("Source E(.) = " + distribution.getExpectedValue());
						}
						if (p.getToSystem().getElementType() == 1) {
							DiscreteDistribution distribution = p.getToSystem().getServiceTimeDistribution();
							System.out.println("Station " + p.getToSystem().getSystemName() + " E(.) = " + distribution.getExpectedValue());
						}
					}
				}
			}
		} catch (IOException e) {
			// An IOException stops reading all remaining topologies, and the one in progress is
			// not added.
			e.printStackTrace();
			JOptionPane.showOptionDialog(null, "The .csv-file could not be read completely.", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
		System.out.println("Created " + topologiesCreated + " topologies");
		return networks;
	}
	
	/**
	 * Returns every line as its semicolon-split fields, header lines included, or the lines read
	 * so far after an IOException.
	 */
	public LinkedList<String[]> readNetworkSpecifications(String filePath) {
		System.out.println("Start reading network specifications...");
		LinkedList<String[]> specifications = new LinkedList<String[]>();
		String line = "";
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			while ((line = br.readLine()) != null) {
				String[] data = line.split(";");
				specifications.add(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Finished reading network specifications: Read " + specifications.size() +  " network specifications.");
		return specifications;
	}
	
	/**
	 * Pads networkList with empty layers up to the element's column index before appending, e.g. a
	 * first element at layer 3 creates layers 0 to 3.
	 */
	private void addToNetworkList(SystemElement e) {
		int layer = e.getColIndex();
		while (networkList.size() <= layer) {
			networkList.add(new LinkedList<Element>());
		}
		networkList.get(layer).add(e); 
	}
	
	/**
	 * Walks layer 1 at positions 1, 2, 3 and so on until a position has no node, giving each node
	 * a source in layer 0 with a path of probability 1.0. sourcesCreated rises once per call, so
	 * all sources of one topology share one name and look up the same distribution entries.
	 */
	private void createSources(int topologie) {
		sourcesCreated++;
		int position = 1;
		SystemElement systemElement;
		while ((systemElement = CSVFile.findInElementList(networkList, 1, position++)) != null) {
			SystemElement source = new SystemElement(
							position, 0, 
							0, 
							"Source_" + sourcesCreated, "", network);
					source.getInputDistribution().addEmptyDistribution();
					// read corresponding distributions from file
					if (useMultipleDistributions) {
						readMultipleDistributions("Inter Departure Time Distribution", source.getSystemName(), 
								source.getInputDistribution(), topologie);
					} else {
						readDistribution("Inter Departure Time Distribution", source.getInputDistribution());
						
					}
					// save element in ElementList
					addToNetworkList(source);
					// create new path from the source to the system element
					Path path = new Path(true, source, systemElement, network, 1.0d);
					source.getPathsList().add(path);
					systemElement.getPathsList().add(path);
					network.getConnectionPaths().add(path);
		}
	}
	
	/**
	 * Mirrors createSources for the last layer: each node in layer numberLayers gets a sink in
	 * layer numberLayers + 1, reached by a path of probability 1.0, and no distribution is read
	 * for it.
	 */
	private void createSinks(int numberLayers) {
		sinksCreated++;
		int position = 1;
		SystemElement systemElement;
		while ((systemElement = CSVFile.findInElementList(networkList, numberLayers, position++)) != null) {
			SystemElement sink = new SystemElement(
							position, numberLayers+1, 
							2, 
							"Sink_" + sinksCreated, "", network);
					sink.getInterArrivalDistribution().addEmptyDistribution();
					// no service time setting for sinks
					// no distribution to set
					// save element in ElementList
					addToNetworkList(sink);
					// create new path from the system element to the sink
					Path path = new Path(true, systemElement, sink, network, 1.0d);
					sink.getPathsList().add(path);
					systemElement.getPathsList().add(path);
					network.getConnectionPaths().add(path);
		}
	}
	
	/**
	 * Scans every layer, not only the requested one, and returns the last element whose row index
	 * equals position and column index equals layer, or null if none matches.
	 */
	private static SystemElement findInElementList(LinkedList<LinkedList<Element>> networkList, int layer, int position) {
		SystemElement element = null;
		Iterator<LinkedList<Element>> iteratorList = networkList.iterator();
		while (iteratorList.hasNext()) {
			Iterator<Element> iteratorElement = iteratorList.next().iterator();
			while (iteratorElement.hasNext()) {
				SystemElement e = (SystemElement) iteratorElement.next();
				if (e.getRowIndex() == position && e.getColIndex() == layer) 
					element = e;
			}
		}
		return element;
	}
	
	/**
	 * Every line starting with distributionType is a header whose second field counts the
	 * following index;probability rows. Rows of all matching headers add into one distribution,
	 * and status 3 is set only if no IOException occurred.
	 */
	private static void readDistribution(String distributionType, DiscreteDistribution distribution) {
		String filePath = "./bin/Distributions.csv";
		String line = "";
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			while ((line = br.readLine()) != null) {
				String[] data = line.split(";");
				// next distribution
				if (data.length > 0 && data[0].startsWith(distributionType)) {
					int items = Integer.parseInt(data[1]);
					
					int i = 0;
					while (i++ < items) {
						data = (br.readLine()).split(";");
						long index = Long.parseLong(data[0]);
						double value = Double.parseDouble(data[1]);
						distribution.addProbability(
								index, 
								value);
					} 
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		distribution.setStatusIndex(3);
	}
	
	/**
	 * Each Network line with the wanted number must be followed directly by a "type;count;name"
	 * header, and only a match on both type and name adds the next count rows. For example,
	 * Network;2 followed by Service Time Distribution;3;QS_1/1 feeds three rows to QS_1/1 of
	 * topology 2.
	 */
	private static void readMultipleDistributions(String distributionType, String name, DiscreteDistribution distribution, int networkNumber) {
		String filePath = "./bin/MultipleDistributions.csv";
		String line = "";
		System.out.println("Read " + distributionType + " of station " + name + " in network " + networkNumber);
		
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			while ((line = br.readLine()) != null) {
				String[] data = line.split(";");
				// next distribution
				if (data.length > 0 && data[0].startsWith("Network") && Integer.parseInt(data[1]) == networkNumber) {
					// read distribution table of selected network
					data = (br.readLine()).split(";");
					// identify correct distribution by type and name
					if (data[0].startsWith(distributionType) && data[2].equals(name)) {
						int items = Integer.parseInt(data[1]);
						
						int i = 0;
						while (i++ < items) {
							data = (br.readLine()).split(";");
							long index = Long.parseLong(data[0]);
							double value = Double.parseDouble(data[1]);
							distribution.addProbability(
									index, 
									value);
						} 
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		distribution.setStatusIndex(3);
	}
	
}
