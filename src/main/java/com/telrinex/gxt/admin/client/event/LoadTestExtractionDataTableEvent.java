package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.dcma.batch.schema.Document;

/**
 * Loads the data tables found by a test extraction.
 */
public class LoadTestExtractionDataTableEvent extends GenericEvent {

	private final Document.DataTables dataTables;

	/**
	 * Holds all data tables of the test document as one object, stored by reference.
	 */
	public LoadTestExtractionDataTableEvent(final Document.DataTables dataTables) {
		this.dataTables = dataTables;
	}

	public Document.DataTables getDataTables() {
		return dataTables;
	}
}
