package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event triggered on addition of a new image in an existing document containing LIM field.
 * 
 */
public class LIMFieldChangeEvent extends GenericEvent {

	private final String pageIdentifier;

	/**
	 * Carries the identifier of the newly added page, not the page object.
	 */
	public LIMFieldChangeEvent(final String pageIdentifier) {
		this.pageIdentifier = pageIdentifier;
	}

	public String getPageIdentifier() {
		return this.pageIdentifier;
	}

}
