package com.telrinex.dcma.saparchivelink.common;

/**
 * Settings of the connection to an SAP system.
 */
public class SAPConnectionProperties {

	/** How to reach the SAP system: through one application server or through a message server (load balancing). */
	private String connectionType;

	/** SAP client, three digits. */
	private String client;

	/** SAP user. */
	private String user;

	/** Password of the SAP user. */
	private String password;

	/** Logon language, two letters. */
	private String language;

	/** Host of the application server. */
	private String applicationServer;

	/** System number, two digits. */
	private String systemNumber;

	/** Host of the message server. */
	private String messageServer;

	/** System ID (R/3 name) of the SAP system. */
	private String systemId;

	/** Logon group of the application servers. */
	private String groupServer;

	/**
	 * Compared case-insensitively with APPLICATION_SERVER by the destination provider; any other
	 * value, null included, selects the message server.
	 */
	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(final String connectionType) {
		this.connectionType = connectionType;
	}

	public String getClient() {
		return client;
	}

	public void setClient(final String client) {
		this.client = client;
	}

	public String getUser() {
		return user;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	/**
	 * Handed to JCo as the logon password only when not null.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	public String getApplicationServer() {
		return applicationServer;
	}

	public void setApplicationServer(final String applicationServer) {
		this.applicationServer = applicationServer;
	}

	/**
	 * Used only for application server connections; message server connections use the system ID
	 * and logon group instead.
	 */
	public String getSystemNumber() {
		return systemNumber;
	}

	public void setSystemNumber(final String systemNumber) {
		this.systemNumber = systemNumber;
	}

	public String getMessageServer() {
		return messageServer;
	}

	public void setMessageServer(final String messageServer) {
		this.messageServer = messageServer;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(final String systemId) {
		this.systemId = systemId;
	}

	public String getGroupServer() {
		return groupServer;
	}

	public void setGroupServer(final String groupServer) {
		this.groupServer = groupServer;
	}
}
