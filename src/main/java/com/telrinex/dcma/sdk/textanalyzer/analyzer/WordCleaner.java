package com.telrinex.dcma.sdk.textanalyzer.analyzer;

import java.util.Locale;

/**
 * A Class provide services to clean a word.
 */
public class WordCleaner {

	/**
	 * Clean the word from any special characters or digits.
	 * 
	 * @param word {@link String}
	 * @param localeCode {@link String}
	 * @return the word after removing special characters or digits.
	 */
	public static String cleanWord(final String word, final String localeCode) {
		String cleanedWord = word;
		// Null and empty input are returned as given; otherwise the result may be empty, as "123"
		// gives "".
		if (null != word && false == word.isEmpty()) {
			// Lowercasing uses only the first listed locale; with an unknown code the locale is
			// null and toLowerCase throws NullPointerException.
			final String localeCodes[] = localeCode.split(",");
			final String code = localeCodes[0];
			final Locale locale = SupportedLocale.getLocale(code);
			// Lowercasing happens before filtering, so locale rules apply, such as Turkish dotted
			// and dotless i.
			final char chars[] = word.toLowerCase(locale).toCharArray();
			final StringBuilder builder = new StringBuilder();
			for (char charString : chars) {
				if (Character.isLetter(charString)) {
					builder.append(charString);
				}
			}
			cleanedWord = builder.toString();
		}
		return cleanedWord;
	}

	/**
	 * Clean the word from special characters.
	 * 
	 * @param word {@link String}
	 * @param localeCode {@link String}
	 * @return the word after removing special characters.
	 */
	public static String cleanWords(final String word, final String localeCode) {
		// Unlike cleanWord, case is kept and digits and whitespace stay; localeCode is not read.
		String cleanedWord = word;
		if (null != word && false == word.isEmpty()) {
			final char chars[] = word.toCharArray();
			final StringBuilder builder = new StringBuilder();
			for (char charString : chars) {
				if (Character.isLetter(charString) || Character.isWhitespace(charString) || Character.isDigit(charString)) {
					builder.append(charString);
				}
			}
			cleanedWord = builder.toString();
		}
		return cleanedWord;
	}

	/**
	 * Clean the word from all special characters.
	 * 
	 * @param word {@link String}
	 * @param localeCode {@link String}
	 * @return the word after removing all special characters.
	 */
	public static String cleanSpecial(final String word, final String localeCode) {
		String cleanedWord = word;
		if (null != word && false == word.isEmpty()) {
			// Same as cleanWord except digits are kept: "A-1b" with "en" gives "a1b".
			final String localeCodes[] = localeCode.split(",");
			final String code = localeCodes[0];
			final Locale locale = SupportedLocale.getLocale(code);
			final char chars[] = word.toLowerCase(locale).toCharArray();
			final StringBuilder builder = new StringBuilder();
			for (char charString : chars) {
				if (Character.isDigit(charString) || Character.isLetter(charString)) {
					builder.append(charString);
				}
			}
			cleanedWord = builder.toString();
		}
		return cleanedWord;
	}

	/**
	 * Clean leading or trailing delimiters from string.
	 * 
	 * @param word
	 * @return the word after removing leading or trailing delimiters.
	 */
	public static String cleanDelimitersFromStartAndEnd(final String word) {
		// Removes at most one delimiter from each end; "--x" gives "-x". An empty or null word
		// throws.
		String cleanedWord = word;
		boolean specialCharExists = false;
		int startIndex = 0;
		int length = word.length();
		int lastIndex = length - 1;
		char firstChar = word.charAt(startIndex);
		char lastChar = word.charAt(lastIndex);
		if (Character.toString(firstChar).matches("[-:;.\"',]")) {
			specialCharExists = true;
			startIndex = 1;
		}

		if (Character.toString(lastChar).matches("[-:;.\"',]")) {
			specialCharExists = true;
		} else {
			// lastIndex becomes an exclusive end for substring: "x;" keeps end 1, while "x" moves
			// the end to 2.
			lastIndex = lastIndex + 1;
		}
		// A single delimiter such as "." would give a start past the end, so it is turned into ""
		// here.
		if (specialCharExists && length == 1) {
			cleanedWord = "";
		} else if (specialCharExists && lastIndex <= length && startIndex <= lastIndex) {
			cleanedWord = word.substring(startIndex, lastIndex);
		}
		return cleanedWord;
	}

}
