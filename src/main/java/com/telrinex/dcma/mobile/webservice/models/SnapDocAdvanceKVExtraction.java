package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;

public class SnapDocAdvanceKVExtraction implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Integer keyX0Coordinate;

	private Integer keyY0Coordinate;

	private Integer keyX1Coordinate;

	private Integer keyY1Coordinate;

	private Integer valueX0Coordinate;

	private Integer valueY0Coordinate;

	private Integer valueX1Coordinate;

	private Integer valueY1Coordinate;

	private String identifier;

	private Boolean isNormalized;

	/**
	 * Gets the keyX0Coordinate.
	 * 
	 * @return the keyX0Coordinate
	 */
	public Integer getKeyX0Coordinate() {
		return keyX0Coordinate;
	}

	/**
	 * Sets the keyX0Coordinate.
	 * 
	 * @param keyX0Coordinate the keyX0Coordinate to set
	 */
	public void setKeyX0Coordinate(Integer keyX0Coordinate) {
		this.keyX0Coordinate = keyX0Coordinate;
	}

	/**
	 * Gets the keyY0Coordinate.
	 * 
	 * @return the keyY0Coordinate
	 */
	public Integer getKeyY0Coordinate() {
		return keyY0Coordinate;
	}

	/**
	 * Sets the keyY0Coordinate.
	 * 
	 * @param keyY0Coordinate the keyY0Coordinate to set
	 */
	public void setKeyY0Coordinate(Integer keyY0Coordinate) {
		this.keyY0Coordinate = keyY0Coordinate;
	}

	/**
	 * Gets the keyX1Coordinate.
	 * 
	 * @return the keyX1Coordinate
	 */
	public Integer getKeyX1Coordinate() {
		return keyX1Coordinate;
	}

	/**
	 * Sets the keyX1Coordinate.
	 * 
	 * @param keyX1Coordinate the keyX1Coordinate to set
	 */
	public void setKeyX1Coordinate(Integer keyX1Coordinate) {
		this.keyX1Coordinate = keyX1Coordinate;
	}

	/**
	 * Gets the keyY1Coordinate.
	 * 
	 * @return the keyY1Coordinate
	 */
	public Integer getKeyY1Coordinate() {
		return keyY1Coordinate;
	}

	/**
	 * Sets the keyY1Coordinate.
	 * 
	 * @param keyY1Coordinate the keyY1Coordinate to set
	 */
	public void setKeyY1Coordinate(Integer keyY1Coordinate) {
		this.keyY1Coordinate = keyY1Coordinate;
	}

	/**
	 * Gets the valueX0Coordinate.
	 * 
	 * @return the valueX0Coordinate
	 */
	public Integer getValueX0Coordinate() {
		return valueX0Coordinate;
	}

	/**
	 * Sets the valueX0Coordinate.
	 * 
	 * @param valueX0Coordinate the valueX0Coordinate to set
	 */
	public void setValueX0Coordinate(Integer valueX0Coordinate) {
		this.valueX0Coordinate = valueX0Coordinate;
	}

	/**
	 * Gets the valueY0Coordinate.
	 * 
	 * @return the valueY0Coordinate
	 */
	public Integer getValueY0Coordinate() {
		return valueY0Coordinate;
	}

	/**
	 * Sets the valueY0Coordinate.
	 * 
	 * @param valueY0Coordinate the valueY0Coordinate to set
	 */
	public void setValueY0Coordinate(Integer valueY0Coordinate) {
		this.valueY0Coordinate = valueY0Coordinate;
	}

	/**
	 * Gets the valueX1Coordinate.
	 * 
	 * @return the valueX1Coordinate
	 */
	public Integer getValueX1Coordinate() {
		return valueX1Coordinate;
	}

	/**
	 * Sets the valueX1Coordinate.
	 * 
	 * @param valueX1Coordinate the valueX1Coordinate to set
	 */
	public void setValueX1Coordinate(Integer valueX1Coordinate) {
		this.valueX1Coordinate = valueX1Coordinate;
	}

	/**
	 * Gets the valueY1Coordinate.
	 * 
	 * @return the valueY1Coordinate
	 */
	public Integer getValueY1Coordinate() {
		return valueY1Coordinate;
	}

	/**
	 * Sets the valueY1Coordinate.
	 * 
	 * @param valueY1Coordinate the valueY1Coordinate to set
	 */
	public void setValueY1Coordinate(Integer valueY1Coordinate) {
		this.valueY1Coordinate = valueY1Coordinate;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the isNormalized.
	 * 
	 * @return the isNormalized
	 */
	public Boolean getIsNormalized() {
		return isNormalized;
	}

	/**
	 * Sets the isNormalized.
	 * 
	 * @param isNormalized the isNormalized to set
	 */
	public void setIsNormalized(Boolean isNormalized) {
		this.isNormalized = isNormalized;
	}

}
