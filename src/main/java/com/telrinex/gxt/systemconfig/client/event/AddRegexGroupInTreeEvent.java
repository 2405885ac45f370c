/*
 * Carries a single regex group DTO from the code that fires it to the handlers bound to this event
 * class, which read it through the getter.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class AddRegexGroupInTreeEvent extends GenericEvent {

	private RegexGroupDTO regexGroupDTO;

	public AddRegexGroupInTreeEvent(final RegexGroupDTO regexGroupDTO) {
		this.regexGroupDTO = regexGroupDTO;
	}

	public RegexGroupDTO getRegexGroupDTO() {
		return regexGroupDTO;
	}

}
