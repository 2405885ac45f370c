/*
 * Carries the DragDropFlowPanel.DragImage items chosen in a multi-select. getMultiSelectedImages
 * returns the constructor's list reference unchecked.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class MultiSelectSelectionEvent extends GenericEvent{

	private List<DragDropFlowPanel.DragImage> multiSelectedImages;
	
	public MultiSelectSelectionEvent(List<DragDropFlowPanel.DragImage> multiSelectedImages) {
		this.multiSelectedImages = multiSelectedImages;
	}
	
	public List<DragDropFlowPanel.DragImage> getMultiSelectedImages() {
		return multiSelectedImages;
	}
	
}
