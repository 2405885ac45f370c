/*
 * Carries one additional property of a document type across GWT RPC: the property object, its
 * string value and the owning document type, plus dirty, new and deleted flags and an identifier
 * string. Each member is a plain field with a getter and setter and no defaults or checks, so the
 * flags start false and the references start null.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class FuzzyDBAdditionalPropertyMappingDTO implements IsSerializable {

	/**
	 * Holds the whole FuzzyDBAdditionalPropertiesDTO object rather than a numeric key, and the
	 * getter returns that same reference.
	 */
	private FuzzyDBAdditionalPropertiesDTO additionalPropertyId;
	private boolean isDirty;
	private boolean isNew;
	private boolean isDeleted;
	private String identifier;
	private DocumentTypeDTO documentTypeDTO;
	/**
	 * Kept as a String whatever the property's kind; no parsing or validation happens here.
	 */
	private String additionalPropertyValue;

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the additionalPropertyValue
	 */
	public String getAdditionalPropertyValue() {
		return additionalPropertyValue;
	}

	/**
	 * @param additionalPropertyValue
	 *            the additionalPropertyValue to set
	 */
	public void setAdditionalPropertyValue(String additionalPropertyValue) {
		this.additionalPropertyValue = additionalPropertyValue;
	}

	/**
	 * @return the documentTypeDTO
	 */
	public DocumentTypeDTO getDocumentTypeDTO() {
		return documentTypeDTO;
	}

	/**
	 * @param documentTypeDTO
	 *            the documentTypeDTO to set
	 */
	public void setDocumentTypeDTO(DocumentTypeDTO documentTypeDTO) {
		this.documentTypeDTO = documentTypeDTO;
	}

	/**
	 * @return the additionalPropertyId
	 */
	public FuzzyDBAdditionalPropertiesDTO getAdditionalPropertyId() {
		return additionalPropertyId;
	}

	/**
	 * @param additionalPropertyId
	 *            the additionalPropertyId to set
	 */
	public void setAdditionalPropertyId(FuzzyDBAdditionalPropertiesDTO additionalPropertyId) {
		this.additionalPropertyId = additionalPropertyId;
	}

}
