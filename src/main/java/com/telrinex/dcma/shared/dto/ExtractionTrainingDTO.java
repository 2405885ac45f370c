package com.telrinex.dcma.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class ExtractionTrainingDTO.
 */
public class ExtractionTrainingDTO implements IsSerializable {

	/** Attribute field type identifier. */
	private String fieldTypeId;

	/** Attribute page type name. */
	private String pageType;

	/** Attribute value. */
	private String value;

	/** Attribute hocr xml. */
	private String hocrXml;

	/**
	 * getFieldTypeId.
	 * 
	 * @return String
	 */
	public String getFieldTypeId() {
		// All four fields are null until set; nothing here checks that the value belongs to the
		// field type or page type.
		return fieldTypeId;
	}

	/**
	 * setFieldTypeId.
	 * 
	 * @param fieldTypeId {@link String}
	 */
	public void setFieldTypeId(final String fieldTypeId) {
		this.fieldTypeId = fieldTypeId;
	}

	/**
	 * getPageType.
	 * 
	 * @return String
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * setPageType.
	 * 
	 * @param pageType {@link String}
	 */
	public void setPageType(final String pageType) {
		this.pageType = pageType;
	}

	/**
	 * getValue.
	 * 
	 * @return String
	 */
	public String getValue() {
		return value;
	}

	/**
	 * setValue.
	 * 
	 * @param value {@link String}
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * getHocrXml.
	 * 
	 * @return String.
	 */
	public String getHocrXml() {
		// Carries the whole hOCR XML as a single String, so its size grows with the page content.
		return hocrXml;
	}

	/**
	 * setHocrXml.
	 * 
	 * @param hocrXml {@link String}
	 */
	public void setHocrXml(final String hocrXml) {
		this.hocrXml = hocrXml;
	}

}
