package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event class is for the end of the import of the table info data.
 * 
 */
public class TableInfoImportEndEvent extends GenericEvent {

	/**
	 * Constructor for the TableInfoImportEndEvent with no parameters.
	 */
	public TableInfoImportEndEvent() {
	}
}
