package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of Connections transferred between the screens and the server.
 */
public class ConnectionsDTO implements IsSerializable {

	/**
	 * connectionName.
	 */
	private String connectionName;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * @return the connectionName.
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * @param connectionName the connectionName to set.
	 */
	public void setConnectionName(final String value) {
		this.connectionName = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return a copy of the connection with the same values.
	 */
	public ConnectionsDTO clone() {
		final ConnectionsDTO copy = new ConnectionsDTO();
		copy.connectionName = connectionName;
		copy.identifier = identifier;
		return copy;
	}
}
