/*
 * Delivers the connections DTO given to the constructor to the handlers bound to this event class;
 * getDto returns that same reference.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ConnectionsGridSelectionChangeEvent extends GenericEvent {

	private ConnectionsDTO dto;

	public ConnectionsGridSelectionChangeEvent(ConnectionsDTO dto) {
		this.dto = dto;
	}

	public ConnectionsDTO getDto() {
		return dto;
	}
}
