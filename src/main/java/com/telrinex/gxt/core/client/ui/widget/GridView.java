package com.telrinex.gxt.core.client.ui.widget;

/**
 * View of the application's grids: rows striped and columns fitted to the width.
 * 
 * @param <M> type of the rows.
 */
public class GridView<M> extends com.sencha.gxt.widget.core.client.grid.GridView<M> {

	/**
	 * Creates the view.
	 */
	public GridView() {
		super();
		setStripeRows(true);
		setForceFit(true);
	}

	/**
	 * Redraws a row from the store.
	 * 
	 * @param rowIndex index of the row.
	 */
	public void refreshGridRow(final int rowIndex) {
		// Nothing is redrawn while ds is null or the index is outside its size.
		if (null != ds && rowIndex >= 0 && rowIndex < ds.size()) {
			refreshRow(rowIndex);
		}
	}
}
