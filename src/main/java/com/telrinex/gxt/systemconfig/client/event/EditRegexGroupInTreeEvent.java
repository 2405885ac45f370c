/*
 * Carries the regex group DTO given at construction to the handlers bound to this event class;
 * getRegexGroupDTO returns that same reference.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class EditRegexGroupInTreeEvent extends GenericEvent {

	private RegexGroupDTO regexGroupDTO;

	public EditRegexGroupInTreeEvent(final RegexGroupDTO regexGroupDTO) {
		this.regexGroupDTO = regexGroupDTO;
	}

	public RegexGroupDTO getRegexGroupDTO() {
		return regexGroupDTO;
	}

}
