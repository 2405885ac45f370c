package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * Maps field names to grid values for one row of a REST lookup result. The map is null until it is
 * set.
 */
public class RestAPILookupRVGridDTO implements IsSerializable {

	private Map<String, RestAPIGridValueDTO> fieldValueMap;

	/**
	 * Instantiates a new rest api lookup rv grid DTO.
	 */
	public RestAPILookupRVGridDTO() {
	}

	/**
	 * Gets the field value map.
	 * 
	 * @return the fieldValueMap
	 */
	public Map<String, RestAPIGridValueDTO> getFieldValueMap() {
		return fieldValueMap;
	}

	/**
	 * Sets the field value map.
	 * 
	 * @param fieldValueMap
	 *            the fieldValueMap to set
	 */
	public void setFieldValueMap(final Map<String, RestAPIGridValueDTO> fieldValueMap) {
		this.fieldValueMap = fieldValueMap;
	}
}
