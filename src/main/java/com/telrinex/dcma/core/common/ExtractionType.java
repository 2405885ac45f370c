package com.telrinex.dcma.core.common;

/**
 * Types of extraction a key value extraction rule is set up for.
 */
public enum ExtractionType {

	/**
	 * valueOf parses only these exact upper-case names; "key_value_extraction" throws
	 * IllegalArgumentException.
	 */
	KEY_VALUE_EXTRACTION, CROSS_SECTION_EXTRACTION;
}
