package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event for updating data table grid according to edit operations performed over grid.
 * 
 */
public class GridUpdateEvent extends GenericEvent {

	/**
	 * Current grid dataTable.
	 */
	private final DataTable currentDataTable;
	/**
	 * Newly updated data table.
	 */
	private final DataTable newDataTable;

	/**
	 * Argument order matters: the first table is the grid's current one and the second the newly
	 * updated one. Swapping them reverses the update.
	 */
	public GridUpdateEvent(DataTable currentDataTable, DataTable newDataTable) {
		this.currentDataTable = currentDataTable;
		this.newDataTable = newDataTable;
	}

	public DataTable getCurrentDataTable() {
		return currentDataTable;
	}

	public DataTable getNewDataTable() {
		return newDataTable;
	}

}
