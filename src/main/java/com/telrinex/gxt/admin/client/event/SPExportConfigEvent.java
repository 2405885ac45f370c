package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.Map;

/**
 * Carries the SharePoint document libraries found for an export configuration: library title to URL (null or empty when
 * none were found).
 */
public class SPExportConfigEvent extends GenericEvent {

	private final Map<String, String> result;

	/**
	 * Both null and an empty map mean no libraries were found. Handlers must check for both before
	 * reading titles.
	 */
	public SPExportConfigEvent(final Map<String, String> result) {
		this.result = result;
	}

	public Map<String, String> getResult() {
		return result;
	}
}
