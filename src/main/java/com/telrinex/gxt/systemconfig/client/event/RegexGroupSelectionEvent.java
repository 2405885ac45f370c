/*
 * Carries one regex group DTO from the sender to the handlers bound to this event class, stored
 * without a copy or null check.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RegexGroupSelectionEvent extends GenericEvent {

	private RegexGroupDTO regexGroupDTO;

	public RegexGroupSelectionEvent(final RegexGroupDTO regexGroupDTO) {
		this.regexGroupDTO = regexGroupDTO;
	}

	public RegexGroupDTO getRegexGroupDTO() {
		return regexGroupDTO;
	}

}
