package frontEnd;

import javax.swing.JPanel;

/*
 * abstract base panel for indexed elements, which may be gap elements
 */

public abstract class Element extends JPanel {
	private static final long serialVersionUID = 1L;

	public abstract void setIndex(int i, int j);
	
	public abstract boolean getIsGapElement();

}
