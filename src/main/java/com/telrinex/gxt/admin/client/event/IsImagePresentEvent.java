package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells whether an image is present in the advanced screen.
 */
public class IsImagePresentEvent extends GenericEvent {

	private final boolean imagePresent;

	public IsImagePresentEvent(final boolean imagePresent) {
		this.imagePresent = imagePresent;
	}

	public boolean isImagePresent() {
		return imagePresent;
	}
}
