/*
 * Event that carries a ReviewValidateMetaData object to its listeners; the constructor stores it
 * through the public setter, so the same assignment rule applies both when the event is built and
 * later.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RefreshRVEvent extends GenericEvent {

	private ReviewValidateMetaData reviewValidateMetaData;

	public RefreshRVEvent(final ReviewValidateMetaData reviewValidateMetaData) {
		setReviewValidateMetaData(reviewValidateMetaData);
	}

	public ReviewValidateMetaData getReviewValidateMetaData() {
		return reviewValidateMetaData;
	}

	/**
	 * The carried metadata can be replaced after construction, so a listener may see a different
	 * object than the one the event was built with.
	 */
	public void setReviewValidateMetaData(final ReviewValidateMetaData reviewValidateMetaData) {
		this.reviewValidateMetaData = reviewValidateMetaData;
	}
}
