/*
 * Carries a database connection's URL, user name, password, driver class, connection type and
 * database name as a GWT-serializable value. Fields are set only by the six-argument constructor
 * and read through getters, so the object does not change once built.
 */
package com.telrinex.gxt.systemconfig.shared;

import com.telrinex.gxt.systemconfig.client.widget.property.ConnectionType;
import com.google.gwt.user.client.rpc.IsSerializable;

public class TestConnectionMetaData implements IsSerializable {

	/**
	 * GWT RPC needs a no-argument constructor to instantiate the object before filling its fields
	 * during deserialization. Built this way directly, all six fields stay null.
	 */
	public TestConnectionMetaData() {

	}

	public TestConnectionMetaData(final String connectionURL, final String userName, final String password,
			final String driverClass, final ConnectionType connectionType, final String databaseName) {
		this.connectionURL = connectionURL;
		this.userName = userName;
		this.password = password;
		this.driverClass = driverClass;
		this.connectionType = connectionType;
		this.databaseName = databaseName;
	}

	/**
	 * Fields are non-final so that GWT serialization can write them.
	 */
	private String connectionURL;

	private String userName;

	private String password;

	private String driverClass;

	private ConnectionType connectionType;

	private String databaseName;

	public String getConnectionURL() {
		return connectionURL;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public String getDatabaseName() {
		return databaseName;
	}

}
