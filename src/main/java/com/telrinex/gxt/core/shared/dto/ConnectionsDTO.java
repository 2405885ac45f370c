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
	 * the database type, a name of com.telrinex.dcma.core.common.ConnectionType (MariaDB, MySQL, MSSQL, Oracle...).
	 */
	private String databaseType;

	/**
	 * the JDBC URL.
	 */
	private String connectionURL;

	/**
	 * the database user.
	 */
	private String userName;

	/**
	 * the password of the database user.
	 */
	private String password;

	/**
	 * the database name.
	 */
	private String databaseName;

	/**
	 * the schema whose tables are read, none for the database's own.
	 */
	private String databaseSchemaName;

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

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(final String value) {
		this.databaseType = value;
	}

	public String getConnectionURL() {
		return connectionURL;
	}

	public void setConnectionURL(final String value) {
		this.connectionURL = value;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String value) {
		this.userName = value;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stored exactly as given, null included; this class neither checks nor masks it.
	 */
	public void setPassword(final String value) {
		this.password = value;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String value) {
		this.databaseName = value;
	}

	public String getDatabaseSchemaName() {
		return databaseSchemaName;
	}

	public void setDatabaseSchemaName(final String value) {
		this.databaseSchemaName = value;
	}

	/**
	 * @return a copy of the connection with the same values.
	 */
	public ConnectionsDTO clone() {
		// Builds the copy field by field instead of calling Object.clone, so the class needs no
		// Cloneable. All eight fields are immutable Strings, so the copy and the original stay
		// independent, and the password goes into the copy too. A field added to the class must
		// also be copied here, or the copy drops it.
		final ConnectionsDTO copy = new ConnectionsDTO();
		copy.connectionName = connectionName;
		copy.identifier = identifier;
		copy.databaseType = databaseType;
		copy.connectionURL = connectionURL;
		copy.userName = userName;
		copy.password = password;
		copy.databaseName = databaseName;
		copy.databaseSchemaName = databaseSchemaName;
		return copy;
	}
}
