package com.telrinex.gxt.core.server.security;

import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.util.RequestUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Joins the signed-in user to the session when it starts. The login licence check
 * ({@link TelrinexLicenseAspectUtil#setup()}) runs first: refused, the request gets the licence error (status 403 and the
 * check's message) and no screen or service runs. Passed, the authenticator of the authentication type (setting
 * user.authentication_type, {@link AuthenticatorFactory}) sets the user's details in the session.
 */
public class AuthenticationFilter implements Filter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AuthenticationFilter.class);

	/**
	 * Session attribute set once the session's user is joined.
	 */
	private static final String USER_DETAILS_SET = "userDetailsSet";

	private FilterConfig filterConfig;

	@Override
	public void init(final FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
	}

	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		final HttpServletRequest httpRequest = (HttpServletRequest) request;
		// The flag is set only after the licence check and the authenticator both succeed, so a
		// refused or failed sign-in is tried again on the session's next request.
		if (null == RequestUtil.getSessionAttribute(httpRequest, USER_DETAILS_SET)) {
			try {
				// Runs before the authenticator, so a refused licence stops the request before any
				// user detail is put in the session.
				TelrinexLicenseAspectUtil.setup();
			} catch (final Exception refusal) {
				LOGGER.error(refusal, "Sign-in refused by the licence check: ", refusal.getMessage());
				((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN, refusal.getMessage());
				// Returning without calling the chain keeps a refused request from reaching any
				// screen or service.
				return;
			}
			AuthenticatorFactory.getAuthenticator(TelrinexContext.getCurrent().getAuthenticationType()).setUserDetails(
					httpRequest, filterConfig);
			// Set last: if the authenticator throws, the flag stays unset and the next request
			// retries the whole sign-in.
			RequestUtil.setSessionAttribute(httpRequest, USER_DETAILS_SET, Boolean.TRUE);
		}
		// Reached when the session was already joined or has just been joined.
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {
		filterConfig = null;
	}
}
