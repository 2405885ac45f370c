/*
 * Keeps the selection highlight for draggable images and announces drops on the review/validate
 * event bus as removal events tagged "Middle". The highlighted image is a static field common to
 * all instances, changed only by selectImage, which moves the style, or by setLastSelectedImage,
 * which does not.
 */
package com.telrinex.gxt.rv.client.listener;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.telrinex.gxt.core.client.ui.widget.listener.ImageSelectionAdapter;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.RemoveImageLearnFileDragPanelEvent;

import java.util.List;

public class MiddlePagesDragDropLearnFilesListener extends ImageSelectionAdapter {


	private static DragDropFlowPanel.DragImage lastSelectedImage;

	@Override
	public void onSelect(DragDropFlowPanel.DragImage dragImage) {
		selectImage(dragImage);
	}

	public static void selectImage(DragDropFlowPanel.DragImage dragImage) {
		if (null != dragImage) {
			if (null != lastSelectedImage) {
				lastSelectedImage.removeStyleName("selectedDraggableImage");
			}
			lastSelectedImage = dragImage;
			lastSelectedImage.addStyleName("selectedDraggableImage");
			lastSelectedImage.setTitle(dragImage.getTitle());
		}
	}

	@Override
	public void onDrop(DragDropFlowPanel.DragImage dragImage, List<String> selectedImagesList, String containerId, int itemRemaining) {
		// Of the drop arguments only the image is passed on; the selected list, container id and
		// remaining count go unused.
		ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveImageLearnFileDragPanelEvent("Middle", dragImage));
	}

	@Override
	public boolean isMultiSelectForDeleteSupported() {
		return false;
	}

	public static DragDropFlowPanel.DragImage getLastSelectedImage() {
		return lastSelectedImage;
	}

    /**
     * @param lastSelectedImage the lastSelectedImage to set
     */
    public static void setLastSelectedImage(DragDropFlowPanel.DragImage lastSelectedImage) {
        MiddlePagesDragDropLearnFilesListener.lastSelectedImage = lastSelectedImage;
    }

}
