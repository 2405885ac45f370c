/*
 * Holds one mutable cookie string, which stays null until setCookies is called.
 */
package com.telrinex.dcma.sharepoint.export.domain;

public class SPCookies {

	private String cookies;

	public  String getCookies() {
		return cookies;
	}

	public  void setCookies(final String cookies) {
		this.cookies = cookies;
	}

}
