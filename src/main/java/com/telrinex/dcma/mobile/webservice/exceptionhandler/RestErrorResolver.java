package com.telrinex.dcma.mobile.webservice.exceptionhandler;

import com.telrinex.dcma.batch.responseXML.RestError;

import org.springframework.web.context.request.ServletWebRequest;

/**
 * An interface defined to resolve an <code>Exception</code> object into a <code>RestError</code> object.
 * 
 */
public interface RestErrorResolver {

	RestError resolveError(ServletWebRequest request, Object handler, Exception ex);

}
