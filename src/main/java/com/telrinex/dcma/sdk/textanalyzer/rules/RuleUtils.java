/*
 * Classifies strings by shape, testing fixed regular expressions through StringUtil.matchRegex,
 * and counts space-separated words.
 */
package com.telrinex.dcma.sdk.textanalyzer.rules;

import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

public class RuleUtils {

	private RuleUtils() {
	}

	/**
	 * Uppercase first letter, then only letters, dots, whitespace or hyphens; "St. Mary-Ann"
	 * matches.
	 */
	static String STARTWITHCAPSWITHONLYLETTERS = "^[A-Z][a-zA-Z\\.\\s-]*$";
	/**
	 * Every whitespace-separated token must start uppercase, and later characters may be word
	 * characters, dots or hyphens: "New York2" matches, "New york" does not.
	 */
	static String CAPSONLYLETTERS = "^([A-Z][\\.\\w-]*(\\s+[A-Z][\\.\\w-]*)*)$";
	/**
	 * Leading digit, with any later tokens starting uppercase: "12B Main" matches.
	 */
	static String STARTWITHNUMBERONLY = "^([0-9][\\w-]*(\\s+[A-Z][\\w-]*)*)$";
	static String NUMBERS = "^[0-9]*$";

	public static boolean isStartWithCapsWithOnlyLetters(String word) {
		return StringUtil.matchRegex(word, STARTWITHCAPSWITHONLYLETTERS);
	}

	public static boolean isInitialCapsOnlyLetters(String word) {
		return StringUtil.matchRegex(word, CAPSONLYLETTERS);
	}

	/**
	 * Returns the number of pieces that StringUtil.splitString gives for a single space, and 0 for
	 * null or empty input or a null split.
	 */
	public static int getNumberOfWords(String word) {
		int count = 0;
		if (!StringUtil.isNullOrEmpty(word)) {
			String[] splitString = StringUtil.splitString(word, " ");
			if (null != splitString) {
				count = splitString.length;
			}
		}
		return count;
	}

	public static boolean isNumber(String word) {
		return StringUtil.matchRegex(word, NUMBERS);
	}

	public static boolean isInitialNumber(String word) {
		return StringUtil.matchRegex(word, STARTWITHNUMBERONLY);
	}
}
