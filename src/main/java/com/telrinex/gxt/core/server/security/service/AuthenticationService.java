package com.telrinex.gxt.core.server.security.service;

import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;

/**
 * <code>AuthenticationService</code> interface provides implementation for logout functionality and initializing user details.
 * 
 */
public interface AuthenticationService {

	/**
	 * Implemented method provides logic for logging out user from the application.
	 * 
	 * @param httpRequest {@link HttpServletRequest}
	 * @return {@link String} redirectUrl
	 */
	String logout(final HttpServletRequest httpRequest);

	/**
	 * This method is used for setting current user details.
	 * 
	 * @param httpRequest {@link HttpServletRequest}
	 * @param filterConfig {@link FilterConfig}
	 */
	void setUserDetails(final HttpServletRequest httpRequest, final FilterConfig filterConfig);
}
