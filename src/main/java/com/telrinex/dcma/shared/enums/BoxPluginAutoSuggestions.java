package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The enum for the auto-suggestions in the folder property field of plugin.
 * 
 */
public enum BoxPluginAutoSuggestions {

	BATCH_CLASS, BATCH_IDENTIFIER, DOCUMENT_ID, DOCUMENT_TYPE, SERVER_NAME, DATE, TIME;

	/**
	 * API to check a string value whether it is a part of the enum or not.
	 * 
	 * @param keyword {@link String}
	 * @return true if contains, else false.
	 */
	public static boolean isContains(final String keyword) {
		// Matches the constant name exactly and case-sensitively, so "date" does not match DATE,
		// and null gives false.
		boolean isContains = false;
		for (BoxPluginAutoSuggestions suggestion : BoxPluginAutoSuggestions.values()) {
			if (suggestion.name().equals(keyword)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * API to check a string value whether it is a valid keyword or not.
	 * 
	 * @param value {@link String}
	 * @return boolean
	 */
	public static boolean isValidKeyword(final String value) {
		// Gives the same result as isContains.
		return isContains(value);
	}

	public static List<String> getValuesAsString() {
		// Constant names in declaration order, the same strings isContains accepts.
		List<String> result = new ArrayList<String>();
		for (BoxPluginAutoSuggestions suggestion : BoxPluginAutoSuggestions.values()) {
			result.add(suggestion.name());
		}
		return result;
	}

}
