package com.telrinex.gxt.core.client.util;

import java.util.List;

/**
 * Value and options of one batch class field, as given by the batch class's field script.
 */
public class BatchClassFieldJSON {

	/**
	 * Value of the field.
	 */
	private String value;

	/**
	 * Options offered for the field, null if none.
	 */
	private List<String> options;

	/**
	 * @return the value of the field.
	 */
	public String getValue() {
		// Null when the JSON gave null for the field or had no "value" member.
		return value;
	}

	/**
	 * @param value the value of the field.
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the options offered for the field, null if none.
	 */
	public List<String> getOptions() {
		// Null when the JSON had no "options" array. This differs from an empty list, which an
		// empty array gives.
		return options;
	}

	/**
	 * @param options the options offered for the field.
	 */
	public void setOptions(final List<String> options) {
		this.options = options;
	}
}
