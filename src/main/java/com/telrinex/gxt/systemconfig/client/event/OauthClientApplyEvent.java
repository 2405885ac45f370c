/*
 * Wraps a single boolean set by the constructor; handlers bound to this event class read it
 * through applyOauthClients.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class OauthClientApplyEvent extends GenericEvent {

	private boolean applyOauthClients;

	public OauthClientApplyEvent(boolean applyOauthClients) {
		this.applyOauthClients = applyOauthClients;
	}

	public boolean applyOauthClients() {
		return applyOauthClients;
	}
}
