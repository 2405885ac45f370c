package com.telrinex.gxt.core.shared.util;

/**
 * Number helpers shared by the client (GWT-translatable) and the server.
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * Rounds the value to two decimal places.
	 * 
	 * @param value float
	 * @return rounded value.
	 */
	public static float getRoundedValue(final float value) {
		// Scales by 100 before rounding: 2.346 becomes 234.6, rounds to 235, then 2.35.
		// Math.round(float) returns an int, so values above about 21.47 million clamp.
		return Math.round(value * 100.0f) / 100.0f;
	}

	/**
	 * Parses an integer.
	 * 
	 * @param value {@link String}
	 * @return the integer, or 0 if the value is null or not a number.
	 */
	public static int parseInt(final String value) {
		int result = 0;
		if (null != value) {
			try {
				// Trimming lets " 42 " parse as 42. Blank, decimal and out-of-range text all give
				// 0.
				result = Integer.parseInt(value.trim());
			} catch (NumberFormatException numberFormatException) {
				result = 0;
			}
		}
		return result;
	}
}
