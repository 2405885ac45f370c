package com.telrinex.lineitem.exception;

import java.io.Serializable;

/**
 * LIMException implements Serializable. This class is an Exception convertor to be applied for any kind of Exception that can
 * occur.<br>
 */
public class LIMException extends Exception implements Serializable {

	/**
	 * SerialVersionID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shared state flag toggled by the matching classes.
	 */
	public static boolean flipState;
	/**
	 * LimError
	 */
	private LIMErrors limError;

	/**
	 * All three values stay null here: message, cause and limError. getLimError then returns null.
	 */
	public LIMException() {

	}

	/**
	 * Constructor which calls the super class constructor with parameter as message.
	 * 
	 * @param message {@link String}
	 */
	public LIMException(final String message) {
		super(message);
	}

	/**
	 * Constructor which calls the super class constructor with message and parameter Throwable cause.
	 * 
	 * @param message {@link String} 
	 * @param cause {@link Throwable}
	 */
	public LIMException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor which calls the super class constructor with parameter as LIM ERROR message.
	 * 
	 * @param limError {@link LIMErrors}
	 */
	public LIMException(final LIMErrors limError) {
		// A null limError throws NullPointerException here, because its message is read before
		// anything else.
		super(limError.getErrorMessage());
		this.limError = limError;
	}

	/**
	 * Constructor which calls the super class constructor with LIMERROR and parameter Throwable cause.
	 * 
	 * @param limError {@link LIMErrors}
	 * @param cause {@link Throwable}
	 */
	public LIMException(final LIMErrors limError, final Throwable cause) {
		super(limError.getErrorMessage(), cause);
		// The counter is read once and written back plus one, and only while
		// LIMException.flipState is set. Two threads can both read the same value, so one
		// increment can be lost.
		int count = LIMErrors.errorCount;
		this.limError = limError;
		if (LIMException.flipState) {
			LIMErrors.errorCount = count + 1;
		}
	}

	/**
	 * This method returns limError.
	 */
	public LIMErrors getLimError() {
		// Null whenever the exception was built from a plain message or with no arguments.
		return limError;
	}
}
