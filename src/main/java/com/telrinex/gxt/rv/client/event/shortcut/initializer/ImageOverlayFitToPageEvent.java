package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event is for fitting overlay image to page
 *
 */
public class ImageOverlayFitToPageEvent extends GenericEvent {

	// No data required as no obligations
}
