package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Names and postal abbreviations of the states of the United States.
 */
public enum USStateType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getUSStateSet(final Locale locale) {
		// For an English locale this reads "us_states_en.txt".
		return WordLists.get("us_states", locale, false);
	}
}
