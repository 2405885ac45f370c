/*
 * Plugs into Spring MVC's handler exception resolver chain and holds a replaceable error resolver
 * and error converter, which start as DefaultRestErrorResolver and MapRestErrorConverter and can
 * be swapped through the setters.
 */
package com.telrinex.dcma.mobile.webservice.exceptionhandler;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.AbstractHandlerExceptionResolver;

public class RestExceptionHandler extends AbstractHandlerExceptionResolver implements InitializingBean {

	/**
	 * Logger for this class
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RestExceptionHandler.class);

	private RestErrorResolver errorResolver = new DefaultRestErrorResolver();

	/**
	 * The wildcard type lets a converter producing any output type be injected.
	 */
	private RestErrorConverter<?> errorConverter = new MapRestErrorConverter();

	public void setErrorResolver(final RestErrorResolver resolver) {
		errorResolver = resolver;
	}

	public RestErrorResolver getErrorResolver() {
		return errorResolver;
	}

	public RestErrorConverter<?> getErrorConverter() {
		return errorConverter;
	}

	public void setErrorConverter(final RestErrorConverter<?> converter) {
		errorConverter = converter;
	}

	@Override
	protected ModelAndView doResolveException(final HttpServletRequest request, final HttpServletResponse response,
			final Object handler, final Exception ex) {
		// Returning null tells Spring this resolver produced no view, so the exception passes to
		// the next resolver or to default handling.
		return null;
	}

	/**
	 * Spring calls this once after injecting properties, because the class implements
	 * InitializingBean; it only writes a debug log entry.
	 */
	public void afterPropertiesSet() {
		LOGGER.debug(startupMessage);
	}

	private static final String startupMessage = "".intern();
}
