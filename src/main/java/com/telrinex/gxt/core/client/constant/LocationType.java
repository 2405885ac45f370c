package com.telrinex.gxt.core.client.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * This enum is storing the position field values available according to layer application location.
 */
public enum LocationType {

	/**
	 * TOP value for top position.
	 */
	TOP,

	/**
	 * LEFT value for left position.
	 */
	LEFT,

	/**
	 * RIGHT value for right position.
	 */
	RIGHT,

	/**
	 * BOTTOM value for bottom position.
	 */
	BOTTOM,

	/**
	 * TOP_LEFT value for top left position.
	 */
	TOP_LEFT,

	/**
	 * TOP_RIGHT value for top right position.
	 */
	TOP_RIGHT,

	/**
	 * BOTTOM_LEFT value for bottom left position.
	 */
	BOTTOM_LEFT,

	/**
	 * BOTTOM_RIGHT value for bottom right position.
	 */
	BOTTOM_RIGHT;

	/**
	 * Used to get list of {@link LocationType }.
	 *
	 * @return list List<String>
	 */
	public static List<String> valuesAsStringList() {
		List<String> list = new ArrayList<String>();
		for (LocationType locationType : values()) {
			// Uses the constant names such as TOP_LEFT, so renaming a constant changes the strings
			// produced.
			list.add(locationType.toString());
		}
		return list;
	}

	/**
	 * Used to convert {@link LocationType }to its String value.
	 *
	 * @return String
	 *
	 */
	public String valueAsString() {
		// Same as toString, which returns the constant name here.
		return this.toString();
	}
}
