package com.telrinex.dcma.regexvalidation.constant;

/**
 * This interface declares RegexValidation constants which will be later used in classes of RegexValidation module.
 * 
 */
public interface RegexValidationConstants {

	/**
	 * Empty string
	 */
	String EMPTY = "";

	/**
	 * Date pattern
	 */
	String PATTERN = "dd/MM/yyyy";

	/**
	 * DATE
	 */
	String DATE = "DATE";

	/**
	 * LONG
	 */
	String LONG = "LONG";

	/**
	 * DOUBLE
	 */
	String DOUBLE = "DOUBLE";

	/**
	 * STRING
	 */
	String STRING = "STRING";

	/**
	 *String AND 
	 */
	String AND_STRING = "AND";

	/**
	 * String OCR_CONFIDENCE_SWITCH
	 */
	String OCR_CONFIDENCE_SWITCH = "ocr_confidence_switch";
}
