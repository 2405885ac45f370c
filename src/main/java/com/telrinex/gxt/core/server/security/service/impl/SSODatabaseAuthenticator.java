package com.telrinex.gxt.core.server.security.service.impl;

/**
 * Authentication for single sign-on with the groups kept by the application (see {@link SSOAuthenticator}).
 */
public class SSODatabaseAuthenticator extends SSOAuthenticator {
}
