package com.telrinex.dcma.webservice.exceptionhandler;

import org.springframework.web.context.request.ServletWebRequest;

public interface RestErrorResolver {

	RestError resolveError(ServletWebRequest servletWebRequest, Object handler, Exception ex);

}
