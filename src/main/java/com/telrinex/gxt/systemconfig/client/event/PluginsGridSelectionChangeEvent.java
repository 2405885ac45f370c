/*
 * Delivers the dependency DTO given to the constructor to the handlers of this event class; getDto
 * returns that same reference.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.DependencyDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class PluginsGridSelectionChangeEvent extends GenericEvent {

	private DependencyDTO dto;

	public PluginsGridSelectionChangeEvent(DependencyDTO dto) {
		this.dto = dto;
	}

	public DependencyDTO getDto() {
		return dto;
	}
}
