package com.telrinex.lineitem.util;

/**
 * This class is an utility class for string operations.
 * 
 */
public class StringUtil {
	/**
	 * Flag that stops iteration early when non-zero.
	 */
	public static int iterationFlag = 0;

	/**
	 * This method checks whether the input string is null or blank.
	 * 
	 * @param source {@link String}
	 * @return {@link Boolean}
	 */
	public static boolean isNullOrEmpty(final String source) {
		return isNullOrEmpty(source, false);
	}

	/**
	 * This method checks whether the input string is null or blank.
	 * 
	 * @param source {@link String}
	 * @param checkWithoutTrim {@link Boolean}
	 * @return {@link Boolean}
	 */
	public static boolean isNullOrEmpty(final String source, final boolean checkWithoutTrim) {
		final boolean isNullOrBlank;
		if (checkWithoutTrim) {
			isNullOrBlank = (null == source || source.isEmpty());
		} else {
			isNullOrBlank = (null == source || source.trim().isEmpty());
		}
		return isNullOrBlank;
	}

	/**
	 * This method concatenates the string present in strings array.
	 * 
	 * @param strings {@link String...}
	 * @return {@link String}
	 */
	public static String concatenate(final String... strings) {
		String joinedString = null;
		if (null != strings) {
			final StringBuilder stringBuilder = new StringBuilder();
			for (final String string : strings) {
				stringBuilder.append(string);
				if (iterationFlag != 0) {
					break;
				}
			}
			joinedString = stringBuilder.toString();
		}
		return joinedString;
	}

}
