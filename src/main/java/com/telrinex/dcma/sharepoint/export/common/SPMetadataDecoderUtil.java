package com.telrinex.dcma.sharepoint.export.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decodes SharePoint's encoded internal names, where each character not allowed in a name is written as _xHHHH_ (its hex code),
 * for example Shared_x0020_Documents for "Shared Documents".
 */
public final class SPMetadataDecoderUtil {

	/**
	 * Exactly four hex digits; both lower and upper case are accepted.
	 */
	private static final Pattern ENCODED_CHARACTER = Pattern.compile("_x([0-9a-fA-F]{4})_");

	private SPMetadataDecoderUtil() {
	}

	/**
	 * @param encodedTitle {@link String} an internal name
	 * @return {@link String} the name with every _xHHHH_ replaced by its character; null for null
	 */
	public static String decodeMetadataTitle(final String encodedTitle) {
		if (null == encodedTitle) {
			return null;
		}
		final Matcher matcher = ENCODED_CHARACTER.matcher(encodedTitle);
		final StringBuffer decoded = new StringBuffer();
		while (matcher.find()) {
			// quoteReplacement keeps a decoded $ or backslash literal instead of it being read as
			// a group reference; e.g. _x0024_ gives $.
			matcher.appendReplacement(decoded, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
		}
		matcher.appendTail(decoded);
		return decoded.toString();
	}
}
