package com.telrinex.gxt.core.server;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The licence checks stay in force: the licence server stand-in refuses, so reporting is not enabled (no Reports link). */
public class DCMARemoteServiceServletTest {

	@Test
	public void reportingIsNotEnabledWhenTheLicenceCheckIsRefused() {
		// A new, uninitialised servlet is enough for this check.
		assertFalse(new DCMARemoteServiceServlet().isReportingEnabled());
	}
}
