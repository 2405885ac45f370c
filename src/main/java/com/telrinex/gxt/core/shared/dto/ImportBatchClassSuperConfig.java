package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO ImportBatchClassSuperConfig transferred between the screens and the server.
 */
public class ImportBatchClassSuperConfig implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// The only value carried. It stays null until setIdentifier is called.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}
}
