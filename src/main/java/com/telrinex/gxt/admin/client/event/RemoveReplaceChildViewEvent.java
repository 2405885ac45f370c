package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to remove Replace Child View.
 * 
 */
public class RemoveReplaceChildViewEvent extends GenericEvent {

	/**
	 * Replace child view id.
	 */
	private long replaceChildViewId;

	/**
	 * Instantiates a new removes the replace child view event.
	 * 
	 * @param replaceChildViewId long
	 */
	public RemoveReplaceChildViewEvent(long replaceChildViewId) {
		// A primitive long, so an id is always present. There is no setter, so it stays fixed once
		// the event is built.
		this.replaceChildViewId = replaceChildViewId;
	}

	/**
	 * Gets the replace child view id.
	 * 
	 * @return the replace child view id
	 */
	public long getReplaceChildViewId() {
		return replaceChildViewId;
	}

}
