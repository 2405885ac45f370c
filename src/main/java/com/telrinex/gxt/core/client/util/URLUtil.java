package com.telrinex.gxt.core.client.util;

import com.google.gwt.http.client.URL;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for building and reading addresses.
 */
public final class URLUtil {

	private URLUtil() {
	}

	/**
	 * @param name name of the argument.
	 * @param value value of the argument.
	 * @return "name=value", the value encoded.
	 */
	public static String createArgument(final String name, final String value) {
		// Only the value is encoded; the name is used as given. A null value gives "name=".
		return name + "=" + encodeString(null == value ? "" : value);
	}

	/**
	 * @param value text.
	 * @return the text encoded for an address query, null for null.
	 */
	public static String encodeString(final String value) {
		return null == value ? null : URL.encodeQueryString(value);
	}

	/**
	 * @param arguments arguments made by {@link #createArgument(String, String)}.
	 * @return the arguments joined by "&amp;" (null ones skipped).
	 */
	public static String formArgumentsList(final String... arguments) {
		final StringBuilder builder = new StringBuilder();
		if (null != arguments) {
			for (String argument : arguments) {
				// Null and empty arguments are skipped, so no stray "&" appears.
				if (null != argument && argument.length() > 0) {
					if (builder.length() > 0) {
						builder.append('&');
					}
					builder.append(argument);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * @param baseURL address without query.
	 * @param arguments arguments joined by "&amp;".
	 * @return the address with the arguments as query.
	 */
	public static String formURL(final String baseURL, final String arguments) {
		String url = baseURL;
		if (null != arguments && arguments.length() > 0) {
			// A base that already has a query gets "&". For example, "a?x=1" with "y=2" gives
			// "a?x=1&y=2".
			url = baseURL + (baseURL.contains("?") ? "&" : "?") + arguments;
		}
		return url;
	}

	/**
	 * @param url an address.
	 * @return the arguments of its query, decoded, in order; empty if it has none.
	 */
	public static Map<String, String> getURLParameters(final String url) {
		final Map<String, String> parameters = new LinkedHashMap<String, String>();
		if (null != url && url.contains("?")) {
			// Everything after the first '?' is the query. A fragment after '#' is dropped.
			String query = url.substring(url.indexOf('?') + 1);
			final int hashIndex = query.indexOf('#');
			if (hashIndex >= 0) {
				query = query.substring(0, hashIndex);
			}
			for (String pair : query.split("&")) {
				// Empty pairs, such as those from "&&", are skipped.
				if (pair.length() > 0) {
					final int index = pair.indexOf('=');
					final String name = index < 0 ? pair : pair.substring(0, index);
					final String value = index < 0 ? "" : pair.substring(index + 1);
					// The pair splits at the first '=', so "a=b=c" gives a = "b=c". A repeated
					// name keeps its first position but takes the last value.
					parameters.put(URL.decodeQueryString(name), URL.decodeQueryString(value));
				}
			}
		}
		return parameters;
	}
}
