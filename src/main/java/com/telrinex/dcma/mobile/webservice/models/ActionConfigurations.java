package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;

public class ActionConfigurations implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private String configurationDataType;

	private String configurationDescription;

	private Boolean isMandatory;

	private String configurationName;

	private Boolean configurationMultiValue;

	private String actionConfigValue;

	/**
	 * Gets the actionConfigValue.
	 * 
	 * @return the actionConfigValue
	 */
	public String getActionConfigValue() {
		return actionConfigValue;
	}

	/**
	 * Sets the actionConfigValue.
	 * 
	 * @param actionConfigValue the actionConfigValue to set
	 */
	public void setActionConfigValue(String actionConfigValue) {
		this.actionConfigValue = actionConfigValue;
	}

	/**
	 * Gets the configurationDataType.
	 * 
	 * @return the configurationDataType
	 */
	public String getConfigurationDataType() {
		return configurationDataType;
	}

	/**
	 * Sets the configurationDataType.
	 * 
	 * @param configurationDataType the configurationDataType to set
	 */
	public void setConfigurationDataType(String configurationDataType) {
		this.configurationDataType = configurationDataType;
	}

	/**
	 * Gets the configurationDescription.
	 * 
	 * @return the configurationDescription
	 */
	public String getConfigurationDescription() {
		return configurationDescription;
	}

	/**
	 * Sets the configurationDescription.
	 * 
	 * @param configurationDescription the configurationDescription to set
	 */
	public void setConfigurationDescription(String configurationDescription) {
		this.configurationDescription = configurationDescription;
	}

	/**
	 * Gets the isMandatory.
	 * 
	 * @return the isMandatory
	 */
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	/**
	 * Sets the isMandatory.
	 * 
	 * @param isMandatory the isMandatory to set
	 */
	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	/**
	 * Gets the configurationName.
	 * 
	 * @return the configurationName
	 */
	public String getConfigurationName() {
		return configurationName;
	}

	/**
	 * Sets the configurationName.
	 * 
	 * @param configurationName the configurationName to set
	 */
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}

	/**
	 * Gets the configurationMultiValue.
	 * 
	 * @return the configurationMultiValue
	 */
	public Boolean getConfigurationMultiValue() {
		return configurationMultiValue;
	}

	/**
	 * Sets the configurationMultiValue.
	 * 
	 * @param configurationMultiValue the configurationMultiValue to set
	 */
	public void setConfigurationMultiValue(Boolean configurationMultiValue) {
		this.configurationMultiValue = configurationMultiValue;
	}

}
