package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;

import java.io.Serializable;

/**
 * This Class is used for to get the dlfResultInfo element declaration.
 */

public class DlfResultInfo implements Serializable {

	/**
	 * Carries one candidate value with its type, confidence, page list and position.
	 */
	private static final long serialVersionUID = 100L;
	protected String dlfValue;
	/**
	 * Kept as text so it can list several pages, for example "1,2,3".
	 */
	protected String page;
	protected ValueTypeDto valueType;
	/**
	 * Primitive, so an unset confidence reads as 0.0 rather than null.
	 */
	protected double confidence;
	protected CoordinateDto coordinates;

	/**
	 * Gets the value of the dlfValue property.
	 * 
	 * @return The value of the dlfValue property.
	 */
	public String getDlfValue() {
		return dlfValue;
	}

	/**
	 * Sets the value of the dlfValue property.
	 * 
	 * @param value sets the value of the dlfValue property.
	 */
	public void setDlfValue(String value) {
		this.dlfValue = value;
	}

	/**
	 * Gets the value of the valueType property.
	 * 
	 * @return possible object is {@link ValueTypeDto }
	 */
	public ValueTypeDto getValueType() {
		return valueType;
	}

	/**
	 * @param value
	 *            Sets the value of the valueType property.
	 */
	public void setValueType(ValueTypeDto value) {
		this.valueType = value;
	}

	/**
	 * Gets the value of the confidence property.
	 * 
	 * @return The value of the confidence property.
	 */
	public double getConfidence() {
		return confidence;
	}

	/**
	 * Sets the value of the confidence property.
	 * 
	 * @param value sets the value of the confidence property.
	 */
	public void setConfidence(double value) {
		this.confidence = value;
	}

	/**
	 * Gets the value of the coordinates property.
	 * 
	 * @return possible object is {@link CoordinateDto }
	 * 
	 */
	public CoordinateDto getCoordinates() {
		return coordinates;
	}

	/**
	 * Sets the value of the coordinates property.
	 * 
	 * @param value allowed object is {@link CoordinateDto }
	 * 
	 */
	public void setCoordinates(CoordinateDto value) {
		this.coordinates = value;
	}
	
	/**
	 * Gets the value of the Page property.
	 * 
	 * @return The value of the Page property.
	 */
	public String getPage() {
		return page;
	}

	/**
	 * Sets the value of the Page property.
	 * 
	 * @param page like "1,2,3"
	 */
	public void setPage(String page) {
		this.page = page;
	}

}
