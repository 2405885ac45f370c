package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Direction;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This event gets called on the end of image rotation animation when the image is rotation using the toolbar buttons. The direction of
 * the rotation is passed as a part of this event.
 * 
 */
public class ImageRotationEndEvent extends GenericEvent {

	/**
	 * Package-private and final. The value is fixed at construction, and classes in this package
	 * may read it without the getter.
	 */
	final Direction rotationDirection;

	/**
	 * @param rotationDirection
	 */
	public ImageRotationEndEvent(final Direction rotationDirection) {
		this.rotationDirection = rotationDirection;
	}

	/**
	 * @return the rotationDirection
	 */
	public Direction getRotationDirection() {
		return rotationDirection;
	}

}
