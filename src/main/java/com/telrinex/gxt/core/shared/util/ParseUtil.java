package com.telrinex.gxt.core.shared.util;

/**
 * Parsing helpers shared by the client (GWT-translatable) and the server.
 */
public final class ParseUtil {

	private ParseUtil() {
	}

	/**
	 * Rounds a decimal number (half up) to the given number of decimal places.
	 * 
	 * @param value {@link String} the number.
	 * @param decimalPlaces number of decimal places kept.
	 * @return the rounded number as text, the value itself if it is not a number.
	 */
	public static String getRoundOffValue(final String value, final int decimalPlaces) {
		String result = value;
		// Null or blank values come back as given, untrimmed.
		if (!StringUtil.isNullOrEmpty(value, true)) {
			try {
				final double number = Double.parseDouble(value.trim());
				final double factor = Math.pow(10, decimalPlaces);
				// With 2 places, "3.14159" gives 314.159, which rounds to 314 and prints "3.14". A
				// whole number keeps the double form: "5" gives "5.0".
				result = String.valueOf(Math.round(number * factor) / factor);
			} catch (NumberFormatException numberFormatException) {
				result = value;
			}
		}
		return result;
	}
}
