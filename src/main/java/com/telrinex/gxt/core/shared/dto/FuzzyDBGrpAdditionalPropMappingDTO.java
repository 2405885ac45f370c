/*
 * Holds one named additional property of a fuzzy field group, with its string value, an id, an
 * identifier and dirty, new and deleted flags, and can be duplicated through clone. Field access
 * is through plain getters and setters with no defaults.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class FuzzyDBGrpAdditionalPropMappingDTO implements IsSerializable, Cloneable {
    private long id;
    private String fuzzyAddPropMappingName;
    private boolean isDirty;
    private boolean isNew;
    private boolean isDeleted;
    private String identifier;
    private FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailsDTO;
    private String additionalPropertyValue;

    public String getFuzzyAddPropMappingName() {
        return fuzzyAddPropMappingName;
    }

    public void setFuzzyAddPropMappingName(final String fuzzyAddPropMappingName) {
        this.fuzzyAddPropMappingName = fuzzyAddPropMappingName;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(final boolean isDirty) {
        this.isDirty = isDirty;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(final boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(final boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public String getAdditionalPropertyValue() {
        return additionalPropertyValue;
    }

    public void setAdditionalPropertyValue(final String additionalPropertyValue) {
        this.additionalPropertyValue = additionalPropertyValue;
    }

    /**
     * The getter and setter for this field have different names: getFuzzyGrpDetailsDTO reads it
     * and setFieldFuzzyGrpDetailsDTO writes it.
     */
    public FuzzyFieldGroupDetailsDTO getFuzzyGrpDetailsDTO() {
        return fuzzyFieldGrpDetailsDTO;
    }

    public void setFieldFuzzyGrpDetailsDTO(final FuzzyFieldGroupDetailsDTO fuzzyFieldGrpDetailsDTO) {
        this.fuzzyFieldGrpDetailsDTO = fuzzyFieldGrpDetailsDTO;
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
    public void setId(final long id) {
        this.id = id;
    }

    /**
     * Builds a new object through the constructor and setters instead of Object.clone, so no
     * CloneNotSupportedException is involved. Every field is copied, but the group details object
     * is passed by reference. The copy and the original therefore share the same
     * FuzzyFieldGroupDetailsDTO, and edits to it show through both.
     */
    public FuzzyDBGrpAdditionalPropMappingDTO clone() {
        final FuzzyDBGrpAdditionalPropMappingDTO mappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
        mappingDTO.setAdditionalPropertyValue(this.additionalPropertyValue);
        mappingDTO.setFieldFuzzyGrpDetailsDTO(this.fuzzyFieldGrpDetailsDTO);
        mappingDTO.setFuzzyAddPropMappingName(this.fuzzyAddPropMappingName);
        mappingDTO.setId(this.id);
        mappingDTO.setIdentifier(this.identifier);
        mappingDTO.setNew(this.isNew);
        mappingDTO.setDirty(this.isDirty);
        mappingDTO.setDeleted(this.isDeleted);
        return mappingDTO;
    }

}
