package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of BarcodeResult transferred between the screens and the server.
 */
public class BarcodeResultDTO implements IsSerializable {

	/**
	 * x0Cord.
	 */
	private Double x0Cord;

	/**
	 * y0Cord.
	 */
	private Double y0Cord;

	/**
	 * x1Cord.
	 */
	private Double x1Cord;

	/**
	 * y1Cord.
	 */
	private Double y1Cord;

	/**
	 * barcodeType.
	 */
	private String barcodeType;

	/**
	 * colorCode.
	 */
	private String colorCode;

	/**
	 * confidence.
	 */
	private Float confidence;

	/**
	 * engine.
	 */
	private String engine;

	/**
	 * texts.
	 */
	private String texts;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * @return the x0Cord.
	 */
	public Double getX0Cord() {
		// The four corners are boxed Doubles and each may be null. Arithmetic on them unboxes and
		// throws a NullPointerException when one is unset.
		return x0Cord;
	}

	/**
	 * @param x0Cord the x0Cord to set.
	 */
	public void setX0Cord(final Double value) {
		this.x0Cord = value;
	}

	/**
	 * @return the y0Cord.
	 */
	public Double getY0Cord() {
		return y0Cord;
	}

	/**
	 * @param y0Cord the y0Cord to set.
	 */
	public void setY0Cord(final Double value) {
		this.y0Cord = value;
	}

	/**
	 * @return the x1Cord.
	 */
	public Double getX1Cord() {
		return x1Cord;
	}

	/**
	 * @param x1Cord the x1Cord to set.
	 */
	public void setX1Cord(final Double value) {
		this.x1Cord = value;
	}

	/**
	 * @return the y1Cord.
	 */
	public Double getY1Cord() {
		return y1Cord;
	}

	/**
	 * @param y1Cord the y1Cord to set.
	 */
	public void setY1Cord(final Double value) {
		this.y1Cord = value;
	}

	/**
	 * @return the barcodeType.
	 */
	public String getBarcodeType() {
		return barcodeType;
	}

	/**
	 * @param barcodeType the barcodeType to set.
	 */
	public void setBarcodeType(final String value) {
		this.barcodeType = value;
	}

	/**
	 * @return the colorCode.
	 */
	public String getColorCode() {
		return colorCode;
	}

	/**
	 * @param colorCode the colorCode to set.
	 */
	public void setColorCode(final String value) {
		this.colorCode = value;
	}

	/**
	 * @return the confidence.
	 */
	public Float getConfidence() {
		// A boxed Float that is null until set; no range is enforced here.
		return confidence;
	}

	/**
	 * @param confidence the confidence to set.
	 */
	public void setConfidence(final Float value) {
		this.confidence = value;
	}

	/**
	 * @return the engine.
	 */
	public String getEngine() {
		return engine;
	}

	/**
	 * @param engine the engine to set.
	 */
	public void setEngine(final String value) {
		this.engine = value;
	}

	/**
	 * @return the texts.
	 */
	public String getTexts() {
		// One string holds the text, and this class does not split or parse it.
		return texts;
	}

	/**
	 * @param texts the texts to set.
	 */
	public void setTexts(final String value) {
		this.texts = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// Unlike the coordinates, the identifier is a string and is never generated here.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}
}
