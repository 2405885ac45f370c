package com.telrinex.dcma.util.analyzer;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;

import java.util.Locale;

/**
 * Enumeration to perform clean-up of string.
 * 
 */
public enum WordCleaner {
	;

	/**
	 * Cleans a word. <br>It handles the case sensitivity and strips the special characters.
	 * 
	 * @param word String Word
	 * @return String
	 * @param locale {@link Locale}
	 */
	public static String cleanWord(final String word, final Locale locale) {
		String result = word;
		if (null != word && !word.isEmpty()) {
			final char[] ch = word.toLowerCase(locale).toCharArray();
			StringBuilder builder = new StringBuilder();
			for (Character c : ch) {
				if (Character.isLetter(c)) {
					builder.append(c);
				}
			}
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Cleans a word. <br>
	 * It handles the case sensitivity and strips the special characters.
	 * 
	 * @param word String to be cleaned for special characters
	 * @return String
	 * @param localeName String
	 */
	public static String cleanWord(final String word, final String localeName) {
		return cleanWord(word, SupportedLocale.getLocale(localeName));
	}

	/**
	 * Cleans a text. <br>
	 * Keeps only letters, digits and whitespace.
	 * 
	 * @param text String Text
	 * @param locale {@link Locale}
	 * @return String
	 */
	public static String cleanWords(final String text, final Locale locale) {
		String result = text;

		if (null != text && !text.isEmpty()) {

			final char[] ch = text.toCharArray();
			final StringBuilder builder = new StringBuilder();

			for (Character c : ch) {
				if (Character.isLetter(c) || Character.isWhitespace(c) || Character.isDigit(c)) {
					builder.append(c);
				}
			}
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Cleans a text. <br>
	 * Keeps only letters, digits and whitespace.
	 * 
	 * @param text String Text
	 * @param localeName Name of the locale.
	 * @return String
	 */
	public static String cleanWords(final String text, final String localeName) {
		return cleanWords(text, SupportedLocale.getLocale(localeName));
	}

	/**
	 * Cleans a text of special characters except digits and letters. <br>
	 * 
	 * @param text String Text
	 * @param localeName Name of the locale.
	 * @return String
	 */
	public static String cleanSpecial(final String text, final String localeName) {
		return cleanSpecial(text, SupportedLocale.getLocale(localeName));
	}

	/**
	 * Cleans a text of special characters except digits and letters. <br>
	 * 
	 * @param text String Text
	 * @param locale {@link Locale}
	 * @return String
	 */
	public static String cleanSpecial(final String text, final Locale locale) {
		String result = text;
		if (null != text && !text.isEmpty()) {
			final char[] ch = text.toLowerCase(locale).toCharArray();
			StringBuilder builder = new StringBuilder();
			for (Character c : ch) {
				if (Character.isDigit(c) || Character.isLetter(c)) {
					builder.append(c);
				}
			}
			result = builder.toString();
		}
		return result;
	}

}
