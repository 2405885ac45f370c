/*
 * Event carrying whether to save after completion and an isFromLIM flag; the two constructors
 * differ only in whether the flag is supplied.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ReviewValidateBatchStartEvent extends GenericEvent {

	private boolean saveAfterCompletion;

	private boolean isFromLIM;

	/**
	 * Defaults isFromLIM to false; the two-argument constructor must be used to mark the start as
	 * coming from LIM.
	 */
	public ReviewValidateBatchStartEvent(boolean saveAfterCompletion) {
		this.saveAfterCompletion = saveAfterCompletion;
		isFromLIM = false;
	}

	/**
	 * Constructor.
	 * 
	 * @param saveAfterCompletion boolean
	 * @param isFromLIM boolean
	 */
	public ReviewValidateBatchStartEvent(final boolean saveAfterCompletion, final boolean isFromLIM) {
		this.saveAfterCompletion = saveAfterCompletion;
		this.isFromLIM = isFromLIM;
	}

	public boolean isSaveAfterCompletion() {
		return saveAfterCompletion;
	}

	public boolean isFromLIM() {
		return isFromLIM;
	}
}
