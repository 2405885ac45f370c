package com.telrinex.dcma.advanced.barcode;

/**
 * Barcode types of the advanced barcode reader, with the name each engine (ZXing, OmniPage, Recostar) gives the type; null
 * where an engine does not read it.
 */
public enum BarcodeType {

	/**
	 * Constructor order is description, ZXing, OmniPage, Recostar name. A null name means that
	 * engine does not read the type: ZXing has no Australia Post and Recostar no Aztec.
	 */
	CODE39("Code 39", "CODE_39", "CODE39", "CODE39"), CODE93("Code 93", "CODE_93", "CODE93", "CODE93"), CODE128("Code 128",
			"CODE_128", "CODE128", "CODE128"), EAN8("EAN-8", "EAN_8", "EAN8", "EAN8"), EAN13("EAN-13", "EAN_13", "EAN13", "EAN13"), UPCA(
			"UPC-A", "UPC_A", "UPCA", "UPCA"), UPCE("UPC-E", "UPC_E", "UPCE", "UPCE"), INTERLEAVED_2_OF_5("Interleaved 2 of 5", "ITF",
			"INTERLEAVED_2_OF_5", "INTERLEAVED_2_OF_5"), CODABAR("Codabar", "CODABAR", "CODABAR", "CODABAR"), PDF417("PDF417",
			"PDF_417", "PDF417", "PDF417"), QR_CODE("QR Code", "QR_CODE", "QR_CODE", "QR_CODE"), DATA_MATRIX("Data Matrix",
			"DATA_MATRIX", "DATA_MATRIX", "DATA_MATRIX"), AZTEC("Aztec", "AZTEC", "AZTEC", null), AUS_POST_CODE("Australia Post", null,
			"AUS_POST_CODE", "AUS_POST_CODE");

	private final String description;

	private final String zxingName;

	private final String nuanceName;

	private final String recostarName;

	private BarcodeType(final String description, final String zxingName, final String nuanceName, final String recostarName) {
		this.description = description;
		this.zxingName = zxingName;
		this.nuanceName = nuanceName;
		this.recostarName = recostarName;
	}

	public String getDescription() {
		return description;
	}

	public String getZxingName() {
		return zxingName;
	}

	public String getNuanceName() {
		return nuanceName;
	}

	public String getRecostarName() {
		return recostarName;
	}

	/**
	 * @param type {@link String} the type's name or description (case ignored)
	 * @return {@link BarcodeType}, null when none
	 */
	public static BarcodeType getReaderType(final String type) {
		// Matches the constant name or the description, case ignored, so "qr_code" and "QR Code"
		// both give QR_CODE. Blanks are not trimmed, and null gives null.
		BarcodeType found = null;
		for (BarcodeType barcodeType : values()) {
			if (barcodeType.name().equalsIgnoreCase(type) || barcodeType.description.equalsIgnoreCase(type)) {
				found = barcodeType;
				break;
			}
		}
		return found;
	}

	/**
	 * @param zxingName {@link String} the type's name in ZXing
	 * @return {@link BarcodeType}, null when none
	 */
	public static BarcodeType getReaderTypeForZxing(final String zxingName) {
		BarcodeType found = null;
		for (BarcodeType barcodeType : values()) {
			// The null check means a type with no ZXing name never matches; e.g. "ITF" gives
			// INTERLEAVED_2_OF_5.
			if (null != barcodeType.zxingName && barcodeType.zxingName.equalsIgnoreCase(zxingName)) {
				found = barcodeType;
				break;
			}
		}
		return found;
	}

	/**
	 * @param nuanceName {@link String} the type's name in OmniPage
	 * @return {@link BarcodeType}, null when none
	 */
	public static BarcodeType getReaderTypeForNuance(final String nuanceName) {
		// The same rule applies here and to Recostar: the first match with case ignored, and null
		// when no type carries the name.
		BarcodeType found = null;
		for (BarcodeType barcodeType : values()) {
			if (null != barcodeType.nuanceName && barcodeType.nuanceName.equalsIgnoreCase(nuanceName)) {
				found = barcodeType;
				break;
			}
		}
		return found;
	}

	/**
	 * @param recostarName {@link String} the type's name in Recostar
	 * @return {@link BarcodeType}, null when none
	 */
	public static BarcodeType getReaderTypeForRecostar(final String recostarName) {
		BarcodeType found = null;
		for (BarcodeType barcodeType : values()) {
			if (null != barcodeType.recostarName && barcodeType.recostarName.equalsIgnoreCase(recostarName)) {
				found = barcodeType;
				break;
			}
		}
		return found;
	}
}
