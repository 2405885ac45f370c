package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * {@link RestAPILookupFieldMappingDTO} class used for managing RestApi details
 * 
 */
public class RestAPILookupFieldMappingDTO implements Selectable, IsSerializable, Cloneable {

    /**
     * id long
     */
    private long id;

    /**
     * boolean
     */
    private boolean isNew;

    /**
     * boolean
     */
    private boolean isDeleted;

    /**
     * boolean
     */
    private boolean isSelected;

    /**
     * identifier long
     */
    private long identifier;

    /**
     * fieldType String
     */
    private String fieldType;

    /**
     * mappingPath String
     */
    private String mappingPath;

    /**
     * The confidence path is kept separately from mappingPath; both are plain strings with no
     * validation.
     */
    private String confidenceValuePath;

    /**
     * restAPILookupGroupDTO
     */
    private RestAPILookupGroupDTO restAPILookupGroupDTO;

    private String buttonVal;

    /**
     * Gets the identifier of {@link RestAPILookupFieldMappingDTO}
     * 
     * @return Identifier
     */
    public long getIdentifier() {
        return identifier;
    }

    /**
     * Sets the identifier for {@link RestAPILookupFieldMappingDTO} identifier.
     * 
     * @param identifier long
     */
    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    /**
     * Gets the fieldType of {@link RestAPILookupFieldMappingDTO}
     * 
     * @return fieldType
     */
    public String getFieldType() {
        return fieldType;
    }

    /**
     * Sets the fieldType for {@link RestAPILookupFieldMappingDTO} fieldType.
     * 
     * @param fieldType String.
     */
    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Gets the mappingPath of {@link RestAPILookupFieldMappingDTO}
     * 
     * @return mappingPath
     */
    public String getMappingPath() {
        return mappingPath;
    }

    /**
     * Sets the mappingPath for {@link RestAPILookupFieldMappingDTO} mappingPath.
     * 
     * @param mappingPath String
     */
    public void setMappingPath(String mappingPath) {
        this.mappingPath = mappingPath;
    }

    /**
     * Gets the restAPILookupGroupDTO of {@link RestAPILookupFieldMappingDTO}
     * 
     * @return restAPILookupGroupDTO
     */
    public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
        return restAPILookupGroupDTO;
    }

    /**
     * Sets the restAPILookupGroupDTO for {@link RestAPILookupFieldMappingDTO} restAPILookupGroupDTO.
     * 
     * @param restAPILookupGroupDTO {@link RestAPILookupGroupDTO}
     */
    public void setRestAPILookupGroupDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
        this.restAPILookupGroupDTO = restAPILookupGroupDTO;
    }

    /**
     * New, deleted and selected are independent flags; the copy constructor carries all three
     * over.
     */
    @Override
    public boolean isNew() {
        return isNew;
    }

    /**
     * Sets is new.
     * 
     * @param isNew {@link boolean}
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Checks if is deleted.
     * 
     * @return true, if is deleted
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Sets is deleted.
     * 
     * @param isDeleted the new deleted
     */
    public void setDeleted(final boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(final boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns id
     * 
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets id
     * 
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Constructor is required for GWT.
     *
     */
    public RestAPILookupFieldMappingDTO() {
    }

    /**
     * Constructor to copy
     * 
     * @param source {@link RestAPILookupFieldMappingDTO}
     */
    public RestAPILookupFieldMappingDTO(RestAPILookupFieldMappingDTO source) {

        // The source must not be null; the first getter call would throw NullPointerException.
        this.id = source.getId();
        this.isNew = source.isNew();
        this.isDeleted = source.isDeleted();
        this.isSelected = source.isSelected();
        // Both id and identifier are copied; they are separate fields and neither is derived from
        // the other.
        this.identifier = source.getIdentifier();
        this.fieldType = source.getFieldType();
        this.mappingPath = source.getMappingPath();
        this.confidenceValuePath = source.getConfidenceValuePath();
        // Copied through the getter, so a source with no buttonVal gives the copy the en dash as
        // its stored value, and the copy's value is no longer empty.
        this.buttonVal = source.getButtonVal();
    }

    public RestAPILookupFieldMappingDTO clone() {
        // Builds a new instance rather than calling super.clone(), so no
        // CloneNotSupportedException can arise and the group reference is not shared with the
        // copy.
        RestAPILookupFieldMappingDTO copy = new RestAPILookupFieldMappingDTO();
        copy.setFieldType(fieldType);
        copy.setConfidenceValuePath(confidenceValuePath);
        copy.setMappingPath(mappingPath);
        copy.setId(id);
        copy.setDeleted(isDeleted);
        copy.setNew(isNew);
        copy.setIdentifier(identifier);
        copy.setButtonVal(buttonVal);
        copy.setSelected(isSelected);
        return copy;
    }

    public String getConfidenceValuePath() {
        return confidenceValuePath;
    }

    public void setConfidenceValuePath(String confidenceValuePath) {
        this.confidenceValuePath = confidenceValuePath;
    }

    /**
     * @return the buttonVal
     */
    public String getButtonVal() {
        // An unset or empty value reads as the en dash character, while the field itself stays
        // null or empty. Callers therefore never get null from this getter.
        return StringUtil.isNullOrEmpty(this.buttonVal) ? "\u2013" : this.buttonVal;
    }

    /**
     * @param buttonVal the buttonVal to set
     */
    public void setButtonVal(String buttonVal) {
        this.buttonVal = buttonVal;
    }

}
