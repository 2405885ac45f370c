/*
 * Holds a list of regex group DTOs for the handlers of this event class; unlike the single-value
 * events here, the setter can replace the list after construction.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class ImportRegexGroupEvent extends GenericEvent {

	private List<RegexGroupDTO> selectedRegexGroups;

	/**
	 * @return the selectedRegexGroups
	 */
	public List<RegexGroupDTO> getSelectedRegexGroups() {
		return selectedRegexGroups;
	}

	/**
	 * @param selectedRegexGroups the selectedRegexGroups to set
	 */
	public void setSelectedRegexGroups(List<RegexGroupDTO> selectedRegexGroups) {
		this.selectedRegexGroups = selectedRegexGroups;
	}

	/**
	 * The list is stored by reference, so changes the sender makes to it after firing are visible
	 * to handlers.
	 */
	public ImportRegexGroupEvent(List<RegexGroupDTO> selectedRegexGroups) {
		this.selectedRegexGroups = selectedRegexGroups;
	}
}
