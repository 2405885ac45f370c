/*
 * Holds the authentication choices and turns them into string lists in declaration order, either
 * all of them or all but OAUTH_2.
 */
package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * AuthenticationType enum contains all the Authentication types supported by the REST_API configuration panel.
 */

/**
 * Enum for authentication type.
 * 
 */
public enum AuthenticationType {
	NONE("NONE"), BASIC_AUTHENTICATION("BASIC_AUTHENTICATION"), OAUTH_2("OAUTH_2");

	private String name;

	private AuthenticationType(final String authenticationType) {
		name = authenticationType;
	}

	public String getName() {
		return name;
	}

	/**
	 * Skips OAUTH_2, so with the three constants the result is ["NONE", "BASIC_AUTHENTICATION"].
	 */
	public static List<String> getAuthTypeForRestApi() {
		AuthenticationType[] values = values();
		List<String> authTypeList = new ArrayList<String>(values.length);
		for (AuthenticationType value : values) {
			if (!value.equals(OAUTH_2)) {
				authTypeList.add(value.toString());
			}
		}
		return authTypeList;
	}

	public static List<String> getAuthTypeList() {
		AuthenticationType[] values = values();
		List<String> authTypeList = new ArrayList<String>(values.length);
		for (AuthenticationType value : values()) {
			// Adds toString(), which is the constant name rather than the name field; the two are
			// currently identical for every constant.
			authTypeList.add(value.toString());
		}
		return authTypeList;
	}
}
