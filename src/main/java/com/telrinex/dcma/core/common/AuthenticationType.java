package com.telrinex.dcma.core.common;

/**
 * How users sign in: the application's own check, single sign on with the application's roles, or single sign on with roles from the user store.
 */
public enum AuthenticationType {

	/**
	 * Only the constant names exist here; no display text is attached.
	 */
	BASIC_AUTHENTICATION, SSO_AUTHENTICATION_ONLY, SSO_AUTHENTICATION_AUTHORIZATION;
}
