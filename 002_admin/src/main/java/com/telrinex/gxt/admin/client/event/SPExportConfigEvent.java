package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Carries the result of the SharePoint export configuration request.
 */
public class SPExportConfigEvent extends GenericEvent {

	private final String results;

	public SPExportConfigEvent(final String results) {
		this.results = results;
	}

	public String getResults() {
		return results;
	}
}
