package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Words of the names of the states of the United States made of several words ("new", "carolina"...).
 */
public enum PartialUSStateType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getPartialUSStateSet(final Locale locale) {
		// For an English locale this reads "partial_us_states_en.txt".
		return WordLists.get("partial_us_states", locale, false);
	}
}
