package brivoBex;

import backEnd.DiscreteDistribution;

import frontEnd.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import mainPackage.SystemElement;

/**
 * Represents a context menu, which can be opened by right-clicking on a system element of
 * the network. Depending for which element the context menu should be shown, different
 * menu items are enabled or disabled.
 */
public class SystemElementContextMenu extends JPopupMenu
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Context menu items. Some of them are disabled or left out depending on
	 * what element the context menu is shown for.
	 */
	private JMenuItem itemEdit, itemDelete, itemAddIncoming, itemAddOutgoing,
			itemShowDetails, itemCopyElement;
	
	/**
	 * addConnection is always created. inputDistribution and showResults stay null for element
	 * types that never build them.
	 */
	private JMenu addConnection, inputDistribution, showResults;
	private JMenuItem showInputTable, showInputChart;
	private JMenu[] distributionMenu;
	/**
	 * Kept parallel to distributionMenu: entry j of this list is the distribution shown by
	 * distributionMenu[j]. Both must be filled in the same order and to the same length, because
	 * the loop below runs over this list's size.
	 */
	private LinkedList<DiscreteDistribution> distributions;
	
	/**
	 * The system element, for which the context menu is opened.
	 */
	private SystemElement sElement;
	
	/**
	 * The type of the system element. 0 is "Source", 1 is "Queueing System",
	 * 2 is "Sink", 3 is "Merge Element", 4 is "Fork Element" and 5 is
	 * "Synchronization Point".
	 */
	private int elementType;
	
	/**
	 * Titles to display in the context menu or to set as title for the dialogs.
	 * This concerns items or dialogs, that exist for more than one system
	 * element types.
	 */
	private static String[] categoryTitle = {
		"Source", "Queueing System", "Sink", "Merge Element",
		"Fork Element", "Synchronization Point"};
	
	/**
	 * Titles to set as title for the edit dialogs.
	 * This concerns items or dialogs, that exist for more than one system
	 * element types.
	 */
	private static String[] editDialogTitle = {
		"Edit source",
		"Edit queueing system",
		"Edit sink",
		"Edit merge element",
		"Edit fork element",
		"Edit synchronization point"};
	
	/**
	 * Stores which button has been clicked in the confirmation dialog. If the
	 * dialog is created manually (not through the option pane), you can not
	 * see whether the user has clicked OK or Cancel.
	 * 
	 * 0 is ok, 1 is cancel
	 */
	private int answer;
	
	/**
	 * This dialog lets the user edit the system element.
	 */
	private JDialog dialog;
	
	/**
	 * System elements can be copied to new elements. After the copyElement-button
	 * is clicked, the mouse cursor displays the preview icon until another position
	 * in the network is selected. In this case, a new system element with the
	 * same properties as the original one is added. If this variable is true, the
	 * user is currently in copy add-mode.
	 */
	private static boolean isInCopyMode = false;
	
	/**
	 * The stored discrete distributions of the system element which was selected to
	 * copy.
	 */
	private static DiscreteDistribution interArrivalTimeDistribution = null;
	/**
	 * These statics are shared by every instance of the menu. They hold whatever the last
	 * constructed menu's element returned from its getters.
	 */
	private static DiscreteDistribution serviceTimeDistribution = null;
	private static DiscreteDistribution waitingTimeDistribution = null;
	private static DiscreteDistribution idleTimeDistribution = null;
	private static DiscreteDistribution waitingCustomersDistribution = null;
	private static DiscreteDistribution sojournTimeDistribution = null;
	private static DiscreteDistribution customersDistribution = null;
	private static DiscreteDistribution interDepartureTimeDistribution = null;
	
	/**
	 * The number of servers of the system element which has been copied.
	 */
	private static int numberOfServers;
	
	/**
	 * Creates a new context, that can be opened by right clicking on a system element.
	 * Depending on the type of the system element, different menu items will be disabled.
	 * 
	 * @param systemElement the system element, for which the context menu should be shown
	 */
	public SystemElementContextMenu(SystemElement systemElement)
	{
		sElement = systemElement;
		// The type indexes categoryTitle and editDialogTitle, so it must lie in 0..5. A larger
		// value throws ArrayIndexOutOfBoundsException here.
		elementType = systemElement.getElementType();
		
		// Edits the system element. Displayed name of this menu item and of the
		// corresponding dialog depends on the type of the system element.
		itemEdit = new JMenuItem("Edit " + categoryTitle[elementType]);
		itemEdit.setMnemonic('E');
		itemEdit.addActionListener( new EditListener() );
		
		// Removes the system element from the network.
		itemDelete = new JMenuItem("Delete " + categoryTitle[elementType]);
		itemDelete.setMnemonic('D');
		itemDelete.addActionListener( new DeleteListener() );
		
		// Copies the system element to a new position in the network including
		// all its properties except from relationships to other system elements.
		// Only sources and queuing systems will show this item.
		itemCopyElement = new JMenuItem("Copy " + categoryTitle[elementType]);
		itemCopyElement.setMnemonic('E');
		itemCopyElement.addActionListener( new CopyListener() );
		
		// Submenu for adding connections to the system element. Some system elements
		// do not allow for new connections, that's why the corresponding items
		// in this menu can be disabled.
		addConnection = new JMenu("Add Connection");
		addConnection.setMnemonic('A');
		itemAddIncoming = new JMenuItem("Incoming Connection");
		itemAddIncoming.setMnemonic('I');
		itemAddIncoming.addActionListener( new AddConnectionListener(true) );
		
		// Disable incoming connection for sources and for fork elements
		// that already have successors.
		if( sElement.getElementType() == 0 || (sElement.getElementType() == 4 &&
			sElement.getSuccessorsList().size() != 0) )
		{
			itemAddIncoming.setEnabled(false);
		}
		
		itemAddOutgoing = new JMenuItem("Outgoing Connection");
		itemAddOutgoing.setMnemonic('O');
		itemAddOutgoing.addActionListener( new AddConnectionListener(false) );
		
		// Disable outgoing connection for sinks and for merge elements or
		// synchronization points that already have predecessors.
		if( sElement.getElementType() == 2	||
			(sElement.getElementType() == 3 || sElement.getElementType() == 5) &&
			sElement.getPredecessorsList().size() != 0)
		{
			itemAddOutgoing.setEnabled(false);
		}
		
		// Add menu items to submenu.
		addConnection.add(itemAddIncoming);
		addConnection.add(itemAddOutgoing);
		
		// Submenu for displaying the distribution of the input into the system
		// element. This submenu only exists for sources and queuing systems.
		if( sElement.getElementType() == 0 || sElement.getElementType() == 1)
		{			
			inputDistribution = new JMenu("Show Input Distribution");
			inputDistribution.setMnemonic('I');
			
			// Will display the input distribution as table.
			showInputTable = new JMenuItem("Table");
			showInputTable.setMnemonic('T');
			showInputTable.addActionListener(
				new ActionListener()
				{					
					public void actionPerformed(ActionEvent e)
					{
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						// Mode 0 shows the distribution as a table. The chart item below uses mode
						// 1.
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInputDistribution(), 0);
					}
				});
			
			// Will display the input distribution as chart.
			showInputChart = new JMenuItem("Chart");
			showInputChart.setMnemonic('T');
			showInputChart.addActionListener(
				new ActionListener()
				{					
					public void actionPerformed(ActionEvent e)
					{
						sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
						sElement.getTotalNetwork().getMainWindow().setDistributionPane(sElement.getInputDistribution(), 1);
					}
				});
			
			// Add menu items to submenu.
			inputDistribution.add(showInputTable);
			inputDistribution.add(showInputChart);			
		}
		
		// Shows a submenu for displaying detailed simulation results for sinks,
		// servers and gates.
		if( sElement.getElementType() != 0)
		{
			showResults = new JMenu("Results");
			showResults.setMnemonic('R');
			
			// Result submenus are only built when the network has no calculation error. Otherwise
			// the Results menu is added disabled and empty.
			if( sElement.getTotalNetwork().getCalculationError() == false)
			{
				showResults.setEnabled(true);
				
				// Define all sub-menus for all distributions (inter-arrival,
				// service time, idle time etc.).
				distributionMenu = null;
				
				// Create list of distribution, required for adding action
				// listeners.
				distributions = new LinkedList<DiscreteDistribution>();
				distributions.clear();
				
				// The menu titles below must stay in the same order as the distributions added to
				// the list.
				if( sElement.getElementType() == 1 ) // queuing system
				{
					distributionMenu = new JMenu[7];
					
					distributionMenu[0] = new JMenu("Inter-Arrival Time Distribution");
					distributions.add(sElement.getInterArrivalDistribution());
					
					distributionMenu[1] = new JMenu("Waiting Time Distribution");
					distributions.add(sElement.getWaitingTimeDistribution());
					
					distributionMenu[2] = new JMenu("Idle Time Distribution");
					distributions.add(sElement.getIdleTimeDistribution());
					
					distributionMenu[3] = new JMenu("Number of Waiting Customers Distribution");
					distributions.add(sElement.getWaitingCustomersDistribution());
					
					distributionMenu[4] = new JMenu("Sojourn Time Distribution");
					distributions.add(sElement.getSojournTimeDistribution());
					
					distributionMenu[5] = new JMenu("Number of Customers Distribution");
					distributions.add(sElement.getCustomersDistribution());
					
					distributionMenu[6] = new JMenu("Inter-Departure Time Distribution");
					distributions.add(sElement.getInterDepartureDistribution());
				}
				else if( sElement.getElementType() == 2) // sink
				{
					distributionMenu = new JMenu[1];
					distributionMenu[0] = new JMenu("Inter-Arrival Time Distribution");
					distributions.add(sElement.getInterArrivalDistribution());
				}
				else if( sElement.getElementType() == 3 || sElement.getElementType() == 4 ||
						sElement.getElementType() == 5) // gates
				{
					distributionMenu = new JMenu[2];
					
					distributionMenu[0] = new JMenu("Inter-Arrival Time Distribution");
					distributions.add(sElement.getInterArrivalDistribution());
					
					distributionMenu[1] = new JMenu("Inter-Departure Time Distribution");
					distributions.add(sElement.getInterDepartureDistribution());
				}				
				
				// Add listener that controls showing the table for every distribution.
				for ( int j = 0; j < distributions.size(); j++ )
				{
					// The anonymous listeners need an effectively final copy of the loop index.
					// Each copy then keeps the index of the submenu it was created for.
					final int listIndex = j;
					
					// Will display the distribution as table.
					JMenuItem tableMenuItem = new JMenuItem("Table");
					tableMenuItem.addActionListener(
						new ActionListener()
						{						
							public void actionPerformed(ActionEvent e)
							{							
								sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
								sElement.getTotalNetwork().getMainWindow().
									setDistributionPane( distributions.get(listIndex), 0 );
							}
						});
					
					// Will display the distribution as chart.
					JMenuItem chartMenuItem = new JMenuItem("Chart");
					chartMenuItem.addActionListener(
						new ActionListener()
						{						
							public void actionPerformed(ActionEvent e)
							{							
								sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
								sElement.getTotalNetwork().getMainWindow().
									setDistributionPane( distributions.get(listIndex), 1);
							}
						});
					
					
					// Add these menu items to the submenu for the respective
					// distribution (inter-arrival time, waiting time etc.)
					distributionMenu[j].add(tableMenuItem);
					distributionMenu[j].add(chartMenuItem);
					
					showResults.add(distributionMenu[j]);
				}
				
				// Add a menu item that displays a table with general information.
				JMenuItem generalMenuItem = new JMenuItem("General Information");
				generalMenuItem.addActionListener(
					new ActionListener()
					{						
						public void actionPerformed(ActionEvent e)
						{							
							sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
							// Mode 2 shows the general information, while 0 and 1 show the table
							// and the chart. It is keyed to the first list entry, which is always
							// the inter-arrival distribution. Types 1 to 5 each add at least one
							// entry, so the list is not empty here.
							sElement.getTotalNetwork().getMainWindow().
								setDistributionPane( distributions.getFirst(), 2);
						}
					});
				
				// Add a separator above this table to differentiate the general
				// information from the distributions.
				showResults.addSeparator();
				
				// Finally, add the general information itself.
				showResults.add(generalMenuItem);
			}
			else // calculation error
			{
				showResults.setEnabled(false);
			}
		}
		
		// Submenu for getting details over the selected element.
		itemShowDetails = new JMenuItem("Show Details");
		itemShowDetails.setMnemonic('S');		
		// Will display the details of the system element.
		itemShowDetails.addActionListener(
			new ActionListener()
			{				
				public void actionPerformed(ActionEvent e)
				{					
					sElement.getTotalNetwork().getMainWindow().setSystemElementDetailPanel(sElement);
					
					// Make sure any distribution detail pane will be hidden.
					sElement.getTotalNetwork().getMainWindow().setDistributionPane(null, 0);
					sElement.getTotalNetwork().repaint();
				}
			});
		
		// Add all menu items to the context menu.
		add(itemEdit);
		add(itemDelete);
		addSeparator();
		add(addConnection);
		addSeparator();
		
		// Input distribution menu only will be shown for sources and
		// queuing systems.
		if( sElement.getElementType() == 0 || sElement.getElementType() == 1)
		{
			// inputDistribution is only created for types 0 and 1, so the same condition must
			// guard it here.
			add(inputDistribution);			
			addSeparator();
		}
		
		if( sElement.getElementType() != 0)
		{
			// showResults is created for every type except 0, so this guard must match the one
			// where it is built.
			add(showResults);		
			addSeparator();
		}
		
		add(itemShowDetails);
		
		// The copy element menu item only will be shown for some elements.
		if( sElement.getElementType() == 0 || sElement.getElementType() == 1)
		{
			addSeparator();		
			add(itemCopyElement);
		}
		
		// Used for copying system elements to memory.
		SystemElementContextMenu.interArrivalTimeDistribution = sElement.getInterArrivalDistribution();
		SystemElementContextMenu.serviceTimeDistribution = sElement.getServiceTimeDistribution();
		SystemElementContextMenu.waitingTimeDistribution = sElement.getWaitingTimeDistribution();
		SystemElementContextMenu.idleTimeDistribution = sElement.getIdleTimeDistribution();
		SystemElementContextMenu.waitingCustomersDistribution = sElement.getWaitingCustomersDistribution();
		SystemElementContextMenu.sojournTimeDistribution = sElement.getSojournTimeDistribution();
		SystemElementContextMenu.customersDistribution = sElement.getCustomersDistribution();
		SystemElementContextMenu.interDepartureTimeDistribution = sElement.getInterDepartureDistribution();
		
		// The server count is copied along with the distributions, so a pasted queueing system
		// keeps the same number of servers.
		SystemElementContextMenu.numberOfServers = sElement.getNumberOfServers();
	}

	/**
	 * Sets a flag that indicates that the user has selected a copy system element
	 * menu item. In this case, a new system element with all properties of the
	 * selected system element will be created, as soon as the user clicks on an
	 * empty cell in the network.
	 * 
	 * @param copyMode new status of the copy mode
	 */
	public static void setIsInCopyMode(boolean copyMode)
	{
		isInCopyMode = copyMode;
	}
	
	/**
	 * Returns true iff the user currently copies a system element to another
	 * position in the network. 
	 * 
	 * @return whether the user currently copies a system element
	 */
	public static boolean getIsInCopyMode()
	{
		return isInCopyMode;
	}

	/**
	 * Returns the distribution of the inter-arrival time which has been copied.
	 * 
	 * @return the distribution of the inter-arrival time
	 */
	public static DiscreteDistribution getInterArrivalTimeDistribution()
	{
		// The stored distribution is converted to relative form in place before it is returned, so
		// later callers see the converted object. Only this getter and the waiting-time getter
		// accept a null buffer.
		if( interArrivalTimeDistribution != null && interArrivalTimeDistribution.getHasAbsoluteNumbers() )
			interArrivalTimeDistribution.convertToRelativeDistribution();
		
		return interArrivalTimeDistribution;
	}

	/**
	 * Returns the distribution of the service time which has been copied.
	 * 
	 * @return the distribution of the service time
	 */
	public static DiscreteDistribution getServiceTimeDistribution()
	{
		// The stored service-time distribution must be non-null here. Unlike the inter-arrival and
		// waiting-time getters, there is no null check before the call. The same rule holds for
		// the idle-time, waiting-customers, sojourn-time, customers and inter-departure getters
		// below.
		if( serviceTimeDistribution.getHasAbsoluteNumbers() )
			serviceTimeDistribution.convertToRelativeDistribution();
		
		return serviceTimeDistribution;
	}

	/**
	 * Returns the distribution of the waiting time which has been copied.
	 * 
	 * @return the distribution of the waiting time
	 */
	public static DiscreteDistribution getWaitingTimeDistribution()
	{
		if( waitingTimeDistribution != null && waitingTimeDistribution.getHasAbsoluteNumbers() )
			waitingTimeDistribution.convertToRelativeDistribution();
		
		return waitingTimeDistribution;
	}

	/**
	 * Returns the distribution of the idle time which has been copied.
	 * 
	 * @return the distribution of the idle time
	 */
	public static DiscreteDistribution getIdleTimeDistribution()
	{
		if( idleTimeDistribution.getHasAbsoluteNumbers() )
			idleTimeDistribution.convertToRelativeDistribution();
		
		return idleTimeDistribution;
	}

	/**
	 * Returns the distribution of the waiting customers which has been copied.
	 * 
	 * @return the distribution of the waiting customers
	 */
	public static DiscreteDistribution getWaitingCustomersDistribution()
	{
		if( waitingCustomersDistribution.getHasAbsoluteNumbers() )
			waitingCustomersDistribution.convertToRelativeDistribution();
		
		return waitingCustomersDistribution;
	}

	/**
	 * Returns the distribution of the sojourn time which has been copied.
	 * 
	 * @return the distribution of the sojourn time
	 */
	public static DiscreteDistribution getSojournTimeDistribution()
	{
		if( sojournTimeDistribution.getHasAbsoluteNumbers() )
			sojournTimeDistribution.convertToRelativeDistribution();
		
		return sojournTimeDistribution;
	}

	/**
	 * Returns the distribution of the customers which has been copied.
	 * 
	 * @return the distribution of the customers
	 */
	public static DiscreteDistribution getCustomersDistribution()
	{
		if( customersDistribution.getHasAbsoluteNumbers() )
			customersDistribution.convertToRelativeDistribution();
		
		return customersDistribution;
	}

	/**
	 * Returns the distribution of the inter-departure time which has been copied.
	 * 
	 * @return the distribution of the inter-departure time
	 */
	public static DiscreteDistribution getInterDepartureTimeDistribution()
	{
		if( interDepartureTimeDistribution.getHasAbsoluteNumbers() )
			interDepartureTimeDistribution.convertToRelativeDistribution();
		
		return interDepartureTimeDistribution;
	}

	/**
	 * Returns the number of servers of the system element to copy.
	 * 
	 * @return the number of servers of the system element to copy
	 */
	public static int getNumberOfServers()
	{
		return numberOfServers;
	}

	/**
	 * Action listener for the menu item "Edit Element". When this item is clicked,
	 * the method actionPerformed opens a dialog so that user inputs can be received.
	 * The name of the dialog depends on the type of the system element.
	 * The name and code of the system element can be edited here, and for
	 * queueing systems also the number of servers.
	 */
	class EditListener implements ActionListener
	{		
		/**
		 * Allows for editing the name and code of the system element.
		 */
		public void actionPerformed(ActionEvent e)
		{	
			// Create a confirmation dialog. Do not add buttons as option
			// buttons, since, in this case, confirmation messages such as
			// YES or NO would be displayed instead of ok and cancel.
			// Closing the dialog without a button counts as cancel.
			answer = 1;
			// This JDialog is replaced by the one from createDialog before it is shown. The button
			// listeners read the field when clicked, so they dispose the dialog that is actually
			// on screen.
			dialog = new JDialog();
		
	    	JButton[] dialogButtons = new JButton[2];
	    	dialogButtons[0] = new JButton("OK");
	    	dialogButtons[0].addActionListener( new ActionListener()
	    		{
					public void actionPerformed(ActionEvent e)
					{
						answer = 0;
						dialog.dispose();
						dialog.setVisible(false);
					}
	    		});
	    	
	    	dialogButtons[1] = new JButton("Abbrechen");
	    	dialogButtons[1].addActionListener( new ActionListener()
	    		{
					public void actionPerformed(ActionEvent e)
					{
						answer = 1;
						dialog.dispose();
						dialog.setVisible(false);
					}
	    		});
	    	
			// Create new data extraction panel.
			EditSystemElementDialog dialogPanel = new EditSystemElementDialog(sElement, true);
	        JOptionPane optionPane = new JOptionPane(
	            dialogPanel,
	            JOptionPane.QUESTION_MESSAGE,
	            JOptionPane.OK_CANCEL_OPTION,
	            null,
	            dialogButtons,
	            null);
	    
	        // Create new dialog.
	        dialog = optionPane.createDialog(sElement.getTotalNetwork().getMainWindow(), editDialogTitle[sElement.getElementType()]);
	        dialogPanel.setOptionPane(optionPane);
	        // The dialog from JOptionPane.createDialog is modal, so this call blocks until a
	        // button or the window close ends it. Only then is answer read.
	        dialog.setVisible(true);
	    		    
			// OK was clicked.
			if( answer == 0)
			{
				// If OK was clicked, let the menu item perform the labeling.					
				sElement.setSystemName(dialogPanel.getSystemName());
				sElement.setSystemCode(dialogPanel.getSystemCode());
				
				// Only queueing systems have a number of servers.
				if (elementType == 1) 
				{
					sElement.setNumberOfServers(dialogPanel.getNumberOfServers());
				}
				
				sElement.getTotalNetwork().recalculateAllPaths();
				sElement.getTotalNetwork().repaint();
				
				MainWindow.getNetworkTree().revalidate();
				MainWindow.getNetworkTree().repaint();
				
				// Only panels that currently show an element or a distribution have their labels
				// refreshed.
				if( MainWindow.getElementDetailPanel().getSystemElement() != null )
					MainWindow.getElementDetailPanel().updateSystemElementLabels();
				if( MainWindow.getDistributionPanel().getDistribution() != null )
					MainWindow.getDistributionPanel().updateSystemElementLabels();
				
				// Sinks and gates may have no input distribution, so the status update is skipped
				// when it is null.
				if( sElement.getInputDistribution() != null )
					sElement.getInputDistribution().updateStatusIndex();
				
				sElement.updateTotalElementStatusIndex();
				sElement.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
				
				// Reset the context menu showing flag.
				MainWindow.setPopupMenuShowing(false);
			}
		}
	}
	
	/**
	 * Action listener for the menu item "Delete Element". This item removes the
	 * selected system element from the network.
	 */
	class DeleteListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Try delete the system element.
			sElement.getTotalNetwork().removeSystemElementFromNetwork(
				sElement.getRowIndex(), sElement.getColIndex());
			
			// Reset the context menu showing flag.
			MainWindow.setPopupMenuShowing(false);
			
			// The loop variable shadows the sElement field, so inside the loop it means each
			// element still in the network. On the next statement, sElement again means the
			// element that was just deleted.
			for ( SystemElement sElement : MainWindow.getNetwork().getSystemElementList() )
				sElement.updateTotalElementStatusIndex();
			
			sElement.getTotalNetwork().getMainWindow().updateNetworkStatusIndex();
		}		
	}
	
	/**
	 * Action listener for adding an incoming or outgoing connection at a system
	 * element. It forwards the request to the respective add button of the
	 * small system element representation.
	 */
	class AddConnectionListener implements ActionListener
	{
		/**
		 * True iff this listener was instantiated as an incoming connector adder.
		 */
		private boolean incomingConnector;
		
		/**
		 * Saves whether this listener is an incoming or an outgoing connector adder.
		 * 
		 * @param incomingConnector true of false
		 */
		public AddConnectionListener(boolean incomingConnector)
		{
			this.incomingConnector = incomingConnector;
		}
		
		/**
		 * Triggers the first action listener of the add button of the same
		 * type (incoming or outgoing) of the selected system element.
		 */
		public void actionPerformed(ActionEvent e)
		{				
			if( incomingConnector )
			{
				// The action is forwarded to the first listener registered on the small
				// representation's add button, with that button as the event source. The button
				// must have at least one listener, or the index 0 access throws.
				sElement.getSystemElementSmall().getAddIncomingButton().getActionListeners()[0].
					actionPerformed(new ActionEvent(sElement.getSystemElementSmall().getAddIncomingButton(), ActionEvent.ACTION_PERFORMED, null));
			}
			else
			{
				sElement.getSystemElementSmall().getAddOutgoingButton().getActionListeners()[0].
					actionPerformed(new ActionEvent(sElement.getSystemElementSmall().getAddOutgoingButton(), ActionEvent.ACTION_PERFORMED, null));
			}
			
			// Reset the context menu showing flag.
			MainWindow.setPopupMenuShowing(false);
		}
	}
	
	/**
	 * Action listener for copying a system element to a new position in the
	 * network. The new system element will have the same properties as the
	 * existing one. Only relationships will be omitted.
	 * Copying elements is only allowed for sources and queuing systems.
	 */
	class CopyListener implements ActionListener
	{				
		/**
		 * Enables preview of the system element when moving through the network panel.
		 */
		public void actionPerformed(ActionEvent e)
		{				
			// Connection and general modes are switched off before preview mode is switched on, so
			// only one interaction mode is active. The copy flag then marks this preview as a copy
			// rather than a plain add.
			MainWindow.setIsInConnectionMode(false);	
			MainWindow.setIsInGeneralMode(false);
			MainWindow.setIsInPreviewMode(true);
			setIsInCopyMode(true);
			
			// The preview and the element created on the next click use the copied element's type.
			MainWindow.setAddElementType(sElement.getElementType());
			
			// Repainting the network lets the preview icon appear at once.
			MainWindow.getNetwork().repaint();
		}
	}
	
	/**
	 * Returns the delete item of this context menu.
	 * 
	 * @return the delete item
	 */
	public JMenuItem getItemDelete()
	{
		return itemDelete;
	}

	/**
	 * Returns the copy item of this context menu.
	 * 
	 * @return the copy item
	 */
	public JMenuItem getItemCopyElement()
	{
		return itemCopyElement;
	}
	
	/**
	 * Returns the edit item of this context menu.
	 * 
	 * @return the edit item
	 */
	public JMenuItem getItemEdit()
	{
		return itemEdit;
	}
	
	/**
	 * Returns the details item of this context menu.
	 * 
	 * @return the details item
	 */
	public JMenuItem getItemShowDetails()
	{
		return itemShowDetails;
	}

}
