package com.telrinex.gxt.core.client;

/**
 * Size in pixels given to a view in a layout.
 */
public class LayoutData {

	/**
	 * Width in pixels.
	 */
	private int width;

	/**
	 * Height in pixels.
	 */
	private int height;

	/**
	 * @return the width in pixels.
	 */
	public int getWidth() {
		// 0 until set.
		return width;
	}

	/**
	 * @param width the width in pixels.
	 */
	public void setWidth(final int width) {
		// Any int is stored as given; nothing here checks the range.
		this.width = width;
	}

	/**
	 * @return the height in pixels.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height the height in pixels.
	 */
	public void setHeight(final int height) {
		this.height = height;
	}
}
