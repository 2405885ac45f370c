package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This is event class which sets overlay coordinates.
 * 
 */
public class SetOverlayCoordinatesEvent extends GenericEvent {

	/**
	 * startCoord start co-ordinate
	 */
	PointCoordinate startCoord;

	/**
	 * endCoord end co-ordinate
	 */
	PointCoordinate endCoord;

	/**
	 * Constructor SetOverlayCoordinatesEvent with parameters.
	 * 
	 * @param startCoord {@link PointCoordinate}
	 * @param endCoord {@link PointCoordinate}
	 */
	public SetOverlayCoordinatesEvent(PointCoordinate startCoord, PointCoordinate endCoord) {
		// Both points are stored as given. Nothing checks that either is non-null or that start
		// precedes end.
		this.startCoord = startCoord;
		this.endCoord = endCoord;
	}

	/**
	 * Getter method to get start co-ordinate.
	 * 
	 * @return startCoord {@link PointCoordinate}
	 */
	public PointCoordinate getStartCoord() {
		// The fields are package-visible, so code in this package can replace the points without a
		// setter.
		return startCoord;
	}

	/**
	 * Getter method to get end co-ordinate.
	 * 
	 * @return endCoord {@link PointCoordinate}
	 */
	public PointCoordinate getEndCoord() {
		return endCoord;
	}
}
