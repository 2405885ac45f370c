package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.BlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Node holding data with its coordinates and its neighbouring nodes.
 */
public class DataNode implements Serializable {

	/**
	 * This private instance variable helps to maintain versioning.
	 */
	private static final long serialVersionUID = -2768499872523786563L;

	/**
	 * 2.0 factor used in center point calculation
	 */
	private static final double TWO = 2.0;

	/**
	 * Neighbouring nodes in each direction.
	 */
	private NavigableSet<DataNode> northNodes, southNodes, westNodes, eastNodes;
	/**
	 * Node X0 (Left) coordinate
	 */
	private final long x0;
	/**
	 * Node Y0 (Top) coordinate
	 */
	private final long y0;
	/**
	 * Node X1 (Right) coordinate
	 */
	private final long x1;
	/**
	 * Node Y1 (Bottom) coordinate
	 */
	private final long y1;
	/**
	 * data contained in node.
	 */
	private final String data;
	/**
	 * The single character width
	 */
	private float singleCharacterWidth;
	/**
	 * The spacing factor
	 */
	private float horizontalSpacingThreshold;

	/**
	 * The vertical distance/spacing factor
	 */
	private long verticalSpacingThreshold;
	/**
	 * The field type.
	 */
	private Collection<String> types;

	/**
	 * No of words in data / span if the node is block.
	 */
	private int wordCount;

	/**
	 * No of lines in data / span (if the node is block).
	 */
	private int lineCount;

	/**
	 * Storing the individual spans of a block.
	 */
	private List<Span> blockSpans;

	/**
	 * This variable refers to the height of a single line inside a block.
	 */
	private long singleLineHeight;

	/**
	 * Fuzzy confidence and matching token per field type.
	 */
	private HashMap<String, FuzzyMatch> fuzzyMatchMap;

	/**
	 * The constant used as factor for node horizontal spacing
	 */
	private static final float NODE_HORIZONTAL_SPACING_FACTOR = 1.5f;

	/**
	 * The constant used as factor for vertical spacing factor
	 */
	private static final long NODE_VERICAL_SPACING_FACTOR = 1;

	/**
	 * The index of span array to retrieve first span in list of blocks {@link DataNode#blockSpans}.
	 */
	private static final int BLOCK_FIRST_SPAN_INDEX = 0;

	/**
	 * Parameterized constructor.
	 * 
	 * @param data Data bean of type {@link Data}.
	 * @throws MLException if data is null, or block information is missing for multi-word data
	 */
	public DataNode(final Data data) throws MLException {
		// Only a null Data object is rejected here; null coordinates or extracted data fail later
		// with a NullPointerException instead.
		if (null == data) {
			throw new MLException("Data must not be null.");
		}
		this.x0 = data.getCoordinates().getX0();
		this.y0 = data.getCoordinates().getY0();
		this.x1 = data.getCoordinates().getX1();
		this.y1 = data.getCoordinates().getY1();
		this.data = data.getExtractedData().getValue();
		// The word count must be set before isMultiWord is called, because isMultiWord reads it.
		setWordCount();
		// Multi-word data needs block data because setSpacingFactor reads the first block span. If
		// blockSpans is null or empty, that call fails.
		if (isMultiWord()) {
			BlockData blockData = data.getBlockData();
			if (null == blockData) {
				throw new MLException("Block information cannot be null for multi-word data.");
			}
			this.blockSpans = blockData.getBlockSpans();
			this.lineCount = blockData.getLineCount();
		}
		// init must run after lineCount is set, because setSingleLineHeight divides the height by
		// it.
		init(TypeUtils.getTypes(data.getExtractedData().getValueType()));
		addFuzzyConfidence(getTypes(), data.getFuzzyConfidence(), data.getMatchingToken());
	}

	/**
	 * Parameterized constructor.
	 * 
	 * @param x0 x0 xCoordinate
	 * @param y0 y0 yCoordinate
	 * @param x1 x1 xCoordinate
	 * @param y1 y1 yCoordinate
	 * @param data data string
	 */
	public DataNode(final long x0, final long y0, final long x1, final long y1, final String data) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.data = data;
		// Nodes built with this constructor never run init, so their types, thresholds, character
		// width and single line height stay at their defaults of null or zero.
		setWordCount();
	}

	/**
	 * This method is used to initialize the node.
	 * 
	 * @param dataTypes field types of the node
	 */
	private void init(final Collection<String> dataTypes) {
		addTypes(dataTypes);
		setSingleLineHeight();
		setSpacingFactor();
	}

	/**
	 * Add field type in to the {@link DataNode#types}
	 * 
	 * @param dataTypes the field type.
	 */
	public void addTypes(final Collection<String> dataTypes) {
		if (!CollectionUtil.isEmpty(dataTypes)) {
			if (null == this.types) {
				this.types = new HashSet<String>();
			}
			this.types.addAll(dataTypes);
		}
	}

	/**
	 * Adds fuzzy confidence to the local field type map.
	 * 
	 * @param types A {@link Collection} of field types for which confidence is to be added.
	 * @param fuzzyConfidence The confidence to be added.
	 * @param matchingToken A {@link String}.
	 */
	public void addFuzzyConfidence(final Collection<String> types, final float fuzzyConfidence, final String matchingToken) {
		if (!CollectionUtil.isEmpty(types)) {
			for (String type: types) {
				if (null == this.fuzzyMatchMap) {
					// The map is created lazily on the first type. Every type gets the same
					// confidence and token, and a later call for the same type overwrites the
					// earlier entry.
					this.fuzzyMatchMap = new HashMap<String, FuzzyMatch>(types.size());
				}
				this.fuzzyMatchMap.put(type, new FuzzyMatch(fuzzyConfidence, matchingToken));
			}
		}
	}

	/**
	 * This method sets the height of node as single line region.
	 */
	private void setSingleLineHeight() {
		int noOfLines = 1;
		if (isMultiLine()) {
			noOfLines = lineCount;
		}
		// Uses integer division, so the remainder is lost. For example, a height of 100 over 3
		// lines gives 33, and three lines cover only 99.
		singleLineHeight = (getHeight() / noOfLines);
	}

	/**
	 * This method sets the single character width and the horizontal and vertical spacing thresholds.
	 */
	private void setSpacingFactor() {
		String nodeData;
		long width;
		long height;

		if (isMultiWord()) {
			// For multi-word data only the first block span is measured, so the horizontal
			// threshold reflects the first line's text density.
			Span span = blockSpans.get(BLOCK_FIRST_SPAN_INDEX);
			nodeData = span.getValue();
			width = (span.getCoordinates().getX1().longValue() - span.getCoordinates().getX0().longValue());
			height = (span.getCoordinates().getY1().longValue() - span.getCoordinates().getY0().longValue());
		} else {
			nodeData = getData();
			width = getWidth();
			height = getHeight();
		}

		int charCount = nodeData.length();
		// The character width uses the measured width and the length of the measured text. Empty
		// data divides by zero, which gives Infinity or NaN as a float.
		singleCharacterWidth = (width * 1f) / charCount;
		// For example, a width of 60 over 10 characters gives a threshold of 1.5 * 60 / 10 = 9.0.
		horizontalSpacingThreshold = (NODE_HORIZONTAL_SPACING_FACTOR * width) / charCount;
		verticalSpacingThreshold = NODE_VERICAL_SPACING_FACTOR * height;
	}

	/**
	 * This method sets the word count in this node's data. The word count is the no. of words the data has when split using space as
	 * the delimiter.
	 */
	private void setWordCount() {
		int count = 1;
		if (!StringUtil.isNullOrEmpty(getData())) {
			// Splits on single spaces, so repeated spaces add empty tokens. Null or empty data
			// still counts as one word.
			count = getData().split(" ").length;

		}
		wordCount = count;
	}

	/**
	 * @return Collection of {@link DataNode}s to West (left) of this node.
	 */
	public Collection<DataNode> getWestNodes() {
		return westNodes;
	}

	/**
	 * Adds a {@link DataNode} to the set of {@link DataNode}s lying to west (left) of this node. The {@link DataNode}s are ordered by
	 * y0, then y1, x0 and x1.
	 * 
	 * @param westNode {@link DataNode} to be added.
	 */
	public void addNodeToWest(final DataNode westNode) {
		if (null != westNode) {
			if (null == this.westNodes) {
				// TreeSet treats nodes as duplicates when the comparator returns 0, so a second
				// node with identical coordinates is not added even if its data differs.
				this.westNodes = new TreeSet<DataNode>(new VerticalComparator());
			}
			this.westNodes.add(westNode);
		}
	}

	/**
	 * @return Collection of {@link DataNode}s to East (right) of this node.
	 */
	public Collection<DataNode> getEastNodes() {
		return eastNodes;
	}

	/**
	 * Adds a {@link DataNode} to the set of {@link DataNode}s lying to east (right) of this node. The {@link DataNode}s are ordered by
	 * y0, then y1, x0 and x1.
	 * 
	 * @param eastNode {@link DataNode} to be added.
	 */
	public void addNodeToEast(final DataNode eastNode) {
		if (null != eastNode) {
			if (null == this.eastNodes) {
				this.eastNodes = new TreeSet<DataNode>(new VerticalComparator());
			}
			this.eastNodes.add(eastNode);
		}
	}

	/**
	 * @return Collection of {@link DataNode}s to North (top) of this node.
	 */
	public Collection<DataNode> getNorthNodes() {
		return northNodes;
	}

	/**
	 * Adds a {@link DataNode} to the set of {@link DataNode}s lying to north (top) of this node. The {@link DataNode}s are ordered by
	 * x0, then x1, y0 and y1.
	 * 
	 * @param northNode {@link DataNode} to be added.
	 */
	public void addNodeToNorth(final DataNode northNode) {
		if (null != northNode) {
			if (null == this.northNodes) {
				// Ordered by x0 first, so first() on north or south nodes is the leftmost one.
				this.northNodes = new TreeSet<DataNode>(new HorizontalComparator());
			}
			this.northNodes.add(northNode);
		}
	}

	/**
	 * @return Collection of {@link DataNode}s to South (bottom) of this node.
	 */
	public Collection<DataNode> getSouthNodes() {
		return southNodes;
	}

	/**
	 * Adds a {@link DataNode} to the set of {@link DataNode}s lying to south (bottom) of this node. The {@link DataNode}s are ordered
	 * by x0, then x1, y0 and y1.
	 * 
	 * @param southNode {@link DataNode} to be added.
	 */
	public void addNodeToSouth(final DataNode southNode) {
		if (null != southNode) {
			if (null == this.southNodes) {
				this.southNodes = new TreeSet<DataNode>(new HorizontalComparator());
			}
			this.southNodes.add(southNode);
		}
	}

	/**
	 * @return the x0
	 */
	public long getX0() {
		return x0;
	}

	/**
	 * @return the y0
	 */
	public long getY0() {
		return y0;
	}

	/**
	 * @return the x1
	 */
	public long getX1() {
		return x1;
	}

	/**
	 * @return the y1
	 */
	public long getY1() {
		return y1;
	}

	/**
	 * @return the width of the node as x1 - x0.
	 */
	public long getWidth() {
		return x1 - x0;
	}

	/**
	 * @return the height of the node as y1 - y0.
	 */
	public long getHeight() {
		return y1 - y0;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @return the region
	 */
	public Region asRegion() {
		Region region = new Region();
		// Coordinates are narrowed to int; values outside int range are truncated.
		region.setX0((int) x0);
		region.setY0((int) y0);
		region.setX1((int) x1);
		region.setY1((int) y1);
		region.setData(data);
		return region;
	}

	/**
	 * Converts the DataNode to {@link Span}.
	 * 
	 * @return the span object.
	 */
	public Span asSpan() {
		Span span = new Span();
		Coordinates coordinate = new Coordinates();
		coordinate.setX0(BigInteger.valueOf(x0));
		coordinate.setY0(BigInteger.valueOf(y0));
		coordinate.setX1(BigInteger.valueOf(x1));
		coordinate.setY1(BigInteger.valueOf(y1));
		span.setCoordinates(coordinate);
		span.setValue(data);
		return span;
	}

	/**
	 * Creates a copy of this {@link DataNode}.
	 * 
	 * @return copy of this {@link DataNode}
	 */
	public DataNode copy() {
		// Only coordinates and data are copied. Neighbours, types, fuzzy matches, block spans and
		// line count are not carried over, and the copy's thresholds are zero.
		return new DataNode(x0, y0, x1, y1, data);
	}

	/**
	 * Creates a copy of this {@link DataNode} with specified y0.
	 * 
	 * @param y0 new y0 of the copy to be returned
	 * @return new {@link DataNode} with same x0, x1, y1 an updated y0
	 */
	public DataNode copyWithY0(final long y0) {
		return new DataNode(x0, y0, x1, y1, data);
	}

	/**
	 * Creates a copy of this {@link DataNode} with specified x0.
	 * 
	 * @param x0 new x0 of the copy to be returned
	 * @return new {@link DataNode} with same y0, x1, y1 an updated x0
	 */
	public DataNode copyWithX0(final long x0) {
		return new DataNode(x0, y0, x1, y1, data);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean equals = false;
		if (obj == this) {
			equals = true;
		} else if (obj instanceof DataNode) {
			DataNode nodeObject = (DataNode) obj;
			// A null value is treated as "", and "" is contained in any string, so a null-data
			// node equals any node with the same box.
			String thisData = getData() == null ? "" : getData();
			String nodeData = nodeObject.getData() == null ? "" : nodeObject.getData();

			// Data matches when either value contains the other. This is not transitive: "ab"
			// equals "abc" and "abc" equals "bc", but "ab" does not equal "bc".
			equals = (getX0() == nodeObject.getX0() && getX1() == nodeObject.getX1() && getY0() == nodeObject.getY0()
					&& getY1() == nodeObject.getY1() && (nodeData.contains(thisData) || thisData.contains(nodeData)));
		}
		return equals;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		final int prime = 31;
		// The hash uses only the coordinates, which stays consistent with equals because the data
		// check is looser than any hash could capture.
		hash = prime * hash + (int) getX0();
		hash = prime * hash + (int) getY0();
		hash = prime * hash + (int) getX1();
		hash = prime * hash + (int) getY1();

		return hash;
	}

	@Override
	public String toString() {
		return getData();
	}

	/**
	 * Used to compare dataNode on the basis of columns. Coordinates are matched in the order x0, x1, y0, y1.
	 */
	public static class HorizontalComparator implements Comparator<DataNode>, Serializable {

		@Override
		public int compare(final DataNode d1, final DataNode d2) {
			// A null on either side returns 1, so such comparisons are not symmetric.
			int compareResult = 1;
			if (null != d1 && null != d2) {
				// The long difference is cast to int. It wraps when coordinates differ by more
				// than the int range, which can flip the order.
				compareResult = (int) (d1.getX0() - d2.getX0());
				if (compareResult == 0) {
					compareResult = (int) (d1.getX1() - d2.getX1());
					if (compareResult == 0) {
						compareResult = (int) (d1.getY0() - d2.getY0());
						if (compareResult == 0) {
							compareResult = (int) (d1.getY1() - d2.getY1());
						}
					}
				}
			}
			return compareResult;
		}
	}

	/**
	 * Used to compare dataNode on the basis of rows. Coordinates are matched in the order y0, y1, x0, x1.
	 */
	public static class VerticalComparator implements Comparator<DataNode>, Serializable {

		@Override
		public int compare(final DataNode d1, final DataNode d2) {
			int compareResult = 1;
			if (null != d1 && null != d2) {
				compareResult = (int) (d1.getY0() - d2.getY0());
				if (compareResult == 0) {
					compareResult = (int) (d1.getY1() - d2.getY1());
					if (compareResult == 0) {
						compareResult = (int) (d1.getX0() - d2.getX0());
						if (compareResult == 0) {
							compareResult = (int) (d1.getX1() - d2.getX1());
						}
					}
				}
			}
			return compareResult;
		}
	}

	/**
	 * This method checks whether the DataNode had multi-word data.
	 * 
	 * If the wordCount is more than 1, then it can be said that node has multi-word data otherwise the node represents a single word
	 * of data.
	 * 
	 * @return true, if it is multi-word, otherwise false.
	 */
	public boolean isMultiWord() {
		return wordCount > 1;
	}

	/**
	 * @return horizontalSpacingThreshold
	 */
	public float getHorizontalSpacingThreshold() {
		return horizontalSpacingThreshold;
	}

	/**
	 * @return the verticalSpacingThreshold
	 */
	public long getVerticalSpacingThreshold() {
		return verticalSpacingThreshold;
	}

	/**
	 * @return the lineCount
	 */
	public int getLineCount() {
		return lineCount;
	}

	/**
	 * @return Span list.
	 */
	public List<Span> getBlockSpans() {
		return blockSpans;
	}

	/**
	 * This method returns the field type of data node.
	 * 
	 * @return field type.
	 */
	public Collection<String> getTypes() {
		return types;
	}

	/**
	 * This method checks whether the DataNode is multi-line, if lineCount is more than 1.
	 * 
	 * @return true if node is multi-line, false otherwise.
	 */
	public boolean isMultiLine() {
		boolean isMultiLine = false;
		if (lineCount > 1) {
			isMultiLine = true;
		}
		return isMultiLine;
	}

	/**
	 * This method returns the height of each single line in the node.
	 * 
	 * @return the line height as in long datatype.
	 */
	public long getSingleLineHeight() {
		return singleLineHeight;
	}

	/**
	 * This method divides the multi-line node into regions of equal sizes, one per line along the height. Each region spans the full
	 * width of the node and carries the node's data.
	 * 
	 * @return a list of Region objects, where each region represents a single line in this multi-lined node.
	 */
	public List<Region> divideAndGetMultiLineRegions() {
		List<Region> regions = new ArrayList<Region>();
		int x0 = (int) getX0();
		int x1 = (int) getX1();
		int y0 = (int) getY0();
		// Each region is singleLineHeight tall. Because of rounding, the last region can end above
		// y1. A lineCount of zero or less produces no regions.
		for (int lineNumber = 1; lineNumber <= lineCount; lineNumber++) {
			int y1 = (int) (y0 + singleLineHeight);
			Region region = new Region();
			region.setX0(x0);
			region.setX1(x1);
			region.setY0(y0);
			region.setY1(y1);
			region.setData(getData());
			regions.add(region);

			y0 = y1;
		}
		return regions;
	}

	/**
	 * This method checks whether the DataNode is contained inside this DataNode or not.
	 * 
	 * @param dataNodeToCheck DataNode.
	 * @return true if contained else return false.
	 */
	public boolean containsDataNode(final DataNode dataNodeToCheck) {

		boolean containsResult = false;

		if (null != dataNodeToCheck) {

			long nodeX0 = dataNodeToCheck.getX0();
			long nodeY0 = dataNodeToCheck.getY0();

			long nodeX1 = dataNodeToCheck.getX1();
			long nodeY1 = dataNodeToCheck.getY1();

			containsResult = (x0 <= nodeX0 && x1 >= nodeX1 && y0 <= nodeY0 && y1 >= nodeY1);
		}

		return containsResult;
	}

	/**
	 * This method returns the single character width calculated for a DataNode.
	 * 
	 * @return the single character width
	 */
	public float getSingleCharacterWidth() {
		return singleCharacterWidth;
	}

	/**
	 * Calculate the central point on x-axis
	 * 
	 * @return The value of central point on x-axis.
	 */
	public double getCenterPointX() {
		// Divides by a double so odd sums keep the half: x0 = 3 and x1 = 8 gives 5.5.
		return (x0 + x1) / TWO;
	}

	/**
	 * Calculate the central point on y-axis
	 * 
	 * @return The value of central point on y-axis.
	 */
	public double getCenterPointY() {
		return (y0 + y1) / TWO;
	}

	/**
	 * This method returns the first DataNode lying to the east (right) of this node, i.e. the one with the least y0 among all east
	 * nodes.
	 * 
	 * @return DataNode or null if no DataNode lies to east.
	 */
	public DataNode getFirstEastNode() {
		DataNode firstEastNode = null;
		if (!CollectionUtil.isEmpty(eastNodes)) {
			// East nodes are ordered by y0, so this is the topmost one, not the nearest
			// horizontally.
			firstEastNode = eastNodes.first();
		}
		return firstEastNode;
	}

	/**
	 * This method returns the first DataNode lying to the west (left) of this node, i.e. the one with the least y0 among all west
	 * nodes.
	 * 
	 * @return DataNode or null if no DataNode lies to west.
	 */
	public DataNode getFirstWestNode() {
		DataNode firstWestNode = null;
		if (!CollectionUtil.isEmpty(westNodes)) {
			firstWestNode = westNodes.first();
		}
		return firstWestNode;
	}

	/**
	 * This method returns the DataNode which is a west (left) node and has the least x0 among all west nodes.
	 * 
	 * @return DataNode or null if no DataNode lies to west.
	 */
	public DataNode getMinX0WestNode() {
		DataNode minX0WestNode = null;
		long minX0 = Long.MAX_VALUE;
		if (!CollectionUtil.isEmpty(westNodes)) {
			for (DataNode dataNode: westNodes) {
				long nodeX0 = dataNode.getX0();
				// The strict comparison keeps the first node, in vertical order, among those that
				// tie on x0.
				if (minX0 > nodeX0) {
					minX0WestNode = dataNode;
					minX0 = nodeX0;
				}
			}
		}
		return minX0WestNode;
	}

	/**
	 * This method returns the DataNode which is an east (right) node and has the greatest x1 among all east nodes.
	 * 
	 * @return DataNode or null if no DataNode lies to east.
	 */
	public DataNode getMaxX1EastNode() {
		DataNode maxX1WestNode = null;
		long maxX1 = Long.MIN_VALUE;
		if (!CollectionUtil.isEmpty(eastNodes)) {
			for (DataNode dataNode: eastNodes) {
				long nodeX1 = dataNode.getX1();
				if (nodeX1 > maxX1) {
					maxX1WestNode = dataNode;
					maxX1 = nodeX1;
				}
			}
		}
		return maxX1WestNode;
	}

	/**
	 * This method returns the CoordinateDto with the coordinates of underlying dataNode.
	 * 
	 * @return a object of CoordinateDto type.
	 */
	public CoordinateDto getCoordinateDto() {
		CoordinateDto coordinateDto = new CoordinateDto();
		coordinateDto.setX0(x0);
		coordinateDto.setY0(y0);
		coordinateDto.setX1(x1);
		coordinateDto.setY1(y1);
		return coordinateDto;
	}

	/**
	 * This method compares two nodes by their coordinates in the order x0, x1, y0, y1.
	 * 
	 * @param nodeToCheck to check with.
	 * 
	 * @return 1 if the given node is null, 0 if all coordinates are equal, otherwise the difference of the first differing coordinate.
	 */
	public int compareHorizontally(final DataNode nodeToCheck) {
		int compareResult;

		if (null == nodeToCheck) {
			compareResult = 1;
		} else {
			compareResult = (int) (getX0() - nodeToCheck.getX0());
			if (compareResult == 0) {
				compareResult = (int) (getX1() - nodeToCheck.getX1());
				if (compareResult == 0) {
					compareResult = (int) (getY0() - nodeToCheck.getY0());
					if (compareResult == 0) {
						compareResult = (int) (getY1() - nodeToCheck.getY1());
					}
				}
			}
		}

		return compareResult;
	}

	/**
	 * This method returns whether type passed matches with this node's type.
	 * 
	 * @param type type to check with.
	 * @return true if match found else return false.
	 */
	public boolean hasType(final String type) {
		boolean hasType = false;
		if (!CollectionUtil.isEmpty(types)) {
			for (String dataType: types) {
				// A null type never matches, because equalsIgnoreCase returns false for null.
				if (dataType.equalsIgnoreCase(type)) {
					hasType = true;
					break;
				}
			}
		}
		return hasType;
	}
	
	/**
	 * This method retrieves the fuzzy confidence of same node for given type. If no match found then it returns 1.0f.
	 * 
	 * @param typeName field type name
	 * @return the fuzzy confidence for the type
	 */
	public float getConfidenceForType(final String typeName) {
		float confidence = 1.0f;
		if (!StringUtil.isNullOrEmpty(typeName)) {
			if(CollectionUtil.isNotEmpty(this.fuzzyMatchMap)){
				FuzzyMatch fuzzyMatch = this.fuzzyMatchMap.get(typeName);
				// The lookup is case-sensitive, unlike hasType. An unknown type gives 1.0, the
				// same as full confidence.
				confidence = (null == fuzzyMatch) ? confidence : fuzzyMatch.getFuzzyConfidence();
			}
		}
		return confidence;
	}

	/**
	 * Retrieves the matching token of same node for given type. If no match found then it returns an empty String i.e. "".
	 * 
	 * @param typeName field type name
	 * @return the matching token for the type
	 */
	public String getMatchingTokenForType(final String typeName) {
		String matchingToken = "";
		if (!StringUtil.isNullOrEmpty(typeName)) {
			if(CollectionUtil.isNotEmpty(this.fuzzyMatchMap)){
				FuzzyMatch fuzzyMatch = this.fuzzyMatchMap.get(typeName);
				matchingToken = (null == fuzzyMatch) ? matchingToken : fuzzyMatch.getMatchingToken();
			}
		}
		return matchingToken;
	}

	/**
	 * Inner class to hold the fuzzy confidence and match token for a field type.
	 * 
	 */
	private static class FuzzyMatch implements Serializable {

		/**
		 * This default is always overwritten by the constructor.
		 */
		private float fuzzyConfidence = 1.0f;
		private String matchingToken;

		public FuzzyMatch(final float fuzzyConfidence, final String matchingToken) {
			this.fuzzyConfidence = fuzzyConfidence;
			this.matchingToken = matchingToken;
		}

		public float getFuzzyConfidence() {
			return fuzzyConfidence;
		}

		public String getMatchingToken() {
			return matchingToken;
		}

	}

}
