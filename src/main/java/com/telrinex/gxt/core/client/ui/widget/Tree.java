/*
 * A tree of TreeNode items whose selection-change callback does nothing.
 */
package com.telrinex.gxt.core.client.ui.widget;

public class Tree extends AbstractTree<com.telrinex.gxt.core.client.ui.widget.property.TreeNode> {

	@Override
	public void onSelectionChange(com.telrinex.gxt.core.client.ui.widget.property.TreeNode node) {
		
	}
}
