package com.telrinex.dcma.advanced.barcode.localizer;

import org.bytedeco.javacpp.opencv_core;

/**
 * A part of a page image where the localizer found a barcode may be: the cut out image, its place on the page and the file it is
 * written to.
 */
public class PossibleBarcodeRegion {

	/**
	 * Made by the localizer as a clone, apart from the page image, so it stays valid after the
	 * page is released.
	 */
	private final opencv_core.Mat image;

	private final RegionRectangle rectangle;

	/**
	 * Null until a path is set.
	 */
	private String imagePath;

	public PossibleBarcodeRegion(final opencv_core.Mat image, final RegionRectangle rectangle) {
		this.image = image;
		this.rectangle = rectangle;
	}

	public opencv_core.Mat getImage() {
		return image;
	}

	public RegionRectangle getRectangle() {
		return rectangle;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(final String imagePath) {
		this.imagePath = imagePath;
	}
}
