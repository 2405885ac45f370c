/*
 * GWT event reporting a set of selected thumbnails, with flags for whether several or all images
 * are selected. The list reference is fixed at construction, while both flags can be changed
 * afterwards through setters. Dispatch hands the event to onMultipleThumbnailSelection.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class MultipleThumbnailSelectionEvent extends GwtEvent<MultipleThumbnailSelectionEventHandler> {

	private final List<DragDropFlowPanel.DragImage> selectedImages;
	private boolean multipleImagesSelected;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly as
	 * well as through isAllImageSelected.
	 */
	boolean allImageSelected;
	public static final Type<MultipleThumbnailSelectionEventHandler> TYPE = new Type<MultipleThumbnailSelectionEventHandler>();

	/**
	 * Delegates to the three-argument form with allImageSelected set to false.
	 */
	public MultipleThumbnailSelectionEvent(List<DragDropFlowPanel.DragImage> selectedImages,boolean isMultipleImagesSelected) {
		this(selectedImages, isMultipleImagesSelected, false);
	}

	public MultipleThumbnailSelectionEvent(List<DragDropFlowPanel.DragImage> selectedImages, boolean isMultipleImagesSelected, boolean isAllImageSelected) {
		super();
		this.selectedImages = selectedImages;
		this.multipleImagesSelected = isMultipleImagesSelected;
		this.allImageSelected = isAllImageSelected;
	}

	@Override
	protected void dispatch(MultipleThumbnailSelectionEventHandler handler) {
		handler.onMultipleThumbnailSelection(this);
	}

	@Override
	public Type<MultipleThumbnailSelectionEventHandler> getAssociatedType() {
		return TYPE;
	}

	public List<DragDropFlowPanel.DragImage> getSelectedImages() {
		return selectedImages;
	}

	public boolean isMultipleImagesSelected() {
		return multipleImagesSelected;
	}

	public void setMultipleImagesSelected(boolean isMultipleImagesSelected) {
		this.multipleImagesSelected = isMultipleImagesSelected;
	}
	
	public boolean isAllImageSelected() {
		return allImageSelected;
	}
	
	public void setAllImageSelected(boolean isAllImageSelected) {
		this.allImageSelected = isAllImageSelected;
	}
}
