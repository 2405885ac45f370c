package com.telrinex.dcma.recostar.common;

/**
 * The page regions the Recostar barcode reader reads, by the names of the batch class's barcode regions and Recostar's region codes.
 * 
 */
public enum RecostarBarcodeReaderRegions {

	/**
	 * Codes 0 to 4 are unique, so a lookup by code finds at most one region. Names must stay
	 * unique regardless of case, since lookup by name returns the first match.
	 */
	WHOLEPAGE("WholePage", 0),

	TOPLEFTQUARTER("TopLeftQuarter", 1),

	TOPRIGHTQUARTER("TopRightQuarter", 2),

	BOTTOMLEFTQUARTER("BottomLeftQuarter", 3),

	BOTTOMRIGHTQUARTER("BottomRightQuarter", 4);

	/** The region's name. */
	private final String name;

	/** The region's code. */
	private final int code;

	private RecostarBarcodeReaderRegions(final String name, final int code) {
		this.name = name;
		this.code = code;
	}

	/**
	 * @return the region's name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the region's code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param name {@link String}
	 * @return the region of the given name, null if none has it.
	 */
	public static RecostarBarcodeReaderRegions getRecostarReaderRegionByName(final String name) {
		RecostarBarcodeReaderRegions readerRegion = null;
		for (RecostarBarcodeReaderRegions region : values()) {
			// Case is ignored, so "wholepage" finds WHOLEPAGE; a null or unknown name matches
			// nothing and gives null.
			if (region.name.equalsIgnoreCase(name)) {
				readerRegion = region;
				break;
			}
		}
		return readerRegion;
	}

	/**
	 * @param code int
	 * @return the region of the given code, null if none has it.
	 */
	public static RecostarBarcodeReaderRegions getRecostarReaderRegionByCode(final int code) {
		RecostarBarcodeReaderRegions readerRegion = null;
		for (RecostarBarcodeReaderRegions region : values()) {
			if (region.code == code) {
				readerRegion = region;
				break;
			}
		}
		return readerRegion;
	}
}
