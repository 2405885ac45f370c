package com.telrinex.lineitem.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class generates the splitted outputs for various inputs.
 * 
 */
public enum Splitter {
	;
	/**
	 * This method splits the inputs on basis of separator character.
	 * 
	 * @param inputString {@link String}
	 * @param separatorChar {@link Character}
	 * @return {@link List}
	 */
	public static List<String> split(final String inputString, final char separatorChar) {
		return split(inputString, separatorChar, null, false);
	}

	/**
	 * This method splits the inputs on basis of separator string.
	 * 
	 * @param inputString {@link String}
	 * @param separatorString {@link String}
	 * @return {@link List}
	 */
	public static List<String> split(final String inputString, final String separatorString) {
		return split(inputString, (char) 0, separatorString, true);
	}

	/**
	 * This method splits the inputs on basis of different separator characters.
	 * 
	 * @param inputString {@link String}
	 * @param firstSeparatorChar {@link Character}
	 * @param secondSeparatorChar {@link Character}
	 * @return {@link Map}
	 */
	public static Map<String, String> split(final String inputString, final char firstSeparatorChar, final char secondSeparatorChar) {
		return split(inputString, firstSeparatorChar, secondSeparatorChar, null, null, false);
	}

	/**
	 * This method splits the inputs on basis of different separator strings.
	 * 
	 * @param inputString {@link String}
	 * @param firstSeparatorString {@link String}
	 * @param secondSeparatorString {@link String}
	 * @return {@link Map}
	 */
	public static Map<String, String> split(final String inputString, final String firstSeparatorString,
			final String secondSeparatorString) {
		return split(inputString, (char) 0, (char) 0, firstSeparatorString, secondSeparatorString, true);
	}

	/**
	 * This method splits the input on basis of different or same separators, which may be character or string.
	 * 
	 * @param inputString {@link String}
	 * @param firstSeparatorChar {@link Character}
	 * @param secondSeparatorChar {@link Character}
	 * @param firstSeparatorString {@link String}
	 * @param secondSeparatorString {@link String}
	 * @param isStringSeparator {@link Boolean}
	 * @return {@link Map}
	 */
	private static Map<String, String> split(final String inputString, final char firstSeparatorChar, final char secondSeparatorChar,
			final String firstSeparatorString, final String secondSeparatorString, final boolean isStringSeparator) {
		Map<String, String> splittedOutput = null;
		if (!isStringNullOrEmpty(inputString)) {
			if (((char) 0 == (firstSeparatorChar) || (char) 0 == (secondSeparatorChar))
					&& (isStringNullOrEmpty(firstSeparatorString) || isStringNullOrEmpty(secondSeparatorString))) {
				return null;
			}
			final List<String> firstSplit = (isStringSeparator) ? split(inputString, (char) 0, firstSeparatorString, true) : split(
					inputString, firstSeparatorChar, null, false);
			if (!isEmpty(firstSplit)) {
				splittedOutput = new HashMap<String, String>(firstSplit.size());
				for (String string : firstSplit) {
					if (!isStringNullOrEmpty(string)) {
						final List<String> secondSplit = (isStringSeparator) ? split(string, (char) 0, secondSeparatorString, true)
								: split(string, secondSeparatorChar, null, false);
						if (!isEmpty(secondSplit) && secondSplit.size() == 2) {
							splittedOutput.put(secondSplit.get(0), secondSplit.get(1));
						}
					}
				}
			}
		}
		return splittedOutput;
	}

	/**
	 * This method is a utility method which can split the input string on the basis of both character or string separator according
	 * to the value of boolean parameter.
	 * 
	 * @param inputString {@link String}
	 * @param separatorChar {@link Character}
	 * @param separatorString {@link String}
	 * @param isStringSeparator {@link Boolean}
	 * @return {@link List}
	 */
	private static List<String> split(final String inputString, final char separatorChar, final String separatorString,
			final boolean isStringSeparator) {
		final List<String> splitValues;
		if (null == inputString || inputString.isEmpty() || ((char) 0 == separatorChar && (null == separatorString || separatorString.isEmpty()))) {
			splitValues = null;
		} else {
			String inputData = inputString;
			int startIndex = 0;
			int seperatorIndex = 0;
			final int inputDataLength = inputData.length();
			splitValues = new ArrayList<String>(1);
			// Setting the startIndex to 0 will capture the case where there is
			// no separator provided in the source string. In that case we should
			// output the complete source string as token.
			while (startIndex < inputDataLength) {
				seperatorIndex = (isStringSeparator) ? inputData.indexOf(separatorString, startIndex) : inputData.indexOf(separatorChar,
						startIndex);

				// Stop when no further separator is found; the rest is added as the final token below.
				if (-1 == seperatorIndex) {
					break;
				}

				splitValues.add(inputData.substring(startIndex, seperatorIndex));

				// Set start index as the character next to token separator.
				startIndex = (isStringSeparator) ? (seperatorIndex + separatorString.length()) : (seperatorIndex + 1);

			}

			// Add the final token.
			if (startIndex < inputDataLength) {
				splitValues.add(inputData.substring(startIndex, inputDataLength));
			}
		}
		return splitValues;
	}

	/**
	 * This method is for checking whether string is null or empty.
	 * 
	 * @param stringToCheck {@link String}
	 * @return {@link Boolean}
	 */
	private static boolean isStringNullOrEmpty(final String stringToCheck) {
		return null == stringToCheck || stringToCheck.isEmpty();
	}

	/**
	 * Returns true if the passed collection is null or if it is empty.
	 * 
	 * @param c Collection to be checked.
	 * @return <code>true</code> if the collection is <code>null</code> or empty, otherwise <code>false</code>.
	 */
	private static <T> boolean isEmpty(final Collection<T> c) {
		boolean isEmpty = false;
		if (null == c) {
			isEmpty = true;
		} else {
			isEmpty = c.isEmpty();
		}
		return isEmpty;
	}

}
