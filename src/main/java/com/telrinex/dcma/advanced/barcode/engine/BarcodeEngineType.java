package com.telrinex.dcma.advanced.barcode.engine;

/**
 * Barcode engines of the advanced barcode reader; the names are those of the batch class configuration ("reader tools").
 */
public enum BarcodeEngineType {

	ZXING("ZXING"), OMNIPAGE("OMNIPAGE"), RECOSTAR("RECOSTAR");

	private final String name;

	private BarcodeEngineType(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param name {@link String} engine name (case and surrounding blanks ignored)
	 * @return {@link BarcodeEngineType}, null when none has that name
	 */
	public static BarcodeEngineType getEngineByName(final String name) {
		BarcodeEngineType found = null;
		if (null != name) {
			for (BarcodeEngineType type : values()) {
				// The name is trimmed before comparing, so " zxing " gives ZXING; this lets tool
				// lists with blanks after the separators still match.
				if (type.name.equalsIgnoreCase(name.trim())) {
					found = type;
					break;
				}
			}
		}
		return found;
	}
}
