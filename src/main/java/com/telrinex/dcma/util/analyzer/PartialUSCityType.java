package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Words of the names of cities of the United States made of several words ("san", "francisco"...).
 */
public enum PartialUSCityType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getPartialUSCitySet(final Locale locale) {
		// For an English locale this reads "partial_us_cities_en.txt".
		return WordLists.get("partial_us_cities", locale, false);
	}
}
