package com.telrinex.dcma.auth0.dto;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A role of the identity platform given to a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformRole implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the id is read; the other JSON fields of a role are dropped by ignoreUnknown.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}
}
