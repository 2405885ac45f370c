package com.telrinex.dcma.nuance.common;

/**
 * NuanceBarcodeJNIOutput is jni structure for returning the barcode output from nuance jni call.
 * 
 */
public class NuanceBarcodeJNIOutput {

	private int left;

	private int top;

	private int width;

	private int height;

	private String texts;

	private int barcodeType;

	private int region;

	/**
	 * Getter of left.
	 * 
	 * @return the left
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * Setter of left.
	 * 
	 * @param left the left to set
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * Getter of top.
	 * 
	 * @return the top
	 */
	public int getTop() {
		return top;
	}

	/**
	 * Setter of top.
	 * 
	 * @param top the top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * Getter of width.
	 * 
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Setter of width.
	 * 
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Getter of height.
	 * 
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Setter of height.
	 * 
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Getter of texts.
	 * 
	 * @return the texts
	 */
	public String getTexts() {
		return texts;
	}

	/**
	 * Setter of texts.
	 * 
	 * @param texts the texts to set
	 */
	public void setTexts(String texts) {
		this.texts = texts;
	}

	/**
	 * Getter of barcodeType.
	 * 
	 * @return the barcodeType
	 */
	public int getBarcodeType() {
		return barcodeType;
	}

	/**
	 * Setter of barcodeType.
	 * 
	 * @param barcodeType the barcodeType to set
	 */
	public void setBarcodeType(int barcodeType) {
		this.barcodeType = barcodeType;
	}

	/**
	 * Getter of region.
	 * 
	 * @return the region
	 */
	public int getRegion() {
		return region;
	}

	/**
	 * Setter of region.
	 * 
	 * @param region the region to set
	 */
	public void setRegion(int region) {
		this.region = region;
	}
}
