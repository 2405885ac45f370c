/*
 * Event-binder event carrying one first, last, next or previous choice from ImageNavigationEvent's
 * enum, read through getImage.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ImageSelectionEvent extends GenericEvent {

	private final ImageNavigationEvent.Image image;

	public ImageSelectionEvent(final ImageNavigationEvent.Image image) {
		this.image = image;
	}

	public ImageNavigationEvent.Image getImage() {
		return image;
	}
}
