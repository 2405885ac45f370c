/*
 * Builds the shared authorization service once and keeps the static restricted flag that both
 * factories read. getAuthorizer chooses the service on its first call from the authentication type
 * and that flag, then returns the same instance whatever later arguments are. setRestricted must
 * run before that first call to affect the choice.
 */
package com.telrinex.gxt.core.server.security;

import com.telrinex.dcma.core.common.AuthenticationType;
import com.telrinex.gxt.core.server.security.service.AuthorizationService;
import com.telrinex.gxt.core.server.security.service.impl.BasicAuthorizer;
import com.telrinex.gxt.core.server.security.service.impl.SSOAuthorizer;
import com.telrinex.gxt.core.server.security.service.impl.SSODatabaseAuthorizer;

public class AuthorizerFactory {

	static {
		// Restricted starts false, so SSO types get SSO authorizers unless a caller sets the flag
		// first.
		setRestricted(false);
	}
	
	private AuthorizerFactory() {
		
	}

	private static AuthorizationService authorizer = null;
	
	/**
	 * Method to get the Authorizer.
	 * 
	 * @param authenticationType the authenticationType.
	 * @return AuthorizationService
	 */
	public static synchronized AuthorizationService getAuthorizer(AuthenticationType authenticationType) {
		
		boolean restricted = isRestricted();
		
		if (authorizer == null) {
            synchronized (AuthorizerFactory.class) {
                selection: {
                    if (null == authorizer) {
                    	if(authenticationType == AuthenticationType.SSO_AUTHENTICATION_ONLY) {
                    		authorizer = new SSOAuthorizer();
                    		
                    		// When restricted, control drops through to BasicAuthorizer, since the
                    		// second type test cannot also match; any other type ends there too.
                    		if(!restricted)
                    			break selection;
                    	}
                    	if (authenticationType == AuthenticationType.SSO_AUTHENTICATION_AUTHORIZATION) {
                    		authorizer = new SSODatabaseAuthorizer();
                    		
                    		if(!restricted)
                    			break selection;
                    	} 

                        authorizer = new BasicAuthorizer();
                    }
                }
            }
        }

        return authorizer;
	}
	
	private static boolean restricted;
	
	public static void setRestricted(boolean restricted) {
		AuthorizerFactory.restricted = restricted;
	}

	public static boolean isRestricted() {
		return restricted;
	}
	
	public static boolean isUnrestricted() {
		// Plain negation of isRestricted; AuthenticatorFactory reads the flag through this method.
		return isRestricted() ? false : true;
	}
}
