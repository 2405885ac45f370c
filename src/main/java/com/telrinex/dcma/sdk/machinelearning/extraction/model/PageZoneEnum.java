package com.telrinex.dcma.sdk.machinelearning.extraction.model;

/**
 * The nine zones of a page divided in three rows and three columns, numbered row by row from the top
 * left; each zone knows its row (vertical index) and column (horizontal index).
 * 
 */
public enum PageZoneEnum {

	/**
	 * ZONE_n lies at row (n - 1) / 3 and column (n - 1) % 3; for example ZONE_6 is row 1, column
	 * 2.
	 */
	ZONE_1(0, 0), ZONE_2(0, 1), ZONE_3(0, 2), ZONE_4(1, 0), ZONE_5(1, 1), ZONE_6(1, 2), ZONE_7(2, 0), ZONE_8(2, 1), ZONE_9(2, 2);

	/**
	 * Row of the zone, 0 at the top.
	 */
	private final int verticalIndex;

	/**
	 * Column of the zone, 0 at the left.
	 */
	private final int horizontalIndex;

	PageZoneEnum(final int verticalIndex, final int horizontalIndex) {
		this.verticalIndex = verticalIndex;
		this.horizontalIndex = horizontalIndex;
	}

	/**
	 * @return row of the zone, 0 at the top
	 */
	public int getVerticalIndex() {
		return verticalIndex;
	}

	/**
	 * @return column of the zone, 0 at the left
	 */
	public int getHorizontalIndex() {
		return horizontalIndex;
	}

	/**
	 * @return string version of Enum.
	 */
	public String value() {
		return name();
	}

	/**
	 * @param v string version of enum.
	 * @return {@link PageZoneEnum}
	 */
	public static PageZoneEnum fromValue(final String v) {
		// Takes the constant name as returned by value(), e.g. "ZONE_5"; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		return valueOf(v);
	}
}
