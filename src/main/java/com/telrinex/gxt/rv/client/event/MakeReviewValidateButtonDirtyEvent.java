/*
 * Carries one boolean dirtyStatus, read through isDirtyStatus. The class has no setter, so the
 * value is fixed at construction.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class MakeReviewValidateButtonDirtyEvent extends GenericEvent {

	private boolean dirtyStatus;

	public MakeReviewValidateButtonDirtyEvent(final boolean dirtyStatus) {
		this.dirtyStatus = dirtyStatus;
	}

	/**
	 * @return the dirtyStatus
	 */
	public boolean isDirtyStatus() {
		return dirtyStatus;
	}
}
