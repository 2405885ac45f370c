package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * Event for adding on selected overlay in selected page panel.
 * 
 */
public class AddSelectedOverlayEvent extends GenericEvent {

	/**
	 * List of co ordinate
	 */
	private List<Coordinates> selectedCoordinates;

	/**
	 * @param selectedCoordinates
	 */
	public AddSelectedOverlayEvent(final List<Coordinates> selectedCoordinates) {
		// Stores the caller's list by reference, not a copy, so later changes the sender makes to
		// it are seen by handlers.
		this.selectedCoordinates = selectedCoordinates;
	}

	/**
	 * @return the selectedCoordinates
	 */
	public List<Coordinates> getSelectedCoordinates() {
		return this.selectedCoordinates;
	}
}
