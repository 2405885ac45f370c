package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.exception.HexDecoderException;

import java.text.MessageFormat;
import java.util.regex.Pattern;

/**
 * String helpers of the text analyzer SDK.
 */
public final class StringUtil {

	/**
	 * Hexadecimal digits used for encoding bytes.
	 */
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private StringUtil() {
	}

	/**
	 * Checks whether the string is null or blank after trimming.
	 * 
	 * @param source {@link String}
	 * @return true for null or blank
	 */
	public static boolean isNullOrEmpty(final String source) {
		// Whitespace-only strings count as empty; trim removes all characters up to U+0020.
		return null == source || source.trim().isEmpty();
	}

	/**
	 * Checks whether the string holds any non blank character.
	 * 
	 * @param source {@link String}
	 * @return true when not null and not blank
	 */
	public static boolean isNotNullOrEmpty(final String source) {
		return !isNullOrEmpty(source);
	}

	/**
	 * Joins the string form of every value; a null value is appended as "null".
	 * 
	 * @param values values to join
	 * @return the joined string, null for a null array
	 */
	public static String concatenate(final Object... values) {
		String joinedString = null;
		if (null != values) {
			final StringBuilder stringBuilder = new StringBuilder();
			for (final Object value : values) {
				// StringBuilder.append(Object) writes null as "null"; an empty array gives "".
				stringBuilder.append(value);
			}
			joinedString = stringBuilder.toString();
		}
		return joinedString;
	}

	/**
	 * Joins the values with the separator between each two of them.
	 * 
	 * @param separator {@link String}
	 * @param values values to join
	 * @return the joined string, null for a null array
	 */
	public static String concatenateUsingSeperator(final String separator, final String... values) {
		String joinedString = null;
		if (null != values) {
			final StringBuilder stringBuilder = new StringBuilder();
			for (int index = 0; index < values.length; index++) {
				if (index > 0) {
					// A null separator or value is also written as "null".
					stringBuilder.append(separator);
				}
				stringBuilder.append(values[index]);
			}
			joinedString = stringBuilder.toString();
		}
		return joinedString;
	}

	/**
	 * Replaces the placeholders {0}, {1}... of the format with the arguments, see {@link MessageFormat}.
	 * 
	 * @param format message format, may be null
	 * @param arguments values of the placeholders
	 * @return the formatted message, null for a null format
	 */
	public static String format(final String format, final Object... arguments) {
		// Single quotes quote text in MessageFormat: in "can't {0}" the placeholder stays
		// unreplaced and the quote disappears.
		return null == format ? null : MessageFormat.format(format, arguments);
	}

	/**
	 * Splits the string around the matches of the regex.
	 * 
	 * @param source {@link String}
	 * @param regex separator pattern
	 * @return the parts, null for a null source
	 */
	public static String[] splitString(final String source, final String regex) {
		// The separator is a regex, so "." or "|" must be escaped; trailing empty parts are
		// dropped.
		return null == source ? null : source.split(regex);
	}

	/**
	 * Checks whether the whole string matches the regex.
	 * 
	 * @param source {@link String}
	 * @param regex pattern to match
	 * @return false for a null source or regex
	 */
	public static boolean matchRegex(final String source, final String regex) {
		// Pattern.matches needs the whole string to match and compiles the regex on each call.
		return null != source && null != regex && Pattern.matches(regex, source);
	}

	/**
	 * Encodes the bytes as upper case hexadecimal digits, two per byte.
	 * 
	 * @param data bytes to encode
	 * @return hexadecimal string, null for null data
	 */
	public static String toHexString(final byte[] data) {
		String hexString = null;
		if (null != data) {
			final char[] hexChars = new char[data.length * 2];
			for (int index = 0; index < data.length; index++) {
				// The shift sign-extends a negative byte, and the mask keeps only the high four
				// bits. Example: byte -1 becomes "FF".
				hexChars[index * 2] = HEX_DIGITS[(data[index] >> 4) & 0x0F];
				hexChars[index * 2 + 1] = HEX_DIGITS[data[index] & 0x0F];
			}
			hexString = new String(hexChars);
		}
		return hexString;
	}

	/**
	 * Decodes a string of hexadecimal digits, two per byte.
	 * 
	 * @param hexString {@link String}
	 * @return the decoded bytes
	 * @throws HexDecoderException if the length is odd or a character is no hexadecimal digit
	 */
	public static byte[] decodeHexString(final String hexString) throws HexDecoderException {
		// A null string is reported as a length error; an empty string gives an empty array.
		if (null == hexString || hexString.length() % 2 != 0) {
			throw new HexDecoderException("Invalid hexadecimal string length.");
		}
		final byte[] data = new byte[hexString.length() / 2];
		for (int index = 0; index < data.length; index++) {
			// Character.digit accepts both upper and lower case hexadecimal digits.
			final int high = Character.digit(hexString.charAt(index * 2), 16);
			final int low = Character.digit(hexString.charAt(index * 2 + 1), 16);
			if (high < 0 || low < 0) {
				// The position given is the first character of the pair, even when the second one
				// is the bad one.
				throw new HexDecoderException(concatenate("Invalid hexadecimal character at ", index * 2));
			}
			// Sums up to 255 wrap in the cast: "FF" becomes byte -1.
			data[index] = (byte) ((high << 4) + low);
		}
		return data;
	}
}
