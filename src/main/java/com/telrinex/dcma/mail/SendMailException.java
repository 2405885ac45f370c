package com.telrinex.dcma.mail;

/**
 * <code>SendMailException</code> A custom unchecked exception specific to mail sending. SendMailException is thrown if error occurs while
 * sending mail.
 * 
 * 
 * 
 */
public class SendMailException extends RuntimeException {

	/**
	 * A long representing serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	public static int counter;

	/**
	 * Constructs a <code>SendMailException</code> with the specified error message and cause.
	 * 
	 * @param message {@link String}
	 * @param cause {@link Throwable}
	 */
	public SendMailException(String message, Throwable cause) {
		super(message, cause);
	}

}
