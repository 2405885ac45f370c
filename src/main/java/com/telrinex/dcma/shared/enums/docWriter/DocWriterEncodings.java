/*
 * Text encodings for document writing, each mapped to its standard charset name, with a helper
 * that lists those names in declaration order.
 */
package com.telrinex.dcma.shared.enums.docWriter;

import java.util.ArrayList;
import java.util.List;

public enum DocWriterEncodings {
	ASCII("ASCII"), UTF_8("UTF-8"), UTF_16("UTF-16"), UTF_32("UTF-32"), ISO8859_1("ISO-8859-1");

	private String displayName;

	DocWriterEncodings(final String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Builds a new list on every call, so callers may change it freely.
	 */
	public static List<String> getDocWriterEncodings() {
		final List<String> encodings = new ArrayList<String>(5);
		for (final DocWriterEncodings encoding : DocWriterEncodings.values()) {
			encodings.add(encoding.getDisplayName());
		}
		return encodings;
	}
}
