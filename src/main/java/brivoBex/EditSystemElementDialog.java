/*
 * Form panel, meant to be the message of a JOptionPane, for a system element's name and code, plus
 * the number of parallel servers when the element is a machine (element type 1). The constructor
 * picks label texts by element type. When editData is true it pre-fills the fields from the given
 * element. Enter in the name or code field checks the text against every element in MainWindow's
 * network for duplicates before confirming the pane. Enter in the server spinner confirms at once.
 * Confirming fires the pane's first option button, so setOptionPane must be called before the user
 * can press Enter. The caller reads the results through the three getters.
 */
package brivoBex;

import frontEnd.MainWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import mainPackage.SystemElement;

/**
 * The EditSystemElementDialog class is a specific dialog instance that is shown
 * to the user when adding a new system element or modifying an existing system
 * element and thereby provides the main interface for adding or editing a system
 * element in general.
 */
public class EditSystemElementDialog extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Row 0 holds the name, row 1 the code, and row 2 the server count. Row 2 is created only for
	 * machines.
	 */
	private JPanel[] rowPanel;
	private JLabel systemNameLabel;
	private JLabel systemCodeLabel;
	private JLabel numberOfServersLabel;
	private JTextField systemNameField;
	private JTextField systemCodeField;
	private JSpinner numberOfServersField;
	/**
	 * Both label arrays are indexed by elementType, so only types 0 to 5 are valid. Any other type
	 * throws ArrayIndexOutOfBoundsException when the labels are built.
	 */
	private String[] systemNameLabelText = {
			"Source Name",
			"Machine Name",
			"Sink Name",
			"Merge Element Name",
			"Fork Element Name",
			"Synchronization Point Name"};
	private String[] systemCodeLabelText = {
			"Source Code",
			"Machine Code",
			"Sink Code",
			"Merge Element Code",
			"Fork Element Code",
			"Synchronization Point Code"};
	private int elementType;
	private JOptionPane optionPane; // The user interface is a JOptionPane window,
									// which is why it is required to pass it to
									// this dialog in order to control its actions
									// via the ActionListener defined below.

	public EditSystemElementDialog(final SystemElement sElement, final boolean editData) {
		super();

		elementType = sElement.getElementType();

		// The Enter handlers dereference optionPane, so setOptionPane must supply the pane before
		// any of them runs.
		optionPane = null;

		rowPanel = new JPanel[3];

		// System name
		systemNameLabel = new JLabel(systemNameLabelText[elementType]);
		systemNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		systemNameLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		if (!editData) {
			systemNameField = new JTextField();
		} else {
			// A stored name containing "[NO NAME" is shown as an empty field, so the user starts
			// from a blank name instead of that text.
			systemNameField = new JTextField(sElement.getSystemName()
					.contains("[NO NAME") ? "" : sElement.getSystemName());
		}
		systemNameField.setAlignmentY(Component.CENTER_ALIGNMENT);
		systemNameField.setPreferredSize(new Dimension(150, 25));
		systemNameField.setMinimumSize(new Dimension(150, 25));
		systemNameField.setMaximumSize(new Dimension(150, 25));

		// If user presses Enter in system name field, confirm OptionPane option
		systemNameField.addActionListener(new ActionListener() {
			// Existing names and codes are collected fresh on each Enter, so elements added since
			// the dialog opened are included.
			@Override
			public void actionPerformed(final ActionEvent e) {
				String[] names =
						new String[MainWindow.getNetwork().getSystemElementList().size()];
				String[] codes =
						new String[MainWindow.getNetwork().getSystemElementList().size()];
				for (int i = 0;
						i < MainWindow.getNetwork().getSystemElementList().size();
						i++) {
					names[i] =
							MainWindow.getNetwork().getSystemElementList().get(i)
									.getSystemName();
					codes[i] =
							MainWindow.getNetwork().getSystemElementList().get(i)
									.getSystemCode();
				}
				// The code is checked first and the name second. An empty code skips the code
				// check. The comparisons with sElement's own values let an unchanged name or code
				// pass when editing. Example: existing codes {"M1","M2"} and an element whose code
				// is "M1": typing "M2" shows the error, typing "M1" passes. When neither check
				// fails, the first listener of the first option is invoked with a synthetic
				// ACTION_PERFORMED event, which requires that option to be a JButton.
				if (!systemCodeField.getText().isEmpty() && Arrays
						.asList(codes).contains(systemCodeField.getText())
						&& !systemCodeField.getText().equals(sElement.getSystemCode())
						&& systemCodeField.getText() != ""
						&& systemCodeField.getText() != null) {
					JOptionPane.showMessageDialog(null,
							"Two elements can not have the same code. \n Please choose a different code.",
							"Warning", JOptionPane.ERROR_MESSAGE);
				} else if (Arrays.asList(names).contains(systemNameField.getText())
						&& !systemNameField.getText().equals(sElement.getSystemName())) {
					JOptionPane.showMessageDialog(null,
							"Two elements can not have the same name. \n Please choose a different name.",
							"Warning", JOptionPane.ERROR_MESSAGE);
				} else {
					// Confirm the dialog properly and close it
					((JButton) optionPane.getOptions()[0]).getActionListeners()[0]
							.actionPerformed(new ActionEvent(optionPane
									.getOptions()[0], ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});

		rowPanel[0] = new JPanel();
		rowPanel[0].setLayout(new BoxLayout(rowPanel[0], BoxLayout.X_AXIS));
		rowPanel[0].setAlignmentX(Component.LEFT_ALIGNMENT);
		rowPanel[0].add(systemNameLabel);
		rowPanel[0].add(Box.createHorizontalGlue());
		rowPanel[0].add(Box.createRigidArea(new Dimension(5, 0)));
		rowPanel[0].add(systemNameField);

		// System code
		systemCodeLabel = new JLabel(systemCodeLabelText[elementType]);
		systemCodeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		systemCodeLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		if (!editData) {
			systemCodeField = new JTextField();
		} else {
			systemCodeField = new JTextField(sElement.getSystemCode());
		}
		systemCodeField.setAlignmentY(Component.CENTER_ALIGNMENT);
		systemCodeField.setPreferredSize(new Dimension(150, 25));
		systemCodeField.setMinimumSize(new Dimension(150, 25));
		systemCodeField.setMaximumSize(new Dimension(150, 25));

		// If user presses Enter in system code field, confirm OptionPane option
		systemCodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				String[] codes =
						new String[MainWindow.getNetwork().getSystemElementList().size()];
				String[] names =
						new String[MainWindow.getNetwork().getSystemElementList().size()];
				for (int i = 0;
						i < MainWindow.getNetwork().getSystemElementList().size();
						i++) {
					codes[i] =
							MainWindow.getNetwork().getSystemElementList().get(i)
									.getSystemCode();
					names[i] =
							MainWindow.getNetwork().getSystemElementList().get(i)
									.getSystemName();
				}
				// In this field the name is checked before the code. If the code field is empty,
				// neither confirmation nor an error happens, so Enter here does nothing until a
				// code is entered.
				if (Arrays.asList(names).contains(systemNameField.getText())
						&& !systemNameField.getText().equals(sElement.getSystemName())) {
					JOptionPane.showMessageDialog(null,
							"Two elements can not have the same name. \n Please choose a different name.",
							"Warning", JOptionPane.ERROR_MESSAGE);
				} else if (!systemCodeField.getText().isEmpty()) {
					// Same duplicate rule as in the name field: a code already used by another
					// element blocks confirmation, while the element's own current code is
					// accepted.
					if (Arrays.asList(codes).contains(systemCodeField.getText())
							&& !systemCodeField.getText().equals(sElement.getSystemCode())
							&& systemCodeField.getText() != ""
							&& systemCodeField.getText() != null) {
						JOptionPane.showMessageDialog(null,
								"Two elements can not have the same code. \n Please choose a different code.",
								"Warning", JOptionPane.ERROR_MESSAGE);
					} else {
						// Confirm the dialog properly and close it
						((JButton) optionPane.getOptions()[0]).getActionListeners()[0]
								.actionPerformed(
										new ActionEvent(optionPane.getOptions()[0],
												ActionEvent.ACTION_PERFORMED, null));
					}
				}
			}
		});

		rowPanel[1] = new JPanel();
		rowPanel[1].setLayout(new BoxLayout(rowPanel[1], BoxLayout.X_AXIS));
		rowPanel[1].setAlignmentX(Component.LEFT_ALIGNMENT);
		rowPanel[1].add(systemCodeLabel);
		rowPanel[1].add(Box.createHorizontalGlue());
		rowPanel[1].add(Box.createRigidArea(new Dimension(5, 0)));
		rowPanel[1].add(systemCodeField);

		// Number of servers (only for machines, element type 1)
		if (elementType == 1) {
			numberOfServersLabel = new JLabel("Number of parallel machines");
			numberOfServersLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			numberOfServersLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			// The model holds Double values from 1.0 to 99.0 in steps of 1.0. That is why every
			// setValue call below passes a double and getNumberOfServers unboxes through double.
			numberOfServersField =
					new JSpinner(new SpinnerNumberModel(1.0, 1.0, 99.0, 1.0));
			numberOfServersField.setAlignmentY(Component.CENTER_ALIGNMENT);
			numberOfServersField.setPreferredSize(new Dimension(50, 25));
			numberOfServersField.setMinimumSize(new Dimension(50, 25));
			numberOfServersField.setMaximumSize(new Dimension(50, 25));

			// If user presses Enter in number of servers field, confirm
			// OptionPane option
			((JSpinner.DefaultEditor) numberOfServersField.getEditor()).getTextField()
					.addKeyListener(new KeyAdapter() {
						@Override
						public void keyPressed(final KeyEvent e) {
							if (e.getKeyCode() == KeyEvent.VK_ENTER) {
								// Confirm the dialog properly and close it
								((JButton) optionPane.getOptions()[0])
										.getActionListeners()[0]
												.actionPerformed(new ActionEvent(
														optionPane.getOptions()[0],
														ActionEvent.ACTION_PERFORMED, null));
							}
						}
					});

			if (!editData) {
				// A new element created while SystemElementContextMenu is in copy mode takes the
				// copied server count, and otherwise starts at one.
				if (SystemElementContextMenu.getIsInCopyMode()) {
					numberOfServersField.setValue(
							(double) SystemElementContextMenu.getNumberOfServers());
				} else {
					numberOfServersField.setValue(1.0);
				}
			} else {
				// The int server count is widened to double to match the model's Double values.
				numberOfServersField.setValue((double) sElement.getNumberOfServers());
			}

			rowPanel[2] = new JPanel();
			rowPanel[2].setLayout(new BoxLayout(rowPanel[2], BoxLayout.X_AXIS));
			rowPanel[2].setAlignmentX(Component.LEFT_ALIGNMENT);
			rowPanel[2].add(numberOfServersLabel);
			rowPanel[2].add(Box.createHorizontalGlue());
			rowPanel[2].add(Box.createRigidArea(new Dimension(5, 0)));
			rowPanel[2].add(numberOfServersField);
		}

		// Main panel -- vertical
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(rowPanel[0]);
		add(Box.createRigidArea(new Dimension(0, 5)));
		add(rowPanel[1]);
		add(Box.createRigidArea(new Dimension(0, 5)));
		if (elementType == 1) {
			add(rowPanel[2]);
		}
	}

	/**
	 * Sets the option pane.
	 * 
	 * @param optionPane
	 *            the new optionPane
	 */
	public void setOptionPane(final JOptionPane optionPane) {
		// Must be called with the JOptionPane that shows this panel before the user can press
		// Enter, since confirmation goes through its first option button.
		this.optionPane = optionPane;
	}

	/**
	 * Gets the system name.
	 * 
	 * @return the system name
	 */
	public String getSystemName() {
		return systemNameField.getText();
	}

	/**
	 * Gets the system code.
	 * 
	 * @return the system code
	 */
	public String getSystemCode() {
		return systemCodeField.getText();
	}

	/**
	 * Gets the number of servers.
	 * 
	 * @return the number of servers
	 */
	public int getNumberOfServers() {
		// Only machines have a spinner, so other types get 0. A spinner value of 3.0 returns 3.
		if (elementType == 1) {
			return (int) ((double) numberOfServersField.getValue());
		}
		return 0;
	}
}
