package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Names of cities of the United States.
 */
public enum USCityType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getUSCitySet(final Locale locale) {
		// For an English locale this reads "us_cities_en.txt".
		return WordLists.get("us_cities", locale, false);
	}
}
