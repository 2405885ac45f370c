package com.telrinex.dcma.util.analyzer;

import java.util.Locale;
import java.util.Set;

/**
 * Words ending the names of companies ("inc", "llc", "gmbh"...).
 */
public enum CompanySuffixType {
	/**
	 * The enum has no constants; it only holds the lookup.
	 */
	;

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} the words, in lower case; empty for a language without a list
	 */
	public static Set<String> getCompanySuffixSet(final Locale locale) {
		// For an English locale this reads "company_suffixes_en.txt".
		return WordLists.get("company_suffixes", locale, false);
	}
}
