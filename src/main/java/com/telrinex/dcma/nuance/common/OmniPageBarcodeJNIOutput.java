/*
 * Carries one barcode found by the native reader back to Java. It holds a bounding box as left,
 * top, width and height, the decoded text, the barcode type as an int code, and the int region
 * number it belongs to. All fields are set through plain setters.
 */
package com.telrinex.dcma.nuance.common;

public class OmniPageBarcodeJNIOutput {

	private int left;
	
	private int top;
	
	private int width;
	
	private int height;
	
	private String texts;
	
	private int barcodeType;
	
	/**
	 * The same kind of int region number that OmniPageBarcodeJNIInput sends in.
	 */
	private int region;

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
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

	public int getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(int barcodeType) {
		this.barcodeType = barcodeType;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}
	
}
