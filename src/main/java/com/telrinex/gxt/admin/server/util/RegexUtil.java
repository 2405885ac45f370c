package com.telrinex.gxt.admin.server.util;

/**
 * Builds regular expressions from sample values.
 */
public final class RegexUtil {

	/**
	 * Characters that have a meaning in a regular expression and are matched literally by escaping them.
	 */
	private static final String REGEX_META_CHARACTERS = "\\^$.|?*+()[]{}";

	private RegexUtil() {
	}

	/**
	 * Generalises a sample value to a regular expression that matches values of the same shape: each run of digits
	 * becomes \d{n}, each run of letters [a-zA-Z]{n} (\p{L}{n} when it holds other letters), each run of white space
	 * \s+, and any other character stands for itself (escaped where needed). For example "INV-2024 17" gives
	 * "[a-zA-Z]{3}\-\d{4}\s+\d{2}".
	 * 
	 * @param text {@link String} the sample value
	 * @return the regular expression, empty for a blank value
	 */
	public static String generateRegExForString(final String text) {
		final StringBuilder regex = new StringBuilder();
		// Leading and trailing white space is dropped, so the result never begins or ends with
		// \s+; null and blank give "".
		final String trimmedText = null == text ? "" : text.trim();
		int index = 0;
		while (index < trimmedText.length()) {
			final char character = trimmedText.charAt(index);
			if (Character.isDigit(character)) {
				final int start = index;
				while (index < trimmedText.length() && Character.isDigit(trimmedText.charAt(index))) {
					index++;
				}
				// The count is the length of the run: "2024" gives \d{4}.
				regex.append("\\d{").append(index - start).append('}');
			} else if (Character.isLetter(character)) {
				final int start = index;
				boolean ascii = true;
				while (index < trimmedText.length() && Character.isLetter(trimmedText.charAt(index))) {
					// One non-ASCII letter switches the whole run to \p{L}: "café" gives \p{L}{4}.
					ascii = ascii && trimmedText.charAt(index) < 128;
					index++;
				}
				regex.append(ascii ? "[a-zA-Z]{" : "\\p{L}{").append(index - start).append('}');
			} else if (Character.isWhitespace(character)) {
				while (index < trimmedText.length() && Character.isWhitespace(trimmedText.charAt(index))) {
					index++;
				}
				regex.append("\\s+");
			} else {
				// '-' is escaped too, as it has a meaning inside a character class; characters
				// such as '/', ':' or '_' are appended as they are.
				if (REGEX_META_CHARACTERS.indexOf(character) >= 0 || '-' == character) {
					regex.append('\\');
				}
				regex.append(character);
				index++;
			}
		}
		return regex.toString();
	}
}
