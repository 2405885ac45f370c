package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.user.client.ui.Image;

/**
 * Image that can be turned in steps of 90 degrees (by a CSS transform).
 */
public class RotatableImage extends Image {

	/**
	 * Current rotation in degrees (0, 90, 180 or 270).
	 */
	private int rotation;

	/**
	 * Creates an empty image.
	 */
	public RotatableImage() {
		super();
	}

	/**
	 * @param url address of the image.
	 */
	public RotatableImage(final String url) {
		super(url);
	}

	/**
	 * Turns the image 90 degrees clockwise.
	 */
	public void rotateClockwise() {
		// setRotation brings the sum back into 0 to 270.
		setRotation(rotation + 90);
	}

	/**
	 * Turns the image 90 degrees anti-clockwise.
	 */
	public void rotateAntiClockwise() {
		// Adding 270 is the same as turning back 90 after the modulo, and it keeps the sum
		// non-negative.
		setRotation(rotation + 270);
	}

	/**
	 * @param degrees rotation in degrees, a multiple of 90.
	 */
	public void setRotation(final int degrees) {
		// Java's % keeps the sign of the dividend, so 360 is added before the second modulo.
		// Example: -90 gives 270, and 450 gives 90.
		rotation = ((degrees % 360) + 360) % 360;
		getElement().getStyle().setProperty("transform", "rotate(" + rotation + "deg)");
	}

	/**
	 * @return the width of the image file in pixels (0 until loaded).
	 */
	public native int getNaturalWidth() /*-{
		return this.@com.google.gwt.user.client.ui.UIObject::getElement()().naturalWidth || 0;
	}-*/;

	/**
	 * @return the height of the image file in pixels (0 until loaded).
	 */
	public native int getNaturalHeight() /*-{
		return this.@com.google.gwt.user.client.ui.UIObject::getElement()().naturalHeight || 0;
	}-*/;

	/**
	 * @return the current rotation in degrees.
	 */
	public int getRotation() {
		return rotation;
	}
}
