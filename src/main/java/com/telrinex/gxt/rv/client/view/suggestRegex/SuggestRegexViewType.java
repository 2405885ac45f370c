package com.telrinex.gxt.rv.client.view.suggestRegex;

/**
 * Kind of custom regex type chosen in the suggest regex view.
 */
public enum SuggestRegexViewType {

	/**
	 * A custom regular expression.
	 */
	CUSTOM,

	/**
	 * A composite of several types.
	 */
	COMPOSITE,

	/**
	 * A dictionary of tokens.
	 */
	DICTIONARY;
}
