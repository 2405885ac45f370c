package com.telrinex.dcma.core;

/**
 * Fixed values the application writes into the batch XML: the type of a document not classified, the prefixes of page and document identifiers, and the kinds of rule.
 */
public enum TelrinexProperty {

	/**
	 * These strings are written into the batch XML, so XML written before a change keeps the old
	 * text.
	 */
	UNKNOWN("Unknown"), PAGE("PG"), DOCUMENT("DOC"), KV_EXTRACTION_TYPE("KV_EXTRACTION"), ADV_KV_EXTRACTION_TYPE("ADV_KV_EXTRACTION"), REGEX_VALIDATION_TYPE("REGEX_VALIDATION");

	/**
	 * The property of the constant.
	 */
	private final String property;

	private TelrinexProperty(final String property) {
		this.property = property;
	}

	/**
	 * @return {@link String} the property
	 */
	public String getProperty() {
		return property;
	}
}
