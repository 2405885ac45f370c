package com.telrinex.dcma.mobile.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;
import com.telrinex.dcma.batch.v2.commons.WebServicesException;

import org.springframework.http.HttpStatus;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Default <code>RestErrorResolver</code>: a <code>WebServicesException</code> gives its own <code>RestError</code>, any other
 * exception is resolved as an internal server error.
 * 
 */
public class DefaultRestErrorResolver implements RestErrorResolver {

	@Override
	public RestError resolveError(final ServletWebRequest request, final Object handler, final Exception ex) {
		RestError restError = null;
		if (ex instanceof WebServicesException) {
			restError = ((WebServicesException) ex).getRestError();
		}
		if (null == restError) {
			restError = new RestError(HttpStatus.INTERNAL_SERVER_ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(),
					ex.getMessage(), ex.toString(), null);
		}
		return restError;
	}
}
