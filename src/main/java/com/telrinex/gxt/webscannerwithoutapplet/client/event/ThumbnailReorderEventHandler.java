package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle the thumbnail reorder event.
 * 
 */
public interface ThumbnailReorderEventHandler extends EventHandler {

	void onThumbnailReorder(ThumbnailReorderEvent thumbnailReorderEvent);
}
