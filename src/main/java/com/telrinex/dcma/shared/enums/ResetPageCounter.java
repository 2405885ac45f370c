package com.telrinex.dcma.shared.enums;

/**
 * This enum specifies when the page counter is reset.
 * 
 * 
 */
public enum ResetPageCounter {

	/**
	 * Stored values are "PerBatch" and "PerDay", not the constant names.
	 */
	PER_BATCH("PerBatch"), PER_DAY("PerDay");

	private String value;

	private ResetPageCounter(final String val) {
		this.value = val;
	}

	/**
	 * @return String.
	 */
	public String getValue() {
		return value;
	}

}
