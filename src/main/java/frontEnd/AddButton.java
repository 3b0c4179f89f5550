package frontEnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import mainPackage.Network;
import mainPackage.SystemElement;

//******************************************************************************************************
//
//	Class: AddButton
//
//******************************************************************************************************
public class AddButton extends JButton{

	private static final long serialVersionUID = 1L;

	/**
	 * Preferred, minimum and maximum size are all set from this value, so layouts keep the button
	 * a fixed 15 by 15 pixel square.
	 */
	private static final int addButtonSize	= 15;	// size of addButton

	private SystemElement sElement;						// system element, to which this button belongs to
	private Network network;							// network in which this button is displayed

	//**************************************************************************************************
	//	Constructor
	//**************************************************************************************************
	public AddButton(SystemElement sElement, boolean inButton){

		this.sElement	= sElement;
		network			= sElement.getTotalNetwork();

		setText("+");
		setFont(new Font("Sans Serif", Font.BOLD, 16));
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		setPreferredSize(new Dimension(addButtonSize, addButtonSize));
		setMinimumSize(new Dimension(addButtonSize, addButtonSize));
		setMaximumSize(new Dimension(addButtonSize, addButtonSize));
		// Not focusable, so pressing the button never takes keyboard focus from another component.
		setFocusable(false);

		addActionListener(new AddButtonListener(inButton));
	}

	//**************************************************************************************************
	//	ActionListener for AddButton
	//**************************************************************************************************
	class AddButtonListener implements ActionListener{

		/**
		 * true for the left-side button, which sets connection mode -1; false for the right side,
		 * which sets mode 1.
		 */
		private boolean inButton;	// is the button shown on the left (inButton) or right side

		//**************************************************************************************************
		//	Constructor
		//**************************************************************************************************
		public AddButtonListener(boolean inButton){
			
			this.inButton = inButton;
		}

		//**************************************************************************************************
		//	Whenever an AddButton is pressed, the network is set into connection mode.
		//	If the network is already in connection mode the connection gets established
		//**************************************************************************************************
		public void actionPerformed(ActionEvent e){

			// check, if the other addButton is already pressed
			if (network.getConnectionMode() != 0){

				// the other AddButton is already pressed, perform a mouse click on the parent systemElement
				// to establish the connection between 2 systemElements
				sElement.getMouseListeners()[0].mouseReleased(new MouseEvent(sElement	,0 ,0 ,0 ,100 ,100 ,1, false));
			}
			else{	// not already a button pressed, set the general mode into connection mode

				// mark this systemElement as the start of the connection
				if (inButton){

					// Any nonzero mode means a connection is pending, so the next press on any
					// AddButton takes the other branch and completes it.
					network.setConnectionMode(-1);
					network.setCurrentConnectedSystem(sElement);
					sElement.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.RED));
					sElement.revalidate();
					sElement.repaint();
				}	
				else{

					// Mode 1 marks a connection started from the right side of this element.
					sElement.getTotalNetwork().setConnectionMode(1);
					sElement.getTotalNetwork().setCurrentConnectedSystem(sElement);
					sElement.getSystemElementSmall().setBorder(BorderFactory.createLineBorder(Color.RED));
					sElement.revalidate();
					sElement.repaint();
				}

				// update the main window
				network.getMainWindow().repaint();
				
				// initialize the general mode into connectionMode
				MainWindow.setIsInGeneralMode(false);
				// Both flags are set as a pair, so general mode is off whenever connection mode is
				// on.
				MainWindow.setIsInConnectionMode(true);
			}
		}
	}

	//******************************************************************************************************
	//	Get size of Add button
	//******************************************************************************************************
	public static int getAddButtonSize(){

		return addButtonSize;
	}
}
