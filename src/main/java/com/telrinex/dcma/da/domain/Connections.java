package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a connection to an outside database.
 */
@Entity
@Table(name = "connections")
public class Connections extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Connection details are plain columns. Edits take effect in the database only when the entity
	 * is saved.
	 */
	@Column(name = "connection_name")
	private String connectionName;

	@Column(name = "database_type")
	private String databaseType;

	@Column(name = "connection_url")
	private String connectionURL;

	@Column(name = "user_name")
	private String userName;

	@Column(name = "password")
	private String password;

	@Column(name = "database_name")
	private String databaseName;

	@Column(name = "database_schema_name")
	private String databaseSchemaName;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(final String connectionName) {
		this.connectionName = connectionName;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(final String databaseType) {
		this.databaseType = databaseType;
	}

	public String getConnectionURL() {
		return connectionURL;
	}

	public void setConnectionURL(final String connectionURL) {
		this.connectionURL = connectionURL;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDatabaseSchemaName() {
		return databaseSchemaName;
	}

	public void setDatabaseSchemaName(final String databaseSchemaName) {
		this.databaseSchemaName = databaseSchemaName;
	}

	/**
	 * Appends a property to the connection URL in the form the database type expects.
	 * 
	 * @param key {@link String}
	 * @param value {@link String}
	 */
	public void addPropertyToConnectionURL(final String key, final String value) {
		// A null URL or key leaves the URL unchanged. A null value is concatenated as the text
		// "null".
		if (null != connectionURL && null != key) {
			final String pair = key + '=' + value;
			// The same pair is never appended twice, so repeated calls on one URL add nothing
			// more.
			if (connectionURL.contains(pair)) {
				return;
			}
			if (connectionURL.startsWith("jdbc:mysql") || connectionURL.startsWith("jdbc:mariadb")) {
				connectionURL = connectionURL + (connectionURL.contains("?") ? "&" : "?") + pair;
			} else {
				connectionURL = connectionURL + (connectionURL.endsWith(";") ? "" : ";") + pair;
			}
		}
	}
}
