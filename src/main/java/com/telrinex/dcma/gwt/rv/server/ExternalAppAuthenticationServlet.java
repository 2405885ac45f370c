/*
 * Answers a request that carries a "ticket" parameter with only a status code and no body. It
 * returns 200 when SecurityTokenHandler accepts the token and 401 otherwise. GET is handled
 * exactly like POST.
 */
package com.telrinex.dcma.gwt.rv.server;

import com.telrinex.dcma.encryption.security.SecurityTokenHandler;
import com.telrinex.gxt.core.server.DCMAHttpServlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles external application authentication.
 */
public class ExternalAppAuthenticationServlet extends DCMAHttpServlet {

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 1232618067971526608L;

	/**
	 * Ticket.
	 */
	private static final String TICKET = "ticket";

	@Override
	public final void doGet(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		// GET is routed through the POST handler, so both methods check the ticket the same way.
		doPost(req, resp);
	}

	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		// Stays false unless a non-empty ticket is present and accepted, so a missing or blank
		// ticket ends in 401.
		boolean isAuthorized = false;
		Integer response = null;
		log.info("Inside External Application Authentication Servlet.......");
		String encryptedToken = req.getParameter(TICKET);
		if (encryptedToken != null && !encryptedToken.isEmpty()) {
			isAuthorized = SecurityTokenHandler.isTokenAuthorized(encryptedToken);
		}
		/** If token is authorized then response is "ok" else "unauthorized". */
		if (isAuthorized) {
			response = HttpServletResponse.SC_OK;
		} else {
			response = HttpServletResponse.SC_UNAUTHORIZED;
		}
		// The wildcard origin header lets pages from any origin read the returned status.
		resp.setHeader("Access-Control-Allow-Origin", "*");
		resp.setStatus(response);
	}
}
