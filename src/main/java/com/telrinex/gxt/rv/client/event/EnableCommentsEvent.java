package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is for enabling and disabling buttons related to comments.
 * 
 */
public class EnableCommentsEvent extends GenericEvent {

	private final boolean isEnable;

	/**
	 * true enables the comment buttons and false disables them. The value is fixed once the event
	 * is constructed.
	 */
	public EnableCommentsEvent(final boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * @return the isEnable
	 */
	public boolean isEnable() {
		return this.isEnable;
	}

}
