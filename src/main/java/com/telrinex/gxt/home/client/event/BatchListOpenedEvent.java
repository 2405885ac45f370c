package com.telrinex.gxt.home.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event fired to open one list of the batch list screen.
 */
public class BatchListOpenedEvent extends GenericEvent {

	/**
	 * Status code of the list to open: "9" review, "10" validation, "19" assigned to me.
	 */
	private final String status;

	/**
	 * @param status {@link String} status code of the list to open.
	 */
	public BatchListOpenedEvent(final String status) {
		// The status is stored as given; null or an unknown code reaches the handlers unchanged.
		this.status = status;
	}

	/**
	 * @return {@link String} status code of the list to open.
	 */
	public String getStatus() {
		return status;
	}
}
