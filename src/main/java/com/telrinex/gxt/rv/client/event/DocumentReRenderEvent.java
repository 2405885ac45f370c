package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event for re-rendering the selected page after re-arrangement of pages in the document page panel.
 * 
 */
public class DocumentReRenderEvent extends GenericEvent {

	private final Document documentUpdated;
	private final int pageIndexToOpen;

	/**
	 * pageIndexToOpen is stored without a range check against documentUpdated, so handlers must
	 * guard against out-of-range values.
	 */
	public DocumentReRenderEvent(final Document documentUpdated, final int pageIndexToOpen) {
		this.documentUpdated = documentUpdated;
		this.pageIndexToOpen = pageIndexToOpen;
	}

	public Document getDocumentUpdated() {
		return documentUpdated;
	}

	public int getPageIndexToOpen() {
		return pageIndexToOpen;
	}

}
