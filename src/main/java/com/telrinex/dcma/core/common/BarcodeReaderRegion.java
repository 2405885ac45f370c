package com.telrinex.dcma.core.common;

/**
 * Regions of a page a barcode reader looks in.
 */
public enum BarcodeReaderRegion {

	/**
	 * Each text equals its constant name, so getName and name() return the same string.
	 */
	WholePage("WholePage"), Top("Top"), Bottom("Bottom"), Left("Left"), Right("Right");

	/**
	 * The name of the constant.
	 */
	private final String name;

	private BarcodeReaderRegion(final String name) {
		this.name = name;
	}

	/**
	 * @return {@link String} the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Switched by the barcode engines each time they build a reader.
	 */
	public static boolean regionFlag;
}
