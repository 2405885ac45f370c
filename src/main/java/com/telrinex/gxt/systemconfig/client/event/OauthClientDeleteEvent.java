/*
 * Passes one boolean to the handlers of this event class through deleteOauthClients; it has no
 * setter, so only the constructor sets it.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class OauthClientDeleteEvent extends GenericEvent {

	private boolean deleteOauthClients;

	public OauthClientDeleteEvent(boolean deleteOauthClients) {
		this.deleteOauthClients = deleteOauthClients;
	}

	public boolean deleteOauthClients() {
		return deleteOauthClients;
	}
}
