package com.telrinex.dcma.nuance.common;

/**
 * The page regions the OmniPage (Nuance) barcode reader reads, by the names of the batch class's barcode regions and the engine's region codes.
 * 
 */
public enum NuanceBarcodeReaderRegion {

	/**
	 * The names are matched ignoring case. The codes are what the engine takes as region.
	 * WHOLEPAGE's 0 is also the code used when a region is missing.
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

	private NuanceBarcodeReaderRegion(final String name, final int code) {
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
	public static NuanceBarcodeReaderRegion getNuanceReaderRegionByName(final String name) {
		NuanceBarcodeReaderRegion readerRegion = null;
		for (NuanceBarcodeReaderRegion region : values()) {
			// equalsIgnoreCase is false for a null name, so null and unknown names give null.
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
	public static NuanceBarcodeReaderRegion getNuanceReaderRegionByCode(final int code) {
		NuanceBarcodeReaderRegion readerRegion = null;
		for (NuanceBarcodeReaderRegion region : values()) {
			// The first region with the code wins, so each code should stay unique.
			if (region.code == code) {
				readerRegion = region;
				break;
			}
		}
		return readerRegion;
	}
}
