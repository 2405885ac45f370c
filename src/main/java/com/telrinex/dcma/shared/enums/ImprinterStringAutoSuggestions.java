package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The enum for the auto-suggestions in the imprinter string field of plugin.
 * 
 */
public enum ImprinterStringAutoSuggestions
{
	/** The year. */
	YEAR("%YYYY"), /** The month. */
	MONTH("%MM"), 
	/** The date. */
	DATE("%DD"),
	/**
	 * These keys have no % prefix, unlike the date parts above.
	 */
	BATCH_COUNTER("BatchCounter"),
	PAGE_COUNTER("PageCounter"),
	USER_NAME("UserName"),
	HOST_NAME("HostName");
	
	/**
	 * Private constuctor.
	 * @param text {@link String}
	 */
	private ImprinterStringAutoSuggestions(final String text) {
		this.value = text;
	}
	
	/**
	 * The auto suggestion key.
	 */
	private String value;
	
	/**
	 * Getter Method.
	 * @return {@link String}
	 */
	public String getValue() {
		return value;
	}

	/**
	 * API to check a string value whether it is a part of the enum or not.
	 * 
	 * @param keyword {@link String}
	 * @return true if contains, else false.
	 */
	public static boolean isContains(final String keyword) {
		boolean isContains = false;
		for (ImprinterStringAutoSuggestions imprinterStringAutoSuggestions : ImprinterStringAutoSuggestions.values()) {
			// Compares the key value, not the constant name: "%YYYY" matches but "YEAR" does not.
			// The match is case-sensitive, and null gives false.
			if (imprinterStringAutoSuggestions.value.equals(keyword)) {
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
	
	/**
	 * API to get string values of the enum.
	 * 
	 * @return the  string values of the enum
	 */
	public static List<String> getValuesAsString() {
		// Keys in declaration order, e.g. "%YYYY", "%MM", "%DD", then the counter and name keys.
		List<String> result = new ArrayList<String>();
		for (ImprinterStringAutoSuggestions suggestion : ImprinterStringAutoSuggestions.values()) {
			result.add(suggestion.value);
		}
		return result;
	}
}
