package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the Enumeration which gives printing direction.
 * <ul>
 * <li>{@link #TOP_TO_DOWN}</li>
 * <li>{@link #LEFT_TO_RIGHT}</li>
 * </ul>
 * 
 * 
 */
public enum PrintDirection {

	/**
	 * To print from top to down.
	 */
	TOP_TO_DOWN("TopToDown", "Top -> Down"),

	/**
	 * To print from left to right.
	 */
	LEFT_TO_RIGHT("LeftToRight", "Left -> Right");

	/**
	 * To store value of the printing process.
	 * 
	 * @type String
	 */
	private String value;

	/**
	 * To store display text value of printing process.
	 * 
	 * @type String
	 */
	private String displayText;

	/**
	 * To initialize value and displayText of the {@link PrintDirection}.
	 * 
	 * @param value {@link String}
	 * @param displayText {@link String}
	 */
	PrintDirection(final String value, final String displayText) {
		// value is the stored form, e.g. "TopToDown"; displayText is the label, e.g. "Top ->
		// Down".
		this.value = value;
		this.displayText = displayText;
	}

	/**
	 * Getter method to return the value {@link PrintDirection}.
	 * 
	 * @return {@link String}
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Getter method to return the display text for the {@link PrintDirection}.
	 * 
	 * @return {@link String}
	 */
	public String getDisplayText() {
		return displayText;
	}

	/**
	 * For getting the string values of the {@link PrintDirection}.
	 * 
	 * @return {@link List<String>}, list of string of display text.
	 */
	public static List<String> getPrintDirectionList() {
		// Returns display labels ("Top -> Down", "Left -> Right"), not the stored values from
		// getValue.
		List<String> result = new ArrayList<String>();
		for (PrintDirection direction : PrintDirection.values()) {
			result.add(direction.getDisplayText());
		}
		return result;
	}
}
