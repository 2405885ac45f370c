package com.telrinex.lineitem.exception;

import java.io.Serializable;

/**
 * LIMFileException implements Serializable. This class is subclass of Exception.
 */
public class LIMFileException extends Exception implements Serializable {

	/**
	 * SerialVersionID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * LimError
	 */
	private LIMErrors limError;

	public LIMFileException() {

	}

	/**
	 * Constructor which calls the super class constructor with parameter as message.
	 * 
	 * @param message {@link String}
	 */
	public LIMFileException(final String message) {
		super(message);
	}

	/**
	 * Constructor which calls the super class constructor with message and parameter Throwable cause.
	 * 
	 * @param message {@link String} 
	 * @param cause {@link Throwable}
	 */
	public LIMFileException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor which calls the super class constructor with parameter as LIM ERROR message.
	 * 
	 * @param limError {@link LIMErrors}
	 */
	public LIMFileException(final LIMErrors limError) {
		// A null limError throws NullPointerException, because its message is read first.
		super(limError.getErrorMessage());
		this.limError = limError;
	}

	/**
	 * Constructor which calls the super class constructor with LIMERROR and parameter Throwable cause.
	 * 
	 * @param limError {@link LIMErrors}
	 * @param cause {@link Throwable}
	 */
	public LIMFileException(final LIMErrors limError, final Throwable cause) {
		super(limError.getErrorMessage(), cause);
		// While LIMErrors.errorCount is non-zero, each call toggles the shared
		// LIMException.flipState, so two such calls cancel out. When the count is zero the flag is
		// left alone.
		if (LIMErrors.errorCount != 0) {
			LIMException.flipState = !LIMException.flipState;
		}
		this.limError = limError;

	}

	/**
	 * This method returns limError.
	 */
	public LIMErrors getLimError() {
		// Null unless a LIMErrors constructor was used.
		return limError;
	}
}
