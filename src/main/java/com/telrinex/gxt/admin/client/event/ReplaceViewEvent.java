package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is the event class for replacing view.
 * 
 */
public class ReplaceViewEvent extends GenericEvent {

	/**
	 * A boolean value for replacing a view.
	 */
	private boolean isReplaceViewLoaded;

	/**
	 * An instance of this replace view event.
	 * 
	 * @param isReplaceViewLoaded boolean
	 */
	public ReplaceViewEvent(final boolean isReplaceViewLoaded) {
		// The flag is fixed at construction; with no setter, every handler sees the value the
		// sender chose.
		this.isReplaceViewLoaded = isReplaceViewLoaded;
	}

	/**
	 * @return boolean
	 */
	public boolean isReplaceViewLoaded() {
		return isReplaceViewLoaded;
	}
}
