/*
 * Groups text-span nodes into horizontal rows and links them into a grid-like graph. Each added
 * node is matched to a row by vertical overlap (or starts a new one) and spliced into that row in
 * x order with west/east links. It is then linked north/south to the best horizontally overlapping
 * nodes in the nearest rows above and below. The fields rowSet, rowMap and spanRowMap are updated
 * together by add and read by every query. Queries walk those links to collect nearby nodes, find
 * a breadth-first path of directions, pick the node nearest a point, or build per-row bounding
 * regions for the nodes touching a span.
 */
package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.Direction;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Creates a tree containing information about rows of table and its cells 
 *
 */
@SuppressWarnings("squid:CommentedOutCodeLine")
public class QuadrantTree implements Serializable {

	/**
	 * Minimum share of the combined height two regions must overlap by to count as one row in
	 * isInSameRow.
	 */
	private static final float POINT_TWO_FIVE = 0.25F;
	
	private static final long serialVersionUID = 1L;
	/**
	 * Required Nodes
	 */
	private Node rootNode;
	/**
	 * Row regions ordered by top edge only; because the comparator looks at y0 alone, the set
	 * holds at most one row per top coordinate.
	 */
	private TreeSet<Region> rowSet;
	/**
	 * Row region to its nodes, kept sorted by starting x by insertInRow.
	 */
	private Map<Region, List<Node>> rowMap;
	/**
	 * Node span to the row region that holds it; getRow, getNodeForSpan and getBoundarySpans start
	 * from this map.
	 */
	private Map<Region, Region> spanRowMap;
	/**
	 * Each lookup cap counts steps along a link chain, so blank nodes use up a step even though
	 * they are not returned.
	 */
	private static final int NORTH_LOOKUP = 3;
	private static final int SOUTH_LOOKUP = 3;
	private static final int EAST_LOOKUP = 3;
	private static final int WEST_LOOKUP = 3;
	private static final Logger LOGGER = LoggerFactory.getLogger(QuadrantTree.class);

	/**
	 * Span Coordinate List
	 */
	private List<Coordinates> coordinatesList = new ArrayList<Coordinates>();

	/**
	 * initialized the Instance Variables
	 *
	 * @param spanList
	 * @param rootNode
	 */
	public QuadrantTree(final List<Span> spanList, Node rootNode) {

		// The root is added to the tree below, so a null root is rejected before any state is
		// built.
		if (null == rootNode) {
			throw new UnsupportedOperationException("Root node cannot be null");
		}

		if (!CollectionUtil.isEmpty(spanList)) {
			for (Span span : spanList) {
				if (null != span) {
					coordinatesList.add(span.getCoordinates());
				}
			}
		}

		// Rows sort top to bottom; floor and ceiling on this set give the neighbouring rows used
		// when linking north and south.
		rowSet = new TreeSet<Region>(new Comparator<Region>() {
			@Override
			public int compare(final Region o1, final Region o2) {
				return o1.getY0() - o2.getY0();
			}

		});
		this.rootNode = rootNode;
		rowMap = new HashMap<Region, List<Node>>();
		spanRowMap = new HashMap<Region, Region>();
		Region rowSpan = new Region();
		rowSpan.setX0(rootNode.getStartingXCoordinate());
		rowSpan.setY0(rootNode.getStartingYCoordinate());
		rowSpan.setX1(rootNode.getStartingXCoordinate() + rootNode.getWidth());
		rowSpan.setY1(rootNode.getStartingYCoordinate() + rootNode.getHeight());

		// The root goes through the same add path as any later node, so it becomes the first row
		// and the first entry in rowMap.
		add(this.rootNode);

	}

	/**
	 * Method to add the Node to the coordinates
	 * 
	 * @param nodeToAdd
	 */
	public void add(Node nodeToAdd) {
		if (null != nodeToAdd) {
			// Either an existing row whose bounds have just been widened to include this node, or
			// the node's own span as a new row.
			Region rowSpan = getRowCoordinate(nodeToAdd);
			if (null != rowSpan) {
				List<Node> rowNodes = rowMap.get(rowSpan);
				if (null == rowNodes) {
					rowNodes = new ArrayList<Node>();
					rowMap.put(rowSpan, rowNodes);
				}
				// Records which row the node landed in so later lookups by span can reach its row
				// list without scanning.
				spanRowMap.put(nodeToAdd.asSpan(), rowSpan);
				// Row membership and east/west links must be set before the north/south pass,
				// which reads the neighbouring rows' lists.
				insertInRow(rowNodes, nodeToAdd);
			}

			// The row above is searched relative to the row's top, so the new node can become the
			// south neighbour of nodes there.
			List<Node> previousRow = getPreviousRow(rowSpan);
			addToSouth(previousRow, nodeToAdd);
			// The row below is handled the same way, so the new node can become the north
			// neighbour of nodes there.
			List<Node> nextRow = getNextRow(rowSpan);
			addToNorth(nextRow, nodeToAdd);

		}
	}

	/**
	 * @param southRow
	 * @param nodeToAdd
	 */
	private void addToNorth(final List<Node> southRow, final Node nodeToAdd) {
		// The list is the row below the new node; a null list means no such row exists yet.
		if (null != southRow) {
			final Region newNodeSpan = nodeToAdd.asSpan();
			float lastCalculatedEnclosingRatio = 0;
			for (final Node node : southRow) {
				final Region existingNodeSpan = node.asSpan();
				final float enclosingRatio = getEnclosingRatio(existingNodeSpan, newNodeSpan);
				// A ratio above zero means the two spans overlap horizontally by the x0 test in
				// getEnclosingRatio.
				if (enclosingRatio > 0) {
					Node northNode = node.getNorth();
					float oldNodeEnclosingRatio = northNode == null ? 0 : getEnclosingRatio(node.asSpan(), northNode.asSpan());
					// An existing node switches its north link only when the new node overlaps it
					// better than its current north node does.
					if (enclosingRatio > oldNodeEnclosingRatio) {
						node.setNorth(nodeToAdd);
					}
					// The row is scanned in x order, so once an overlapping node fails to beat the
					// best ratio so far the scan stops; the new node's south link ends on the best
					// match met before that point.
					if (lastCalculatedEnclosingRatio < enclosingRatio) {
						nodeToAdd.setSouth(node);
						lastCalculatedEnclosingRatio = enclosingRatio;
						continue;
					} else {
						break;
					}
				}
				
			}
		}
	}

	/**
	 * @param northRow
	 * @param nodeToAdd
	 */
	private void addToSouth(final List<Node> northRow, final Node nodeToAdd) {
		// The list is the row above the new node; a null list means no such row exists yet.
		if (null != northRow) {
			final Region newNodeSpan = nodeToAdd.asSpan();
			float lastCalculatedEnclosingRatio = 0;
			for (Node node : northRow) {
				Region existingNodeSpan = node.asSpan();
				float enclosingRatio = getEnclosingRatio(existingNodeSpan, newNodeSpan);
				if (enclosingRatio > 0) {
					Node southNode = node.getSouth();
					float oldNodeEnclosingRatio = southNode == null ? 0 : getEnclosingRatio(node.asSpan(), southNode.asSpan());
					// An existing node switches its south link only when the new node overlaps it
					// better than its current south node does, e.g. 0.9 beats an old 0.6.
					if (enclosingRatio > oldNodeEnclosingRatio) {
						node.setSouth(nodeToAdd);
					}
					// Same early stop as addToNorth: the first overlapping node that does not
					// raise the best ratio ends the scan.
					if (lastCalculatedEnclosingRatio < enclosingRatio) {
						nodeToAdd.setNorth(node);
						lastCalculatedEnclosingRatio = enclosingRatio;
					} else {
						break;
					}
				}
			}
		}
	}

	/**
	 * @param x0
	 * @param y0
	 * @return
	 */
	public Node getSpan(long x0, long y0) {
		Node nodeToLearn = null;
		Collection<List<Node>> treeNodeValues = rowMap.values();
		// Squared distances are compared, so no square root is needed; on a tie the first node met
		// in rowMap iteration order is kept, and null is returned when the tree has no nodes.
		double minDistanceNode = Double.MAX_VALUE;
		if (!CollectionUtil.isEmpty(treeNodeValues)) {
			for (List<Node> line : treeNodeValues) {
				if (!CollectionUtil.isEmpty(line)) {
					for (Node spanNode : line) {
						if (null != spanNode) {
							long horizontalNodeDistance = spanNode.getStartingXCoordinate() - x0;
							long verticalNodeDistance = spanNode.getStartingYCoordinate() - y0;
							// Distance is measured between the query point and each node's
							// top-left corner, e.g. a node at (10, 20) for point (13, 24) gives 9
							// + 16 = 25.
							double distance = horizontalNodeDistance * horizontalNodeDistance + verticalNodeDistance * verticalNodeDistance;
							if (minDistanceNode > distance) {
								nodeToLearn = spanNode;
								minDistanceNode = distance;
							}
						}
					}
				}
			}
		}
		return nodeToLearn;
	}

	/**
	 * @param rowNodes
	 * @param nodeToAdd
	 */
	private void insertInRow(final List<Node> rowNodes, final Node nodeToAdd) {
		// currentNode ends as the first node with a larger starting x, or as the last node when
		// the loop finds none.
		Node currentNode = null;
		boolean nodeAdded = false;
		for (Node node : rowNodes) {
			currentNode = node;
			// Strict less-than places a node with the same starting x after the existing ones.
			if (nodeToAdd.getStartingXCoordinate() < currentNode.getStartingXCoordinate()) {
				Node previousNode = currentNode.getWest();
				if (null != previousNode) {
					previousNode.setEast(nodeToAdd);
				}
				nodeToAdd.setWest(previousNode);
				currentNode.setWest(nodeToAdd);
				nodeToAdd.setEast(currentNode);
				nodeAdded = true;
				break;
			}
		}
		// No larger x was found, so the node goes on the end, linked after the last node; in an
		// empty row both its links stay null.
		if (!nodeAdded) {
			if (null != currentNode) {
				currentNode.setEast(nodeToAdd);
			}
			nodeToAdd.setWest(currentNode);
			nodeToAdd.setEast(null);
			rowNodes.add(nodeToAdd);
		} else {
			// Inserting at the found node's index puts the new node just before it, matching the
			// west/east links set above.
			int currentNodeIndex = rowNodes.indexOf(currentNode);
			rowNodes.add(currentNodeIndex, nodeToAdd);
		}
	}

	/**
	 * @param newNode
	 * @return
	 */
	private Region getRowCoordinate(final Node newNode) {
		// Only the first row in top-to-bottom order that passes isInSameRow claims the node.
		Region rowSpan = null;
		if (null != newNode) {
			Region span = newNode.asSpan();
			Iterator<Region> iterator = rowSet.iterator();
			List<Region> claimingRowRegions = null;
			while (iterator.hasNext()) {
				Region rowCoordinateSpan = iterator.next();
				if (rowCoordinateSpan != null) {
					if (isInSameRow(rowCoordinateSpan, span)) {
						// The claiming row grows to the union of its bounds and the node's, so
						// later nodes are tested against the widened row.
						rowCoordinateSpan.setX0(Math.min(span.getX0(), rowCoordinateSpan.getX0()));
						rowCoordinateSpan.setX1(Math.max(span.getX1(), rowCoordinateSpan.getX1()));
						rowCoordinateSpan.setY0(Math.min(span.getY0(), rowCoordinateSpan.getY0()));
						rowCoordinateSpan.setY1(Math.max(span.getY1(), rowCoordinateSpan.getY1()));
						rowSpan = rowCoordinateSpan;
						claimingRowRegions = new ArrayList<Region>(1);
						claimingRowRegions.add(rowSpan);
						// The top edge may have moved up, so the row is taken out and added back
						// for the set to place it by its new y0.
						rowSet.remove(rowCoordinateSpan);
						rowSet.add(rowCoordinateSpan);
						break;
					}
				}
			}
			// No row matched, so the node's own span starts a new row; if a row with the same top
			// already exists, the set keeps the old one.
			if (claimingRowRegions == null) {
				rowSet.add(span);
				rowSpan = span;

			}

		}
		return rowSpan;
	}

	/**
	 * @param rowCoordinate
	 * @param nodeToCheck
	 * @return
	 */
	private boolean isInSameRow(final Region rowCoordinate, final Region nodeToCheck) {
		// One region's top must fall inside the other's vertical range before overlap is measured.
		boolean isInSameRow = false;
		if (isEnclosedVertically(rowCoordinate, nodeToCheck)
				|| isEnclosedVertically(nodeToCheck, rowCoordinate)) {
			// totalHeight is the height of the union and actualHeight the sum of both heights, so
			// their difference is the vertical overlap.
			int totalHeight = Math.max(rowCoordinate.getY1(), nodeToCheck.getY1())
					- Math.min(rowCoordinate.getY0(), nodeToCheck.getY0());
			int actualHeight = rowCoordinate.getY1() - rowCoordinate.getY0() + (nodeToCheck.getY1() - nodeToCheck.getY0());
			float difference = (float) actualHeight - totalHeight;
			// Overlap over union must exceed a quarter, e.g. rows 100-120 and 110-130 give 10 / 30
			// = 0.33 and join, while 115-135 gives 5 / 35 = 0.14 and does not.
			if (difference / totalHeight > POINT_TWO_FIVE) {
				isInSameRow = true;
			} else if (rowCoordinate.getY0() - 1 <= nodeToCheck.getY0() && rowCoordinate.getY1() + 1 >= nodeToCheck.getY1()) {
				isInSameRow = true;
			}
		}
		return isInSameRow;
	}

	/**
	 * @param enclosingSpan
	 * @param spanToCheck
	 * @return
	 */
	private boolean isEnclosedHorizontally(final Region enclosingSpan, final Region spanToCheck) {
		// Only the left edge of spanToCheck is tested, against the closed range of enclosingSpan.
		boolean isEnclosed = false;
		if (enclosingSpan != null && spanToCheck != null) {
			int newNodeXCordinate = spanToCheck.getX0();
			int rowXCoordinate = enclosingSpan.getX0();
			int rowXEndCoordinate = enclosingSpan.getX1();
			if (newNodeXCordinate >= rowXCoordinate && newNodeXCordinate <= rowXEndCoordinate) {
				isEnclosed = true;
			}
		}
		return isEnclosed;
	}

	/**
	 * @param rowSpan
	 * @param nodeSpan
	 * @return
	 */
	public float getEnclosingRatio(final Region rowSpan, final Region nodeSpan) {
		// Returns 0 unless one span's left edge lies within the other's width; otherwise the
		// result is in (0, 1], with 1 when one span covers the other.
		float enclosingRatio = 0;
		if (null != rowSpan && null != nodeSpan) {
			if (isEnclosedHorizontally(rowSpan, nodeSpan) || isEnclosedHorizontally(nodeSpan, rowSpan)) {
				int actualWidth = Math.abs(Math.max(rowSpan.getX1(), nodeSpan.getX1()) - Math.min(rowSpan.getX0(), nodeSpan.getX0()));
				int firstWordWidth = rowSpan.getX1() - rowSpan.getX0();
				int secondWordWidth = nodeSpan.getX1() - nodeSpan.getX0();
				int largerWord = Math.max(firstWordWidth, secondWordWidth);
				// Wider span over union width, e.g. spans 0-100 and 50-130 give 100 / 130 = 0.77.
				enclosingRatio = largerWord * 1.0f / actualWidth;
			}
		}
		return enclosingRatio;
	}

	/**
	 * @param enclosingSpan
	 * @param nodeToCheck
	 * @return
	 */
	private boolean isEnclosedVertically(final Region enclosingSpan, final Region nodeToCheck) {
		// Only the top edge of nodeToCheck is tested, against the closed vertical range of
		// enclosingSpan.
		boolean isEnclosed = false;
		if (enclosingSpan != null && nodeToCheck != null) {
			int newNodeYCordinate = nodeToCheck.getY0();
			int rowYCoordinate = enclosingSpan.getY0();
			int rowYEndCoordinate = enclosingSpan.getY1();
			if (newNodeYCordinate >= rowYCoordinate && newNodeYCordinate <= rowYEndCoordinate) {
				isEnclosed = true;
			}
		}
		return isEnclosed;
	}

	/**
	 * @param span
	 * @return
	 */
	public List<Node> getPreviousRow(final Region span) {
		// Returns null when the span is null, no row lies above it, or that row has no list in
		// rowMap.
		List<Node> previousRowNodes = null;
		if (null != span) {
			Region previousRow = getPreviousRowRegion(span);
			if (null != previousRow) {
				previousRowNodes = rowMap.get(previousRow);
			}
		}
		return previousRowNodes;
	}

	/**
	 * @param span
	 * @return
	 */
	public Region getPreviousRowRegion(final Region span) {
		Region previousRow = null;
		if (null != span) {
			try {
				// A copy is shifted so the passed region, often a live row key, is not changed.
				final Region newSpan = (Region) span.clone();
				int y0 = newSpan.getY0();
				newSpan.setY0(y0 - 1);
				// With the comparator on y0 only, floor of y0 - 1 is the nearest row strictly
				// above, e.g. rows at 100 and 150 and a span at 150 give the row at 100.
				previousRow = rowSet.floor(newSpan);
			} catch (CloneNotSupportedException e) {
				LOGGER.error("Error occurred: ", e);
			}

		}
		return previousRow;
	}

	/**
	 * @param span
	 * @return
	 */
	public List<Node> getNextRow(final Region span) {
		List<Node> nextRowNodes = null;
		if (null != span) {
			Region nextRow = getNextRowRegion(span);
			if (null != nextRow) {
				nextRowNodes = rowMap.get(nextRow);
			}
		}
		return nextRowNodes;
	}

	/**
	 * @param span
	 * @return
	 */
	public Region getNextRowRegion(final Region span) {
		Region nextRow = null;
		if (null != span) {
			try {
				final Region newSpan = (Region) span.clone();
				int y0 = newSpan.getY0();
				newSpan.setY0(y0 + 1);
				// Ceiling of y0 + 1 is the nearest row strictly below the span; a clone failure is
				// logged and null is returned.
				nextRow = rowSet.ceiling(newSpan);
			} catch (CloneNotSupportedException e) {
				LOGGER.error("Error occurred: ", e);
			}

		}
		return nextRow;
	}

	/**
	 * @param spanToCheck
	 * @return
	 */
	public Set<Node> getBoundarySpans(final Region spanToCheck) {
		// Returns null when the span was never added, and otherwise a set, which drops duplicates
		// reached by more than one walk.
		Set<Node> nearestSpans = null;
		if (null != spanToCheck) {
			// The span must equal a key stored by add, so the lookup depends on Region equality.
			Region row = spanRowMap.get(spanToCheck);
			if (null != row) {
				List<Node> listOfNode = rowMap.get(row);
				// The node is then found in its row by matching its top-left corner.
				Node exactNode = getNodeForSpan(spanToCheck, listOfNode);
				if (null != exactNode) {
					List<Node> nearbyNENodes = getNearbyNENodes(exactNode);
					List<Node> nearbyNWNodes = getNearbyNWNodes(exactNode);
					List<Node> nearbySENodes = getNearbySENodes(exactNode);
					List<Node> nearbySWNodes = getNearbySWNodes(exactNode);
					List<Node> eastNodes = getEastNodes(exactNode);
					List<Node> westNodes = getWestNodes(exactNode);
					List<Node> southNodes = getSouthNodes(exactNode);
					List<Node> northNodes = getNorthNodes(exactNode);
					// These two walks reach the north-west area through the west neighbour and
					// through the north neighbour, in addition to getNearbyNWNodes.
					List<Node> northOfWestNodes = getNorthNodes(exactNode.getWest());
					List<Node> westOfNorthNodes = getWestNodes(exactNode.getNorth());
					nearestSpans = new HashSet<Node>();
					CollectionUtil.add(nearestSpans, nearbyNENodes, nearbyNWNodes, nearbySENodes, nearbySWNodes, eastNodes, westNodes,
							southNodes, northNodes, northOfWestNodes, westOfNorthNodes);
				}
			}
		}
		return nearestSpans;
	}

	/**
	 * @param nodeToCheck
	 * @return
	 */
	private List<Node> getNearbyNWNodes(final Node nodeToCheck) {
		// With a north neighbour the walk goes west from it, otherwise north from the west
		// neighbour; the starting neighbour itself is not included.
		List<Node> nearbyNWNodes = null;
		if (null != nodeToCheck) {
			Node node = nodeToCheck.getNorth();
			if (null == node) {
				node = nodeToCheck.getWest();
				nearbyNWNodes = getNorthNodes(node);
			} else {
				nearbyNWNodes = getWestNodes(node);
			}
		}
		return nearbyNWNodes;
	}

	/**
	 * @param nodeToCheck
	 * @return
	 */
	private List<Node> getNearbySWNodes(final Node nodeToCheck) {
		List<Node> nearbySWNodes = null;
		if (null != nodeToCheck) {
			Node node = nodeToCheck.getSouth();
			if (null == node) {
				node = nodeToCheck.getWest();
				nearbySWNodes = getSouthNodes(node);
			} else {
				nearbySWNodes = getWestNodes(node);
			}
		}
		return nearbySWNodes;
	}

	/**
	 * @param nodeToCheck
	 * @return
	 */
	private List<Node> getNearbySENodes(final Node nodeToCheck) {
		List<Node> nearbySENodes = null;
		if (null != nodeToCheck) {
			Node node = nodeToCheck.getSouth();
			if (null == node) {
				node = nodeToCheck.getEast();
				nearbySENodes = getSouthNodes(node);
			} else {
				nearbySENodes = getEastNodes(node);
			}
		}
		return nearbySENodes;
	}

	/**
	 * @param nodeToCheck
	 * @return
	 */
	private List<Node> getNearbyNENodes(final Node nodeToCheck) {
		List<Node> nearbyNENodes = null;
		if (null != nodeToCheck) {
			Node node = nodeToCheck.getNorth();
			if (null == node) {
				node = nodeToCheck.getEast();
				nearbyNENodes = getNorthNodes(node);
			} else {
				nearbyNENodes = getEastNodes(node);
			}
		}
		return nearbyNENodes;
	}

	/**
	 * 
	 * @param node
	 * @return
	 */
	private List<Node> getNorthNodes(final Node node) {
		// Returns null for a null node and an empty list when there is no north link.
		List<Node> northNodes = null;
		if (null != node) {
			northNodes = new ArrayList<Node>();
			// Avoid the node itself
			Node lookupNode = node.getNorth();
			int traversalIndex = 0;
			// Walks at most three links; a node counts only if its data is non-null and not blank
			// after trimming.
			while (traversalIndex < NORTH_LOOKUP && lookupNode != null) {
				traversalIndex++;
				String nodeData = lookupNode.getData();
				if (nodeData != null && !"".equalsIgnoreCase(nodeData.trim())) {
					northNodes.add(lookupNode);
				}
				lookupNode = lookupNode.getNorth();
			}
		}
		return northNodes;
	}

	/**
	 * 
	 * @param node
	 * @return
	 */
	private List<Node> getSouthNodes(final Node node) {
		List<Node> southNodes = null;
		if (null != node) {
			southNodes = new ArrayList<Node>();
			// Avoid the node itself
			Node lookupNode = node.getSouth();
			int traversalIndex = 0;
			while (traversalIndex < SOUTH_LOOKUP && lookupNode != null) {
				traversalIndex++;
				String nodeData = lookupNode.getData();
				if (nodeData != null && !"".equalsIgnoreCase(nodeData.trim())) {
					southNodes.add(lookupNode);
				}
				lookupNode = lookupNode.getSouth();
			}
		}
		return southNodes;
	}

	/**
	 * @param node
	 * @return
	 */
	private List<Node> getEastNodes(final Node node) {
		List<Node> eastNodes = null;
		if (null != node) {
			eastNodes = new ArrayList<Node>();
			// Avoid the node itself
			Node lookupNode = node.getEast();
			int traversalIndex = 0;
			while (traversalIndex < EAST_LOOKUP && lookupNode != null) {
				traversalIndex++;
				String nodeData = lookupNode.getData();
				if (nodeData != null && !"".equalsIgnoreCase(nodeData.trim())) {
					eastNodes.add(lookupNode);
				}
				lookupNode = lookupNode.getEast();
			}
		}

		return eastNodes;
	}

	/**
	 * @param node
	 * @return
	 */
	private List<Node> getWestNodes(final Node node) {
		List<Node> westNodes = null;
		if (null != node) {
			westNodes = new ArrayList<Node>();
			// Avoid the node itself
			Node lookupNode = node.getWest();
			int traversalIndex = 0;
			while (traversalIndex < WEST_LOOKUP && lookupNode != null) {
				traversalIndex++;
				String nodeData = lookupNode.getData();
				if (nodeData != null && !"".equalsIgnoreCase(nodeData.trim())) {
					westNodes.add(lookupNode);
				}
				lookupNode = lookupNode.getWest();
			}
		}
		return westNodes;
	}

	/**
	 * @param spanToCheck
	 * @param listOfNode
	 * @return
	 */
	private Node getNodeForSpan(final Region spanToCheck, final List<Node> listOfNode) {
		// Matches on starting x and y only, returning the first such node in the row.
		Node exactNode = null;
		if (null != listOfNode) {
			for (Node traversedNode : listOfNode) {
				if (traversedNode != null && traversedNode.getStartingXCoordinate() == spanToCheck.getX0()
						&& traversedNode.getStartingYCoordinate() == spanToCheck.getY0()) {
					exactNode = traversedNode;
					break;
				}
			}
		}
		return exactNode;
	}

	/**
	 * @param rowRegion
	 * @return the listOfNodes
	 */
	public List<Node> getRowNodes(Region rowRegion) {
		List<Node> listOfNodes = null;
		if (null != rowRegion) {
			listOfNodes = rowMap.get(rowRegion);
		}
		return listOfNodes;
	}

	/**
	 * @param spanToCheck
	 * @return
	 */
	public Node getNodeForSpan(final Region spanToCheck) {
		Node node = null;
		if (null != spanToCheck) {
			Region row = spanRowMap.get(spanToCheck);
			if (null != row) {
				List<Node> listOfNode = rowMap.get(row);
				node = getNodeForSpan(spanToCheck, listOfNode);
			}
		}
		return node;
	}

	/**
	 * @param targetSpan
	 * @param startingNode
	 * @return
	 */
	public List<Direction> getPath(Region targetSpan, Node startingNode) {
		// Returns an empty list when the target is not reachable over the four links; a null start
		// behaves the same way.
		List<Direction> directions = new ArrayList<Direction>();
		Set<Node> nodeSet = new HashSet<Node>();
		Queue<Node> queue = new LinkedList<Node>();
		queue.add(startingNode);
		nodeSet.add(startingNode);
		getPath(targetSpan, directions, nodeSet, queue);
		return directions;
	}

	/**
	 * Breadth-first search from the queued nodes; on success fills path with the directions leading to the target.
	 * 
	 * @param targetSpan
	 * @param path
	 * @param nodeSet
	 * @param queue
	 * @return
	 */
	private boolean getPath(final Region targetSpan, final List<Direction> path, Set<Node> nodeSet, Queue<Node> queue) {
		boolean nodeFound = false;
		// directionsMap records the step used to reach each node and addedByMap its parent, so the
		// path can be rebuilt backwards from the target.
		Map<Node, Direction> directionsMap = new HashMap<Node, Direction>();
		Map<Node, Node> addedByMap = new HashMap<Node, Node>();
		Node firstNode = null;
		while (!queue.isEmpty()) {
			firstNode = queue.remove();
			if (null != firstNode) {
				// The match uses Region equality on the node's span.
				if (firstNode.asSpan().equals(targetSpan)) {
					nodeFound = true;
					break;
				} else {
					Node north = firstNode.getNorth();
					Node south = firstNode.getSouth();
					Node west = firstNode.getWest();
					Node east = firstNode.getEast();
					// Neighbours are queued north, south, east, west, so among paths of equal
					// length the earlier direction wins; marking them visited on enqueue keeps
					// each node queued once.
					if (null != north && !nodeSet.contains(north)) {
						addedByMap.put(north, firstNode);
						directionsMap.put(north, Direction.NORTH);
						nodeSet.add(north);
						queue.add(north);
					}
					if (null != south && !nodeSet.contains(south)) {
						addedByMap.put(south, firstNode);
						directionsMap.put(south, Direction.SOUTH);
						nodeSet.add(south);
						queue.add(south);
					}
					if (null != east && !nodeSet.contains(east)) {
						addedByMap.put(east, firstNode);
						directionsMap.put(east, Direction.EAST);
						nodeSet.add(east);
						queue.add(east);
					}
					if (null != west && !nodeSet.contains(west)) {
						addedByMap.put(west, firstNode);
						directionsMap.put(west, Direction.WEST);
						nodeSet.add(west);
						queue.add(west);
					}
				}
			}
		}
		if (nodeFound) {
			// The start node has no recorded direction or parent, so the walk ends there;
			// prepending puts the steps in start-to-target order.
			while (null != firstNode) {
				Direction directionsTaken = directionsMap.get(firstNode);
				firstNode = addedByMap.get(firstNode);
				if (null != directionsTaken) {
					path.add(0, directionsTaken);
				}
			}
		}
		return nodeFound;
	}

	/**
	 * @return the rowMap
	 */
	public Map<Region, List<Node>> getRowMap() {
		// Returns the map itself, so changes made through it affect the tree.
		return rowMap;
	}

	/**
	 * @param span
	 * @return
	 */
	public Region getRow(Region span) {
		Region rowRegion = null;
		if (null != span) {
			// Lookup relies on Region equality with the span stored when the node was added.
			rowRegion = spanRowMap.get(span);
		}
		return rowRegion;
	}

	/**
	 * @param y0
	 * @return
	 */
	public List<Node> getNodesFromRegionTopCoordinate(final int y0) {
		// Returns the first row whose current top equals y0 in hash-map order, or null when none
		// does.
		Set<Entry<Region, List<Node>>> entrySet = rowMap.entrySet();
		List<Node> nodesList = null;
		for (Entry<Region,List<Node>> entry : entrySet) {
			if(null != entry){
				Region region = entry.getKey();
				if(region.getY0() == y0){
					nodesList = entry.getValue();
					break;
				}
			}
		}
		return nodesList;
	}

	/**
	 * @param span
	 * @return
	 */
	public List<Region> getVirtualRegions(final Span span) {
		// One bounding region per row that has at least one node touching the span, in
		// top-to-bottom order.
		final List<Region> rowRegions = new ArrayList<Region>();
		if (!CollectionUtil.isEmpty(rowMap)){
			final List<List<Node>> lineNodes = getEnclosedNodes(span);
			if (!CollectionUtil.isEmpty(lineNodes)) {
				for (final List<Node> nodesList : lineNodes) {
					final Region region = getRegion(nodesList);
					if (null != region) {
						rowRegions.add(region);
					}
				}
			}
		}
		return rowRegions;
	}

	/**
	 * @param span
	 * @return
	 */
	public List<List<Node>> getEnclosedNodes(final Span span) {
		// Rows are read through rowSet, so the lists come out top to bottom with nodes in row
		// order; rows with no touching node are skipped.
		List<List<Node>> lineNodes = new ArrayList<List<Node>>();
		if (null != span) {
			Set<Region> keySet = rowSet;
			for (Region region : keySet) {
				List<Node> requiredNodes = null;
				List<Node> nodes = rowMap.get(region);
				for (Node node : nodes) {
					if (doInntersect(span, node)) {
						if (null == requiredNodes) {
							requiredNodes = new ArrayList<Node>();
						}
						requiredNodes.add(node);
					}
				}
				if (null != requiredNodes) {
					lineNodes.add(requiredNodes);
				}
			}
		}
		return lineNodes;
	}

	/**
	 * @param nodesList
	 * @return
	 */
	private static Region getRegion(final List<Node> nodesList) {
		// Bounding box of all the nodes' rectangles; an empty list yields null.
		Region region = null;
		for (final Node node : nodesList) {
			int nodeX0 = node.getStartingXCoordinate();
			int nodeY0 = node.getStartingYCoordinate();
			if (null == region) {
				region = new Region();
				int x0 = nodeX0;
				region.setX0(x0);
				region.setX1(x0 + node.getWidth());
				int y0 = nodeY0;
				region.setY0(y0);
				region.setY1(y0 + node.getHeight());
			} else {
				region.setX0(Math.min(region.getX0(), nodeX0));
				region.setX1(Math.max(region.getX1(), nodeX0 + node.getWidth()));
				region.setY0(Math.min(region.getY0(), nodeY0));
				region.setY1(Math.max(region.getY1(), nodeY0 + node.getHeight()));
			}
		}
		return region;
	}

	/**
	 * @param span
	 * @param node
	 * @return
	 */
	private static boolean doInntersect(final Span span, final Node node) {
		// The node's rectangle runs from its start coordinates to start plus width and height.
		int x0 = node.getStartingXCoordinate();
		int x1 = node.getWidth() + x0;
		int y0 = node.getStartingYCoordinate();
		int y1 = node.getHeight() + y0;
		boolean inntersects = false;
		Coordinates coordinates = span.getCoordinates();
		// True only when at least one of the node's four corners lies in the span, so a node that
		// crosses the span with every corner outside is not counted.
		inntersects = isEnclosed(coordinates, x0, y0) || isEnclosed(coordinates, x0, y1) || isEnclosed(coordinates, x1, y0)
				|| isEnclosed(coordinates, x1, y1);
		return inntersects;
	}

	/**
	 * @param coordinate
	 * @param x
	 * @param y
	 * @return
	 */
	private static boolean isEnclosed(final Coordinates coordinate, final long x, final long y) {
		// Bounds are inclusive on all four sides, and a null coordinate set gives false.
		boolean isEnclosed = false;
		if (null != coordinate) {
			long x0 = coordinate.getX0().longValue();
			long y0 = coordinate.getY0().longValue();
			long x1 = coordinate.getX1().longValue();
			long y1 = coordinate.getY1().longValue();
			if (x >= x0 && x <= x1 && y >= y0 && y <= y1) {
				isEnclosed = true;
			}
		}
		return isEnclosed;
	}
}
