/*
 * Serializable holder pairing a Type value and a custom type string with a nested instance of the
 * same class, so instances can chain; getters and setters store values without checks.
 */
package com.telrinex.dcma.text_analyzer.businessdata.dto;

import com.telrinex.dcma.sdk.shared.enums.Type;

import java.io.Serializable;

public class ValueTypeDto implements Serializable {
	
	private static final long serialVersionUID = 100L;

	protected Type types;

	/**
	 * Serialized along with the enclosing object, including any deeper chain.
	 */
	protected ValueTypeDto valueTypes;

	protected String customType;

	/**
	 * Static, so shared by every instance and not written during serialization.
	 */
	public static boolean enabled;
	
	public Type getTypes() {
		return types;
	}

	public void setTypes(Type types) {
		this.types = types;
	}

	public ValueTypeDto getValueTypes() {
		return valueTypes;
	}

	public void setValueTypes(ValueTypeDto valueTypes) {
		this.valueTypes = valueTypes;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

}
