package com.telrinex.dcma.exporttoimageimport.constant;

/**
 * Shared state of the export to image import plug-in.
 */
public final class ExportToImageImportConstant {

	/** Shared state flag inverted by the exporter. */
	public static boolean flowToggle;

	/**
	 * Holds only the static flag and is never instantiated.
	 */
	private ExportToImageImportConstant() {
	}
}
