/*
 * Carries one boolean flag, fixed at construction and read through addOauthClient, to the handlers
 * of this event class.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class OauthClientAddEvent extends GenericEvent {

	private boolean addOauthClient;

	public OauthClientAddEvent(boolean addOauthClient) {
		this.addOauthClient = addOauthClient;
	}

	public boolean addOauthClient() {
		return addOauthClient;
	}
}
