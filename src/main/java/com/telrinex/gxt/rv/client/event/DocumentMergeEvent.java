package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on merging two or more documents into one document.
 * 
 */
public class DocumentMergeEvent extends GenericEvent {

	/**
	 * Id of the first document whose uncommitted pages are merged with the second document.
	 */
	private final String documentToMergeIdentifier;

	/**
	 * Id of the second document in which the uncommitted pages are inserted.
	 */
	private final String documentToMergeWithIdentifier;

	/**
	 * Argument order matters. The first identifier is the document whose uncommitted pages move,
	 * and the second is the one receiving them, so swapping them reverses the merge.
	 */
	public DocumentMergeEvent(final String documentToMergeIdentifier, final String documentToMergeWithIdentifier) {
		this.documentToMergeIdentifier = documentToMergeIdentifier;
		this.documentToMergeWithIdentifier = documentToMergeWithIdentifier;
	}

	public String getDocumentToMergeIdentifier() {
		return documentToMergeIdentifier;
	}

	public String getDocumentToMergeWithIdentifier() {
		return documentToMergeWithIdentifier;
	}

}
