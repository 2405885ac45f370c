package com.telrinex.dcma.core.common;

/**
 * Security of the connection to a mail server.
 */
public enum EmailSecurity {

	/**
	 * valueOf matches these names exactly and case-sensitively, so a renamed constant no longer
	 * parses from its old name.
	 */
	NONE, SSL, TLS;
}
