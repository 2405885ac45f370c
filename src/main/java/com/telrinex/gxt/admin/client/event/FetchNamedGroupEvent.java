package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Adds or removes the fetch named group view of the format extraction.
 */
public class FetchNamedGroupEvent extends GenericEvent {

	private final boolean fetchNamedGroupViewLoaded;

	/**
	 * True adds the fetch named group view, false removes it. The flag sets the state and does not
	 * toggle it.
	 */
	public FetchNamedGroupEvent(final boolean fetchNamedGroupViewLoaded) {
		this.fetchNamedGroupViewLoaded = fetchNamedGroupViewLoaded;
	}

	public boolean isFetchNamedGroupViewLoaded() {
		return fetchNamedGroupViewLoaded;
	}
}
