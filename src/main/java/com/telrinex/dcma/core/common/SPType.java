package com.telrinex.dcma.core.common;

/**
 * Kinds of SharePoint server a connection points at.
 */
public enum SPType {

	ON_PREMISE("SharePoint On-Premise"), ONLINE("SharePoint Online");

	/**
	 * The key of the constant.
	 */
	private final String key;

	private SPType(final String key) {
		this.key = key;
	}

	/**
	 * @return {@link String} the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key {@link String} the key shown to the user
	 * @return {@link SPType} the type of that key, or null when no type has it
	 */
	public static SPType valueByKey(final String key) {
		// A null key gives null, because equalsIgnoreCase(null) is false.
		SPType result = null;
		for (final SPType type : values()) {
			// The comparison ignores case, so "sharepoint online" gives ONLINE.
			if (type.key.equalsIgnoreCase(key)) {
				result = type;
				break;
			}
		}
		return result;
	}
}
