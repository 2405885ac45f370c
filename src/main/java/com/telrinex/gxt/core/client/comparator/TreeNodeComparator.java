package com.telrinex.gxt.core.client.comparator;

import com.telrinex.gxt.core.client.ui.widget.property.TreeNode;

import java.util.Comparator;

/**
 * Orders tree nodes by their text (other nodes by their string form), ignoring case; nodes without text come first.
 * 
 * @param <N> type of the nodes.
 */
public class TreeNodeComparator<N> implements Comparator<N> {

	@Override
	public int compare(final N first, final N second) {
		final String firstText = getText(first);
		final String secondText = getText(second);
		final int result;
		// A missing text sorts before any text, and two missing texts are equal.
		if (null == firstText) {
			result = null == secondText ? 0 : -1;
		} else if (null == secondText) {
			result = 1;
		} else {
			result = firstText.compareToIgnoreCase(secondText);
		}
		return result;
	}

	private static String getText(final Object node) {
		// A TreeNode is compared by getText, which may be null; a null node also yields null, and
		// any other object uses String.valueOf.
		return node instanceof TreeNode ? ((TreeNode) node).getText() : null == node ? null : String.valueOf(node);
	}
}
