package com.telrinex.dcma.sdk.shared.enums;

/**
 * File types the SDK reads and writes. Extensions are stored without the leading dot and in lower
 * case; HOCR_XML holds the compound ending of HOCR files.
 */
public enum FileType {

	/**
	 * HOCR_XML's extension holds its own underscore and dot, so getExtensionWithDot gives
	 * "._hocr.xml"; append getExtension to a base name instead.
	 */
	TXT("txt"), SER("ser"), JSON("json"), HOCR_XML("_hocr.xml");

	/**
	 * Extension without the leading dot.
	 */
	private final String extension;

	FileType(final String extension) {
		this.extension = extension;
	}

	/**
	 * @return the extension without the leading dot
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * @return the extension with a leading dot, e.g. ".json"
	 */
	public String getExtensionWithDot() {
		return "." + extension;
	}
}
