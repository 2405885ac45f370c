/*
 * Asks for a document to be reloaded, carrying its identifier string and the page index to select
 * afterwards. Both values are stored as given, with no null or range check.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event requires the document to be reloaded
 * 
 */
public class DocumentReloadEvent extends GenericEvent {

	private String documentIdentifer;

	private int pageIndexToSelect;

	public DocumentReloadEvent(final String documentIdentifer, final int pageIndexToSelect) {
		this.documentIdentifer = documentIdentifer;
		this.pageIndexToSelect = pageIndexToSelect;
	}

	public String getDocumentIdentifer() {
		return documentIdentifer;
	}

	public int getPageIndexToSelect() {
		return pageIndexToSelect;
	}

}
