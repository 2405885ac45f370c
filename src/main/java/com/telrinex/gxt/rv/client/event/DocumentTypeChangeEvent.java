package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on change of selected doctype of document.
 * 
 */
public class DocumentTypeChangeEvent extends GenericEvent {

	private final Document documentChanged;

	/**
	 * Old doctype name of the changed document.
	 */
	private final String oldDocTypeName;

	/**
	 * The old doctype name is stored next to the document, so handlers can act on both the
	 * previous type and the document.
	 */
	public DocumentTypeChangeEvent(final Document documentChanged, final String oldDocTypeName) {
		this.documentChanged = documentChanged;
		this.oldDocTypeName = oldDocTypeName;
	}

	public Document getDocumentChanged() {
		return documentChanged;
	}

	public String getOldDocTypeName() {
		return oldDocTypeName;
	}
}
