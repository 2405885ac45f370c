/*
 * Carries a BOXConnectionType on an event-binder event, so a handler reads the connection type
 * given when the event was built.
 */
package com.telrinex.gxt.admin.client.event.boxConfigurationEvents;

import com.telrinex.gxt.admin.client.i18n.boxconstants.BOXConnectionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class AddBoxProdConnectionDetailsViewEvent extends GenericEvent {

	/**
	 * Final, so the type cannot change once the constructor has run.
	 */
	private final BOXConnectionType connectionType;

	public AddBoxProdConnectionDetailsViewEvent(BOXConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	public BOXConnectionType getConnectionType() {
		return connectionType;
	}

}
