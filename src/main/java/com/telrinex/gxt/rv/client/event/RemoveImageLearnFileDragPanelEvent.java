package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Names the drag panel and the image to take out of it, so handlers can pick the right panel.
 */
public class RemoveImageLearnFileDragPanelEvent extends GenericEvent {

	/**
	 * This is the name of the drag panel.
	 */
	private String dragPanelName;

	/**
	 * This is the Dragged image.
	 */
	private DragDropFlowPanel.DragImage dragImage;

	/**
	 * This is the constructor of the class.
	 */
	public RemoveImageLearnFileDragPanelEvent(final String dragPanelName, final DragDropFlowPanel.DragImage dragImage) {
		// Neither the name nor the image is checked; a null reaches handlers as is.
		this.dragPanelName = dragPanelName;
		this.dragImage = dragImage;
	}

	/**
	 * Getter method for dragPanelName.
	 *
	 * @return{@link String}
	 */
	public String getDragPanelName() {
		return dragPanelName;
	}

	/**
	 * Getter method for dragImage.
	 *
	 * @return{@link DragImage}
	 */
	public DragDropFlowPanel.DragImage getDragImage() {
		// Returns the same image object passed in, so handlers can identify it by reference.
		return dragImage;
	}
}
