package com.telrinex.gxt.core.client.constant;

/**
 * This enum is added to keep the delimiter used in splitting or joining strings.
 * 
 */
public enum Delimiter {

	/**
	 * The value is two literal dollar signs; a regex-based split needs them escaped.
	 */
	DOUBE_DOLLAR("$$");
	
	private String delimiter;
	
	private Delimiter(final String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * @return the delimiter
	 */
	public String getDelimiter() {
		return delimiter;
	}


	
}
