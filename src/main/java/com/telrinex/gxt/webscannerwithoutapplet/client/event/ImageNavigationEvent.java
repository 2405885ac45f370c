/*
 * Event-binder event naming a move to the first, last, next or previous image, read back through
 * getPage.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ImageNavigationEvent extends GenericEvent {

	Image image;

	public ImageNavigationEvent(Image image) {
		this.image = image;
	}

	public static enum Image {
		FIRST, LAST,NEXT,PREVIOUS;
	}

	public Image getPage() {
		return image;
	}

}
