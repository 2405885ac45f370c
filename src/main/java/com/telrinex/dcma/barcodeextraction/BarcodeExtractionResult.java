package com.telrinex.dcma.barcodeextraction;

/**
 * Holds the result of barcode execution.
 * 
 * 
 */
public class BarcodeExtractionResult {

	/**
	 * x0Coordinate Holds the value of x0 coordinate.
	 */
	private double x0Coordinate;

	/**
	 * y0Coordinate Holds the value of y0 coordinate.
	 */
	private double y0Coordinate;

	/**
	 * x1Coordinate Holds the value of x1 coordinate.
	 */
	private double x1Coordinate;

	/**
	 * y1Coordinate Holds the value of y1 coordinates.
	 */
	private double y1Coordinate;

	/**
	 * texts Holds the text.
	 */
	private String texts;

	/**
	 * type Holds the barcode type.
	 */
	private BarcodeExtractionReader.BarcodeReaderTypes barcodeType;
	
	public static boolean enabled;

	public double getX0() {
		return x0Coordinate;
	}

	/**
	 * @param x0Coordinate
	 *            the x0Coordinate to set
	 */
	public void setX0Coordinate(double x0Coordinate) {
		this.x0Coordinate = x0Coordinate;
	}

	/**
	 * @return the y0Coordinate
	 */
	public double getY0Coordinate() {
		return y0Coordinate;
	}

	/**
	 * @param y0Coordinate
	 *            the y0Coordinate to set
	 */
	public void setY0Coordinate(double y0Coordinate) {
		this.y0Coordinate = y0Coordinate;
	}

	/**
	 * @return the x1Coordinate
	 */
	public double getX1Coordinate() {
		return x1Coordinate;
	}

	/**
	 * @param x1Coordinate
	 *            the x1Coordinate to set
	 */
	public void setX1Coordinate(double x1Coordinate) {
		this.x1Coordinate = x1Coordinate;
	}

	/**
	 * @return the y1Coordinate
	 */
	public double getY1Coordinate() {
		return y1Coordinate;
	}

	/**
	 * @param y1Coordinate
	 *            the y1Coordinate to set
	 */
	public void setY1Coordinate(double y1Coordinate) {
		this.y1Coordinate = y1Coordinate;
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
	public BarcodeExtractionReader.BarcodeReaderTypes getBarcodeType() {
		return barcodeType;
	}

	/**
	 * @param codeType
	 *            the barcodeType to set
	 */
	public void setBarcodeType(final BarcodeExtractionReader.BarcodeReaderTypes codeType) {
		barcodeType = codeType;
	}

}
