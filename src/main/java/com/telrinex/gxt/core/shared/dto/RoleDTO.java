package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of Role transferred between the screens and the server.
 */
public class RoleDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * name.
	 */
	private String name;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// No constructor is declared, so the implicit no-argument one serves GWT RPC and both
		// fields start null.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}
}
