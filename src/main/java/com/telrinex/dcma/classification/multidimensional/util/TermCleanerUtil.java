package com.telrinex.dcma.classification.multidimensional.util;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.analyzer.Stopwords;
import com.telrinex.dcma.util.analyzer.WordCleaner;

import java.util.Locale;

/**
 * This class is the utility used while formation of gazette terms and matching of the terms found in page.
 * 
 */
public enum TermCleanerUtil {;

	/**
	 * Method to validate the term.
	 * 
	 * @param inputTerm {@link String}
	 * @param locale {@link Locale}
	 * @return {@link String}
	 */
	public static String validateTerm(final String inputTerm, final Locale locale) {
		// Stays null when the cleaned term is empty or a stop word, so callers must handle a null
		// return.
		String term = null;
		String cleanInputTerm = WordCleaner.cleanWord(inputTerm, locale);

		if (!TelrinexStringUtil.isNullOrEmpty(cleanInputTerm)) {
			// A word counts as a stop word if either its cleaned or its raw form matches.
			boolean isStopWord = Stopwords.isStemmedStopword(cleanInputTerm, locale)
					|| Stopwords.isStemmedStopword(inputTerm, locale);
			if (!isStopWord) {
				term = cleanInputTerm;
			}
		}
		return term;
	}
}
