package com.telrinex.lineitem.match.domain;

/**
 * Kinds of matching between the invoice rows and the PO rows, tried in the configured order of priority.
 */
public enum MatchingType {

	/**
	 * Values equal as text.
	 */
	EXACT,

	/**
	 * One value contains the other.
	 */
	CONTAINS,

	/**
	 * Values equal as numbers.
	 */
	DOUBLE;

	/**
	 * @param name name of the type, case ignored.
	 * @return the type of that name, or null.
	 */
	public static MatchingType getMatchingType(final String name) {
		MatchingType matchingType = null;
		if (null != name) {
			for (MatchingType type : values()) {
				// The argument is trimmed and its case ignored, so " exact " gives EXACT; an
				// unknown name gives null.
				if (type.name().equalsIgnoreCase(name.trim())) {
					matchingType = type;
					break;
				}
			}
		}
		return matchingType;
	}
}
