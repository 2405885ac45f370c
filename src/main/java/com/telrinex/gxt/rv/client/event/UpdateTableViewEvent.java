package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class handles events for updating table view and shifting from one table to another table.
 */
public class UpdateTableViewEvent extends GenericEvent {

	/**
	 * This is the selected datatable to be shifted.
	 */
	private DataTable selectedDataTable;

	/**
	 * This is the datatable to be replaced.
	 */
	private DataTable dataTableToBeReplaced;

	/**
	 * Parameterised constructor.
	 * 
	 * @param selectedDataTable {@link DataTable}
	 * @param dataTableToBeReplaced {@link DataTable}
	 */
	public UpdateTableViewEvent(DataTable selectedDataTable, DataTable dataTableToBeReplaced) {
		// The selected table replaces the second one in the view; a mix-up in argument order would
		// swap the roles.
		this.selectedDataTable = selectedDataTable;
		this.dataTableToBeReplaced = dataTableToBeReplaced;
	}

	/**
	 * Getter method for selectedDataTable.
	 * 
	 * @return {@link DataTable}
	 */
	public DataTable getSelectedDataTable() {
		return selectedDataTable;
	}

	/**
	 * Getter method for dataTableToBeReplaced.
	 * 
	 * @return {@link DataTable}
	 */
	public DataTable getDataTableToBeReplaced() {
		// May be null if there is no table to replace; nothing here guards against that.
		return dataTableToBeReplaced;
	}

}
