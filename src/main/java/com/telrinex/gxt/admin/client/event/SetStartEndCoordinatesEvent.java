package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class SetStartEndCoordinatesEvent extends GenericEvent {

	/*
	 * 
	 * Instances containing the values of Co-ordinates.
	 */

	Coordinates headerCoordinate;
	/**
	 * Package-visible like the header field, so same-package code may reassign either one
	 * directly.
	 */
	Coordinates valueCoordinate;

	/**
	 * Constructor.
	 * @param headerCoordinate {@link Coordinates}
	 * @param valueCoordinate {@link Coordinates}
	 */
	public SetStartEndCoordinatesEvent(final Coordinates headerCoordinate, final Coordinates valueCoordinate) {

		// Stored by reference as passed; either may be null since no check is made.
		this.headerCoordinate = headerCoordinate;
		this.valueCoordinate = valueCoordinate;
	}

	/**
	 * @return headerCoordinate {@link Coordinates}
	 */
	public Coordinates getHeaderCoordinate() {
		return headerCoordinate;
	}

	/**
	 * @return valueCoordinate {@link Coordinates}
	 */
	public Coordinates getValueCoordinate() {
		return valueCoordinate;
	}

}
