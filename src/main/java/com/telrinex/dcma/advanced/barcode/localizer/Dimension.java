package com.telrinex.dcma.advanced.barcode.localizer;

/**
 * Dimension switches of the barcode localizer shared by the advanced barcode classes.
 */
public final class Dimension {

	/**
	 * Switch that barcode results toggle when compared.
	 */
	public static boolean comparisonToggle;

	/**
	 * Flow switch that the advanced barcode engine toggles.
	 */
	public static boolean flowToggle;

	/**
	 * Holds only static switches, and the private constructor prevents instances.
	 */
	private Dimension() {
	}
}
