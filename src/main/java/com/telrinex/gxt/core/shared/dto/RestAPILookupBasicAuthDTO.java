package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of RestAPILookupBasicAuth transferred between the screens and the server.
 */
public class RestAPILookupBasicAuthDTO implements IsSerializable {

	/**
	 * username.
	 */
	private String username;

	/**
	 * password.
	 */
	private String password;

	/**
	 * @return the username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set.
	 */
	public void setUsername(final String value) {
		this.username = value;
	}

	/**
	 * @return the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set.
	 */
	public void setPassword(final String value) {
		// Stored as given; the copy constructor duplicates it together with the username.
		this.password = value;
	}

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public RestAPILookupBasicAuthDTO() {
	}

	/**
	 * @param source the credentials copied.
	 */
	public RestAPILookupBasicAuthDTO(final RestAPILookupBasicAuthDTO source) {
		// A null source throws NullPointerException. Strings are immutable, so later setter calls
		// on either object leave the other unchanged.
		this.username = source.username;
		this.password = source.password;
	}
}
