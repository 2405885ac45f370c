package com.telrinex.gxt.foldermanager.client.event;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to Expand Folder Tree to its children.
 * 
 */
public class TreeExpandEvent extends GenericEvent {
	
	/**
	 * {@link TreeNode} Representing Folder.
	 */
	private TreeNode targetNode;

	/**
	 * Default Constructor.
	 */
	public TreeExpandEvent() {
	}

	/**
	 * Constructor based on TreeNode.
	 * 
	 * @param targetNode {@link TreeNode} 
	 */
	public TreeExpandEvent(TreeNode targetNode) {
		// The node reference is kept as given, so handlers act on the same TreeNode instance the
		// sender holds.
		this.targetNode = targetNode;
	}

	/**
	 * To get the Target TreeNode.
	 * 
	 * @return the targetNode {@link TreeNode}
	 */

	public TreeNode getTargetNode() {
		return targetNode;
	}

	/**
	 * To set the TreeNode.
	 * 
	 * @param treeNode {@link TreeNode}
	 */
	public void setTargetNode(TreeNode treeNode) {
		targetNode = treeNode;
	}
}
