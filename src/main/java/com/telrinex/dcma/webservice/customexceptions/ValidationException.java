package com.telrinex.dcma.webservice.customexceptions;

import com.telrinex.dcma.batch.responseXML.RestError;

/**
 * Exception for rejected input (invalid or missing parameters) in the batch class web services.
 * 
 */
public class ValidationException extends WebServicesException {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param message {@link String}
	 * @param restError {@link RestError}
	 */
	public ValidationException(final String message, final RestError restError) {
		// The RestError is handed up unchanged, and the parent carries it for the service answer.
		super(message, restError);
	}
}
