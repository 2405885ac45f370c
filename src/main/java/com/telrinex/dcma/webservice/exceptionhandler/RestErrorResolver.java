/*
 * Defines one step: from the web request, its handler and the thrown exception, build a RestError.
 */
package com.telrinex.dcma.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;

import org.springframework.web.context.request.ServletWebRequest;

public interface RestErrorResolver {

	RestError resolveError(ServletWebRequest servletWebRequest, Object handler, Exception ex);

}
