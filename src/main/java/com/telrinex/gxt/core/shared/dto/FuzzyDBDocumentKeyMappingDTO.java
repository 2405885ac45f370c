/*
 * Carries a document type binding over GWT RPC, with its own enabled flag and weight, plus dirty,
 * new and deleted flags and an identifier; each member is a plain field with a getter and setter.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class FuzzyDBDocumentKeyMappingDTO implements IsSerializable {

	private boolean isDirty;
	private boolean isNew;
	private boolean isDeleted;
	private String identifier;
	private DocumentTypeDTO bindedDocumentDTO;
	/**
	 * Boxed and never given a default, so getIsEnabled returns null until set; unlike the
	 * primitive flags above, it can hold three states.
	 */
	private Boolean isEnabled;
	/**
	 * Also boxed with no default; getWeight returns null, not 1.0, until setWeight is called.
	 */
	private Float weight;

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
	 * @return the bindedDocumentDTO
	 */
	public DocumentTypeDTO getBindedDocumentDTO() {
		return bindedDocumentDTO;
	}

	/**
	 * @param bindedDocumentDTO
	 *            the bindedDocumentDTO to set
	 */
	public void setBindedDocumentDTO(DocumentTypeDTO bindedDocumentDTO) {
		this.bindedDocumentDTO = bindedDocumentDTO;
	}

	/**
	 * @return the isEnabled
	 */
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	/**
	 * @param isEnabled
	 *            the isEnabled to set
	 */
	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * @return the weight
	 */
	public Float getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(Float weight) {
		this.weight = weight;
	}

}
