package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This DTO is one column-to-index-field mapping in a fuzzy group. Its numeric id is the identity
 * used by FuzzyGroupDTO for lookup and update.
 */
public class FuzzyGroupMappingDTO implements Selectable, IsSerializable, Cloneable {
	
	
	private FieldTypeDTO bindedField;
	
	/**
	 * A new instance has an id of 0, so unsaved mappings can share the identifier "0" and be
	 * replaced together by FuzzyGroupDTO.update.
	 */
	private long id;
	
	private boolean selected;
	
	private boolean searchable;
	
	private boolean isNew;
	
	private boolean isDeleted;
	
	private boolean isLookup;
	
	private FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailsDTO;
	
	private String rowID;
	
	private String indexFieldName;
	
	private String columnName;

	/**
	 * @return the fuzzyFieldGrpDetailsDTO
	 */
	public FuzzyFieldGroupDetailsDTO getFuzzyFieldGrpDetailsDTO() {
		return fuzzyFieldGrpDetailsDTO;
	}

	/**
	 * @param fuzzyFieldGrpDetailsDTO the fuzzyFieldGrpDetailsDTO to set
	 */
	public void setFuzzyFieldGrpDetailsDTO(FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailsDTO) {
		this.fuzzyFieldGrpDetailsDTO = fuzzyFieldGrpDetailsDTO;
	}

	/**
	 * @return the isLookup
	 */
	public boolean isLookup() {
		return isLookup;
	}

	/**
	 * @param isLookup the isLookup to set
	 */
	public void setLookup(boolean isLookup) {
		this.isLookup = isLookup;
	}

	/**
	 * @return the indexFieldName
	 */
	public String getIndexFieldName() {
		return indexFieldName;
	}

	/**
	 * @param indexFieldName the indexFieldName to set
	 */
	public void setIndexFieldName(String indexFieldName) {
		this.indexFieldName = indexFieldName;
	}

	/**
	 * @return the columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @param columnName the columnName to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @return the bindedField
	 */
	public FieldTypeDTO getBindedField() {
		return bindedField;
	}

	/**
	 * @param bindedField the bindedField to set
	 */
	public void setBindedField(FieldTypeDTO bindedField) {
		this.bindedField = bindedField;
	}

	/* (non-Javadoc)
	 * @see Selectable#isSelected()
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	/* (non-Javadoc)
	 * @see Selectable#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/* (non-Javadoc)
	 * @see Selectable#isNew()
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean value){
		this.isNew = value;
	}

	public boolean isDeleted(){
		return isDeleted;
	}
	
	public void setDeleted(boolean value){
		this.isDeleted = value;
	}

	/**
	 * @return the searchable
	 */
	public boolean isSearchable() {
		return searchable;
	}

	/**
	 * @param searchable the searchable to set
	 */
	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}
	
	
	/**
	 * 
	 * @return primary key (of some other entity)
	 */
	public String getRowID() {
		return this.rowID;
	}

	/**
	 * 
	 * @param rowID primary key (of some other entity)
	 */
	public void setRowID(String rowID) {
		this.rowID = rowID;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * @return the id as a string
	 */
	public String getIdentifier() {
		return new StringBuilder().append(id).toString();
	}

	
	
	/**
	 * This is a shallow copy. The bound field type and the details back-reference are shared with
	 * the source. FuzzyGroupDTO.clone resets the back-reference afterwards.
	 */
	public FuzzyGroupMappingDTO clone() {
		FuzzyGroupMappingDTO mappingCopy = new FuzzyGroupMappingDTO();
		mappingCopy.setBindedField(bindedField);
		mappingCopy.setId(id);
		mappingCopy.setSearchable(searchable);
		mappingCopy.setDeleted(isDeleted);
		mappingCopy.setColumnName(columnName);
		mappingCopy.setLookup(isLookup);
		mappingCopy.setNew(isNew);
		mappingCopy.setSelected(selected);
		mappingCopy.setFuzzyFieldGrpDetailsDTO(fuzzyFieldGrpDetailsDTO);
		mappingCopy.setRowID(rowID);
		mappingCopy.setIndexFieldName(indexFieldName);
		
		return mappingCopy;
	}
	
}
