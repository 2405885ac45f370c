/*
 * Holds one decoded barcode as a plain mutable bean: an origin at x0/y0 with width and height, the
 * decoded text, a typed reader kind and a float confidence. Until a setter is called, ints read 0,
 * the float reads 0.0, and references read null.
 */
package com.telrinex.dcma.nuance.common;

public class NuanceBarcodeReaderResult {

	private int x0Cord;
	private int y0Cord;
	private int width;
	private int height;
	/**
	 * A single String, despite the plural name.
	 */
	private String texts;
	/**
	 * Typed enum here, while OmniPageBarcodeJNIOutput carries the same kind of information as a
	 * raw int code.
	 */
	private NuanceBarcodeReaderType barcodeType;
	private float confidence;

	public int getX0Cord() {
		return x0Cord;
	}

	public void setX0Cord(final int x0Cord) {
		this.x0Cord = x0Cord;
	}

	public int getY0Cord() {
		return y0Cord;
	}

	public void setY0Cord(final int y0Cord) {
		this.y0Cord = y0Cord;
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

	public NuanceBarcodeReaderType getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(final NuanceBarcodeReaderType barcodeType) {
		this.barcodeType = barcodeType;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(final float confidence) {
		this.confidence = confidence;
	}
}
