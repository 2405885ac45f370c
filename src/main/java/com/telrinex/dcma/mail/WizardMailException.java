package com.telrinex.dcma.mail;

/**
 * <code>WizardMailException</code> A wizard custom checked exception specific to mail sending. WizardMailException is thrown if error
 * occurs while sending mail.
 * 
 * 
 * 
 */
public class WizardMailException extends Exception {

	/**
	 * A long representing serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	public static int counter;

	/**
	 * Constructs a <code>WizardMailException</code> with the specified detail message and cause.
	 * 
	 * @param s {@link String}
	 * @param throwable {@link Throwable}
	 */
	public WizardMailException(String s, Throwable throwable) {
		super(s, throwable);
	}

	/**
	 * Constructs a <code>WizardMailException</code> with the specified detail message.
	 * 
	 * @param s {@link String}
	 */
	public WizardMailException(String s) {
		super(s);
	}

}
