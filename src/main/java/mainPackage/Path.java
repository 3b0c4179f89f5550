package mainPackage;

import backEnd.DiscreteDistribution;

import frontEnd.GapElement;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Path-element of the structural model of retail store network. Connects two
 * system elements.
 */
public class Path {

	SystemElement from;
	SystemElement to;
	Network network;
	LinkedList<GapElement> gapElementsOnPath;
	static int totalNumberPaths = 0;
	static int pathIDCounter = 0;
	private int pathIndex;
	private double transProbability;
	private DiscreteDistribution distribution;
	private Color lineColor;

	/**
	 * Constructor. Creates a path and sets path segments, connecting the
	 * SystemElements 'from' and 'to'.
	 * 
	 * @param from
	 *            Starting point of path
	 * @param to
	 *            End point of path
	 * @param network
	 *            Network on which the path is placed
	 */
	public Path(final SystemElement from, final SystemElement to, final Network network) {
		this.from = from;
		this.to = to;
		this.network = network;
		totalNumberPaths++;
		pathIDCounter++;
		pathIndex = pathIDCounter;
		lineColor = Color.BLACK;
		gapElementsOnPath = new LinkedList<GapElement>();
		transProbability = 1.0;
		distribution = null;
		setPath();
	}

	/**
	 * Constructor. Creates a path and sets path segments, connecting the
	 * SystemElements 'from' and 'to'.
	 * 
	 * @param from
	 *            Starting point of path
	 * @param to
	 *            End point of path
	 * @param network
	 *            Network on which the path is placed
	 * @param transProbability
	 *            given transition probability
	 */
	public Path(final SystemElement from, final SystemElement to, final Network network,
			final double transProbability) {
		this.from = from;
		this.to = to;
		this.network = network;
		totalNumberPaths++;
		pathIDCounter++;
		pathIndex = pathIDCounter;
		lineColor = Color.BLACK;
		gapElementsOnPath = new LinkedList<GapElement>();
		this.transProbability = transProbability;
		distribution = null;
		setPath();
	}

	/**
	 * Constructor. Creates a path and sets path segments, connecting the
	 * SystemElements 'from' and 'to'.
	 * 
	 * @param from
	 *            Starting point of path
	 * @param to
	 *            End point of path
	 * @param network
	 *            Network on which the path is placed
	 * @param pathIndex
	 *            Index of path instancs
	 * @param transProbability
	 *            given transition probability
	 * @param distribution
	 *            given path trip distribution
	 */
	public Path(final SystemElement from, final SystemElement to, final Network network, final int pathIndex,
			final double transProbability, final DiscreteDistribution distribution) {
		this.from = from;
		this.to = to;
		this.network = network;
		this.pathIndex = pathIndex;
		lineColor = Color.BLACK;
		gapElementsOnPath = new LinkedList<GapElement>();
		this.transProbability = transProbability;
		this.distribution = distribution;
		setPath();
	}

	/**
	 * Constructor: Creates only the 'from-to' relationship, without counting the
	 * path or setting path segments.
	 */
	public Path(final boolean csv, final SystemElement from, final SystemElement to, final Network network,
			final double transProbability) {
		this.from = from;
		this.to = to;
		this.network = network;
		this.transProbability = transProbability;
	}

	/**
	 * Constructor: Creates a path holding only the given distribution.
	 */
	public Path(final DiscreteDistribution d) {
		distribution = d;
	}

	/**
	 * Sets the path of a path element by routing it through the gap elements
	 * between the 'from' and 'to' system elements.
	 */
	public void setPath() {
		int fromRowIndex = from.getRowIndex();
		int fromColIndex = from.getColIndex();
		int toRowIndex = to.getRowIndex();
		int toColIndex = to.getColIndex();

		// case fromRowIndex equal toRowIndex
		if (fromRowIndex == toRowIndex) {

			// case fromColIndex is two indices smaller than toColIndex
			if (fromColIndex == toColIndex - 2) {
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 22, this));
			} // end if

			// case fromColIndex is smaller than toColIndex
			else if (fromColIndex < toColIndex) {
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));
				gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 2, this));
				for (int i = fromColIndex + 2; i < toColIndex - 1; i++) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, i));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
				} // end for
				gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 3, this));
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
				return;
			} // end else if

			// case fromColIndex is bigger equal toColIndex
			else if (fromColIndex >= toColIndex) {
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));
				gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
				for (int i = fromColIndex; i > toColIndex - 1; i--) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, i));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
				} // end for
				gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
				return;
			} // end else if

		} // end first if

		// case fromRowIndex less than toRowIndex
		else if (fromRowIndex < toRowIndex) {
			int downwardsCol = 0;

			// case fromColIndex is bigger than toColIndex
			if (fromColIndex > toColIndex) {

				// case fromRowIndex is two indices smaller than toRowIndex
				if (fromRowIndex == toRowIndex - 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 1, this));
					for (int i = fromColIndex; i > toColIndex - 1; i--) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end if

				// search for least busy vertical path segment:
				downwardsCol = getLeastBusyColumnBottomLeft(fromColIndex, toColIndex, fromRowIndex, toRowIndex);
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));

				// case first column is the least busy column:
				if (downwardsCol == fromColIndex + 1) {
					for (int i = fromRowIndex + 1; i < toRowIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(i, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, downwardsCol));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 1, this));
					for (int i = downwardsCol - 1; i > toColIndex - 1; i--) {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end if

				// case first column is not the least busy column:
				else {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 1, this));
					for (int i = fromColIndex; i > downwardsCol; i--) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, downwardsCol));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
					for (int i = fromRowIndex + 2; i < toRowIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(i, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					} // end for
					if (downwardsCol != toColIndex - 1) {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 1, this));
						for (int i = downwardsCol - 1; i > toColIndex - 1; i--) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
					} // end if
					else {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					}
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end else

			} // end if
			else if (fromColIndex == toColIndex) {
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));
				for (int i = fromRowIndex + 1; i < toRowIndex - 1; i++) {
					gapElementsOnPath.add(network.getGapElement(i, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
				} // end for
				gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 1, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 4, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
				return;
			} // end else if
			else if (fromColIndex < toColIndex) {

				// case fromColIndex is two indices smaller than toColIndex
				if (fromColIndex == toColIndex - 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));
					for (int i = fromRowIndex + 1; i < toRowIndex; i++) {
						gapElementsOnPath.add(network.getGapElement(i, fromColIndex + 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end if

				// case fromRowIndex is two indices smaller than toRowIndex
				else if (fromRowIndex == toRowIndex - 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 2, this));
					for (int i = fromColIndex + 2; i < toColIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 4, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end if

				// search for least busy vertival path segment:
				downwardsCol = getLeastBusyColumnBottomRight(fromColIndex, toColIndex, fromRowIndex, toRowIndex);
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 4, this));

				// case first column is the least busy column:
				if (downwardsCol == fromColIndex + 1) {
					for (int i = fromRowIndex + 1; i < toRowIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(i, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, downwardsCol));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 2, this));
					for (int i = downwardsCol + 1; i < toColIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 4, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end if

				// case first column is not the least busy column:
				else {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 2, this));
					for (int i = fromColIndex + 2; i < downwardsCol; i++) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(fromRowIndex + 1, downwardsCol));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 4, this));
					for (int i = fromRowIndex + 2; i < toRowIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(i, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					} // end for
					if (downwardsCol != toColIndex - 1) {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, downwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 2, this));
						for (int i = downwardsCol + 1; i < toColIndex - 1; i++) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 4, this));
					} // end if
					else {
						gapElementsOnPath.add(network.getGapElement(toRowIndex - 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 4, this));
					}
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(3, 22, this));
					return;
				} // end else
			} // end else if
		} // end else if

		// case fromRowIndex bigger than toRowIndex
		else if (fromRowIndex > toRowIndex) {
			int upwardsCol = 0;

			// case fromColIndex is bigger than toColIndex
			if (fromColIndex > toColIndex) {

				// case fromRowIndex is two indices bigger than toRowIndex
				if (fromRowIndex == toRowIndex + 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));
					gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
					for (int i = fromColIndex; i > toColIndex - 1; i--) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 3, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
					return;
				} // end if

				// search for least busy vertical path segment:
				else {
					upwardsCol = getLeastBusyColumnTopLeft(fromColIndex, toColIndex, fromRowIndex, toRowIndex);
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));

					// case first column is the least busy column:
					if (upwardsCol == fromColIndex + 1) {
						for (int i = fromRowIndex - 1; i > toRowIndex + 1; i--) {
							gapElementsOnPath.add(network.getGapElement(i, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, upwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
						for (int i = fromColIndex; i > toColIndex - 1; i--) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 3, this));
						gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
						return;
					} // end if

					// case first column is not the least busy column:
					else {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, fromColIndex + 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
						for (int i = fromColIndex; i > upwardsCol; i--) {
							gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, upwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 3, this));
						for (int i = fromRowIndex - 2; i > toRowIndex + 1; i--) {
							gapElementsOnPath.add(network.getGapElement(i, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						} // end for
						if (upwardsCol != toColIndex - 1) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
							for (int i = upwardsCol - 1; i > toColIndex - 1; i--) {
								gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, i));
								gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
							} // end for
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 3, this));
						} // end if
						else {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						}
						gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
						return;
					} // end else
				} // end else
			} // end if
			else if (fromColIndex == toColIndex) {
				gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));
				for (int i = fromRowIndex - 1; i > toRowIndex + 1; i--) {
					gapElementsOnPath.add(network.getGapElement(i, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
				} // end for
				gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex + 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 1, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 1, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(2, 3, this));
				gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
				gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
				return;
			} // end else if
			else if (fromColIndex < toColIndex) {

				// case fromColIndex is two indices smaller than toColIndex
				if (fromColIndex == toColIndex - 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));
					for (int i = fromRowIndex - 1; i > toRowIndex; i--) {
						gapElementsOnPath.add(network.getGapElement(i, fromColIndex + 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
					return;
				} // end if

				// case fromRowIndex is two indices bigger than toRowIndex
				else if (fromRowIndex == toRowIndex + 2) {
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));
					gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 2, this));
					for (int i = fromColIndex + 2; i < toColIndex - 1; i++) {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, i));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
					} // end for
					gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 3, this));
					gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
					return;
				} // end if

				// search for least busy column:
				else {
					upwardsCol = getLeastBusyColumnTopRight(fromColIndex, toColIndex, fromRowIndex, toRowIndex);
					gapElementsOnPath.add(network.getGapElement(fromRowIndex, fromColIndex + 1));
					gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(11, 3, this));

					// case first column is the least busy column:
					if (upwardsCol == fromColIndex + 1) {
						for (int i = fromRowIndex - 1; i > toRowIndex + 1; i--) {
							gapElementsOnPath.add(network.getGapElement(i, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, upwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 2, this));
						for (int i = upwardsCol + 1; i < toColIndex - 1; i++) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 3, this));
						gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
						return;
					} // end if

					// case first column is not the least busy column:
					else {
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, fromColIndex + 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 2, this));
						for (int i = fromColIndex + 2; i < upwardsCol; i++) {
							gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, i));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
						} // end for
						gapElementsOnPath.add(network.getGapElement(fromRowIndex - 1, upwardsCol));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 3, this));
						for (int i = fromRowIndex - 2; i > toRowIndex + 1; i--) {
							gapElementsOnPath.add(network.getGapElement(i, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						} // end for
						if (upwardsCol != toColIndex - 1) {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, upwardsCol));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 2, this));
							for (int i = upwardsCol + 1; i < toColIndex - 1; i++) {
								gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, i));
								gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 2, this));
							} // end for
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(1, 3, this));
						} // end if
						else {
							gapElementsOnPath.add(network.getGapElement(toRowIndex + 1, toColIndex - 1));
							gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 3, this));
						} // end else
						gapElementsOnPath.add(network.getGapElement(toRowIndex, toColIndex - 1));
						gapElementsOnPath.getLast().addNewPathSegment(new PathSegment(4, 22, this));
						return;
					} // end else
				} // end else
			} // end else if
		} // end else if
	} // end method

	/**
	 * Finds and returns the column with the least busy vertical path segment
	 * according to the chosen predefined search range. (In case of a downward
	 * searching path (bottom): Start column has to be on the western side!)
	 * 
	 * @param fromColIndex
	 *            Column index of the starting element
	 * @param toColIndex
	 *            Column index of the end element
	 * @param fromRowIndex
	 *            Row index of starting gap element
	 * @param toRowIndex
	 *            Row index of end gap element
	 */
	public int getLeastBusyColumnBottomLeft(int fromColIndex, int toColIndex, int fromRowIndex, int toRowIndex) {
		int leastBusyColumn = toColIndex - 1;
		int maxConnectionsLeastBusyColumn = Integer.MAX_VALUE;
		int maxConnectionsCurrentColumn = Integer.MAX_VALUE;
		for (int i = toColIndex - 1; i <= fromColIndex + 1; i += 2) {
			maxConnectionsCurrentColumn = Integer.MAX_VALUE;
			for (int j = fromRowIndex + 2; j <= toRowIndex - 2; j += 2) {
				maxConnectionsCurrentColumn = Math.min(maxConnectionsCurrentColumn,
						network.getGapElement(j, i).getConnections().size());
			}
			if (maxConnectionsCurrentColumn < maxConnectionsLeastBusyColumn) {
				leastBusyColumn = i;
				maxConnectionsLeastBusyColumn = maxConnectionsCurrentColumn;
			} // end if
		} // end for
		return leastBusyColumn;
	}

	/**
	 * Finds and returns the column with the least busy vertical path segment
	 * according to the chosen predefined search range. (In case of a downward
	 * searching path (bottom): Start column has to be on the eastern side!)
	 * 
	 * @param fromColIndex
	 *            Column index of the starting element
	 * @param toColIndex
	 *            Column index of the end element
	 * @param fromRowIndex
	 *            Row index of starting gap element
	 * @param toRowIndex
	 *            Row index of end gap element
	 */
	public int getLeastBusyColumnBottomRight(int fromColIndex, int toColIndex, int fromRowIndex, int toRowIndex) {
		int leastBusyColumn = toColIndex - 1;
		int maxConnectionsLeastBusyColumn = Integer.MAX_VALUE;
		int maxConnectionsCurrentColumn = Integer.MAX_VALUE;
		for (int i = toColIndex - 1; i >= fromColIndex + 1; i -= 2) {
			maxConnectionsCurrentColumn = Integer.MAX_VALUE;
			for (int j = fromRowIndex + 2; j <= toRowIndex - 2; j += 2) {
				maxConnectionsCurrentColumn = Math.min(maxConnectionsCurrentColumn,
						network.getGapElement(j, i).getConnections().size());
			}
			if (maxConnectionsCurrentColumn < maxConnectionsLeastBusyColumn) {
				leastBusyColumn = i;
				maxConnectionsLeastBusyColumn = maxConnectionsCurrentColumn;
			} // end if
		} // end for
		return leastBusyColumn;
	}

	/**
	 * Finds and returns the column with the least busy vertical path segment
	 * according to the chosen predefined search range. (In case of an upward
	 * searching path (top): Start column has to be on the western side!)
	 * 
	 * @param fromColIndex
	 *            Column index of the starting element
	 * @param toColIndex
	 *            Column index of the end element
	 * @param fromRowIndex
	 *            Row index of starting gap element
	 * @param toRowIndex
	 *            Row index of end gap element
	 */
	public int getLeastBusyColumnTopLeft(int fromColIndex, int toColIndex, int fromRowIndex, int toRowIndex) {
		int leastBusyColumn = toColIndex - 1;
		int maxConnectionsLeastBusyColumn = Integer.MAX_VALUE;
		int maxConnectionsCurrentColumn = Integer.MAX_VALUE;
		for (int i = toColIndex - 1; i <= fromColIndex + 1; i += 2) {
			maxConnectionsCurrentColumn = Integer.MAX_VALUE;
			for (int j = fromRowIndex - 2; j >= toRowIndex + 2; j -= 2) {
				maxConnectionsCurrentColumn = Math.min(maxConnectionsCurrentColumn,
						network.getGapElement(j, i).getConnections().size());
			}
			if (maxConnectionsCurrentColumn < maxConnectionsLeastBusyColumn) {
				leastBusyColumn = i;
				maxConnectionsLeastBusyColumn = maxConnectionsCurrentColumn;
			} // end if
		} // end for
		return leastBusyColumn;
	}

	/**
	 * Finds and returns the column with the least busy vertical path segment
	 * according to the chosen predefined search range. (In case of an upward
	 * searching path (top): Start column has to be on the eastern side!)
	 * 
	 * @param fromColIndex
	 *            Column index of the starting element
	 * @param toColIndex
	 *            Column index of the end element
	 * @param fromRowIndex
	 *            Row index of starting gap element
	 * @param toRowIndex
	 *            Row index of end gap element
	 */
	public int getLeastBusyColumnTopRight(int fromColIndex, int toColIndex, int fromRowIndex, int toRowIndex) {
		int leastBusyColumn = toColIndex - 1;
		int maxConnectionsLeastBusyColumn = Integer.MAX_VALUE;
		int maxConnectionsCurrentColumn = Integer.MAX_VALUE;
		for (int i = toColIndex - 1; i >= fromColIndex + 1; i -= 2) {
			maxConnectionsCurrentColumn = Integer.MAX_VALUE;
			for (int j = fromRowIndex - 2; j >= toRowIndex + 2; j -= 2) {
				maxConnectionsCurrentColumn = Math.min(maxConnectionsCurrentColumn,
						network.getGapElement(j, i).getConnections().size());
			}
			if (maxConnectionsCurrentColumn < maxConnectionsLeastBusyColumn) {
				leastBusyColumn = i;
				maxConnectionsLeastBusyColumn = maxConnectionsCurrentColumn;
			} // end if
		} // end for
		return leastBusyColumn;
	}

	/**
	 * Returns the data of a serializable path object.
	 */
	public SerialPath serializePath() {
		return new SerialPath(from, to, totalNumberPaths, pathIDCounter, pathIndex, transProbability, distribution);
	}

	/**
	 * Reduces the total number of paths by the number of deleted paths.
	 * 
	 * @param numberOfPathsDeleted
	 *            Number of deleted paths
	 */
	public static void reducePathCounter(int numberOfPathsDeleted) {
		totalNumberPaths -= numberOfPathsDeleted;
	}

	/**
	 * Setter method for the path index.
	 * 
	 * @param pathIndex
	 *            Index of set path
	 */
	public void setPathIndex(int pathIndex) {
		this.pathIndex = pathIndex;
	}

	/**
	 * Setter method for the total number of paths.
	 * 
	 * @param totalNumberPaths
	 *            Total number of paths
	 */
	public static void setTotalNumberPaths(int totalNumberPaths) {
		Path.totalNumberPaths = totalNumberPaths;
	}

	/**
	 * Setter method for the path ID counter.
	 * 
	 * @param pathIDCounter
	 *            Counter for ID of paths
	 */
	public static void setPathIDCounter(int pathIDCounter) {
		Path.pathIDCounter = pathIDCounter;
	}

	/**
	 * Setter method for the transition probability.
	 * 
	 * @param transProbability
	 *            Transition probability
	 */
	public void setTransProbability(double transProbability) {
		this.transProbability = transProbability;
	}

	/**
	 * Setter method for the distribution set on the path
	 * 
	 * @param distribution
	 *            The set distribution
	 */
	public void setDistribution(DiscreteDistribution distribution) {
		this.distribution = distribution;
	}

	/**
	 * Setter method for the line color
	 * 
	 * @param lineColor
	 *            Color
	 */
	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Getter method for the transitionprobability.
	 * 
	 * @return Transition probability
	 */
	public double getTransProbability() {
		return transProbability;
	}

	/**
	 * Getter method for the path trip distribution.
	 * 
	 * @return Trip distribution
	 */
	public DiscreteDistribution getDistribution() {
		return distribution;
	}

	/**
	 * Getter method for the color of the path
	 * 
	 * @return linecolor
	 */
	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Getter method for the from system element
	 * 
	 * @return from system element
	 */
	public SystemElement getFromSystem() {
		return from;
	}

	/**
	 * Getter method for the to system element
	 * 
	 * @return to System element
	 */
	public SystemElement getToSystem() {
		return to;
	}

	/**
	 * Getter method for the index of the path.
	 * 
	 * @return Index
	 */
	public int getPathIndex() {
		return pathIndex;
	}

	/**
	 * String method. Shows the connected system elements and the rounded
	 * transition probability.
	 */
	@Override
	public String toString() {
		if (from.getSystemElementIndex() != to.getSystemElementIndex())
			return "FROM " + from + " TO " + to + " [p = " + Math.round(transProbability * 100.0) / 100.0 + "]";
		else
			return "INNER LOOP " + from + " [p = " + Math.round(transProbability * 100.0) / 100.0 + "]";
	}
}
