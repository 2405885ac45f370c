package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Adds or removes the prefix view of the format extraction.
 */
public class PrefixViewEvent extends GenericEvent {

	private final boolean prefixViewLoaded;

	/**
	 * True adds the prefix view of the format extraction, false removes it.
	 */
	public PrefixViewEvent(final boolean prefixViewLoaded) {
		this.prefixViewLoaded = prefixViewLoaded;
	}

	public boolean isPrefixViewLoaded() {
		return prefixViewLoaded;
	}
}
