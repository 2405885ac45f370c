package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * Event carrying the coordinates to store into the map.
 * 
 */
public class StoreCoordinatesInToMapEvent extends GenericEvent {

	/**
	 * Key value position to set.
	 */
	private Coordinates keyCoordinates;

	/**
	 * Value position to set.
	 */
	private Coordinates valueCoordinates;

	/**
	 * Right position to set.
	 */
	private Coordinates rightCoordinates;

	/**
	 * Left position to set.
	 */
	private Coordinates leftCoordinates;

	/**
	 * Top position to set.
	 */
	private Coordinates startPatternCoordinates;

	/**
	 * Down position to set.
	 */
	private Coordinates endPatternCoordinates;

	/**
	 * Boolean for Check Default position.
	 */
	boolean toStoreDefaultCoordinates;

	/**
	 * Selected overlay index.
	 */
	private int overlayIndex;

	/**
	 * true if coordinates are set from grid.
	 */
	boolean onDoubleClick;

	/**
	 * Constructor of storeCoordinatesInToMapEvent.
	 * 
	 * @param coordinates coordinate positions in the order key, value, right, left, start pattern, end pattern; used only if all six
	 *            are present.
	 * @param toStoreDefaultCoordinates being true.
	 * @param overlayIndex selected overlay index.
	 * @param onDoubleClick clicked coordinates set from grid.
	 */
	public StoreCoordinatesInToMapEvent(List<Coordinates> coordinates, boolean toStoreDefaultCoordinates, int overlayIndex,
			boolean onDoubleClick) {
		// The six positions are read only when at least six entries exist. A null or shorter list
		// leaves all six null, and entries past the sixth are ignored.
		if (null != coordinates && coordinates.size() >= 6) {
			// Index order is fixed: 0 key, 1 value, 2 right, 3 left, 4 start pattern, 5 end
			// pattern. Callers must build the list in this order.
			keyCoordinates = coordinates.get(0);
			valueCoordinates = coordinates.get(1);
			rightCoordinates = coordinates.get(2);
			leftCoordinates = coordinates.get(3);
			startPatternCoordinates = coordinates.get(4);
			endPatternCoordinates = coordinates.get(5);
		}

		// The flags and index are set even when the list was too short, so handlers may get valid
		// flags alongside null positions.
		this.toStoreDefaultCoordinates = toStoreDefaultCoordinates;
		// Stored unchecked; a negative or out-of-range index passes through unchanged.
		this.overlayIndex = overlayIndex;
		this.onDoubleClick = onDoubleClick;
	}

	/**
	 * Key value position to get.
	 */
	public Coordinates getKeyCoordinates() {
		return keyCoordinates;
	}

	/**
	 * Value position to get.
	 */
	public Coordinates getValueCoordinates() {
		return valueCoordinates;
	}

	/**
	 * Right position to get.
	 */
	public Coordinates getRightCoordinates() {
		return rightCoordinates;
	}

	/**
	 * to get false if all the overlays are added at the same time initially for required regex pattern.
	 * 
	 * @return boolean
	 */
	public boolean isToStoreDefaultCoordinates() {
		return toStoreDefaultCoordinates;
	}

	/**
	 * to get selected overlay index
	 * 
	 * @return int
	 */
	public int getOverlayIndex() {
		return overlayIndex;
	}

	/**
	 * Left position to get.
	 */
	public Coordinates getLeftCoordinates() {
		return leftCoordinates;
	}

	/**
	 * clicked coordinates set from grid
	 * 
	 * @return boolean
	 */
	public boolean isOnDoubleClick() {
		return onDoubleClick;
	}

	/**
	 * Up position to get.
	 */
	public Coordinates getStartPatternCoordinates() {
		return startPatternCoordinates;
	}

	/**
	 * Down position to get.
	 * 
	 * @return {@link Coordinates}
	 */
	public Coordinates getEndPatternCoordinates() {
		return endPatternCoordinates;
	}
}
