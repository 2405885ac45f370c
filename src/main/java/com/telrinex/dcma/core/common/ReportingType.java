package com.telrinex.dcma.core.common;

/**
 * Kinds of reporting the licence allows.
 */
public enum ReportingType {

	/**
	 * Standard reports.
	 */
	STANDARD(0, "Standard"),

	/**
	 * Advanced reports.
	 */
	ADVANCED(1, "Advanced");

	/**
	 * Number of the type, as the licence switch holds it.
	 */
	private final int id;

	/**
	 * Name of the type, as shown.
	 */
	private final String name;

	/**
	 * The id is separate from ordinal(), although the two match for both constants today.
	 */
	private ReportingType(final int id, final String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * @return int the number of the type
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return {@link String} the name of the type
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param id int the number of a type
	 * @return {@link ReportingType} the type of that number; {@link #STANDARD} for an unknown number
	 */
	public static ReportingType valueOf(final int id) {
		// Any unknown id, negatives included, falls back to STANDARD rather than giving null or
		// throwing.
		ReportingType result = STANDARD;
		// This int overload sits beside the built-in valueOf(String), which looks a constant up by
		// its name instead.
		for (final ReportingType type : values()) {
			if (type.id == id) {
				result = type;
				break;
			}
		}
		return result;
	}
}
