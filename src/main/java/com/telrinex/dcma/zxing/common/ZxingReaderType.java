package com.telrinex.dcma.zxing.common;

import com.google.zxing.BarcodeFormat;

/**
 * Barcode types the ZXing reader can decode; each type's description is the name of its ZXing format.
 */
public enum ZxingReaderType {

	/**
	 * Each BarcodeFormat may appear only once, since getReaderType(BarcodeFormat) returns the
	 * first type with that format.
	 */
	AZTEC(BarcodeFormat.AZTEC), CODABAR(BarcodeFormat.CODABAR), CODE_39(BarcodeFormat.CODE_39), CODE_93(BarcodeFormat.CODE_93), CODE_128(
			BarcodeFormat.CODE_128), DATA_MATRIX(BarcodeFormat.DATA_MATRIX), EAN_8(BarcodeFormat.EAN_8), EAN_13(BarcodeFormat.EAN_13), ITF(
			BarcodeFormat.ITF), MAXICODE(BarcodeFormat.MAXICODE), PDF_417(BarcodeFormat.PDF_417), QR_CODE(BarcodeFormat.QR_CODE), RSS_14(
			BarcodeFormat.RSS_14), RSS_EXPANDED(BarcodeFormat.RSS_EXPANDED), UPC_A(BarcodeFormat.UPC_A), UPC_E(BarcodeFormat.UPC_E);

	/**
	 * ZXing format read for this type.
	 */
	private final BarcodeFormat format;

	private ZxingReaderType(final BarcodeFormat format) {
		this.format = format;
	}

	/**
	 * @return {@link String} the name of the ZXing format.
	 */
	public String getDescription() {
		return format.name();
	}

	/**
	 * @return {@link BarcodeFormat} the ZXing format.
	 */
	public BarcodeFormat getFormat() {
		return format;
	}

	/**
	 * Gives the reader type of a name (the type's or its format's name, case and separators ignored).
	 * 
	 * @param name {@link String}
	 * @return {@link ZxingReaderType}, null when no type has that name.
	 */
	public static ZxingReaderType getReaderType(final String name) {
		ZxingReaderType readerType = null;
		if (null != name) {
			// Matching ignores case, whitespace, underscores and hyphens: "qr code", "QR-CODE" and
			// "qrCode" all give QR_CODE.
			final String key = normalize(name);
			for (ZxingReaderType type : values()) {
				// Every type here has the same name as its format, so both tests agree. The second
				// only matters for a type mapped to a differently named format.
				if (normalize(type.name()).equals(key) || normalize(type.getDescription()).equals(key)) {
					readerType = type;
					break;
				}
			}
		}
		return readerType;
	}

	/**
	 * @param format {@link BarcodeFormat}
	 * @return {@link ZxingReaderType} reading that format, null when none does.
	 */
	public static ZxingReaderType getReaderType(final BarcodeFormat format) {
		ZxingReaderType readerType = null;
		for (ZxingReaderType type : values()) {
			// A null format matches no type and yields null.
			if (type.format == format) {
				readerType = type;
				break;
			}
		}
		return readerType;
	}

	private static String normalize(final String name) {
		return name.replaceAll("[\\s_\\-]", "").toUpperCase();
	}
}
