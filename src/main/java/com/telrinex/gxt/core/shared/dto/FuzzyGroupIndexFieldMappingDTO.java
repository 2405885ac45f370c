package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This DTO ties a database column to an index field type within a fuzzy group details object. It
 * carries separate state flags for new, dirty and deleted, and an enabled flag.
 */
public class FuzzyGroupIndexFieldMappingDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String databaseColumnName;
	
	/**
	 * This is a boxed Boolean, so it can be null when the column was never marked. Callers should
	 * treat null as different from false.
	 */
	private Boolean isLookUpColumn;

	private FieldTypeDTO bindedFieldTypeDTO;

	private FuzzyFieldGroupDetailsDTO fuzzyGroupDetailsDTO;

	/**
	 * This defaults to false, while FuzzyGroupDTO starts enabled.
	 */
	private boolean enabled;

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
	 * @return returns the databaseColumnName.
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
	 * @return returns the isLookUpColumn.
	 */
	public Boolean getIsLookUpColumn() {
		return isLookUpColumn;
	}

	/**
	 * @param isLookUpColumn the isLookUpColumn to set.
	 */
	public void setIsLookUpColumn(Boolean isLookUpColumn) {
		this.isLookUpColumn = isLookUpColumn;
	}

	/**
	 * @return the bindedFieldTypeDTO
	 */
	public FieldTypeDTO getBindedFieldTypeDTO() {
		return bindedFieldTypeDTO;
	}

	/**
	 * @param bindedFieldTypeDTO the bindedFieldTypeDTO to set
	 */
	public void setBindedFieldTypeDTO(FieldTypeDTO bindedFieldTypeDTO) {
		this.bindedFieldTypeDTO = bindedFieldTypeDTO;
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

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
