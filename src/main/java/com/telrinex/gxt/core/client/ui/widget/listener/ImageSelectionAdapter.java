package com.telrinex.gxt.core.client.ui.widget.listener;

import com.telrinex.gxt.core.client.DragDropFlowPanel.DragImage;

import java.util.List;

/**
 * Listener of a {@link com.telrinex.gxt.core.client.DragDropFlowPanel}: told when an image is selected or dropped; its methods do
 * nothing unless overridden.
 */
public class ImageSelectionAdapter {

	/**
	 * @param dragImage the image selected.
	 */
	public void onSelect(final DragImage dragImage) {
		// nothing by default.
	}

	/**
	 * @param dragImage the image dropped.
	 * @param selectedImagesList addresses of the images of the panel, in their new order.
	 * @param targetTitle title of the image it was dropped on.
	 * @param itemRemaining number of images in the panel.
	 */
	public void onDrop(final DragImage dragImage, final List<String> selectedImagesList, final String targetTitle,
			final int itemRemaining) {
		// nothing by default.
	}

	/**
	 * @return true if several images may be selected for deleting; false by default.
	 */
	public boolean isMultiSelectForDeleteSupported() {
		// Returns false, so deleting is limited to one selected image unless a sub class overrides
		// this to return true.
		return false;
	}
}
