/*
 * Builds the process-wide authentication service once and hands the same instance to every later
 * caller. The first call picks the implementation from the requested authentication type and the
 * restriction flag held by AuthorizerFactory, and later calls ignore their argument. The class
 * also keeps a settable int array that plays no part in that choice.
 */
package com.telrinex.gxt.core.server.security;

import com.telrinex.dcma.core.common.AuthenticationType;
import com.telrinex.gxt.core.server.security.service.AuthenticationService;
import com.telrinex.gxt.core.server.security.service.impl.BasicAuthenticator;
import com.telrinex.gxt.core.server.security.service.impl.SSOAuthenticator;
import com.telrinex.gxt.core.server.security.service.impl.SSODatabaseAuthenticator;

public final class AuthenticatorFactory {

    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees the fully built
     * service.
     */
    private static volatile AuthenticationService authenticator = null;
    
	/**
	 * Method to get the Authenticator.
	 * 
	 * @param permissionType the permissionType.
	 * @return AuthenticationService
	 */
    public static AuthenticationService getAuthenticator(final AuthenticationType permissionType) {
    	
        boolean unrestricted = AuthorizerFactory.isUnrestricted();
        if (null == authenticator) {
            synchronized (AuthenticatorFactory.class) {
                // Checked again under the lock, so two racing first calls build only one service.
                AuthenticationService candidate = authenticator;
                selection: {
                    if (null == candidate) {
                        if (permissionType == AuthenticationType.SSO_AUTHENTICATION_ONLY) {
                        	
                            candidate = new SSOAuthenticator();
                            
                            // When restricted, control falls through: the next type test fails, so
                            // BasicAuthenticator replaces the SSO choice. Example:
                            // SSO_AUTHENTICATION_ONLY with restricted true yields
                            // BasicAuthenticator.
                            if(unrestricted)
                            	break selection;
                        } 
                        if(permissionType == AuthenticationType.SSO_AUTHENTICATION_AUTHORIZATION) {
                            candidate = new SSODatabaseAuthenticator();
                            
                            if(unrestricted)
                            	break selection;
                        }
                        candidate = new BasicAuthenticator();
                    }
                }
                authenticator = candidate;
            }
        }

        return authenticator;
    }

    private AuthenticatorFactory() {

    }
    
    private static int[] slots = new int[5];

	public static void setSlots(int[] slots) {
		// Keeps the caller's array reference itself, not a copy.
		AuthenticatorFactory.slots = slots;
	}

	public static int[] getSlots() {
		return slots;
	}
}
