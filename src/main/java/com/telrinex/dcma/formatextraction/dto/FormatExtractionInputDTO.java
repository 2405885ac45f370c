package com.telrinex.dcma.formatextraction.dto;

import com.telrinex.dcma.da.domain.FieldType;

/**
 * Plain carrier with no validation; either field may be null until its setter is called.
 */
public class FormatExtractionInputDTO {

	/**
	 * fieldType.
	 */
	private FieldType serializedFieldType;
	
	/**
	 * extracted value for field.
	 */
	private String extractedValue;

	/**
	 * @return the serializedFieldType
	 */
	public FieldType getSerializedFieldType() {
		return serializedFieldType;
	}

	/**
	 * @param serializedFieldType the serializedFieldType to set
	 */
	public void setSerializedFieldType(FieldType serializedFieldType) {
		this.serializedFieldType = serializedFieldType;
	}

	/**
	 * @return the extractedValue
	 */
	public String getExtractedValue() {
		return extractedValue;
	}

	/**
	 * @param extractedValue the extractedValue to set
	 */
	public void setExtractedValue(String extractedValue) {
		this.extractedValue = extractedValue;
	}

}
