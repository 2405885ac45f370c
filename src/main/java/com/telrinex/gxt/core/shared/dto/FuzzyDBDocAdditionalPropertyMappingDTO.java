package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Represents an additional property (name and value) of a FuzzyDB mapping for a document type.
 */
public class FuzzyDBDocAdditionalPropertyMappingDTO implements IsSerializable {

    /**
     * The id stays 0 until it is set. FuzzyDBDTO looks entries up by fuzzyAddPropMappingName, not
     * by id.
     */
    private long id;
    /**
     * FuzzyDBDTO compares this name ignoring case, so two entries that differ only in case count
     * as the same property.
     */
    private String fuzzyAddPropMappingName;
    private boolean isDirty;
    private boolean isNew;
    private boolean isDeleted;
    private String identifier;
    private DocumentTypeDTO documentTypeDTO;
    /**
     * FuzzyDBDTO's constructor fills this with plain strings such as "5" or "false", so numeric
     * and boolean settings are held here as text.
     */
    private String additionalPropertyValue;

    /**
     * @return the documentTypeDTO
     */
    public DocumentTypeDTO getDocumentTypeDTO() {
        return documentTypeDTO;
    }

    /**
     * @param documentTypeDTO the documentTypeDTO to set
     */
    public void setDocumentTypeDTO(final DocumentTypeDTO documentTypeDTO) {
        this.documentTypeDTO = documentTypeDTO;
    }

    /**
     * @return the fuzzyAddPropMappingName {@link String}
     */
    public String getFuzzyAddPropMappingName() {
        return fuzzyAddPropMappingName;
    }

    /**
     * @param fuzzyAddPropMappingName {@link String}
     */
    public void setFuzzyAddPropMappingName(String fuzzyAddPropMappingName) {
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

    /**
     * @return the additionalPropertyValue
     */
    public String getAdditionalPropertyValue() {
        return additionalPropertyValue;
    }

    /**
     * @param additionalPropertyValue the additionalPropertyValue to set
     */
    public void setAdditionalPropertyValue(final String additionalPropertyValue) {
        this.additionalPropertyValue = additionalPropertyValue;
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

}
