package com.telrinex.gxt.core.client.comparator;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;

import java.util.Comparator;

/**
 * Orders tree nodes by their text, ignoring case; nodes without text come first.
 * 
 * @param <N> type of the nodes.
 */
public class TreeNodeComparator<N extends TreeNode> implements Comparator<N> {

	@Override
	public int compare(final N first, final N second) {
		final String firstText = null == first ? null : first.getText();
		final String secondText = null == second ? null : second.getText();
		final int result;
		if (null == firstText) {
			result = null == secondText ? 0 : -1;
		} else if (null == secondText) {
			result = 1;
		} else {
			result = firstText.compareToIgnoreCase(secondText);
		}
		return result;
	}
}
