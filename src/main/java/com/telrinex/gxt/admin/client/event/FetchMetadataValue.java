package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fetches the SharePoint metadata of the given sub web and relative path.
 */
public class FetchMetadataValue extends GenericEvent {

	private final String subWebValue;

	private final String relativePath;

	/**
	 * Both strings are stored as given, with no null or format check, and reach the handler
	 * unchanged.
	 */
	public FetchMetadataValue(final String subWebValue, final String relativePath) {
		this.subWebValue = subWebValue;
		this.relativePath = relativePath;
	}

	public String getSubWebValue() {
		return subWebValue;
	}

	public String getRelativePath() {
		return relativePath;
	}
}
