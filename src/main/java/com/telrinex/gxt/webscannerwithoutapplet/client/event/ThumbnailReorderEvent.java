/*
 * GWT event carrying a dragged thumbnail and the title of the thumbnail it was dropped on. It is
 * fired from the selection listener's onDrop, and dispatch passes it to onThumbnailReorder.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.gwt.event.shared.GwtEvent;

public class ThumbnailReorderEvent extends GwtEvent<ThumbnailReorderEventHandler> {

	private DragDropFlowPanel.DragImage selectedImage;
	/**
	 * Title of the drop target, not of selectedImage itself.
	 */
	private String imageTitle;
	public static final Type<ThumbnailReorderEventHandler> TYPE = new Type<ThumbnailReorderEventHandler>();

	public ThumbnailReorderEvent(DragDropFlowPanel.DragImage selectedImage, String imageTitle) {
		super();
		this.selectedImage = selectedImage;
		this.imageTitle = imageTitle;
	}

	@Override
	protected void dispatch(ThumbnailReorderEventHandler handler) {
		handler.onThumbnailReorder(this);
	}

	@Override
	public Type<ThumbnailReorderEventHandler> getAssociatedType() {
		return TYPE;
	}

	public DragDropFlowPanel.DragImage getSelectedImage() {
		return selectedImage;
	}

	public String getImageTitle() {
		return imageTitle;
	}
}
