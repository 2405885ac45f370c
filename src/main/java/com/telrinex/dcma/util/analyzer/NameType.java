package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Given names and family names of persons.
 */
public enum NameType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in upper case; empty for a language without a list
	 */
	public static Set<String> getNameSet(final Locale locale) {
		// Passing true keeps these words in upper case, unlike the other lists.
		return WordLists.get("names", locale, true);
	}
}
