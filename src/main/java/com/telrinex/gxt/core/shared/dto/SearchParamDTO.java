package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * An immutable pair of field name and value used as a search filter.
 */
public class SearchParamDTO implements IsSerializable {

	private String fieldName;

	private String value;

	/**
	 * Needed by GWT serialization, which requires a no-arg constructor. It is protected so other
	 * callers use the two-argument constructor.
	 */
	protected SearchParamDTO() {
		// Default constructor for serialization
	}

	/**
	 * Instantiates a new search param dto.
	 * 
	 * @param fieldName
	 *            String
	 * @param value
	 *            String
	 */
	public SearchParamDTO(final String fieldName, final String value) {
		this.fieldName = fieldName;
		this.value = value;
	}

	/**
	 * Gets the field name.
	 * 
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
