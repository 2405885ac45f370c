package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Request parameter used for a test connection. It carries only the value, a sample and edit
 * flags.
 */
public class RestAPILookupTestConnectionRequestParamDTO implements Selectable, IsSerializable {

	private boolean isNew;

	private boolean isSelected;

	private long identifier;

	private String paramValue;

	private String sampleValue;

	/**
	 * Instantiates a new rest api lookup test connection request param DTO.
	 * 
	 * @param requestParamDTO
	 *            the request param DTO
	 */
	public RestAPILookupTestConnectionRequestParamDTO(final RestAPILookupTestConnectionRequestParamDTO requestParamDTO) {
		// A null source leaves all fields at their defaults.
		if (null != requestParamDTO) {			
			this.isNew = requestParamDTO.isNew();
			this.identifier = requestParamDTO.getIdentifier();			
			this.paramValue = requestParamDTO.getParamValue();			
			// isSelected is not copied, so a copy starts unselected.
			this.sampleValue = requestParamDTO.getSampleValue();
		}
	}

	/**
	 * Instantiates a new rest api lookup test connection request param DTO.
	 */
	public RestAPILookupTestConnectionRequestParamDTO() {
	}

	/**
	 * Gets the param value.
	 * 
	 * @return the paramValue
	 */
	public String getParamValue() {
		return paramValue;
	}

	/**
	 * Sets the param value.
	 * 
	 * @param paramValue
	 *            the paramValue to set
	 */
	public void setParamValue(final String paramValue) {
		this.paramValue = paramValue;
	}

	/**
	 * Checks if is selected.
	 * 
	 * @return true, if checks if is selected
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Sets the selected.
	 * 
	 * @param isSelected
	 *            the new selected
	 */
	@Override
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Checks if is new.
	 * 
	 * @return the isNew
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * Sets the new.
	 * 
	 * @param isNew
	 *            the isNew to set
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the sampleValue
	 */
	public String getSampleValue() {
		return sampleValue;
	}

	/**
	 * @param sampleValue
	 *            the sampleValue to set
	 */
	public void setSampleValue(final String sampleValue) {
		this.sampleValue = sampleValue;
	}

	/**
	 * @return the identifier
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(final long identifier) {
		this.identifier = identifier;
	}	
}
