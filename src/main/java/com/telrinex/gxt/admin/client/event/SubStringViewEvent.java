package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is the event class for the SubStringViewEvent.
 * 
 */
public class SubStringViewEvent extends GenericEvent {

	/**
	 * A boolean value for whether SubString view is loaded.
	 */
	private boolean isSubStringViewLoaded;

	/**
	 * Constructor for the SubStringViewEvent.
	 * 
	 * @param isSubStringViewLoaded boolean
	 */
	public SubStringViewEvent(final boolean isSubStringViewLoaded) {
		// The loaded flag is fixed once constructed; with no setter, reporting a different state
		// requires firing a new event.
		this.isSubStringViewLoaded = isSubStringViewLoaded;
	}

	/**
	 * Returns boolean value of isSubStringViewLoaded.
	 * 
	 * @return boolean
	 */
	public boolean isSubStringViewLoaded() {
		return isSubStringViewLoaded;
	}
}
