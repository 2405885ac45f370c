package com.telrinex.dcma.core.common;

/**
 * Methods by which a key value extraction rule was made: learnt by the machine or set up by hand.
 */
public enum KVExtractionMethod {

	/**
	 * getExtractionMethod returns the short string, not the constant name: MACHINE_EXTRACTION
	 * gives "MACHINE".
	 */
	MACHINE_EXTRACTION("MACHINE"), ADVANCED_EXTRACTION("ADVANCED");

	/**
	 * The extractionMethod of the constant.
	 */
	private final String extractionMethod;

	private KVExtractionMethod(final String extractionMethod) {
		this.extractionMethod = extractionMethod;
	}

	/**
	 * @return {@link String} the extractionMethod
	 */
	public String getExtractionMethod() {
		return extractionMethod;
	}
}
