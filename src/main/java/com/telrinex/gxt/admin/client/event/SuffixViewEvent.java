package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class SuffixViewEvent extends GenericEvent {
	
	/**
	 * isSuffixViewLoaded boolean flag to check suffix view is loaded or not.
	 */
	private boolean isSuffixViewLoaded;
	
	/**
	 * The flag is fixed at construction; reporting another state needs a new event.
	 */
	public SuffixViewEvent(final boolean isSuffixViewLoaded) {
		this.isSuffixViewLoaded = isSuffixViewLoaded;
	}

	public boolean isSuffixViewLoaded() {
		return isSuffixViewLoaded;
	}
	
	
}
