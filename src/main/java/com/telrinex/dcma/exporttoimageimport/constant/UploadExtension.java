package com.telrinex.dcma.exporttoimageimport.constant;

/**
 * Kinds of file the export to image import plug-in can hand over (its upload file extension setting).
 */
public enum UploadExtension {

	/**
	 * Each value equals its constant's name, so name() and getValue() give the same text.
	 */
	PDF("PDF"), TIFF("TIFF");

	private final String value;

	private UploadExtension(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
