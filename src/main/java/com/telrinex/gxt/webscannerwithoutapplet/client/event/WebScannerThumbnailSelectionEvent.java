/*
 * GWT event carrying one selected thumbnail, fixed at construction; dispatch hands it to
 * onWebScannerThumbnailSelection on each registered handler.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.telrinex.gxt.core.client.DragDropFlowPanel;
import com.google.gwt.event.shared.GwtEvent;

public class WebScannerThumbnailSelectionEvent extends GwtEvent<WebScannerThumbnailSelectionEventHandler> {

	/**
	 * Stored as given, so a null image reaches handlers unchanged.
	 */
	private final DragDropFlowPanel.DragImage selectedImage;

	public static final Type<WebScannerThumbnailSelectionEventHandler> TYPE = new Type<WebScannerThumbnailSelectionEventHandler>();

	public WebScannerThumbnailSelectionEvent(DragDropFlowPanel.DragImage selectedImage) {
		super();
		this.selectedImage = selectedImage;
	}

	@Override
	protected void dispatch(WebScannerThumbnailSelectionEventHandler handler) {
		handler.onWebScannerThumbnailSelection(this);
	}

	@Override
	public Type<WebScannerThumbnailSelectionEventHandler> getAssociatedType() {
		return TYPE;
	}

	public DragDropFlowPanel.DragImage getSelectedImage() {
		return selectedImage;
	}

}
