/*
 * Event carrying a flag and a list of barcode results to handlers on the event bus. Both fields
 * can still be changed through their setters after construction.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class ChangeBarcodeBottomPanelEvent extends GenericEvent {

	private boolean attachGrid;
	
	private List<BarcodeResultDTO> barcodeResults;

	public ChangeBarcodeBottomPanelEvent(boolean attachGrid, List<BarcodeResultDTO> barcodeResults) {
		super();
		this.attachGrid = attachGrid;
		// The list is stored as given, not copied, so later changes to it are seen by handlers;
		// null is accepted.
		this.barcodeResults = barcodeResults;
	}

	public boolean isAttachGrid() {
		return attachGrid;
	}

	public void setAttachGrid(boolean attachGrid) {
		this.attachGrid = attachGrid;
	}

	public List<BarcodeResultDTO> getBarcodeResults() {
		return barcodeResults;
	}

	public void setBarcodeResults(List<BarcodeResultDTO> barcodeResults) {
		this.barcodeResults = barcodeResults;
	}
}
