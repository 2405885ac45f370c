package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.PaginationRefreshAdapter;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

/**
 * Paging tool bar of a grid.
 */
public class PagingToolbar extends PagingToolBar {

	/**
	 * The grid paged.
	 */
	private final Grid<?> grid;

	/**
	 * @param pageSize number of rows of a page.
	 * @param grid the grid paged.
	 */
	public PagingToolbar(final int pageSize, final Grid<?> grid) {
		super(pageSize);
		this.grid = grid;
	}

	/**
	 * @param toolTipKey constant key of the tool tip of the refresh button.
	 */
	public void setRefreshButtonToolTip(final String toolTipKey) {
		// The key is looked up in the constants of the user's language.
		refresh.setToolTip(LocaleDictionary.getConstantValue(toolTipKey));
	}

	/**
	 * @param listener told when the refresh button is clicked.
	 */
	public void setPaginationRefreshListener(final PaginationRefreshAdapter listener) {
		// A null listener adds nothing. Each call adds one more handler, and earlier handlers
		// stay.
		if (null != listener) {
			refresh.addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					listener.onRefreshClick();
				}
			});
		}
	}

	/**
	 * @return the grid paged.
	 */
	public Grid<?> getGrid() {
		return grid;
	}
}
