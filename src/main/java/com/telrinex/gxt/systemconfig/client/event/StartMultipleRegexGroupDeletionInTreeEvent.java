/*
 * Holds the list of regex groups chosen for a deletion of several groups and passes it to the
 * handlers of this event class; the setter can replace the list later.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class StartMultipleRegexGroupDeletionInTreeEvent extends GenericEvent {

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
	 * The list reference is kept as given, so an empty or null list reaches handlers unchanged.
	 */
	public StartMultipleRegexGroupDeletionInTreeEvent(List<RegexGroupDTO> selectedRegexGroups) {
		this.selectedRegexGroups = selectedRegexGroups;
	}
}
