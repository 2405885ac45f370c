package com.telrinex.gxt.core.server.security.service.impl;

/**
 * Authorization for single sign-on with the groups kept by the application: the user comes from the single sign-on front end, the
 * groups from the application's users file (see {@link BasicAuthorizer}).
 */
public class SSODatabaseAuthorizer extends SSOAuthorizer {
}
