package com.telrinex.dcma.advanced.barcode.localizer.preprocessor.exception;

/**
 * The barcode localizer could not process a page image.
 */
public class BarcodeProcessorException extends Exception {

	/**
	 * Checked, so every caller of the localizer has to deal with a page image that cannot be read.
	 */
	private static final long serialVersionUID = 1L;

	public BarcodeProcessorException(final String message) {
		super(message);
	}

	public BarcodeProcessorException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
