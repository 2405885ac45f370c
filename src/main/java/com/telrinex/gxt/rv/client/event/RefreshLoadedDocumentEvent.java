package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * This class handles refresh events for loaded document events.
 */
public class RefreshLoadedDocumentEvent extends GenericEvent {

	/**
	 * documentIdentifiers list of documentIdentifier.
	 */
	private final List<Document> documentsIdentifiers;

	/**
	 *
	 * Constructor.
	 *
	 * @param documentsIdentifiers documentsIdentifiers.
	 */
	public RefreshLoadedDocumentEvent(final List<Document> documentsIdentifiers) {
		// The list is stored as given, not copied, so handlers see later changes made by the
		// sender, and a null list reaches them unchanged.
		this.documentsIdentifiers = documentsIdentifiers;
	}

	/**
	 *
	 * This method returns list of document object.
	 *
	 * @return List<Document>
	 */
	public List<Document> getDocumentsIdentifiers() {
		// Returns the same list the event was built with; changing it also changes what later
		// handlers of this event see.
		return documentsIdentifiers;
	}
}
