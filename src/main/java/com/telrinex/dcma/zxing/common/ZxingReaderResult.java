/*
 * Mutable bean for one decoded barcode, holding its text, type, confidence, a reader region, and a
 * bounding box stored as separate x0, y0, width and height ints. readBarcode returns a list of
 * these, and each field is filled through its setter.
 */
package com.telrinex.dcma.zxing.common;

/**
 * This class contains barcode text, its bounding rectangle, confidence value and type of barcode.
 * 
 */
public class ZxingReaderResult {

	/**
	 * The box fields start at 0 until set, so an unfilled result reads as an empty box at the
	 * origin.
	 */
	private int x0Cord;

	private int y0Cord;

	private int width;

	private int height;

	private String texts;

	private ZxingReaderType barcodeType;

	/**
	 * Defaults to 0.0f, and no range is enforced here.
	 */
	private float confidence;

	private ZxingReaderRegion readerRegion;

	public int getX0Cord() {
		return x0Cord;
	}

	public void setX0Cord(int x0Cord) {
		this.x0Cord = x0Cord;
	}

	public int getY0Cord() {
		return y0Cord;
	}

	public void setY0Cord(int y0Cord) {
		this.y0Cord = y0Cord;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getTexts() {
		return texts;
	}

	public void setTexts(String texts) {
		this.texts = texts;
	}

	public ZxingReaderType getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(ZxingReaderType barcodeType) {
		this.barcodeType = barcodeType;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	public ZxingReaderRegion getReaderRegion() {
		return readerRegion;
	}

	public void setReaderRegion(ZxingReaderRegion readerRegion) {
		this.readerRegion = readerRegion;
	}
}
