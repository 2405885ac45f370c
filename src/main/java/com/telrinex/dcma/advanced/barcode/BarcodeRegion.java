package com.telrinex.dcma.advanced.barcode;

/**
 * Parts of a page the advanced barcode reader searches; the names are those of the batch class configuration.
 */
public enum BarcodeRegion {

	WholePage("WholePage"), TopLeftQuarter("TopLeftQuarter"), TopRightQuarter("TopRightQuarter"), BottomLeftQuarter(
			"BottomLeftQuarter"), BottomRightQuarter("BottomRightQuarter");

	private final String name;

	private BarcodeRegion(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param name {@link String} region name (case ignored)
	 * @return {@link BarcodeRegion}, null when none has that name
	 */
	public static BarcodeRegion getBarcodeRegionByName(final String name) {
		// Case is ignored and the first match wins. Blanks are not trimmed, so " WholePage" gives
		// null, and null input gives null as well.
		BarcodeRegion found = null;
		for (BarcodeRegion region : values()) {
			if (region.name.equalsIgnoreCase(name)) {
				found = region;
				break;
			}
		}
		return found;
	}
}
