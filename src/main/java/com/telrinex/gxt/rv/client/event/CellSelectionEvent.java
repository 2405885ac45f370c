package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event used for triggering the field search for any datatable cell edit/selection.
 * 
 */
public class CellSelectionEvent extends GenericEvent {

	/**
	 * Selected row index of grid cell.
	 */
	private int rowIndex;

	/**
	 * Selected column index of grid cell.
	 */
	private int columnIndex;

	/**
	 * The grid name on which cell might have been selected.
	 */
	private String gridName;

	public String getGridName() {
		return gridName;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * Indices are stored as given with no range check, so handlers must check them against the
	 * grid named by gridName.
	 */
	public CellSelectionEvent(int rowIndex, int columnIndex, String gridName) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.gridName = gridName;
	}
}
