package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of Role transferred between the screens and the server.
 */
public class RoleDTO implements IsSerializable {

	/**
	 * name.
	 */
	private String name;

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
