package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One request parameter of a REST lookup group, with edit-state flags for the grid.
 */
public class RestAPILookupRequestParamDTO implements Selectable, IsSerializable {

	private boolean isNew;

	private long identifier;

	private boolean isDeleted;

	private boolean isSelected;

	private String paramValue;

	private String paramKey;

	private String sampleValue;
	
	private String buttonVal;

	/**
	 * Instantiates a new rest api lookup request param DTO.
	 * 
	 * @param requestParamDTO
	 *            the request param DTO
	 */
	public RestAPILookupRequestParamDTO(RestAPILookupRequestParamDTO requestParamDTO) {
		// A null source leaves all fields at their defaults.
		if (null != requestParamDTO) {
			this.isNew = requestParamDTO.isNew();
			this.identifier = requestParamDTO.getIdentifier();
			this.isDeleted = requestParamDTO.isDeleted();
			this.paramValue = requestParamDTO.getParamValue();
			this.paramKey = requestParamDTO.getParamKey();
			// sampleValue and isSelected are not copied. Since the getter below is used, an empty
			// button value becomes the dash in the copy.
			this.buttonVal = requestParamDTO.getButtonVal();
		}
	}

	/**
	 * Instantiates a new rest api lookup request param DTO.
	 */
	public RestAPILookupRequestParamDTO() {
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
	public void setParamValue(String paramValue) {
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
	public void setSelected(boolean isSelected) {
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
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Checks if is deleted.
	 * 
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * Sets the deleted.
	 * 
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Gets the param key.
	 * 
	 * @return the paramKey
	 */
	public String getParamKey() {
		return paramKey;
	}

	/**
	 * Sets the param key.
	 * 
	 * @param paramKey
	 *            the paramKey to set
	 */
	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	/**
	 * Gets the button value, or a dash if none is set.
	 * 
	 * @return the buttonVal
	 */
	public String getButtonVal() {
		// A null or empty value reads back as an en dash, so callers never receive null or empty
		// here. Passing that dash back to the setter stores it literally.
		return StringUtil.isNullOrEmpty(buttonVal) ? "\u2013" : buttonVal;
	}

	/**
	 * Sets the button value.
	 * 
	 * @param buttonVal
	 *            the button value to set
	 */
	public void setButtonVal(String buttonVal) {
		this.buttonVal = buttonVal;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return identifier
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier
	 *            the new identifier
	 */
	public void setIdentifier(long identifier) {
		this.identifier = identifier;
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
	public void setSampleValue(String sampleValue) {
		this.sampleValue = sampleValue;
	}
}
