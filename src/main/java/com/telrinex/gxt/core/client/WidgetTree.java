package com.telrinex.gxt.core.client;

import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;

/**
 * WidgetTree extends class to hold information about the tree.
 * 
 */
public class WidgetTree<T extends Widget> extends Tree {

	/**
	 * Plain add is refused so that only widgets of type T go into the tree, through addThumbnail.
	 */
	@Override
	public void add(final Widget widget) {
		throw new UnsupportedOperationException(
				"Widget Tree don't accept all the widgets. It accepts only generic widgets. Use Add widget instead.");
	}

	/**
	 * This method use to bind the widget with the widget tree.
	 *
	 * @param widget the widget
	 * @return the tree item
	 */
	public TreeItem addThumbnail(final T widget) {
		return super.addItem(widget);
	}

	/**
	 * This method use to bind the widget with the index with the widget tree.
	 *
	 * @param widget the widget
	 * @param index the index
	 * @return the tree item
	 */
	public TreeItem addThumbnail(final T widget, final int index) {
		// Inserts at the given position among the root items, using the Tree's own insertItem
		// rules for the index.
		return super.insertItem(index, widget);
	}
}
