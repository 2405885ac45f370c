package com.telrinex.gxt.core.shared.util;

/**
 * String helpers shared by the client (GWT-translatable) and the server.
 */
public final class StringUtil {

	/**
	 * Hex digits used for hex encoding.
	 */
	private static final String HEX_DIGITS = "0123456789abcdef";

	private StringUtil() {
	}

	/**
	 * Checks whether the string is null or of length zero.
	 * 
	 * @param value {@link String}
	 * @return true if null or empty.
	 */
	public static boolean isNullOrEmpty(final String value) {
		return null == value || value.length() == 0;
	}

	/**
	 * Checks whether the string is null or empty, trimming it first when asked.
	 * 
	 * @param value {@link String}
	 * @param trim true if the value is trimmed before the check, so a blank value counts as empty.
	 * @return true if null or empty.
	 */
	public static boolean isNullOrEmpty(final String value, final boolean trim) {
		// Only with trim true does a blank value like "  " count as empty.
		return null == value || (trim ? value.trim().length() == 0 : value.length() == 0);
	}

	/**
	 * @param value {@link String}
	 * @return true if the value is neither null nor empty.
	 */
	public static boolean isNotNullAndNotEmpty(final String value) {
		return !isNullOrEmpty(value);
	}

	/**
	 * @param value {@link String}
	 * @return true if the value is neither null nor empty.
	 */
	public static boolean isNotNullOrEmpty(final String value) {
		// Same test as isNotNullAndNotEmpty.
		return !isNullOrEmpty(value);
	}

	/**
	 * Concatenates the string forms of the given objects; null parts are skipped.
	 * 
	 * @param objects parts to join.
	 * @return the joined string.
	 */
	public static String concatenate(final Object... objects) {
		final StringBuilder builder = new StringBuilder();
		if (null != objects) {
			for (Object object : objects) {
				if (null != object) {
					builder.append(object);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Joins the string forms of the given objects with the separator; null parts are skipped.
	 * 
	 * @param separator {@link String}
	 * @param objects parts to join.
	 * @return the joined string.
	 */
	public static String concatenateUsingSeperator(final String separator, final Object... objects) {
		final StringBuilder builder = new StringBuilder();
		if (null != objects) {
			for (Object object : objects) {
				if (null != object) {
					// The separator is added only after something is already in the builder, so
					// skipped nulls leave no doubled separator: (",", "a", null, "b") gives "a,b".
					// An empty first part leaves the builder empty, so (",", "", "b") gives "b".
					if (builder.length() > 0 && null != separator) {
						builder.append(separator);
					}
					builder.append(object);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Parses an integer from the value.
	 * 
	 * @param value {@link Object} whose string form is parsed.
	 * @return the integer, or 0 if the value is null or not a number.
	 */
	public static int getIntegerValue(final Object value) {
		int result = 0;
		if (null != value) {
			try {
				// Goes through toString, so an Integer 7 and the text " 7 " both give 7.
				// Overflowing or decimal text gives 0.
				result = Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException numberFormatException) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Returns the file name without the folders before it (either separator).
	 * 
	 * @param path {@link String}
	 * @return the name part of the path.
	 */
	public static String getNameExcludingPath(final String path) {
		String name = path;
		if (null != path) {
			// Taking the later of either separator handles mixed paths: "a/b\c.txt" gives "c.txt".
			// A trailing separator gives "". A path without separators is returned whole.
			final int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
			if (index >= 0) {
				name = path.substring(index + 1);
			}
		}
		return name;
	}

	/**
	 * Repeats the string count times.
	 * 
	 * @param value {@link String}
	 * @param count number of repetitions.
	 * @return the repeated string, empty for a null value or a count below one.
	 */
	public static String repeat(final String value, final int count) {
		final StringBuilder builder = new StringBuilder();
		if (null != value) {
			// A zero or negative count skips the loop and gives "".
			for (int index = 0; index < count; index++) {
				builder.append(value);
			}
		}
		return builder.toString();
	}

	/**
	 * Checks whether the value is a non-negative whole number.
	 * 
	 * @param value {@link String}
	 * @return true if it contains digits only.
	 */
	public static boolean isValidNumericValue(final String value) {
		boolean isValid = !isNullOrEmpty(value, true);
		if (isValid) {
			final String trimmed = value.trim();
			// Signs, decimal points and inner spaces fail. Character.isDigit also accepts
			// non-ASCII digits.
			for (int index = 0; index < trimmed.length() && isValid; index++) {
				isValid = Character.isDigit(trimmed.charAt(index));
			}
		}
		return isValid;
	}

	/**
	 * Checks whether the value has leading or trailing white space.
	 * 
	 * @param value {@link String}
	 * @return true if trimming would change it.
	 */
	public static boolean isTrimRequired(final String value) {
		// Null gives false. " a" and "a " give true.
		return null != value && value.trim().length() != value.length();
	}

	/**
	 * Encodes the UTF-16 characters of the value as hex, four digits a character.
	 * 
	 * @param value {@link String}
	 * @return hex string, or null for null.
	 */
	public static String toHexString(final String value) {
		String result = null;
		if (null != value) {
			final StringBuilder builder = new StringBuilder();
			for (int index = 0; index < value.length(); index++) {
				final int character = value.charAt(index);
				// Shifts 12, 8, 4 and 0 write the four nibbles of each char high first, so 'A'
				// (0x41) becomes "0041". A surrogate pair is written as two groups.
				for (int shift = 12; shift >= 0; shift -= 4) {
					builder.append(HEX_DIGITS.charAt((character >> shift) & 0xF));
				}
			}
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Decodes a string written by {@link #toHexString(String)}.
	 * 
	 * @param hexValue {@link String}
	 * @return decoded string, or null for null.
	 */
	public static String decodeHexString(final String hexValue) {
		String result = null;
		if (null != hexValue) {
			final StringBuilder builder = new StringBuilder();
			// Lower-casing lets upper-case hex decode the same as the output of toHexString.
			final String lower = hexValue.toLowerCase();
			// Reads whole groups of four digits only; a trailing group shorter than four is
			// dropped.
			for (int index = 0; index + 4 <= lower.length(); index += 4) {
				int character = 0;
				for (int digit = index; digit < index + 4; digit++) {
					character = (character << 4) | HEX_DIGITS.indexOf(lower.charAt(digit));
				}
				builder.append((char) character);
			}
			result = builder.toString();
		}
		return result;
	}
}
