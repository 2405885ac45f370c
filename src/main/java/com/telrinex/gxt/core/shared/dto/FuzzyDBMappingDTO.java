package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of FuzzyDBMapping transferred between the screens and the server.
 */
public class FuzzyDBMappingDTO implements IsSerializable, Selectable {

	/**
	 * searchable.
	 */
	private boolean searchable;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * columnName.
	 */
	private String columnName;

	/**
	 * bindedField.
	 */
	private FieldTypeDTO bindedField;

	/**
	 * id.
	 */
	private String id;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the searchable.
	 */
	public boolean isSearchable() {
		return searchable;
	}

	/**
	 * @param searchable the searchable to set.
	 */
	public void setSearchable(final boolean value) {
		this.searchable = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the columnName.
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @param columnName the columnName to set.
	 */
	public void setColumnName(final String value) {
		this.columnName = value;
	}

	/**
	 * @return the bindedField.
	 */
	public FieldTypeDTO getBindedField() {
		// Holds the whole FieldTypeDTO, not just its identifier. Serializing this mapping
		// therefore also carries that field and the objects it references, such as its document
		// type.
		return bindedField;
	}

	/**
	 * @param bindedField the bindedField to set.
	 */
	public void setBindedField(final FieldTypeDTO value) {
		this.bindedField = value;
	}

	/**
	 * @return the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set.
	 */
	public void setId(final String value) {
		this.id = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Required by Selectable. This DTO has no deleted flag and no Boolean isNew pair.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}
}
