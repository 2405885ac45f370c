package com.telrinex.gxt.core.client.ui.widget.listener;

/**
 * Listener of the refresh button of a paging tool bar; does nothing unless overridden.
 */
public class PaginationRefreshAdapter {

	/**
	 * Called when the refresh button is clicked.
	 */
	public void onRefreshClick() {
		// nothing by default.
	}
}
