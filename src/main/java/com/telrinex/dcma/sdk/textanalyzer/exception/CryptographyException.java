package com.telrinex.dcma.sdk.textanalyzer.exception;

/**
 * Checked exception raised when encrypting, decrypting or signing SDK data fails. The constructors only
 * pass the message and cause on to Exception.
 */
public class CryptographyException extends Exception {

	/** The serialVersionUID Constant. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public CryptographyException() {
		// Checked, so every caller must catch or declare it, unlike MLException.
		super();
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public CryptographyException(final String msg, final Throwable cause) {
		super(msg, cause);
	}

	/**
	 * constructor
	 * 
	 * @param msg
	 */
	public CryptographyException(final String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param cause
	 */
	public CryptographyException(final Throwable cause) {
		// With only a cause, Throwable takes the cause's toString as the message, or null when the
		// cause is null.
		super(cause);
	}

}
