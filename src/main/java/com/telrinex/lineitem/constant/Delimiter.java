package com.telrinex.lineitem.constant;

/**
 * Delimiters of the line item matching strings.
 */
public enum Delimiter {

	/**
	 * Separates the elements of a list.
	 */
	ELEMENT(","),

	/**
	 * Separates a key from its value.
	 */
	KEY_VALUE(":"),

	/**
	 * Separates the key value pairs.
	 */
	PAIR(";");

	private final String delimiter;

	/**
	 * Each constant keeps its separator text; for example, KEY_VALUE parts "PO:12" into a key and
	 * a value.
	 */
	private Delimiter(final String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * @return the delimiter.
	 */
	public String getDelimiter() {
		return delimiter;
	}
}
