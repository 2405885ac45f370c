package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fetches the content of the selected machine learning dictionary.
 */
public class FetchDictionaryContentEvent extends GenericEvent {

	private final boolean enableExpand;

	private final boolean openChildEvent;

	/**
	 * The two flags are independent. Neither has a default, so every sender states both expand and
	 * child opening.
	 */
	public FetchDictionaryContentEvent(final boolean enableExpand, final boolean openChildEvent) {
		this.enableExpand = enableExpand;
		this.openChildEvent = openChildEvent;
	}

	public boolean isEnableExpand() {
		return enableExpand;
	}

	public boolean isOpenChildEvent() {
		return openChildEvent;
	}
}
