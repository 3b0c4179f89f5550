/*
 * Builds and maintains a Swing tree view of a queueing network. The root has one category node per
 * element type and a final "Connection" node. Each element gets a subtree holding its settings and
 * a "Transition probabilities" node. addNetworkElement must run before addPath or
 * removePathsFromTree touch that element, because they look up its subtree by type and element
 * index. Each edit is reported to the DefaultTreeModel so the displayed rows stay in step. A
 * custom renderer picks icons by node depth, and a mouse listener opens an element's distribution
 * pane on double-click.
 */
package frontEnd;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import mainPackage.Path;
import mainPackage.SystemElement;

public class NetworkTree extends JTree {
	private static final long serialVersionUID = 1L;
	private DefaultTreeModel model;
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("Network");
	/**
	 * Static fields are set before instance fields, so options.length is already 6 here and this
	 * array gets one slot per element type.
	 */
	private DefaultMutableTreeNode[] elementNode = new DefaultMutableTreeNode[options.length];
	private DefaultMutableTreeNode pathsNode;
	/**
	 * Parallel to options: iconName[i] is the icon for the category labelled options[i], so both
	 * arrays must keep the same order and length.
	 */
	private static String[] iconName = { "source16.png", "system16.png", "sink16.png", "merge16.png", "fork16.png", "synchronization16.png" };
	private static String[] options = { "Source", "Machine/Delay", "Sink", "Merge", "Fork", "Synchronization" };

	public NetworkTree() {
		// Category nodes are added in options order, so root child i holds element type i. The
		// "Connection" node added next ends up at index options.length, which is 6.
		for (int i = 0; i < elementNode.length; i++) {
			elementNode[i] = new DefaultMutableTreeNode(options[i]);
			root.add(elementNode[i]);
		}

		pathsNode = new DefaultMutableTreeNode("Connection");
		root.add(pathsNode);

		model = new DefaultTreeModel(root);
		setModel(model);
		setLargeModel(true);
		setCellRenderer(new NetworkTreeCellRenderer());
		addMouseListener(new SelectDistributionMouseListener());
	}

	/**
	 * Indexes 0 to 5 give the element-type categories and options.length gives the "Connection"
	 * node. The index is passed straight to the model, so any other value is not checked here.
	 */
	public DefaultMutableTreeNode getFirstLayerNode(int index) {
		return (DefaultMutableTreeNode) getModel().getChild(root, index);
	}

	/**
	 * Finds the element's subtree by scanning its type category for a matching system element
	 * index. It then returns the first child of the last child of that subtree for incoming, or
	 * the last such child for outgoing. Source and Sink subtrees hold only one connection child,
	 * so for those either flag returns that same node.
	 */
	public DefaultMutableTreeNode getConnectionNodeFromTree(SystemElement sElement, boolean incomingNode) {
		DefaultMutableTreeNode sElementNode = null;
		DefaultMutableTreeNode transProbabilityNode = null;
		DefaultMutableTreeNode treeNode = null;
		boolean nodeFound = false;

		DefaultMutableTreeNode elementTypeNode = getFirstLayerNode(sElement.getElementType());

		Enumeration<?> children = elementTypeNode.children();
		// The loop stops right after a match, so sElementNode is left pointing at the matching
		// node.
		while (children.hasMoreElements() && !nodeFound) {
			sElementNode = (DefaultMutableTreeNode) children.nextElement();

			if (((SystemElement) sElementNode.getUserObject()).getSystemElementIndex() == sElement
					.getSystemElementIndex())
				nodeFound = true;
		}

		// the transition probabilities node is always the last child of an element node
		transProbabilityNode = (DefaultMutableTreeNode) sElementNode.getChildAt(sElementNode.getChildCount() - 1);
		if (incomingNode)
			treeNode = (DefaultMutableTreeNode) transProbabilityNode.getChildAt(0);
		else
			treeNode = (DefaultMutableTreeNode) transProbabilityNode.getChildAt(transProbabilityNode.getChildCount() - 1);
		return treeNode;
	}

	public void addNetworkElement(SystemElement sElement) {
		int elementType = sElement.getElementType();

		DefaultMutableTreeNode sElementRoot = new DefaultMutableTreeNode(sElement);
		// Type 0 (Source) gets only a distribution child; type 1 also gets a server-count label
		// first, so the connection node is always added last.
		if (elementType == 0)
			sElementRoot.add(new DefaultMutableTreeNode(sElement.getInputDistribution()));

		if (elementType == 1) {
			sElementRoot.add(new DefaultMutableTreeNode("System Type: G|G|" + sElement.getNumberOfServers()));
			sElementRoot.add(new DefaultMutableTreeNode(sElement.getInputDistribution()));
		}

		DefaultMutableTreeNode sElementConnection = new DefaultMutableTreeNode("Transition probabilities");
		// Sources (0) get no incoming child, and Fork (4) gets the singular label. Sinks (2) get
		// no outgoing child, and Merge (3) and Synchronization (5) get the singular label. The
		// incoming child, when present, is therefore always child 0.
		if (elementType != 0 && elementType != 4)
			sElementConnection.add(new DefaultMutableTreeNode("Incoming connection(s)"));
		else if (elementType == 4)
			sElementConnection.add(new DefaultMutableTreeNode("Incoming connection"));

		if (elementType != 2 && elementType != 3 && elementType != 5)
			sElementConnection.add(new DefaultMutableTreeNode("Outgoing connection(s)"));
		else if (elementType == 3 || elementType == 5)
			sElementConnection.add(new DefaultMutableTreeNode("Outgoing connection"));
		sElementRoot.add(sElementConnection);

		DefaultMutableTreeNode parentNode = getFirstLayerNode(elementType);
		parentNode.add(sElementRoot);
		// The node was appended, so its index is the new child count minus one. For example, a
		// third Source gives index 2.
		model.nodesWereInserted(parentNode, new int[] { parentNode.getChildCount() - 1 });

		revalidate();
		repaint();
	}

	/**
	 * The same Path is added as three separate tree nodes: under "Connection", under the source
	 * element's outgoing node and under the target element's incoming node.
	 */
	public void addPath(Path path) {
		DefaultMutableTreeNode parentNode = getFirstLayerNode(options.length);
		parentNode.add(new DefaultMutableTreeNode(path));
		model.nodesWereInserted(parentNode, new int[] { parentNode.getChildCount() - 1 });

		parentNode = getConnectionNodeFromTree(path.getFromSystem(), false);
		parentNode.add(new DefaultMutableTreeNode(path));
		model.nodesWereInserted(parentNode, new int[] { parentNode.getChildCount() - 1 });

		parentNode = getConnectionNodeFromTree(path.getToSystem(), true);
		parentNode.add(new DefaultMutableTreeNode(path));
		model.nodesWereInserted(parentNode, new int[] { parentNode.getChildCount() - 1 });

		revalidate();
		repaint();
	}

	/**
	 * Only the element's own subtree is removed from its category. Any nodes for its paths under
	 * "Connection" or under other elements are left to removePathsFromTree.
	 */
	public void removeNetworkElement(SystemElement sElement) {
		DefaultMutableTreeNode parentNode = null;
		DefaultMutableTreeNode deleteNode = null;
		boolean nodeFound = false;
		int index = 0;

		parentNode = getFirstLayerNode(sElement.getElementType());

		Enumeration<?> children = parentNode.children();
		while (children.hasMoreElements() && !nodeFound) {
			deleteNode = (DefaultMutableTreeNode) children.nextElement();

			if (((SystemElement) deleteNode.getUserObject()).getSystemElementIndex() == sElement.getSystemElementIndex())
				nodeFound = true;
			// index counts every child visited, including the match. For example, a match at the
			// third child leaves index 3, and index - 1 gives position 2.
			index++;
		}

		if (nodeFound) {
			parentNode.remove(deleteNode);
			// nodesWereRemoved needs the old child index and the removed node itself, which is why
			// deleteNode and index are kept after the loop.
			model.nodesWereRemoved(parentNode, new int[] { index - 1 }, new Object[] { deleteNode });
		}
	}

	/**
	 * For each path, repeats the same search-and-remove in the three places addPath inserted it,
	 * matching by path index rather than by object identity.
	 */
	public void removePathsFromTree(LinkedList<Path> paths) {
		DefaultMutableTreeNode parentNode = null;
		DefaultMutableTreeNode deleteNode = null;
		boolean nodeFound = false;
		int index = 0;

		for (Path p : paths) {
			// Search state is reset before every scan, so a match from an earlier scan cannot
			// carry over.
			nodeFound = false;
			deleteNode = null;
			index = 0;
			parentNode = getFirstLayerNode(options.length);

			Enumeration<?> children = parentNode.children();
			while (children.hasMoreElements() && !nodeFound) {
				deleteNode = (DefaultMutableTreeNode) children.nextElement();
				if (((Path) deleteNode.getUserObject()).getPathIndex() == p.getPathIndex())
					nodeFound = true;
				index++;
			}

			if (nodeFound) {
				parentNode.remove(deleteNode);
				model.nodesWereRemoved(parentNode, new int[] { index - 1 }, new Object[] { deleteNode });
			}

			nodeFound = false;
			deleteNode = null;
			index = 0;
			parentNode = getConnectionNodeFromTree(p.getFromSystem(), false);

			children = parentNode.children();
			while (children.hasMoreElements() && !nodeFound) {
				deleteNode = (DefaultMutableTreeNode) children.nextElement();

				if (((Path) deleteNode.getUserObject()).getPathIndex() == p.getPathIndex())
					nodeFound = true;
				index++;
			}

			if (nodeFound) {
				parentNode.remove(deleteNode);
				model.nodesWereRemoved(parentNode, new int[] { index - 1 }, new Object[] { deleteNode });
			}

			nodeFound = false;
			deleteNode = null;
			index = 0;
			parentNode = getConnectionNodeFromTree(p.getToSystem(), true);

			children = parentNode.children();
			while (children.hasMoreElements() && !nodeFound) {
				deleteNode = (DefaultMutableTreeNode) children.nextElement();

				if (((Path) deleteNode.getUserObject()).getPathIndex() == p.getPathIndex())
					nodeFound = true;
				index++;
			}

			if (nodeFound) {
				parentNode.remove(deleteNode);
				model.nodesWereRemoved(parentNode, new int[] { index - 1 }, new Object[] { deleteNode });
			}
		}
	}

	class NetworkTreeCellRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// Level 0 is the root, 1 a category, 2 an element or a path under "Connection", 3 an
			// element's child, 4 an incoming or outgoing label. Path nodes at level 5 keep the
			// default icon set by super.
			int depth = ((DefaultMutableTreeNode) value).getLevel();
			Object nodeObject = ((DefaultMutableTreeNode) value).getUserObject();
			// super is called first so the label, colours and default icon are set before the icon
			// is replaced below.
			Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

			if (depth == 0) {
				setIcon(new ImageIcon(MainWindow.class.getResource("/resources/network16.png")));
			} else if (depth == 1) {
				String nodeLabel = (String) nodeObject;

				// setting i to the length ends the loop after the first match
				for (int i = 0; i < iconName.length; i++)
					if (nodeLabel.equals(options[i])) {
						setIcon(new ImageIcon(MainWindow.class.getResource("/resources/" + iconName[i])));
						// Setting i to the length ends the loop after the first match.
						i = iconName.length;
					}

				if (nodeLabel.equals("Connection"))
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/connection16.png")));
			} else if (depth == 2) {
				setIcon(new ImageIcon(MainWindow.class.getResource("/resources/systemNode16.png")));
			} else if (depth == 3) {
				String nodeLabel = "";
				// The distribution node at this depth holds a non-String object, so the cast
				// throws and its toString text is used for the checks instead.
				try {
					nodeLabel = (String) nodeObject;
				} catch (Exception e) {
					nodeLabel = nodeObject.toString();
				}

				if (nodeLabel.contains("System Type"))
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/systemType16.png")));
				else if (nodeLabel.contains("Distribution"))
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/distribution16.png")));
				else
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/connection16.png")));
			} else if (depth == 4) {
				// Level-4 nodes are always the String labels created in addNetworkElement, so this
				// cast holds for them.
				String nodeLabel = (String) nodeObject;

				if (nodeLabel.contains("Incoming"))
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/incoming16.png")));
				else if (nodeLabel.contains("Outgoing"))
					setIcon(new ImageIcon(MainWindow.class.getResource("/resources/outgoing16.png")));
			}
			return c;
		}
	}

	class SelectDistributionMouseListener extends MouseAdapter {
		private boolean wasDoubleClick = false;
		private int timerInterval;
		private Timer timer;

		@Override
		public void mouseReleased(MouseEvent e) {
			if (!e.isPopupTrigger()) {
				if (e.getClickCount() == 2) {
					wasDoubleClick = true;
					int selRow = ((JTree) e.getSource()).getRowForLocation(e.getX(), e.getY());
					TreePath selPath = ((JTree) e.getSource()).getPathForLocation(e.getX(), e.getY());
					// The null check on selRow comes first, so selPath, which is null off any row,
					// is only used when a row was hit.
					if (selRow != -1 && ((DefaultMutableTreeNode) selPath.getLastPathComponent()).getUserObject()
							.toString().endsWith("Distribution")) {
						// A distribution node's parent is always the element node, whose user
						// object is the SystemElement.
						SystemElement sElement = (SystemElement) ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) selPath
								.getLastPathComponent()).getParent()).getUserObject();

						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInputDistribution(), 0);
					}
				} else {
					// A single click starts a one-shot timer lasting the platform double-click
					// interval. When it fires, it clears wasDoubleClick.
					timerInterval = (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
					timer = new Timer(timerInterval, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent ae) {
							if (wasDoubleClick)
								wasDoubleClick = false;
						}
					});
					timer.setRepeats(false);
					timer.start();
				}
			}
		}
	}
}
