/*
 * Places document data nodes on horizontal rows and links each node to its nearest neighbours
 * east, west, north and south. add turns each Data that has coordinates into one DataNode keyed by
 * those coordinates, so a repeat only merges its types and fuzzy confidence. The node is then put
 * in the first aligned row, or starts a new row, and a multi-line node is split across several
 * rows. The row set, the per-row node sets and the node-to-row maps are shared state that these
 * inserts keep in step. createLinks or createLinksIgnoringVerticalSpace belongs after all nodes
 * are added, since links are built only from the rows present when it runs.
 */
package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.Validator;
import com.telrinex.dcma.sdk.textanalyzer.vo.Coordinate;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Hierarchical structure of data elements contained in a document. The data elements are organized in different row elements.<br/>
 * The hierarchical structure of data elements is achieved by row (node) and link between data elements.<br/>
 * Every row element contains a list of data elements.<br/>
 * 
 */
public class DataNodeTree implements Serializable {

	private static final long serialVersionUID = 4660237271213177330L;

	/**
	 * Rows in the order of Region.VerticalComparator; each row is a Region that grows as aligned
	 * node regions are merged into it.
	 */
	private final NavigableSet<Region> rowSet;

	/**
	 * Nodes of each row in the order of DataNode.HorizontalComparator; a multi-line node appears
	 * in every row it spans.
	 */
	private final Map<Region, NavigableSet<DataNode>> rowNodesMap;

	/**
	 * Row of each single-line node; multi-line nodes are tracked in multiLineNodeRowMap instead.
	 */
	protected final Map<DataNode, Region> nodeRowMap;

	/**
	 * Rows of each multi-line node, one per divided region, in the order
	 * divideAndGetMultiLineRegions returned them.
	 */
	private final Map<DataNode, List<Region>> multiLineNodeRowMap;

	/**
	 * One node per distinct coordinate, used to detect repeated data and to list every node.
	 */
	protected final Map<Coordinate, DataNode> dataNodeMap;

	/**
	 * Constant for determining whether two regions are horizontally aligned or not taking into account 25% of their width as threshold.
	 */
	private static final float REGION_HORIZONTAL_ALIGNMENT_THRESHOLD = 0.25F;

	/**
	 * Constant for determining whether two regions are vertically aligned or not taking into account 0 as threshold.
	 */
	private static final float REGION_VERTICAL_ALIGNMENT_THRESHOLD = 0.0F;

	/**
	 * Index of the row treated as a multi-line node's own row, both for downward linking and for
	 * getRowForNode(DataNode).
	 */
	private static final int MULTILINE_NODE_FIRST_REGION_INDEX = 0;

	private static final Logger LOGGER = LoggerFactory.getLogger(DataNodeTree.class);

	public DataNodeTree(Data rootData) {
		Validator.notNull(rootData, "Root node cannot be null");
		rowSet = new TreeSet<Region>(new Region.VerticalComparator());
		rowNodesMap = new HashMap<Region, NavigableSet<DataNode>>();
		nodeRowMap = new HashMap<DataNode, Region>();
		multiLineNodeRowMap = new HashMap<DataNode, List<Region>>();
		dataNodeMap = new HashMap<Coordinate, DataNode>();
		// The root data takes the same path as any other data, so it is skipped without error if
		// it has no coordinates.
		add(rootData);
	}

	public void add(Data nodeToAdd) {
		if (null != nodeToAdd) {
			// Data without coordinates yields no key and is ignored.
			Coordinate coordinateKey = getCoordinateKey(nodeToAdd);
			if (null != coordinateKey) {
				DataNode dataNode = dataNodeMap.get(coordinateKey);
				if (null == dataNode) {
					try {
						dataNode = new DataNode(nodeToAdd);
					} catch (MLException exception) {
						LOGGER.error("Error while adding data tree node", exception);
						// A node that fails to build is not registered, so a later add with the
						// same coordinates tries again.
						return;
					}
					dataNodeMap.put(coordinateKey, dataNode);
					if (dataNode.isMultiLine()) {
						addMultiLineNodeToRows(dataNode);
					} else {
						addNodeToRow(dataNode);
					}
				} else {
					// Same coordinates as an existing node: no new node or row is made, only this
					// data's types and fuzzy confidence are merged in, and data without extracted
					// data changes nothing.
					ExtractedData extractedData = nodeToAdd.getExtractedData();
					if (null != extractedData) {
						List<String> types = TypeUtils.getTypes(extractedData.getValueType());
						dataNode.addTypes(types);
						dataNode.addFuzzyConfidence(types, nodeToAdd.getFuzzyConfidence(), nodeToAdd.getMatchingToken());
					}
				}
			}
		}
	}

	/**
	 * For each row, links nodes horizontally first, then down to the nearest lower row within the
	 * node's vertical spacing threshold.
	 */
	public void createLinks() {
		for (Region row : rowSet) {
			linkNodesInRow(row);
			linkNodesVertically(row, false);
		}
	}

	/**
	 * Same as createLinks, except that the downward search covers every following row regardless
	 * of the gap.
	 */
	public void createLinksIgnoringVerticalSpace() {
		for (Region row : rowSet) {
			linkNodesInRow(row);
			linkNodesVertically(row, true);
		}
	}

	private void addNodeToRow(DataNode nodeToAdd) {
		// Finding the row may widen an existing row to cover this node.
		Region rowSpan = getRowForNode(nodeToAdd.asRegion());
		nodeRowMap.put(nodeToAdd, rowSpan);
		insertNodeInRowNodes(rowSpan, nodeToAdd);
	}

	private void addMultiLineNodeToRows(DataNode nodeToAdd) {
		// Each divided region is placed in its own row, and the same node is inserted into each of
		// those rows.
		List<Region> nodeDividedRegions = nodeToAdd.divideAndGetMultiLineRegions();
		List<Region> nodeRegions = new ArrayList<Region>();
		for (Region nodeRegion : nodeDividedRegions) {
			Region nodeRow = getRowForNode(nodeRegion);
			nodeRegions.add(nodeRow);
			insertNodeInRowNodes(nodeRow, nodeToAdd);
		}
		multiLineNodeRowMap.put(nodeToAdd, nodeRegions);
	}

	protected void insertNodeInRowNodes(Region nodeRow, DataNode nodeToAdd) {
		NavigableSet<DataNode> rowNodes = rowNodesMap.get(nodeRow);
		if (null == rowNodes) {
			// The first node of a row creates that row's ordered set.
			rowNodes = new TreeSet<DataNode>(new DataNode.HorizontalComparator());
			rowNodesMap.put(nodeRow, rowNodes);
		}
		rowNodes.add(nodeToAdd);
	}

	protected Region getRowForNode(Region nodeRegion) {
		Region rowSpan = null;
		for (Region row : rowSet) {
			// Takes the first aligned row in vertical order, not the best-aligned one, and
			// enlarges it with the node's region, so later nodes are compared against the widened
			// row.
			if (null != row && row.isHorizontallyAligned(nodeRegion, REGION_HORIZONTAL_ALIGNMENT_THRESHOLD)) {
				row.mergeRegionSpace(nodeRegion);
				rowSpan = row;
				break;
			}
		}
		if (rowSpan == null) {
			// With no aligned row, the node's own region becomes a new row and is itself widened
			// by later merges.
			rowSpan = nodeRegion;
			rowSet.add(rowSpan);
		}
		return rowSpan;
	}

	private void linkNodesInRow(Region row) {
		NavigableSet<DataNode> rowNodes = rowNodesMap.get(row);
		for (DataNode dataNode : rowNodes) {
			Collection<DataNode> nextNodes = getNextNodes(dataNode, rowNodes);
			if (CollectionUtil.isNotEmpty(nextNodes)) {
				// Among the nodes from getNextNodes, east links are made while x0 does not
				// increase: for following nodes at x0 120, 120 and 200, both nodes at 120 are
				// linked and the loop stops at 200.
				long previousNodeX0 = -1L;
				for (DataNode nextNode : nextNodes) {
					if (previousNodeX0 != -1L && previousNodeX0 < nextNode.getX0()) {
						break;
					} else {
						dataNode.addNodeToEast(nextNode);
						nextNode.addNodeToWest(dataNode);
						previousNodeX0 = nextNode.getX0();
					}
				}
			}
		}
	}

	private void linkNodesVertically(Region row, final boolean ignoreVerticalSpace) {
		// Multi-line nodes are linked downward only from their first row.
		Collection<DataNode> rowNodes = getNodesAfterFilteringMultiLineNode(row);
		if (CollectionUtil.isNotEmpty(rowNodes)) {
			for (DataNode dataNode : rowNodes) {
				Collection<Region> nextRows;
				if (ignoreVerticalSpace) {
					nextRows = getNextRowsIgnoringVerticalSpace(dataNode);
				} else {
					nextRows = getNextRows(dataNode);
				}
				if (CollectionUtil.isNotEmpty(nextRows)) {
					Region dataNodeRegion = dataNode.asRegion();
					boolean overlappingRowFound = false;
					for (Region nextRow : nextRows) {
						Collection<DataNode> nextRowNodes = getNodesAfterFilteringMultiLineNode(nextRow);
						if (CollectionUtil.isNotEmpty(nextRowNodes)) {
							for (DataNode nextRowNode : nextRowNodes) {
								// Every node of the lower row with a positive alignment ratio is
								// linked, not just the first one.
								float enclosingRatio = nextRowNode.asRegion().getVerticallyAlignmentRatio(dataNodeRegion);
								if (enclosingRatio > REGION_VERTICAL_ALIGNMENT_THRESHOLD) {
									dataNode.addNodeToSouth(nextRowNode);
									nextRowNode.addNodeToNorth(dataNode);
									if (!overlappingRowFound) {
										overlappingRowFound = true;
									}
								}
							}
							// Stops at the first lower row that has any aligned node, so links
							// reach only the nearest such row; rows without an aligned node are
							// passed over.
							if (overlappingRowFound) {
								break;
							}
						}
					}
				}
			}
		}
	}

	public static Collection<DataNode> getNextNodes(DataNode dataNode, NavigableSet<DataNode> rowNodes) {
		NavigableSet<DataNode> nextNodes = null;
		// The copy with x0 = x1 + 1 serves only as a probe for ceiling, so the search starts just
		// right of the node; the result is a live tail view of the row, or null when nothing lies
		// at or past that point.
		long newX0 = dataNode.getX1() + 1L;
		DataNode fromDataNode = dataNode.copyWithX0(newX0);
		DataNode fromNode = rowNodes.ceiling(fromDataNode);
		if (null != fromNode) {
			// Fetches all nodes greater than equal to the fromNode node
			nextNodes = rowNodes.tailSet(fromNode, true);
		}
		return nextNodes;
	}

	private Collection<Region> getNextRows(DataNode dataNode) {
		NavigableSet<Region> nextRows = null;
		// The window runs from the node's bottom to its bottom plus the spacing threshold: y0 100,
		// height 20 and threshold 15 give probes at 120 and 136.
		long fromDataY0 = dataNode.getY0() + dataNode.getHeight();
		long toDataY0 = dataNode.getY0() + dataNode.getHeight() + dataNode.getVerticalSpacingThreshold() + 1L;
		DataNode fromDataNode = dataNode.copyWithY0(fromDataY0);
		DataNode toDataNode = dataNode.copyWithY0(toDataY0);
		Region fromRegion = rowSet.ceiling(fromDataNode.asRegion());
		Region toRegion = rowSet.floor(toDataNode.asRegion());
		// null when no row falls in the window, that is when floor lands before ceiling.
		if (null != fromRegion && null != toRegion && toRegion.getY0() >= fromRegion.getY0()) {
			nextRows = rowSet.subSet(fromRegion, true, toRegion, true);
		}
		return nextRows;
	}

	/**
	 * In this case the vertical spacing among data nodes is ignored and all the next rows are searched.
	 * 
	 * @param dataNode
	 * @return Collection<Region>
	 */
	private Collection<Region> getNextRowsIgnoringVerticalSpace(DataNode dataNode) {
		NavigableSet<Region> nextRows = null;
		// The probe starts one pixel below the node's top, not below its bottom as in getNextRows;
		// null when no row follows.
		long fromDataY0 = dataNode.getY0() + 1L;
		DataNode fromDataNode = dataNode.copyWithY0(fromDataY0);
		Region fromRegion = rowSet.ceiling(fromDataNode.asRegion());
		if (null != fromRegion) {
			nextRows = rowSet.tailSet(fromRegion, true);
		}
		return nextRows;
	}

	private Collection<DataNode> getNodesAfterFilteringMultiLineNode(Region row) {
		// Returns null rather than an empty list when no node is kept, which callers test with
		// isNotEmpty.
		Collection<DataNode> nextRowNodes = null;
		NavigableSet<DataNode> rowNodes = rowNodesMap.get(row);
		for (DataNode dataNode : rowNodes) {
			if (dataNode.isMultiLine()) {
				// A multi-line node is kept only in the row where it starts.
				Region multiLineStartRegion = multiLineNodeRowMap.get(dataNode).get(MULTILINE_NODE_FIRST_REGION_INDEX);
				if (row.equals(multiLineStartRegion)) {
					if (null == nextRowNodes) {
						nextRowNodes = new ArrayList<DataNode>();
					}
					nextRowNodes.add(dataNode);
				}
				continue;
			}
			if (null == nextRowNodes) {
				nextRowNodes = new ArrayList<DataNode>();
			}
			nextRowNodes.add(dataNode);
		}
		return nextRowNodes;

	}

	public Collection<DataNode> getNodesOfType(String type) {
		// null when type is null or empty or the tree has no nodes; otherwise a list that may be
		// empty.
		Collection<DataNode> dataNodes = null;
		Collection<DataNode> nodes = dataNodeMap.values();
		if (!StringUtil.isNullOrEmpty(type) && CollectionUtil.isNotEmpty(nodes)) {
			dataNodes = new ArrayList<DataNode>();
			for (DataNode dataNode : nodes) {
				if (!CollectionUtil.isEmpty(dataNode.getTypes()) && dataNode.hasType(type)) {
					dataNodes.add(dataNode);
				}
			}
		}
		return dataNodes;
	}

	public Region getRowForNode(DataNode dataNode) {
		Region row = null;
		if (null != dataNode) {
			// A multi-line node answers with its first row; a node unknown to the tree gives null.
			if (dataNode.isMultiLine()) {
				List<Region> nodeRows = multiLineNodeRowMap.get(dataNode);
				if (CollectionUtil.isNotEmpty(nodeRows)) {
					row = nodeRows.get(MULTILINE_NODE_FIRST_REGION_INDEX);
				}
			} else {
				row = nodeRowMap.get(dataNode);
			}
		}
		return row;
	}

	private static Coordinate getCoordinateKey(Data data) {
		// Absent coordinates give a null key, which makes add ignore the data.
		CoordinateDto coordinateDto = data.getCoordinates();
		Coordinate coordinate = null;
		if (null != coordinateDto) {
			coordinate = new Coordinate(coordinateDto);
		}

		return coordinate;
	}

	public Collection<Region> getRows() {
		// Returns the backing sorted set itself, in vertical order.
		return rowSet;
	}

	public Collection<DataNode> getRowNodes(Region row) {
		// null for a row that has no nodes or is not part of this tree.
		return rowNodesMap.get(row);
	}
}
