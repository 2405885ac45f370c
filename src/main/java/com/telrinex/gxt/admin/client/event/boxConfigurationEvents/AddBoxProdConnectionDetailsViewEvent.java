package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to make Box production server connection details view visible.
 * 
 */
public class AddBoxProdConnectionDetailsViewEvent extends GenericEvent {

	/**
	 * Type of connection to be established. 
	 */
	private final BOXConnectionType connectionType;

	/**
	 * Constructor for AddBoxProdConnectionDetailsViewEvent.
	 * @param connectionType
	 */
	public AddBoxProdConnectionDetailsViewEvent(final BOXConnectionType connectionType) {
		// Stored without checks, so a null connection type reaches handlers unchanged; the final
		// field keeps it fixed once the event exists.
		this.connectionType = connectionType;
	}

	/**
	 * Returns connection type.
	 * @return connectionType
	 */
	public BOXConnectionType getConnectionType() {
		return connectionType;
	}
}
