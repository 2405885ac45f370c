package com.telrinex.dcma.util.analyzer;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.StemmerType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Enumeration to check whether a particular word is stopword or not.
 * 
 */
public enum Stopwords {
	;

	/** The stemmed stopword map. */
	private static Map<Locale, Set<String>> stemmedStopwordMap;

	static {
		stemmedStopwordMap = new HashMap<Locale, Set<String>>(SupportedLocale.values().length);
		Set<String> stemmedSet = null, stopwords = null;
		Locale locale = null;
		StemmerType stemmer = null;

		for (SupportedLocale supportedLocale : SupportedLocale.values()) {
			locale = supportedLocale.getLocale();
			stopwords = StopwordsType.getStopwordSet(locale);
			stemmer = StemmerType.getStemmerType(locale);
			stemmedSet = new HashSet<String>(stopwords.size());
			for (String word : stopwords) {
				stemmedSet.add(stemmer.stemWord(word));
			}
			stemmedStopwordMap.put(locale, stemmedSet);
		}
	}

	/**
	 * Checks whether the word is a stopword. Words of at most one character are treated as stopwords.
	 * 
	 * @param word String
	 * @param locale {@link Locale}
	 * @return boolean
	 */
	public static boolean isStopword(final String word, final Locale locale) {
		boolean isStopword = true;
		if (word.length() > 1) {
			isStopword = StopwordsType.getStopwordSet(locale).contains(word);
		}
		return isStopword;
	}

	/**
	 * Check if stemmed word is a stopword or not.
	 * 
	 * @param word {@link String}
	 * @param locale {@link Locale}
	 * @return <code>true</code> if word is stemmed stopword<br/>
	 *         <code>false</code> if word is not stemmed stopword
	 */
	public static boolean isStemmedStopword(final String word, final Locale locale) {
		boolean isStopword = true;
		if (word.length() > 1) {
			final String stemmedWord = StemmerType.getStemmerType(locale).stemWord(word);
			isStopword = StopwordsType.getStopwordSet(locale).contains(stemmedWord) || stemmedStopwordMap.get(locale).contains(stemmedWord)
					|| StopwordsType.getStopwordSet(locale).contains(word) || stemmedStopwordMap.get(locale).contains(word);
		}
		return isStopword;
	}

	/**
	 * Checks whether the word is a stopword. Words of at most one character are treated as stopwords.
	 * 
	 * @param word String to be compared for stop words.
	 * @param localeName Locale of the word.
	 * @return Whether word is a stop word.
	 */
	public static boolean isStopword(final String word, final String localeName) {
		boolean isStopword;
		isStopword = true;
		if (word.length() > 1) {
			isStopword = StopwordsType.getStopwordSet(SupportedLocale.getLocale(localeName)).contains(word);
		}
		return isStopword;
	}

}
