/*
 * Parses a currency amount written with a given decimal separator into a Double: keep only digits
 * and that separator, change it to '.', then parse.
 */
package com.telrinex.dcma.shared.util;

public enum CurrencyValueFinder {

	/**
	 * No constants, so the enum serves only as a holder for static methods.
	 */
	;

	private static final char FULL_STOP = '.';

	/**
	 * Example: "1.234,56 €" with ',' keeps "1234,56", becomes "1234.56" and yields 1234.56; minus
	 * signs are dropped, and null or empty input, a zero separator, no digits or two separators
	 * all give null.
	 */
	public static Double getDoubleValue(final String value, final char separator) {
		Double result = null;
		if (!StringUtils.isNullOrEmpty(value) && separator != 0) {
			String current = value;
			current = getDefaultCurrencyValue(current, separator);
			try {
				result = Double.parseDouble(current);
			} catch (final NumberFormatException exception) {
				result = null;
			}
		}
		return result;
	}

	private static String getDefaultCurrencyValue(String value, char separator) {
		String result = value;
		result = removeNonFractionalCharacters(result, separator);
		if (!StringUtils.isNullOrEmpty(result)) {
			result = convertToDecimalFormat(result, separator);
		}
		return result;
	}

	private static String convertToDecimalFormat(String value, char separator) {
		String result = value;
		if (!StringUtils.isNullOrEmpty(value) && (separator != FULL_STOP)) {
			result = value.replace(separator, FULL_STOP);
		}
		return result;
	}

	private static String removeNonFractionalCharacters(String value, char separator) {
		final StringBuilder builder = new StringBuilder();
		final char[] chars = value.toCharArray();
		for (char c : chars) {
			if (Character.isDigit(c) || c == separator) {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
