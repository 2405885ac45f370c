package com.telrinex.dcma.crosssection.extraction;

/**
 * Cross section extraction: finds field values where the row of a row header crosses the column of a column header.
 */
public final class CrossSectionExtraction {

	/**
	 * Flow switch shared by the cross section extraction's ranges.
	 */
	public static boolean alternateFlag;

	/**
	 * Only the static flag is used; the class is never created.
	 */
	private CrossSectionExtraction() {
	}
}
