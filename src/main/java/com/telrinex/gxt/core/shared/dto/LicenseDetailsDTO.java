package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of LicenseDetails transferred between the screens and the server.
 */
public class LicenseDetailsDTO implements IsSerializable {

	/**
	 * propertyName.
	 */
	private String propertyName;

	/**
	 * propertyValue.
	 */
	private String propertyValue;

	/**
	 * @return the propertyName.
	 */
	public String getPropertyName() {
		// Both strings stay null until set, and nothing here ties a value to a name or checks that
		// either is present.
		return propertyName;
	}

	/**
	 * @param propertyName the propertyName to set.
	 */
	public void setPropertyName(final String value) {
		this.propertyName = value;
	}

	/**
	 * @return the propertyValue.
	 */
	public String getPropertyValue() {
		return propertyValue;
	}

	/**
	 * @param propertyValue the propertyValue to set.
	 */
	public void setPropertyValue(final String value) {
		this.propertyValue = value;
	}
}
