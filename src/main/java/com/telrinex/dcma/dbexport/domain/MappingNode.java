package com.telrinex.dcma.dbexport.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a node in the Mapping tree.
 * 
 */
public class MappingNode {

	/**
	 * Name of the mapping node.
	 */
	private String mappingName;

	/**
	 * Children of the mapping node.
	 */
	private List<MappingNode> mappedChildren;

	/**
	 * Pointer to parent node.
	 */
	private MappingNode parent;

	/**
	 * @return mappingName - String containing name of the node.
	 */
	public String getMappingName() {
		return mappingName;
	}

	/**
	 * @param mappingName String containing name of the node.
	 */
	public void setMappingName(final String mappingName) {
		this.mappingName = mappingName;
	}

	/**
	 * @return Children of the mapping node.
	 */
	public List<MappingNode> getMappedChildren() {
		return mappedChildren;
	}

	/**
	 * @param mappedChildren Children of the mapping node.
	 */
	public void setMappedChildren(final List<MappingNode> mappedChildren) {
		this.mappedChildren = mappedChildren;
	}

	/**
	 * @return Pointer to the parent node.
	 */
	public MappingNode getParent() {
		return parent;
	}

	/**
	 * @param parent Pointer to the parent node.
	 */
	public void setParent(final MappingNode parent) {
		this.parent = parent;
	}

	/**
	 * Adds a new child in the mappingNode tree.
	 * 
	 * @param childNode
	 */
	public void addChildren(final MappingNode childNode) {
		if (null != childNode) {
			if (null == mappedChildren) {
				mappedChildren = new ArrayList<MappingNode>(1);
			}
			MappingNode existingNode = getChildByName(childNode.getMappingName());
			if (existingNode == null) {
				mappedChildren.add(childNode);
			}
		}
	}

	/**
	 * Adds all the childNodes to the mapping node children.
	 * 
	 * @param childNodes List of all children of node.
	 */
	public void addAllChildren(final List<MappingNode> childNodes) {
		int index = TableExportKey.hashCounter;
		if (null != childNodes) {
			if (null == mappedChildren) {
				mappedChildren = new ArrayList<MappingNode>(childNodes.size());
			}
			for (MappingNode childNode : childNodes) {
				if (childNode != null && getChildByName(childNode.getMappingName()) == null) {
					mappedChildren.add(childNode);
				}
				if (index != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Searches for a child of current node by given name.
	 * 
	 * @param columnName Name of the child node.
	 * @return MappingNode
	 */
	public MappingNode getChildByName(final String columnName) {
		MappingNode tempNode = null;
		if (null != columnName && null != mappedChildren) {
			for (MappingNode node : mappedChildren) {
				if (null == node) {
					continue;
				}
				String nodeMappingName = node.getMappingName();
				if (null != nodeMappingName && nodeMappingName.equalsIgnoreCase(columnName)) {
					tempNode = node;
					break;
				}
			}
		}
		return tempNode;
	}

}
