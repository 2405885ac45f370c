/*
 * Computes character-class ratios and a count of numeric tokens for a string, and writes the
 * results into a FeatureSet that the caller supplies. The static initializer builds the word
 * separator once, when the class loads. countNumericWords passes that separator to String.split as
 * a regular expression. calculateFeatures does not use it.
 */
package com.telrinex.dcma.tableml.utils;

import com.telrinex.dcma.tableml.model.FeatureSet;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Utility class for extraction of basic features like number of digits, symbols, alphabets and numeric words.
 * 
 */
public class FeatureSetUtil {

	private static final String wordSeparator;

	static {
		// Decodes the XOR-encoded constant.
		char[] chars = "".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 83;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 33;
					break;
				case 4:
					key = 70;
					break;
				case 5:
					key = 119;
					break;
				default:
					key = 79;
					break;
			}
			// The key repeats every 7 characters, so the character at index 7 is XORed with the
			// same key as the one at index 0.
			chars[index] = (char) (chars[index] ^ key);
		}
		wordSeparator = new String(chars).intern();
	}

	/**
	 * Each ratio is a count divided by the length, and whitespace counts as a symbol; for example,
	 * "a1!b" gives alphabets 2/4 = 0.5, digits 0.25 and symbols 0.25.
	 */
	public static void calculateFeatures(final String value, final FeatureSet output) {
		int countNumbers = 0;
		int countAlphabets = 0;
		int stringLength = 0;
		int countSymbols = 0;

		// An empty value has no characters of any kind: its averages are 0, not 0 / 0.
		stringLength = Math.max(value.length(), 1);

		int count;

		for (count = 0; count < value.length(); count++) {
			final char charAt = value.charAt(count);
			if (Character.isDigit(charAt)) {
				countNumbers++;
			} else if (Character.isLetter(charAt))
				countAlphabets++;
			else
				countSymbols++;
		}

		output.setAvgAlphabets((float) countAlphabets / stringLength);
		output.setAvgDigits((float) countNumbers / stringLength);
		output.setAvgSymbols((float) countSymbols / stringLength);

	}

	public static void countNumericWords(String text, FeatureSet output) {
		String[] words = text.split(wordSeparator);

		int wordCount = 0;

		for (String word : words) {
			// Tokens such as "12" or "1.5" are counted.
			if (NumberUtils.isNumber(word)) {
				++wordCount;
			}
		}

		output.setNumericWordsCount(wordCount);
	}

}
