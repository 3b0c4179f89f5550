package mainPackage;

/** Represents the second Type Path that connects a system element (in slot) with a system element (out slot) 
 *  This type of paths usually occur in Left or Right Bend Elements.
 *  This class collects information about the Path itself (used Path Dependencies) as well as the
 *  coordinate pixel where the transition has to happen (when a transition point is reached).
 */
public class PathSegment {
	private int portIn;
	private int portOut;
	private int xEnter = 0;
	private int yEnter = 0;
	private int xExit = 0;
	private int yExit = 0;
	private Path connectionPath;
	
	/** Creates a new PathSegment with in and out Port and attaches it to a wholePath.
	 * @param portIn			the in Port [0-3]
	 * @param portOut			the out Port [0-3]
	 * @param connectionPath	the reference object to the whole Path
	 */
	public PathSegment (int portIn, int portOut, Path connectionPath) {
		this.portIn = portIn;
		this.portOut = portOut;
		this.connectionPath = connectionPath;
	}
		
	/** Sets the coordinates of the enter transition point.
	 * @param x		x-coordinate [pixel]
	 * @param y		y-coordinate [pixel]
	 */
	public void setEnterCoordinates (int x, int y) {
		this.xEnter = x;
		this.yEnter = y;
	}

	/** Sets the coordinates of the exit transition point.
	 * @param x		x-coordinate [pixel]
	 * @param y		y-coordinate [pixel]
	 */
	public void setExitCoordinates (int x, int y) {
		this.xExit = x;
		this.yExit = y;
	}

	/** Returns the in Port information of this PathSegment 
	* @return portIn			the in Port [0-3]
	*/
	public int getPortIn() {
		return portIn;
	}
	
	/** Returns the out Port information of this PathSegment 
	* @return portOut			the out Port [0-3]
	*/
	public int getPortOut() {
		return portOut;
	}
	
	/** Returns the reference path object that keeps information that belongs to the whole path
	 *  (e.g. distribution, nominalProbability, ...)
	 * @return connectionPath	Path object that contains further information
	 */
	public Path getWholePath() {
		return connectionPath;
	}
	
	/** Returns the x-coordinate of the enter transistion point 
	 * @return xEnter			x-coordinate [pixel]
	 */
	public int getXEnter() {
		return xEnter;
	}
	
	/** Returns the y-coordinate of the enter transistion point 
	 * @return yEnter			y-coordinate [pixel]
	 */
	public int getYEnter() {
		return yEnter;
	}
	
	/** Returns the x-coordinate of the exit transistion point 
	 * @return xExit			x-coordinate [pixel]
	 */
	public int getXExit() {
		return xExit;
	}

	/** Returns the y-coordinate of the exit transistion point 
	 * @return yExit			y-coordinate [pixel]
	 */
	public int getYExit() {
		return yExit;
	}
}
