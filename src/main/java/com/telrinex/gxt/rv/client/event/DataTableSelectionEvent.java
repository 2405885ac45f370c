package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired when a dataTable is selected.
 * 
 */
public class DataTableSelectionEvent extends GenericEvent {

	/**
	 * binded dataTable.
	 */
	private DataTable dataTable;

	public DataTable getDataTable() {
		return dataTable;
	}

	/**
	 * The DataTable is held by reference, so handlers see the sender's table object itself.
	 */
	public DataTableSelectionEvent(DataTable dataTable) {
		this.dataTable = dataTable;
	}
}
