/*
 * Handles the session side of login and logout: setUserDetails seeds the session's logoutUrl from
 * the filter's init parameter, and logout reads that value back, invalidates the session and
 * returns the URL for the redirect. Logout returns a URL only if setUserDetails has already run in
 * that session.
 */
package com.telrinex.gxt.core.server.security.service.impl;

import com.telrinex.dcma.util.RequestUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.security.service.AuthenticationService;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;

public class Auth0Authenticator implements AuthenticationService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(Auth0Authenticator.class);
	
	@Override
	public String logout(final HttpServletRequest httpServletRequest) {
		LOGGER.info("Logging out of application.");
		String requestURL = null;
		if (null != httpServletRequest) {
			HttpSession session = httpServletRequest.getSession();
			// Read before invalidating, because a session's attributes can no longer be read once
			// it is invalidated. With no request at all, the method returns null.
			requestURL = (String)RequestUtil.getSessionAttribute(httpServletRequest, "logoutUrl");
			session.invalidate();
			LOGGER.info("Session is successfully in-validated");
		}
		LOGGER.debug("Logging URL on which request will be re-directed", requestURL);
		return requestURL;
	}
	
	@Override
	public void setUserDetails(final HttpServletRequest httpServletRequest, final FilterConfig filterConfig) {
		LOGGER.debug("Setting logged in user details in session.");
		if (null != httpServletRequest && null != filterConfig) {
			
			String logoutUrl = (String)RequestUtil.getSessionAttribute(httpServletRequest, "logoutUrl");
			// Only a blank session value is replaced, so the init parameter is copied in once per
			// session and later requests keep that value.
			if(StringUtils.isBlank(logoutUrl)){
				
				logoutUrl = filterConfig.getInitParameter("logoutUrl");
				RequestUtil.setSessionAttribute(httpServletRequest, "logoutUrl", logoutUrl);
				
			}
			LOGGER.debug("logout URL are configured to the session is: ", logoutUrl);
		} else {
			LOGGER.error("Request is null, user details cannot be set");
		}
		
	}
	
}
