package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * DTO of WebScannerConfiguration transferred between the screens and the server.
 */
public class WebScannerConfigurationDTO implements IsSerializable {

	/**
	 * children.
	 */
	private List<WebScannerConfigurationDTO> children;

	/**
	 * description.
	 */
	private String description;

	/**
	 * value.
	 */
	private String value;

	/**
	 * @return the children.
	 */
	public List<WebScannerConfigurationDTO> getChildren() {
		// Each child is itself a WebScannerConfigurationDTO, so entries nest. The list may be null
		// and is returned by reference.
		return children;
	}

	/**
	 * @param children the children to set.
	 */
	public void setChildren(final List<WebScannerConfigurationDTO> value) {
		this.children = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set.
	 */
	public void setValue(final String value) {
		// The parameter shares the field's name, so the this qualifier is what makes the
		// assignment reach the field.
		this.value = value;
	}
}
