package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of PluginConfig (the definition of a plug-in setting) transferred between the screens and the server: the
 * screens name the widget of a setting after its field name.
 */
public class PluginConfigDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * fieldName.
	 */
	private String fieldName;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the fieldName, the name of the plug-in setting.
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param fieldName the fieldName to set.
	 */
	public void setFieldName(final String value) {
		// Stored exactly as given, with no trimming or check, so the widget name matches this
		// value including case and spaces.
		this.fieldName = value;
	}
}
