package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Pairs a field type with a metadata column under both a decoded and an encoded name.
 */
public class SPMetadataMappingDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String metadataDecodedName;

	private String metadataEncodedName;

	private SPDocumentTypeMappingDTO spDocTypeMappingDTO;

	private FieldTypeDTO fieldTypeDTO;

	@Override
	public String toString() {
		// Throws if fieldTypeDTO is null. This text is used for display only and is not parsed
		// back.
		return fieldTypeDTO.getName() + " <<<===>>> " + metadataDecodedName;
	}

	/**
	 * @return the isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * @param isDirty
	 *            the isDirty to set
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
	 * @param isNew
	 *            the isNew to set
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
	 * @param isDeleted
	 *            the isDeleted to set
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
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the metadataDecodedName
	 */
	public String getMetadataDecodedName() {
		return metadataDecodedName;
	}

	/**
	 * @param metadataDecodedName
	 *            the metadataDecodedName to set
	 */
	public void setMetadataDecodedName(String metadataDecodedName) {
		this.metadataDecodedName = metadataDecodedName;
	}

	/**
	 * @return the fieldTypeDTO
	 */
	public FieldTypeDTO getFieldTypeDTO() {
		return fieldTypeDTO;
	}

	/**
	 * @param fieldTypeDTO
	 *            the fieldTypeDTO to set
	 */
	public void setFieldTypeDTO(FieldTypeDTO fieldTypeDTO) {
		this.fieldTypeDTO = fieldTypeDTO;
	}

	/**
	 * @return the spDocTypeMappingDTO
	 */
	public SPDocumentTypeMappingDTO getSpDocTypeMappingDTO() {
		return spDocTypeMappingDTO;
	}

	/**
	 * @param spDocTypeMappingDTO
	 *            the spDocTypeMappingDTO to set
	 */
	public void setSpDocTypeMappingDTO(SPDocumentTypeMappingDTO spDocTypeMappingDTO) {
		this.spDocTypeMappingDTO = spDocTypeMappingDTO;
	}

	/**
	 * @return the metadataEncodedName
	 */
	public String getMetadataEncodedName() {
		return metadataEncodedName;
	}

	/**
	 * @param metadataEncodedName
	 *            the metadataEncodedName to set
	 */
	public void setMetadataEncodedName(String metadataEncodedName) {
		this.metadataEncodedName = metadataEncodedName;
	}
}
