package com.telrinex.dcma.regex.constant;

/**
 * This interface declares RegEx constants which will be later used in classes of RegEx module.
 * 
 */
public interface RegexConstants {

	/**
	 * This constant declares space
	 */
	String SPACE = " ";

	/**
	 * This constant declares double-quote character
	 */
	String QUOTES = "\"";

	/**
	 * This constant declares empty string
	 */
	String EMPTY = "";

	/**
	 * This constant declares not space
	 */
	String NOT_SPACE = "";

	/**
	 * This constant declares dot
	 */
	String FULL_STOP = ".";

	/**
	 * This constant declares exclamation sign
	 */
	String NOT_VALID = "!";

	/**
	 * This constant declares span tag
	 */
	String SPAN_TAG = "<span";

	/**
	 * This constant declares semi colon
	 */
	String SEMI_COLON = ";";
}
