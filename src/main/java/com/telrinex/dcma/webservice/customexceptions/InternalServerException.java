package com.telrinex.dcma.webservice.customexceptions;

import com.telrinex.dcma.batch.responseXML.RestError;

/**
 * Exception for internal server errors in the batch class web services.
 * 
 */
public class InternalServerException extends WebServicesException {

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
	public InternalServerException(final String message, final RestError restError) {
		// The RestError is handed up unchanged, and the parent carries it for the service answer.
		super(message, restError);
	}
}
