package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This DTO pairs a fuzzy group key with a database column, using the same state flags as the index
 * field mapping but with no field type binding.
 */
public class FuzzyGroupKeyMappingDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	/**
	 * This string identifier is kept apart from the database column name.
	 */
	private String identifier;

	private String databaseColumnName;

	private FuzzyFieldGroupDetailsDTO fuzzyGroupDetailsDTO;

	/**
	 * @return the isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * @param isDirty the isDirty to set
	 */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * @return the isNew
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param isNew the isNew to set
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the databaseColumnName.
	 */
	public String getDatabaseColumnName() {
		return databaseColumnName;
	}

	/**
	 * @param databaseColumnName the databaseColumnName to set.
	 */
	public void setDatabaseColumnName(String databaseColumnName) {
		this.databaseColumnName = databaseColumnName;
	}

	/**
	 * @return the fuzzyGroupDetailsDTO
	 */
	public FuzzyFieldGroupDetailsDTO getFuzzyGroupDetailsDTO() {
		return fuzzyGroupDetailsDTO;
	}

	/**
	 * @param fuzzyGroupDetailsDTO the fuzzyGroupDetailsDTO to set
	 */
	public void setFuzzyGroupDetailsDTO(FuzzyFieldGroupDetailsDTO fuzzyGroupDetailsDTO) {
		this.fuzzyGroupDetailsDTO = fuzzyGroupDetailsDTO;
	}
}
