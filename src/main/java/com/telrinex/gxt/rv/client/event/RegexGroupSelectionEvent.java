package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class Handles events when a regex group is selected.
 */
public class RegexGroupSelectionEvent extends GenericEvent {

	/**
	 * regexGroupDTO holds the selected regex group details.
	 */
	private RegexGroupDTO regexGroupDTO;

	/**
	 * Parameterised constructor to initialise the regex group dto.
	 *
	 * @param regexGroupDTO {@link RegexGroupDTO}
	 */
	public RegexGroupSelectionEvent(RegexGroupDTO regexGroupDTO) {
		// The DTO is stored as given, not copied; a null DTO reaches handlers unchanged.
		this.regexGroupDTO = regexGroupDTO;
	}

	/**
	 *
	 * This method is used to return the {@link RegexGroupDTO}.
	 *
	 * @return regGroupDTO {@link RegexGroupDTO}
	 */
	public RegexGroupDTO getRegexGroupDTO() {
		return regexGroupDTO;
	}
}
