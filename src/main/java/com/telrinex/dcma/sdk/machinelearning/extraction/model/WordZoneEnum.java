package com.telrinex.dcma.sdk.machinelearning.extraction.model;

/**
 * This enum specifies the word zone as north, east, west and south.
 * 
 */
public enum WordZoneEnum {
	/**
	 * North Word zone.
	 */
	NORTH,

	/**
	 * East Word zone.
	 */
	EAST,

	/**
	 * West Word zone.
	 */
	WEST,

	/**
	 * South Word zone.
	 */
	SOUTH;

	/**
	 * This method returns the value of Word zone.
	 * 
	 * @return string version of Enum.
	 */
	public String value() {
		// The value is the constant name, so fromValue round-trips it.
		return name();
	}

	/**
	 * This method returns the Enum value.
	 * 
	 * @param v string version of enum.
	 * @return {@link WordZoneEnum}
	 */
	public static WordZoneEnum fromValue(String v) {
		// Throws IllegalArgumentException for names that don't match exactly, case included, and
		// NullPointerException for null.
		return valueOf(v);
	}

}
