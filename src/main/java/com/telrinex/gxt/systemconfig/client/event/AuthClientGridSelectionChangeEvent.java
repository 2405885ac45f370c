/*
 * Passes the OAuth client DTO for a grid selection change to the handlers of this event class; the
 * constructor does no null check.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class AuthClientGridSelectionChangeEvent extends GenericEvent {

	private OauthClientDTO dto;

	public AuthClientGridSelectionChangeEvent(OauthClientDTO dto) {
		this.dto = dto;
	}

	public OauthClientDTO getDto() {
		return dto;
	}
}
