/*
 * Event carrying two lists of coordinates, one for row overlays and one for column overlays.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class RemoveSelectedRowOverlayEvent extends GenericEvent {

	private List<Coordinates> rowCoordinatesList;
	private List<Coordinates> colCoordinatesList;

	/**
	 * Both lists are stored by reference as given, so they may be null or empty, and later changes
	 * made by the caller show through the getters.
	 */
	public RemoveSelectedRowOverlayEvent(final List<Coordinates> rowCoordinatesList, final List<Coordinates> colCoordinatesList) {
		this.rowCoordinatesList = rowCoordinatesList;
		this.colCoordinatesList = colCoordinatesList;
	}

	public List<Coordinates> getRowCoordinatesList() {
		return rowCoordinatesList;
	}

	public List<Coordinates> getColCoordinatesList() {
		return colCoordinatesList;
	}

}
