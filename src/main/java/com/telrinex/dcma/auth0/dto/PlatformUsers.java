package com.telrinex.dcma.auth0.dto;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user of the identity platform.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformUsers implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the id and the email are read; any other JSON field of a user is dropped by
	 * ignoreUnknown.
	 */
	private String id;

	private String email;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}
}
