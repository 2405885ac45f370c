package com.telrinex.dcma.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.slf4j.helpers.MessageFormatter;

/**
 * String helpers used all over the application.
 */
public final class TelrinexStringUtil {

	/**
	 * Hex digits used to write bytes as text.
	 */
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private TelrinexStringUtil() {
	}

	/**
	 * @param value {@link String}
	 * @return boolean true when the value is null or empty
	 */
	public static boolean isNullOrEmpty(final String value) {
		return null == value || value.isEmpty();
	}

	/**
	 * @param values {@link String}... the values to test
	 * @return boolean true when each value holds at least one character
	 */
	public static boolean isNotNullOrEmpty(final String... values) {
		// A null array gives false, as does any null or empty value; an empty array gives true.
		boolean notEmpty = null != values;
		if (notEmpty) {
			for (final String value : values) {
				if (isNullOrEmpty(value)) {
					notEmpty = false;
					break;
				}
			}
		}
		return notEmpty;
	}

	/**
	 * Joins the given parts into one string; a null part is written as "null".
	 * 
	 * @param parts {@link Object}... the parts to join
	 * @return {@link String} the parts joined
	 */
	public static String concatenate(final Object... parts) {
		final StringBuilder builder = new StringBuilder();
		if (null != parts) {
			for (final Object part : parts) {
				builder.append(part);
			}
		}
		return builder.toString();
	}

	/**
	 * Formats a message: each "{}" place holder takes the next argument; with no place holders the
	 * {@link String#format(String, Object...)} patterns ("%s") are used.
	 * 
	 * @param message {@link String} the message pattern
	 * @param args {@link Object}... the arguments
	 * @return {@link String} the formatted message
	 */
	public static String format(final String message, final Object... args) {
		// A null message, or no arguments, give the message as it came.
		String formatted = message;
		if (null != message && null != args && args.length > 0) {
			if (message.contains("{}")) {
				// The "{}" style wins when both kinds appear. Example: "{} of {}" with 1 and 3
				// gives "1 of 3".
				formatted = MessageFormatter.arrayFormat(message, args).getMessage();
			} else if (message.contains("%")) {
				try {
					formatted = String.format(message, args);
				} catch (final java.util.IllegalFormatException illegalFormatException) {
					// A pattern that does not fit its arguments comes back unformatted instead of
					// failing.
					formatted = message;
				}
			}
		}
		return formatted;
	}

	/**
	 * Splits the value at each occurrence of the separator, taken literally.
	 * 
	 * @param value {@link String} the value to split
	 * @param separator {@link String} the separator
	 * @return {@link String}[] the parts, or null for a null or empty value
	 */
	public static String[] splitString(final String value, final String separator) {
		String[] parts = null;
		if (isNotNullOrEmpty(value)) {
			// Pattern.quote stops "." or "|" from acting as regex. String.split drops trailing
			// empty parts: "a,b,," gives "a" and "b". An empty separator gives the whole value as
			// one part.
			parts = isNullOrEmpty(separator) ? new String[] {value} : value.split(Pattern.quote(separator));
		}
		return parts;
	}

	/**
	 * @param value {@link String} the value to test
	 * @param regex {@link String} the regular expression
	 * @return boolean true when the whole value matches the expression
	 */
	public static boolean matchRegex(final String value, final String regex) {
		// The expression is compiled on each call; an invalid one throws PatternSyntaxException.
		return null != value && null != regex && Pattern.compile(regex).matcher(value).matches();
	}

	/**
	 * @param bytes byte[] the bytes
	 * @return {@link String} the bytes in lower case hex digits, two a byte; null for null
	 */
	public static String toHexString(final byte[] bytes) {
		String hex = null;
		if (null != bytes) {
			final char[] chars = new char[bytes.length * 2];
			for (int index = 0; index < bytes.length; index++) {
				// The mask after the shift drops the sign bits: byte -1 gives "ff" instead of a
				// negative index.
				chars[index * 2] = HEX_DIGITS[(bytes[index] >> 4) & 0x0F];
				chars[index * 2 + 1] = HEX_DIGITS[bytes[index] & 0x0F];
			}
			hex = new String(chars);
		}
		return hex;
	}

	/**
	 * @param values {@link Collection} the values to join
	 * @param separator char put between two values
	 * @return {@link String} the values joined; empty for a null or empty collection
	 */
	public static String join(final Collection<?> values, final char separator) {
		final StringBuilder builder = new StringBuilder();
		if (null != values) {
			final Iterator<?> iterator = values.iterator();
			while (iterator.hasNext()) {
				builder.append(iterator.next());
				if (iterator.hasNext()) {
					builder.append(separator);
				}
			}
		}
		return builder.toString();
	}
}
