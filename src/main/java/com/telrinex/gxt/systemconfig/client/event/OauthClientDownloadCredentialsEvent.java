/*
 * Carries a boolean flag to the handlers bound to this event class; only the constructor sets it,
 * and downloadOauthCredentials reads it.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class OauthClientDownloadCredentialsEvent extends GenericEvent {

	private boolean downloadOauthCredentials;

	public OauthClientDownloadCredentialsEvent(boolean downloadOauthCredentials) {
		this.downloadOauthCredentials = downloadOauthCredentials;
	}

	public boolean downloadOauthCredentials() {
		return downloadOauthCredentials;
	}
}
