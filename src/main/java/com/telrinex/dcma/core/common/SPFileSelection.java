package com.telrinex.dcma.core.common;

/**
 * Files exported to SharePoint: the PDF, the TIFF, or both.
 */
public enum SPFileSelection {

	/**
	 * PDF_TIFF stands for both files; it is a value of its own, not a set of flags.
	 */
	PDF, TIFF, PDF_TIFF;
}
