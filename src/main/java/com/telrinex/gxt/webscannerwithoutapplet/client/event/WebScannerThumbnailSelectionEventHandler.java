/*
 * One-method callback contract: an implementation receives each WebScannerThumbnailSelectionEvent
 * dispatched to it through onWebScannerThumbnailSelection.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler to handle the Image-Selection-Event.
 * 
 */

public interface WebScannerThumbnailSelectionEventHandler extends EventHandler {

	void onWebScannerThumbnailSelection(WebScannerThumbnailSelectionEvent thumbnailSelectionEvent);
}
