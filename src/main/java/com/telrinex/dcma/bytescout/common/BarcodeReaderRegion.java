package com.telrinex.dcma.bytescout.common;

/**
 * Part of a page image searched by the ByteScout barcode reader.
 */
public enum BarcodeReaderRegion {

	WholePage("WholePage"), Top("Top"), Bottom("Bottom"), Left("Left"), Right("Right");

	/**
	 * Flow switch that the reader factory toggles.
	 */
	public static boolean regionFlag;

	private final String name;

	private BarcodeReaderRegion(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param x int left of a barcode
	 * @param y int top of a barcode
	 * @param imageWidth int
	 * @param imageHeight int
	 * @return boolean true when the point lies in this region of the image
	 */
	public boolean contains(final int x, final int y, final int imageWidth, final int imageHeight) {
		final boolean contained;
		switch (this) {
			case Top:
				// The halves use integer division. With a height of 1001 the split is 500, so row
				// 500 belongs to Bottom, and Top and Bottom never overlap.
				contained = y < imageHeight / 2;
				break;
			case Bottom:
				contained = y >= imageHeight / 2;
				break;
			case Left:
				contained = x < imageWidth / 2;
				break;
			case Right:
				contained = x >= imageWidth / 2;
				break;
			default:
				// WholePage contains every point, even one outside the image.
				contained = true;
				break;
		}
		return contained;
	}
}
