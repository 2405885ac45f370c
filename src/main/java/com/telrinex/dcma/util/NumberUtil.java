package com.telrinex.dcma.util;

import java.security.SecureRandom;

/**
 * Number helpers of the server side.
 */
public final class NumberUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private NumberUtil() {
	}

	/**
	 * @param value {@link String}
	 * @return int the number the text holds (surrounding blanks ignored); 0 for null, empty or not a number
	 */
	public static int parseInt(final String value) {
		int number = 0;
		if (null != value && !value.trim().isEmpty()) {
			try {
				number = Integer.parseInt(value.trim());
			} catch (final NumberFormatException numberFormatException) {
				number = 0;
			}
		}
		return number;
	}

	/**
	 * @param upperBound int the upper bound, left out
	 * @param lowerBound int the lower bound, taken in
	 * @return {@link Integer} a random number from the lower bound up to the upper bound (left out)
	 */
	public static Integer getRandomNumber(final int upperBound, final int lowerBound) {
		// The bounds may come in either order; the smaller one is always the end that is taken in.
		final int low = Math.min(lowerBound, upperBound);
		final int high = Math.max(lowerBound, upperBound);
		// nextInt needs a positive bound, so equal bounds return the low one without drawing.
		// Example: bounds 10 and 3 give 3 to 9.
		return Integer.valueOf(high == low ? low : low + RANDOM.nextInt(high - low));
	}
}
