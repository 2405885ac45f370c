package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DataTable;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class handles events for toggling auto extracted tables.
 */
public class ToggleAutoExtractedTableEvent extends GenericEvent {

	/**
	 * This is the selected datatable.
	 */
	private DataTable selectedDataTable;

	/**
	 * Parameterised contructor.
	 * 
	 * @param selectedDataTable {@link DataTable}
	 */
	public ToggleAutoExtractedTableEvent(DataTable selectedDataTable) {
		// Stored without a copy, so a toggle on this table changes the same object the sender
		// holds.
		this.selectedDataTable = selectedDataTable;
	}

	/**
	 * Getter method for selectedDataTable.
	 * 
	 * @return {@link DataTable}
	 */
	public DataTable getSelectedDataTable() {
		// Handlers receive the same table instance, not a copy.
		return selectedDataTable;
	}

}
