package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;

import java.io.Serializable;

/**
 * This Class is Java class for DlfSampleInfo element declaration.
 * 
 */
public class DlfSampleInfo implements Serializable {

	/**
	 * Describes a sample: its DLF name, value type, regex, selected type and page.
	 */
	private static final long serialVersionUID = 100L;
	protected String dlfName;
	protected ValueTypeDto valueType;
	protected String regex;
	/**
	 * Kept as free text, separate from valueType, which may also be null.
	 */
	protected String selectedType;
	/**
	 * -1 means no page number was set; real page numbers are assigned through the setter.
	 */
	protected int pageNumber = -1;

	/**
	 * Gets the value of the dlfName property.
	 * 
	 * @return possible object is {@link String}.
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * Sets the value of the dlfName property.
	 * 
	 * @param value
	 *            allowed object is {@link String}.
	 */
	public void setDlfName(String value) {
		this.dlfName = value;
	}

	/**
	 * Gets the value of the valueType property.
	 * 
	 * @return possible object is {@link ValueTypeDto}.
	 */
	public ValueTypeDto getValueType() {
		return valueType;
	}

	/**
	 * Sets the value of the valueType property.
	 * 
	 * @param value
	 *            allowed object is {@link ValueTypeDto}.
	 */
	public void setValueType(ValueTypeDto value) {
		this.valueType = value;
	}

	/**
	 * Gets the value of the regex property.
	 * 
	 * @return The value of the regex property.
	 */
	public String getRegex() {
		return regex;
	}

	/**
	 * Sets the value of the regex property.
	 * 
	 * @param value
	 *            sets the value of the regex property.
	 */
	public void setRegex(String value) {
		this.regex = value;
	}

	/**
	 * Gets the value of the selectedType property.
	 * 
	 * @return The value of the selectedType property.
	 */
	public String getSelectedType() {
		return selectedType;
	}

	/**
	 * Sets the value of the selectedType property.
	 * 
	 * @param value
	 *            sets the value of the selectedType property.
	 */
	public void setSelectedType(String value) {
		this.selectedType = value;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

}
