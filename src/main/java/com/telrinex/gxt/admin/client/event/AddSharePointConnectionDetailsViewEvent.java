package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the SharePoint configuration to show the connection details view of the given connection type.
 */
public class AddSharePointConnectionDetailsViewEvent extends GenericEvent {

	/**
	 * Kinds of SharePoint connection: an existing one, or a new (or offline) one.
	 */
	public enum ConnectionType {
		/**
		 * One value covers both a new and an offline connection, so handlers cannot tell those two
		 * apart from this event.
		 */
		EXISTING, NEW_OR_OFFLINE
	}

	private final ConnectionType connectionType;

	public AddSharePointConnectionDetailsViewEvent(final ConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}
}
