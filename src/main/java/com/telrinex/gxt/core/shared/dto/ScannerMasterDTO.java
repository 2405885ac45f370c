package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of ScannerMaster transferred between the screens and the server.
 */
public class ScannerMasterDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * mandatory.
	 */
	private boolean mandatory;

	/**
	 * multiValue.
	 */
	private boolean multiValue;

	/**
	 * description.
	 */
	private String description;

	/**
	 * name.
	 */
	private String name;

	/**
	 * type.
	 */
	private String type;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		// No constructor is declared, so GWT RPC uses the implicit one and the string fields start
		// null.
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the mandatory.
	 */
	public boolean isMandatory() {
		// Both flags default to false when never set.
		return mandatory;
	}

	/**
	 * @return the mandatory flag (bean name isMandatory).
	 */
	public Boolean getIsMandatory() {
		// Boxes the primitive field, so this never returns null.
		return mandatory;
	}

	/**
	 * @param value the mandatory flag (bean name isMandatory).
	 */
	public void setIsMandatory(final Boolean value) {
		// Null maps to false instead of throwing on unboxing; e.g. setIsMandatory(null) then
		// isMandatory() gives false.
		this.mandatory = null != value && value;
	}

	/**
	 * @param mandatory the mandatory to set.
	 */
	public void setMandatory(final boolean value) {
		this.mandatory = value;
	}

	/**
	 * @return the multiValue.
	 */
	public boolean isMultiValue() {
		return multiValue;
	}

	/**
	 * @return the multiValue flag (bean name isMultiValue).
	 */
	public Boolean getIsMultiValue() {
		// Same field as isMultiValue(), and it is never null.
		return multiValue;
	}

	/**
	 * @param value the multiValue flag (bean name isMultiValue).
	 */
	public void setIsMultiValue(final Boolean value) {
		// As with setIsMandatory, a null value clears the flag.
		this.multiValue = null != value && value;
	}

	/**
	 * @param multiValue the multiValue to set.
	 */
	public void setMultiValue(final boolean value) {
		this.multiValue = value;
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
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set.
	 */
	public void setType(final String value) {
		// Free text. No set of allowed types is enforced here.
		this.type = value;
	}
}
