/*
 * Event carrying one list of selected coordinates; the reference is stored as given, so a null or
 * empty list reaches listeners unchanged.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class RemoveSelectedlOverlayEvent extends GenericEvent {

	private List<Coordinates> selectedCoordinates;

	public RemoveSelectedlOverlayEvent(final List<Coordinates> selectedCoordinates) {
		this.selectedCoordinates = selectedCoordinates;
	}

	public List<Coordinates> getSelectedCoordinates() {
		return selectedCoordinates;
	}

}
