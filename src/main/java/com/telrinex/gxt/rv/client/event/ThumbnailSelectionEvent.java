package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 * This class handles event that when a thumbnail is selected among thumbnails panel page list.
 * 
 * 
 */
public class ThumbnailSelectionEvent extends GenericEvent {

	/**
	 * This holds selected thumbnail's object.
	 */
	private DragDropFlowPanel.DragImage selectedThumbnail;

	/**
	 * Parameterised constructor.
	 * 
	 * @param selectedThumbnail {@link DragDropFlowPanel.DragImage}
	 */
	public ThumbnailSelectionEvent(final DragDropFlowPanel.DragImage selectedThumbnail) {
		// The thumbnail is stored by reference; handlers can compare it by identity with their own
		// thumbnails.
		this.selectedThumbnail = selectedThumbnail;
	}

	/**
	 * Getter method for selectedThumbnail.
	 * 
	 * @return {@link DragDropFlowPanel.DragImage}
	 */
	public DragDropFlowPanel.DragImage getSelectedThumbnail() {
		// Returns the same thumbnail object passed in, or null if it was built with null.
		return selectedThumbnail;
	}

}
