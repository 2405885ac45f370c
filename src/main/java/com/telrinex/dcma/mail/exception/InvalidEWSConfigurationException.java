package com.telrinex.dcma.mail.exception;

public class InvalidEWSConfigurationException extends Exception {

	/**
	 * A long representing serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	public static boolean flag;

	/**
	 * Constructs <code>InvalidEWSConfigurationException</code> with specified detail message.
	 * 
	 * @param message {@link String}
	 */
	public InvalidEWSConfigurationException(String message) {
		super(message);
	}
}
