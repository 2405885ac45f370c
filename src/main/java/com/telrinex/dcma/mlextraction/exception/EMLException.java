package com.telrinex.dcma.mlextraction.exception;

/**
 * Exception of the enhanced machine learning extraction.
 * 
 */
public class EMLException extends Exception {

	/**
	 * A fixed id keeps serialized instances readable across builds as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message {@link String}
	 */
	public EMLException(final String message) {
		super(message);
	}

	/**
	 * @param message {@link String}
	 * @param cause {@link Throwable}
	 */
	public EMLException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
