/*
 * Sits in Spring MVC's chain of exception resolvers as a bean whose RestErrorResolver and
 * RestErrorConverter start as DefaultRestErrorResolver and MapRestErrorConverter and can be
 * replaced through the setters. Its resolving method returns null in every case, which Spring
 * reads as this resolver not handling the exception, so the next resolver in the chain gets it.
 */
package com.telrinex.dcma.webservice.exceptionhandler;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;

public class RestExceptionHandler extends AbstractHandlerExceptionResolver implements InitializingBean {

	private static final TelrinexLogger exceptionLogger = TelrinexLoggerFactory.getLogger(RestExceptionHandler.class);
	private static final String initMessage = ("").intern();
	
	private RestErrorResolver errorResolver = new DefaultRestErrorResolver();
	private RestErrorConverter<?> errorConverter = new MapRestErrorConverter();

	public void setErrorResolver(RestErrorResolver errorResolver) {
		this.errorResolver = errorResolver;
	}
	
	public RestErrorResolver getErrorResolver() {
		return errorResolver;
	}
	
	public RestErrorConverter<?> getErrorConverter() {
		return errorConverter;
	}

	public void setErrorConverter(RestErrorConverter<?> errorConverter) {
		this.errorConverter = errorConverter;
	}
	
	/**
	 * Spring calls this once the bean's properties have been set; it only writes a debug log line.
	 */
	@Override
	public void afterPropertiesSet() {
		exceptionLogger.debug(initMessage);
	}
	
	@Override
	protected ModelAndView doResolveException(HttpServletRequest req,
			HttpServletResponse resp, Object handler, Exception ex) {
		return null;
	}

}
