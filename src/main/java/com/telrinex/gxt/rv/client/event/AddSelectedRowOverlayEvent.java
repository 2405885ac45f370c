package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

/**
 * Event for adding on selected row overlay
 * 
 */
public class AddSelectedRowOverlayEvent extends GenericEvent {

	/**
	 * List of row co ordinate
	 */
	private List<Coordinates> rowCoordinatesList;	
	/**
	 * List of column co ordinate
	 */
	private List<Coordinates> colCoordinatesList;
	
	/**
	 * Mutable flag carried alongside the coordinates. It is set through the three-argument
	 * constructor or setAddOverlayOnPanel.
	 */
	private boolean addOverlayOnPanel;
	
	/**
	 * @param rowCoordinatesList
	 * @param colCoordinatesList
	 * @param addOverlayOnPanel
	 */
	public AddSelectedRowOverlayEvent(final List<Coordinates> rowCoordinatesList, final List<Coordinates> colCoordinatesList, final boolean addOverlayOnPanel) {
		// Both lists are kept by reference, not copied, and nothing here rejects null or empty
		// lists.
		this.rowCoordinatesList = rowCoordinatesList;
		this.colCoordinatesList = colCoordinatesList;
		this.addOverlayOnPanel = addOverlayOnPanel;
	}

	/**
	 * @param rowCoordinatesList
	 * @param colCoordinatesList
	 */
	public AddSelectedRowOverlayEvent(final List<Coordinates> rowCoordinatesList, final List<Coordinates> colCoordinatesList) {
		// The two-argument form always defaults addOverlayOnPanel to true.
		this(rowCoordinatesList, colCoordinatesList, true);
	}

	/**
	 * @return the rowCoordinatesList
	 */
	public List<Coordinates> getRowCoordinatesList() {
		return this.rowCoordinatesList;
	}

	/**
	 * @return the colCoordinatesList
	 */
	public List<Coordinates> getColCoordinatesList() {
		return this.colCoordinatesList;
	}

	public boolean isAddOverlayOnPanel() {
		return addOverlayOnPanel;
	}

	public void setAddOverlayOnPanel(boolean addOverlayOnPanel) {
		this.addOverlayOnPanel = addOverlayOnPanel;
	}
}
