package com.telrinex.dcma.barcode;

/**
 * Holds the result of barcode execution.
 * 
 * 
 */
public class BarcodeResult {

	/**
	 * x0Cord Holds the value of x0 coordinates.
	 */
	private double x0Cord;

	/**
	 * y0Cord Holds the value of y0 coordinates.
	 */
	private double y0Cord;

	/**
	 * x1Cord Holds the value of x1 coordinates.
	 */
	private double x1Cord;

	/**
	 * y1Cord Holds the value of y1 coordinates.
	 */
	private double y1Cord;

	/**
	 * texts Holds the text.
	 */
	private String texts;

	/**
	 * barcodeType Holds the barcode type.
	 */
	private BarcodeReader.BarcodeReaderTypes barcodeType;
	
	public static boolean enabled;

	/**
	 * @return the x0Cord
	 */
	public double getX0Cord() {
		return x0Cord;
	}

	/**
	 * @param cord
	 *            the x0Cord to set
	 */
	public void setX0Cord(final double cord) {
		x0Cord = cord;
	}

	/**
	 * @return the y0Cord
	 */
	public double getY0Cord() {
		return y0Cord;
	}

	/**
	 * @param cord
	 *            the y0Cord to set
	 */
	public void setY0Cord(final double cord) {
		y0Cord = cord;
	}

	/**
	 * @return the x1Cord
	 */
	public double getX1Cord() {
		return x1Cord;
	}

	/**
	 * @param cord
	 *            the x1Cord to set
	 */
	public void setX1Cord(final double cord) {
		x1Cord = cord;
	}

	/**
	 * @return the y1Cord
	 */
	public double getY1Cord() {
		return y1Cord;
	}

	/**
	 * @param cord
	 *            the y1Cord to set
	 */
	public void setY1Cord(final double cord) {
		y1Cord = cord;
	}

	/**
	 * @return the texts
	 */
	public String getTexts() {
		return texts;
	}

	/**
	 * @param text
	 *            the texts to set
	 */
	public void setTexts(final String text) {
		texts = text;
	}

	/**
	 * @return the barcodeType
	 */
	public BarcodeReader.BarcodeReaderTypes getBarcodeType() {
		return barcodeType;
	}

	/**
	 * @param codeType
	 *            the barcodeType to set
	 */
	public void setBarcodeType(final BarcodeReader.BarcodeReaderTypes codeType) {
		barcodeType = codeType;
	}
}
