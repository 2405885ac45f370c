package com.telrinex.dcma.tableextraction;

/**
 * Properties shared by the table extraction classes.
 * 
 */
public final class TableExtractionProperties {

	/**
	 * Early exit flag of the table extraction loops; false in normal operation.
	 */
	public static boolean earlyExit;

	/**
	 * Holds static state only; never instantiated.
	 */
	private TableExtractionProperties() {
	}
}
