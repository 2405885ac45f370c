package com.telrinex.gxt.admin.shared.constant;

public enum CurrentPixelColorCode {

	BLACK_AND_WHITE("0", "Black and White"), GRAY_SCALE("1", "Grayscale"), RGB_COLOR("2", "RGB Color"), INDEXED_COLOR("3",
			"Indexed Color"), CMY_COLOR("4", "CMY Color"), CMYK_COLOR("5", "CMYK Color");

	private final String key;

	private final String value;

	CurrentPixelColorCode(final String key, final String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Returns the display value for the given key, or the key itself if no entry matches.
	 */
	public static String getPixelColorValue(final String key) {
		// Matching ignores case, so "0" and a key in any case hit the same entry; a null key
		// matches nothing and is returned as null.
		for (final CurrentPixelColorCode currentPixelColorCode : CurrentPixelColorCode.values()) {
			if (currentPixelColorCode.key.equalsIgnoreCase(key)) {
				return currentPixelColorCode.value;
			}
		}
		return key;
	}

	/**
	 * Returns the key for the given display value, or the value itself if no entry matches.
	 */
	public static String getPixelColorKey(final String value) {
		// A miss returns the input unchanged, so callers cannot tell an unknown value from a found
		// key.
		for (final CurrentPixelColorCode currentPixelColorCode : CurrentPixelColorCode.values()) {
			if (currentPixelColorCode.value.equalsIgnoreCase(value)) {
				return currentPixelColorCode.key;
			}
		}
		return value;
	}
}
