package com.telrinex.gxt.foldermanager.client.event;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * FolderCutEvent represents a folder has been selected to be cut
 */
public class FolderCutEvent extends GenericEvent {
	
	/**
	 * Represents the selected TreeNodes. 
	 */
	private List<TreeNode> selectedTreeNodes;
	
	/**
	 * Default Constructor.
	 */
	public FolderCutEvent() {
	}

	/**
	 * Constructor based on the list of selected tree nodes.
	 * 
	 * @param selectedTreeNodes {@link List<TreeNode>}
	 */
	public FolderCutEvent(List<TreeNode> selectedTreeNodes) {
		// The list reference is kept as passed and not copied. Later changes the sender makes to
		// the list are visible to handlers.
		setSelectedTreeNodes(selectedTreeNodes);
	}

	/**
	 * To get the List of selected tree nodes
	 * 
	 * @return the List<TreeNode> {@link List<TreeNode>}
	 */
	public List<TreeNode> getSelectedTreeNodes() {
		// This returns the same list instance, or null after the default constructor.
		return selectedTreeNodes;
	}

	/**
	 * To set the List of selected tree nodes.
	 * 
	 * @param selectedTreeNodes {@link List<TreeNode>}
	 */
	public void setSelectedTreeNodes(List<TreeNode> selectedTreeNodes) {
		this.selectedTreeNodes = selectedTreeNodes;
	}

}
