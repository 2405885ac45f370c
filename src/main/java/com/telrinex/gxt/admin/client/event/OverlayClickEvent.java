package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.shared.constant.ImageOverlayType;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Fired when an overlay of an image is clicked: the image coordinates of the overlay, its type, the overlay widget and
 * the position of the click on the page.
 */
public class OverlayClickEvent extends GenericEvent {

	private final Coordinates coordinate;

	private final ImageOverlayType imageOverlayType;

	/**
	 * The clicked widget itself, held by reference, so handlers act on the live overlay.
	 */
	private final Widget overlay;

	private final int left;

	/**
	 * left and top give the click position on the page. coordinate is in image terms, so the two
	 * are not interchangeable.
	 */
	private final int top;

	public OverlayClickEvent(final Coordinates coordinate, final ImageOverlayType imageOverlayType, final Widget overlay,
			final int left, final int top) {
		this.coordinate = coordinate;
		this.imageOverlayType = imageOverlayType;
		this.overlay = overlay;
		this.left = left;
		this.top = top;
	}

	public Coordinates getCoordinate() {
		return coordinate;
	}

	public ImageOverlayType getImageOverlayType() {
		return imageOverlayType;
	}

	public Widget getOverlay() {
		return overlay;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}
}
