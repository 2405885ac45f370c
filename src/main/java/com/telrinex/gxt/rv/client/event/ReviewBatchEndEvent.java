/*
 * Event carrying whether to save the batch, the identifier of the reviewed document and an
 * isFromLIM flag; the two constructors differ only in whether that flag is supplied.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ReviewBatchEndEvent extends GenericEvent {

	private boolean saveBatch;

	private String reviewedDocumentIdentifier;

	private boolean isFromLIM;

	/**
	 * Defaults isFromLIM to false; use the three-argument constructor to set it.
	 */
	public ReviewBatchEndEvent(boolean saveBatch, String reviewedDocumentIdentifier) {
		this.saveBatch = saveBatch;
		this.reviewedDocumentIdentifier = reviewedDocumentIdentifier;
		isFromLIM = false;
	}

	public ReviewBatchEndEvent(final boolean saveBatch, final String reviewedDocumentIdentifier, final boolean isFromLIM) {
		this.saveBatch = saveBatch;
		this.reviewedDocumentIdentifier = reviewedDocumentIdentifier;
		this.isFromLIM = isFromLIM;
	}

	public boolean isSaveBatch() {
		return saveBatch;
	}

	public String getReviewedDocumentIdentifier() {
		return reviewedDocumentIdentifier;
	}

	public boolean isFromLIM() {
		return isFromLIM;
	}
}
