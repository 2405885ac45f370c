package com.telrinex.gxt.admin.client.view.formatExtraction;

/**
 * The formatting options of a format extraction, in the order the user added them.
 */
public enum FormattingOptions {

	/**
	 * Reordering the constants changes their ordinals and the order values() returns.
	 */
	PREFIX, SUFFIX, FETCH_NAMED_GROUP, SUB_STRING, REPLACE, CHANGE_CASE, DATE_CONVERSION, CHANGE_CURRENCY
}
