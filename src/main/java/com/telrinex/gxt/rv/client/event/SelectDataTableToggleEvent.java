package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class handles events when a datatable is selected.
 */
public class SelectDataTableToggleEvent extends GenericEvent {

	/**
	 * This is the selected datatable.
	 */
	private DataTable selectedDataTable;

	/**
	 * Parameterised constructor.
	 * 
	 * @param selectedDataTable {@link DataTable}
	 */
	public SelectDataTableToggleEvent(DataTable selectedDataTable) {
		// The table is stored by reference; a null table reaches handlers unchanged.
		this.selectedDataTable = selectedDataTable;
	}

	/**
	 * Getter method for selectedDataTable.
	 * 
	 * @return {@link DataTable}
	 */
	public DataTable getSelectedDataTable() {
		// Returns the same table instance, so handlers can match it by reference against tables
		// they hold.
		return selectedDataTable;
	}

}
