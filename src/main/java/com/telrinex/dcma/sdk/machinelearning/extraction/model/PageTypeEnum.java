/*
 * Names three page positions and converts them to and from their exact constant names.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.model;

public enum PageTypeEnum {

	FIRST_PAGE, MIDLE_PAGE, LAST_PAGE;

	public String value() {
		return name();
	}

	public static PageTypeEnum fromValue(String v) {
		// Unknown or differently cased names throw IllegalArgumentException, and null throws
		// NullPointerException.
		return valueOf(v);
	}

}
