/*
 * Carries one barcode found by a read: its bounding box, given by the corner (x0Cord, y0Cord) plus
 * width and height, the decoded text, its type, a confidence and a region number, all filled
 * through setters. It also holds the static resetMarker that RecostarBarcodeReaderFlag.reset
 * checks before counting a reset.
 */
package com.telrinex.dcma.recostar.common;

public class RecostarBarcodeReaderResult {

	private int							x0Cord;
	private int							y0Cord;
	private int							width;
	private int							height;
	private String						texts;
	private RecostarBarcodeReaderType	barcodeType;
	private float						confidence;
	/**
	 * The region is a plain int here, unlike the RecostarBarcodeReaderRegions value held by
	 * RecostarBarcodeReaderRegionType.
	 */
	private int							region;
	/**
	 * Static, so it is shared by every instance. It starts at 0, so reset counts nothing until
	 * some code sets it nonzero.
	 */
	public static int					resetMarker;

	public int getX0Cord() {
		return x0Cord;
	}

	public void setX0Cord(final int cord0X) {
		this.x0Cord = cord0X;
	}

	public int getY0Cord() {
		return y0Cord;
	}

	public void setY0Cord(final int cord0Y) {
		this.y0Cord = cord0Y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(final int height) {
		this.height = height;
	}

	public String getTexts() {
		return texts;
	}

	public void setTexts(final String texts) {
		this.texts = texts;
	}

	public RecostarBarcodeReaderType getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(final RecostarBarcodeReaderType barcodeType) {
		this.barcodeType = barcodeType;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(final float confidence) {
		this.confidence = confidence;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}

}
