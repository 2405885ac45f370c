package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;

import java.io.Serializable;

/**
 * One sample value with its position and the descriptive info used to learn it.
 */
public class DlfSample implements Serializable {

	private static final long serialVersionUID = 8206822096942521528L;

	private String dlfValue;
	/**
	 * Null until set; no default box is created.
	 */
	private CoordinateDto coordinates;
	/**
	 * Null until set; callers must check before reading name, type or regex.
	 */
	private DlfSampleInfo dlfSampleInfo;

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
	 * @param dlfValue
	 *            sets the value of the dlfValue property.
	 */
	public void setDlfValue(String dlfValue) {
		this.dlfValue = dlfValue;
	}

	/**
	 * Gets the value of the coordinates property.
	 * 
	 * @return possible object is {@link CoordinateDto}.
	 */
	public CoordinateDto getCoordinates() {
		return coordinates;
	}

	/**
	 * Sets the value of the coordinates property.
	 * 
	 * @param coordinates
	 *            allowed object is {@link CoordinateDto}.
	 */
	public void setCoordinates(CoordinateDto coordinates) {
		this.coordinates = coordinates;
	}

	/**
	 * Gets the value of the dlfSampleInfo property.
	 * 
	 * @return possible object is {@link DlfSampleInfo}.
	 */
	public DlfSampleInfo getDlfSampleInfo() {
		return dlfSampleInfo;
	}

	/**
	 * Sets the value of the dlfSampleInfo property.
	 * 
	 * @param dlfSampleInfo
	 *            allowed object is {@link DlfSampleInfo}.
	 */
	public void setDlfSampleInfo(DlfSampleInfo dlfSampleInfo) {
		this.dlfSampleInfo = dlfSampleInfo;
	}
}
