package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.dcma.shared.enums.AuthenticationType;

/**
 * Asks the export connection layout to show the input view of the chosen authentication type.
 */
public class AddAuthenticationDetailsViewEvent extends GenericEvent {

	private final AuthenticationType authenticationType;

	/**
	 * The type is kept as passed, with no null check, so a handler may receive null.
	 */
	public AddAuthenticationDetailsViewEvent(final AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}
}
