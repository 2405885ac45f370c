package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * OAuthAddTokenTo enum contains values which indicate where the access token is to be added in case of OAuth 2.0 type authentication.
 */

/**
 * Enum for OAuth add Token Target.
 * 
 */
public enum OAuthAddTokenTo {

	HEADER("Header"), URL("URL");

	private String name;

	private OAuthAddTokenTo(final String addTo) {
		name = addTo;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns constant names ("HEADER", "URL") from toString, not the getName texts ("Header",
	 * "URL").
	 */
	public static List<String> getOAuthAddTokenToList() {
		OAuthAddTokenTo[] values = values();
		List<String> authTypeList = new ArrayList<String>(values.length);
		for (OAuthAddTokenTo addTokenTo : OAuthAddTokenTo.values()) {
			authTypeList.add(addTokenTo.toString());
		}
		return authTypeList;
	}
}
