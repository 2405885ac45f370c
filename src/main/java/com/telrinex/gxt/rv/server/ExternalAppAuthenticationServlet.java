/*
 * A servlet that checks a token sent as the ticket request parameter and answers only with an HTTP
 * status: 200 when the security token handler accepts the token, 401 otherwise. GET requests go
 * through the same path as POST. Every response carries a wildcard Access-Control-Allow-Origin
 * header, so pages from any origin can read the status.
 */
package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.encryption.security.SecurityTokenHandler;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExternalAppAuthenticationServlet extends DCMAHttpServlet {

	private static final long serialVersionUID = 1232618067971526608L;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ExternalAppAuthenticationServlet.class);
	
	private static final String TICKET = "ticket";
	
	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		boolean isAuthorized = false;
		Integer response = null;
		LOGGER.info("Inside External Application Authentication Servlet.......");
		final String encryptedToken = req.getParameter(TICKET);
		// A missing or empty ticket skips the check, so isAuthorized stays false and the answer is
		// 401.
		if (encryptedToken != null && !encryptedToken.isEmpty()) {
			isAuthorized = SecurityTokenHandler.isTokenAuthorized(encryptedToken);
		}

		if (isAuthorized)
			response = HttpServletResponse.SC_OK;
		else
			response = HttpServletResponse.SC_UNAUTHORIZED;
		resp.setHeader("Access-Control-Allow-Origin", "*");
		resp.setStatus(response);
	}

}
