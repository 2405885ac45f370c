package com.telrinex.dcma.mobile.webservice.v3.handler;

import com.telrinex.dcma.util.annotation.TelrinexWebService;
import com.telrinex.license.aspect.LicenseAspect;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Keeps the web services marked {@link TelrinexWebService} with isLicensed behind the web service licence check of
 * {@link LicenseAspect}: when the licence is refused the call does not reach the web service and the licence error is
 * answered by {@link WebServiceV3ExceptionHandler}.
 * 
 */
public class LicensedWebServiceInterceptor implements HandlerInterceptor {

	@Override
	public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response, final Object handler)
			throws Exception {
		// Only controller methods carry the annotation. Any other handler, such as a static
		// resource, passes unchecked.
		if (handler instanceof HandlerMethod) {
			final TelrinexWebService webService = ((HandlerMethod) handler).getMethodAnnotation(TelrinexWebService.class);
			if (null != webService && webService.isLicensed()) {
				// A refused licence surfaces as an exception thrown from here, and that is what
				// keeps the call from the web service.
				LicenseAspect.aspectOf().secureWebService();
			}
		}
		// Always true: licensed calls are blocked only by the exception above, never by the return
		// value.
		return true;
	}
}
