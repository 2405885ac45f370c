package com.telrinex.dcma.barcode;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Configuration properties of the barcode reader plug-in.
 */
public enum BarcodeProperties implements PluginProperty {

	/** Comma or semicolon separated barcode types to read (names of {@link BarcodeReader.BarcodeReaderTypes}). */
	BARCODE_READER_TYPES("barcode.reader_types"),
	/** Comma or semicolon separated image extensions read (default tif, tiff, png). */
	BARCODE_VALID_EXTNS("barcode.valid_extns"),
	/** Confidence given to a barcode that was read. */
	BARCODE_MAX_CONFIDENCE("barcode.max_confidence"),
	/** Confidence given to a page where no barcode was read. */
	BARCODE_MIN_CONFIDENCE("barcode.min_confidence");

	private final String propertyKey;

	/**
	 * The key is stored as given and returned unchanged by getPropertyKey.
	 */
	private BarcodeProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	/**
	 * The barcode reader asks the plug-in properties service for each constant in turn.
	 */
	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
