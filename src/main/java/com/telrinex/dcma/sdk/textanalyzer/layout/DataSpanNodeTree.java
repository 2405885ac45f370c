/*
 * Lets hOCR spans be placed as nodes in the same row-and-link tree as Data nodes. Each span with
 * coordinates becomes a single-line DataNode keyed by its coordinates and shares the inherited
 * coordinate map and row maps. It is inserted into its row only when no node already in that row
 * contains it, and links are still built afterwards by the inherited createLinks methods.
 */
package com.telrinex.dcma.sdk.textanalyzer.layout;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.Coordinate;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.Collection;

/**
 * The class decorates a DataNodeTree structure with Span HOCR for supporting multi-line data node(s).<br/>
 * 
 */
public class DataSpanNodeTree extends DataNodeTree {

	private static final long serialVersionUID = 7681482543829962182L;

	/**
	 * Constructor for DataSpanNodeTree.
	 * 
	 * @param rootData Data.
	 */
	public DataSpanNodeTree(Data rootData) {
		super(rootData);
	}

	/**
	 * Adds a span to the DataSpanNodeTree structure.
	 * 
	 * @param spanToAdd SPAN.
	 */
	public void addSpan(HocrPages.HocrPage.Spans.Span spanToAdd) {
		// Spans without coordinates are ignored.
		if (null != spanToAdd && null != spanToAdd.getCoordinates()) {
			Coordinate coordinateKey = getCoordinateKey(spanToAdd);
			if (null != coordinateKey) {
				DataNode dataNode = dataNodeMap.get(coordinateKey);
				// A span at known coordinates is skipped entirely; unlike add, nothing is merged
				// into the existing node.
				if (null == dataNode) {
					dataNode = getSpanAsDataNode(spanToAdd);
					// Registered by coordinate even if addSpanToRow later declines to insert it
					// into its row.
					dataNodeMap.put(coordinateKey, dataNode);
					addSpanToRow(dataNode);
				}
			}
		}
	}

	/**
	 * Logic manipulates the span coordinates to treat them as a DataNode for inserting in rows of the structure.
	 * 
	 * @param span SPAN
	 * @return DataNode.
	 */
	private static DataNode getSpanAsDataNode(HocrPages.HocrPage.Spans.Span span) {
		Coordinates coordinateDto = span.getCoordinates();
		// Builds the node from the span's four corners read as long values, plus the span's value.
		return new DataNode(coordinateDto.getX0().longValue(), coordinateDto.getY0().longValue(), coordinateDto.getX1().longValue(),
				coordinateDto.getY1().longValue(), span.getValue());
	}

	private void addSpanToRow(DataNode nodeToAdd) {
		// Finding the row can already widen or create it, even when the span is then left out of
		// it.
		Region rowSpan = getRowForNode(nodeToAdd.asRegion());
		Collection<DataNode> rowNodes = getRowNodes(rowSpan);
		if (isRowNotContainsNode(rowNodes, nodeToAdd)) {
			nodeRowMap.put(nodeToAdd, rowSpan);
			insertNodeInRowNodes(rowSpan, nodeToAdd);
		}
	}

	private static boolean isRowNotContainsNode(Collection<DataNode> rowDataNodes, DataNode dataNodeToCheck) {
		boolean rowNotContainsNode = true;
		if (CollectionUtil.isNotEmpty(rowDataNodes)) {
			for (DataNode dataNode : rowDataNodes) {
				// Any row node containing the span rejects it; an empty or missing row accepts it.
				if (dataNode.containsDataNode(dataNodeToCheck)) {
					rowNotContainsNode = false;
					break;
				}
			}
		}
		return rowNotContainsNode;
	}

	private static Coordinate getCoordinateKey(HocrPages.HocrPage.Spans.Span span) {
		Coordinates coordinate = span.getCoordinates();
		CoordinateDto spanCoordinates = new CoordinateDto();
		// Key corners are converted with intValue, while the node built from the same span uses
		// longValue.
		spanCoordinates.setX0(coordinate.getX0().intValue());
		spanCoordinates.setX1(coordinate.getX1().intValue());
		spanCoordinates.setY0(coordinate.getY0().intValue());
		spanCoordinates.setY1(coordinate.getY1().intValue());
		return new Coordinate(spanCoordinates);
	}

}
