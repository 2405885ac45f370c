package com.telrinex.dcma.advanced.barcode.localizer;

/**
 * A rectangle of a page image by its corners, in pixels.
 */
public class RegionRectangle {

	private final int x0;

	private final int y0;

	private final int x1;

	private final int y1;

	/**
	 * (x0, y0) is the top-left corner and (x1, y1) the bottom-right, exclusive: the localizer cuts
	 * a width of x1 - x0.
	 */
	public RegionRectangle(final int x0, final int y0, final int x1, final int y1) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
	}

	public int getX0() {
		return x0;
	}

	public int getY0() {
		return y0;
	}

	public int getX1() {
		return x1;
	}

	public int getY1() {
		return y1;
	}
}
