package com.telrinex.dcma.mobile.webservice.customexceptions;

import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.v2.commons.WebServicesException;

/**
 * Exception for internal server errors in the web services.
 * 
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
		// The RestError goes to the superclass along with the message and describes the internal
		// server failure.
		super(message, restError);
	}	
}
