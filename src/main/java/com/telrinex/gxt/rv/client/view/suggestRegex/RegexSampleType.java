/*
 * Lists the two sample kinds, predefined and custom, each storing the display name passed to its
 * constructor.
 */
package com.telrinex.gxt.rv.client.view.suggestRegex;

public enum RegexSampleType {

	PREDEFINED("Predefined"), CUSTOM("Custom");

	private String displayName;

	private RegexSampleType(final String type) {
		setDisplayName(type);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}
}
