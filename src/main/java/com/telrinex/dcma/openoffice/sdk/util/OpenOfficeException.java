package com.telrinex.dcma.openoffice.sdk.util;

/**
 * Exception thrown when an open office connection or conversion fails.
 * 
 */
public class OpenOfficeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message {@link String}
	 */
	public OpenOfficeException(final String message) {
		// Unchecked, so it passes through the conversion interfaces without being declared.
		super(message);
	}

	/**
	 * @param message {@link String}
	 * @param cause {@link Throwable}
	 */
	public OpenOfficeException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
