/*
 * Tracks the highlighted thumbnail and turns drops into reorder events. The selection is one
 * static reference shared by every instance, so selecting through any listener or through the
 * static selectImage moves the single thumbnailHighlighted style from the previous image to the
 * new one. Drops go out on the controller's static event bus.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.listener;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.ui.widget.listener.ImageSelectionAdapter;
import com.telrinex.gxt.webscannerwithoutapplet.client.WebScannerController;
import com.telrinex.gxt.webscannerwithoutapplet.client.event.ThumbnailReorderEvent;

import java.util.List;

public class WebScannerImageSelectionListener extends ImageSelectionAdapter {

	private static DragDropFlowPanel.DragImage lastSelectedImage;

	@Override
	public void onSelect(final DragDropFlowPanel.DragImage dragImage) {
		selectImage(dragImage);
	}

	/**
	 * A null image is ignored and the current highlight stays; reselecting the same image removes
	 * and then re-adds the style, leaving it highlighted.
	 */
	public static void selectImage(final DragDropFlowPanel.DragImage dragImage) {
		if (null != dragImage) {
			if (null != lastSelectedImage) {
				lastSelectedImage.removeStyleName("thumbnailHighlighted");
			}
			lastSelectedImage = dragImage;
			lastSelectedImage.addStyleName("thumbnailHighlighted");
			lastSelectedImage.setTitle(dragImage.getTitle());
		}
	}

	@Override
	public void onDrop(final DragDropFlowPanel.DragImage dragImage, final List<String> selectedImagesList,
			final String targetTitle, final int itemRemaining) {
		// Only the image and target title reach the event; the image count and address list are
		// not passed on.
		WebScannerController.WebScannerEventBus.fireEvent(new ThumbnailReorderEvent(dragImage, targetTitle));
	}

	@Override
	public boolean isMultiSelectForDeleteSupported() {
		return true;
	}

	public static DragDropFlowPanel.DragImage getLastSelectedImage() {
		return lastSelectedImage;
	}

	/**
	 * Replaces the reference without changing styles, so the previous image keeps its highlight.
	 */
	public static void setLastSelectedImage(final DragDropFlowPanel.DragImage dragImage) {
		lastSelectedImage = dragImage;
	}
}
