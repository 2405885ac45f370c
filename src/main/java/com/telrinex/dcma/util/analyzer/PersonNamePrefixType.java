package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Titles before the names of persons ("mr", "dr"...).
 */
public enum PersonNamePrefixType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getPersonNamePrefixSet(final Locale locale) {
		// For an English locale this reads "person_name_prefixes_en.txt".
		return WordLists.get("person_name_prefixes", locale, false);
	}
}
