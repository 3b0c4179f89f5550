package brivoBex;

import frontEnd.Components;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Window for information purposes to display "who is responsible for this tool".
 *
 */

public class AboutWindow extends JPanel {
	private static final long serialVersionUID = 1L; //needed for serialize
	// the elements which declare the - about window
	private JLabel aboutWindow_name = Components.createLabel("Discrete Time Queueing Analyzer", Font.BOLD, 15, SwingConstants.CENTER, 0.5f);
	private JLabel aboutWindow_version = Components.createLabel("Version 1.0.0 (2020)", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f);
	private JLabel aboutWindow_copyright = Components.createLabel("\u00a9 Example Research Group at Example University", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f);
	private JLabel aboutWindow_getInTouch = Components.createLabel("Feedback?", Font.PLAIN, 12, SwingConstants.RIGHT, 1f);
	private JLabel aboutWindow_mailTo = Components.createLabel("<html><a href\"\">Get in touch</a></html>", Font.PLAIN, 12, SwingConstants.LEFT, 0.0f);

	private JLabel aboutWindow_usedSoftware;

	// more conveniance to work with an own panel like window
	JPanel windowPanel;
	JPanel getInTouchInfoPanel;

	/** Constructor for the AboutWindow.
	 */
	public AboutWindow () {

		// adding the mailTo method as listener on the link label
		aboutWindow_mailTo.addMouseListener(new MouseAdapter () {
			@Override
			public void mouseClicked (MouseEvent e) {
				try {
					// Any failure, such as no desktop support or no mail client, is caught and
					// ignored, so a click then does nothing.
					Desktop.getDesktop().mail( new URI("mailto:contact@feedback.example") );
				}
				catch (Exception e2) { }
			}
		});

		aboutWindow_usedSoftware = Components.createLabel("This product includes software developed by open source projects.", Font.PLAIN, 12, SwingConstants.CENTER, 0.5f);

		getInTouchInfoPanel = new JPanel();
		// One row of two equal cells, so the right-aligned prompt and the left-aligned link meet
		// in the middle, 5 pixels apart.
		getInTouchInfoPanel.setLayout(new GridLayout(1, 2, 5, 5)); //hgap, vgap
		getInTouchInfoPanel.add(aboutWindow_getInTouch);
		getInTouchInfoPanel.add(aboutWindow_mailTo);

		windowPanel = new JPanel();
		// Y_AXIS stacks children top to bottom in the order they are added, so the order of the
		// adds below is the order on screen.
		windowPanel.setLayout(new BoxLayout(windowPanel, BoxLayout.Y_AXIS));
		windowPanel.add(aboutWindow_name);
		windowPanel.add(Box.createRigidArea(new Dimension(0,5)));
		windowPanel.add(aboutWindow_version);
		windowPanel.add(Box.createRigidArea(new Dimension(0,5))); //vertical spacing between elements
		windowPanel.add(aboutWindow_copyright);
		windowPanel.add(Box.createRigidArea(new Dimension(0,5))); //vertical spacing between elements
		windowPanel.add(getInTouchInfoPanel);
		// The larger 20-pixel gap sets the open source note apart from the contact row.
		windowPanel.add(Box.createRigidArea(new Dimension(0,20))); //vertical spacing between elements
		windowPanel.add(aboutWindow_usedSoftware);
		windowPanel.add(Box.createRigidArea(new Dimension(0,5))); //vertical spacing between elements
		windowPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);

		add(windowPanel);
	}
}
