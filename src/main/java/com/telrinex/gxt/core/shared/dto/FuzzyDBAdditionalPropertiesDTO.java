package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class is a Model for FuzzyDB addition properties Data Transfer Object to be used in GWT to hold fuzzyDB property details used across
 * the client side code of fuzzyDB module.
 * 
 */

public class FuzzyDBAdditionalPropertiesDTO implements IsSerializable {

	/** Property name. */
	private String propertyName;

	/** Property description. */
	private String propDescription;

	/** Specifies if schema is dirty or not. */
	private boolean isDirty;

	/** Specifies if field is new or not. */

	private boolean isNew;

	/** Specifies if field is deleted or not. */
	private boolean isDeleted;

	/** Identifier of the Field. */
	private String identifier;

	/**
	 * provides the status of data model added.
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * used to set the status of data model added to schema.
	 * 
	 * @param isDirty boolean
	 */
	public void setDirty(final boolean isDirty) {
		// The dirty, new and deleted flags are independent, and setting one never clears another.
		// A row marked deleted after being added still reports isNew as true.
		this.isDirty = isDirty;
	}

	/**
	 * provides the status of data model added.
	 * 
	 * @return boolean
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * used to set the status of data model added to schema.
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * provides the status of data model added.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * used to set the status of data model added to schema.
	 * 
	 * @param isDeleted boolean
	 */
	public void setDeleted(final boolean isDeleted) {
		// Only stores the flag. This class does not remove the row from anywhere.
		this.isDeleted = isDeleted;
	}

	/**
	 * Gets the row identifier .
	 * 
	 * @return identifier String
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets row identifier.
	 * 
	 * @param identifier String
	 */
	public void setIdentifier(final String identifier) {
		// Stored as given. Nothing here checks that identifiers are unique.
		this.identifier = identifier;
	}

	/**
	 * Gets property name.
	 * 
	 * @return propertyName String
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Sets property name.
	 * 
	 * @param propertyName String
	 */
	public void setPropertyName(final String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Gets property description.
	 * 
	 * @return propDescription String
	 */
	public String getPropDescription() {
		return propDescription;
	}

	/**
	 * Sets property description.
	 * 
	 * @param propDescription String
	 */
	public void setPropDescription(final String propDescription) {
		this.propDescription = propDescription;
	}

}
