package com.telrinex.dcma.core.common;

/**
 * Barcode symbologies a barcode reader can be set up to read.
 */
public enum BarcodeReaderType {

	CODE39("Code 39"), CODE93("Code 93"), CODE128("Code 128"), EAN8("EAN-8"), EAN13("EAN-13"), UPCA("UPC-A"), UPCE("UPC-E"), INTERLEAVED_2_OF_5("Interleaved 2 of 5"), CODABAR("Codabar"), PDF417("PDF417"), QR_CODE("QR Code"), DATA_MATRIX("Data Matrix"), AZTEC("Aztec"), AUS_POST_CODE("Australia Post");

	/**
	 * The description of the constant.
	 */
	private final String description;

	private BarcodeReaderType(final String description) {
		this.description = description;
	}

	/**
	 * @return {@link String} the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return {@link String} the name of the symbology, as the engines know it
	 */
	public String getName() {
		// This returns the constant name, such as QR_CODE. The readable text, such as "QR Code",
		// comes from getDescription.
		return name();
	}

	/**
	 * @return {@link java.util.List} all reader types, in declaration order
	 */
	public static java.util.List<BarcodeReaderType> getValuesAsListBarcodeReaderType() {
		// Each call returns a new, modifiable list, so a caller may change it without affecting
		// other callers.
		return new java.util.ArrayList<BarcodeReaderType>(java.util.Arrays.asList(values()));
	}
}
