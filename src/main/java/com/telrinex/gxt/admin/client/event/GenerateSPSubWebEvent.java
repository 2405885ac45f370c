package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fetches the sub webs of the SharePoint site of the given connection.
 */
public class GenerateSPSubWebEvent extends GenericEvent {

	private final String connectionName;

	private final String connectionUrl;

	private final String username;

	private final String password;

	private final String spTypeString;

	/**
	 * The four leading strings share one type, so swapping connection name, URL, username or
	 * password still compiles. Keep the argument order.
	 */
	public GenerateSPSubWebEvent(final String connectionName, final String connectionUrl, final String username, final String password, final String spTypeString) {
		this.connectionName = connectionName;
		this.connectionUrl = connectionUrl;
		this.username = username;
		this.password = password;
		// spTypeString is kept as text and is not parsed here.
		this.spTypeString = spTypeString;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getConnectionUrl() {
		return connectionUrl;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getSpTypeString() {
		return spTypeString;
	}
}
