/*
 * Wraps a layout DataNode with its index and the row Region it sits in, and orders such nodes for
 * reading within a block. Both compareInBlock and the comparator put rows in order of their top
 * y0, then break ties with DataNode.compareHorizontally. A missing row or data node sorts before a
 * present one, and two missing ones tie.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.layout.DataNode;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.Serializable;
import java.util.Comparator;

public class CustomBlockNodeData implements Serializable {

	private static final long serialVersionUID = 2151033079142793442L;

	private DataNode dataNode;

	private int nodeIndex;

	private Region row;

	public DataNode getDataNode() {
		return dataNode;
	}

	public void setDataNode(DataNode dataNode) {
		this.dataNode = dataNode;
	}

	public int getNodeIndex() {
		return nodeIndex;
	}

	public void setNodeIndex(int index) {
		this.nodeIndex = index;
	}

	public Region getRow() {
		return row;
	}

	public void setRow(Region row) {
		this.row = row;
	}

	public HocrPages.HocrPage.Spans.Span asSpan() {
		return null != dataNode ? dataNode.asSpan() : null;
	}

	@Override
	public String toString() {
		String data = null != dataNode ? dataNode.getData() : null;
		// Never returns null; it gives an empty string when the node or its data is missing.
		return null == data ? "" : data;
	}

	public int compareInBlock(CustomBlockNodeData blockNodeData) {
		int compareResult = 0;
		if (null == blockNodeData) {
			// A null argument places this node after it.
			compareResult = 1;
		} else {
			boolean thisNodeRowNull = null == this.getRow();
			boolean blockNodeRowNull = null == blockNodeData.getRow();
			if (!thisNodeRowNull && !blockNodeRowNull) {
				// Rows with y0 10 and 25 give -15, so this node comes first.
				compareResult = this.getRow().getY0() - blockNodeData.getRow().getY0();
				if (compareResult == 0) {
					boolean thisDataNodeNull = null == this.getDataNode();
					boolean blockDataNull = null == blockNodeData.getDataNode();
					if (!thisDataNodeNull && !blockDataNull) {
						compareResult = this.getDataNode().compareHorizontally(blockNodeData.getDataNode());
					} else {
						// This is only reached for two nodes on the same row.
						compareResult = thisDataNodeNull && blockDataNull ? 0 : (thisDataNodeNull ? -1 : 1);
					}
				}
			} else {
				compareResult = thisNodeRowNull && blockNodeRowNull ? 0 : (thisNodeRowNull ? -1 : 1);
			}
		}
		return compareResult;
	}

	/**
	 * Gives the same order as compareInBlock as a fresh Comparator for sorting. A null second node
	 * puts the first node after it, while a null first node throws NullPointerException on getRow.
	 */
	public static Comparator<CustomBlockNodeData> getBlockNodeComparator() {
		return new Comparator<CustomBlockNodeData>() {

			@Override
			public int compare(CustomBlockNodeData firstNode, CustomBlockNodeData secondNode) {
				int compareResult = 0;
				if (null == secondNode) {
					compareResult = 1;
				} else {
					boolean thisNodeRowNull = null == firstNode.getRow();
					boolean blockNodeRowNull = null == secondNode.getRow();
					if (!thisNodeRowNull && !blockNodeRowNull) {
						compareResult = firstNode.getRow().getY0() - secondNode.getRow().getY0();
						if (compareResult == 0) {
							boolean thisDataNodeNull = null == firstNode.getDataNode();
							boolean blockDataNull = null == secondNode.getDataNode();
							if (!thisDataNodeNull && !blockDataNull) {
								compareResult = firstNode.getDataNode().compareHorizontally(secondNode.getDataNode());
							} else {
								compareResult = thisDataNodeNull && blockDataNull ? 0 : (thisDataNodeNull ? -1 : 1);
							}
						}
					} else {
						compareResult = thisNodeRowNull && blockNodeRowNull ? 0 : (thisNodeRowNull ? -1 : 1);
					}
				}
				return compareResult;
			}
		};
	}

}
