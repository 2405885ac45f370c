package com.telrinex.dcma.sdk.textanalyzer.exception;

/**
 * Unchecked exception of the text analyzer and machine learning SDK, so it can leave overridden framework
 * methods such as a marshaller's unmarshal. The constructors only pass the message and cause on.
 */
public class MLException extends RuntimeException {

	/** The serialVersionUID Constant. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public MLException() {
		// Unchecked, so methods throwing it need not declare it and callers are not forced to
		// catch it.
		super();
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public MLException(final String msg, final Throwable cause) {
		super(msg, cause);
	}

	/**
	 * constructor
	 * 
	 * @param msg
	 */
	public MLException(final String msg) {
		super(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param cause
	 */
	public MLException(final Throwable cause) {
		// With only a cause, Throwable takes the cause's toString as the message, or null when the
		// cause is null.
		super(cause);
	}

}
