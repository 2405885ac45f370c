package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.shared.enums.NodeResult;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNode;

import java.io.Serializable;

/**
 * This class is used for work as mapping for data node and NodeResult.
 * 
 */
public class DataNodeResult implements Serializable{
	
	/**
	 * Serializable holder pairing a layout node with its result; both fields may be null until
	 * set.
	 */
	private static final long serialVersionUID = -6521412192804450687L;
	private NodeResult nodeResult;
	private DataNode dataNode;
	
	/**
	 * @return the nodeResult
	 */
	public NodeResult getNodeResult() {
		return nodeResult;
	}
	/**
	 * @param nodeResult the nodeResult to set
	 */
	public void setNodeResult(NodeResult nodeResult) {
		this.nodeResult = nodeResult;
	}
	/**
	 * @return the dataNode
	 */
	public DataNode getDataNode() {
		return dataNode;
	}
	/**
	 * @param dataNode the dataNode to set
	 */
	public void setDataNode(DataNode dataNode) {
		this.dataNode = dataNode;
	}
	
}
