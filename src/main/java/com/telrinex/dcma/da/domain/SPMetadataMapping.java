package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a SharePoint column filled from an index field.
 */
@Entity
@Table(name = "sp_metadata_mapping")
public class SPMetadataMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side: only this field writes sp_document_type_mapping_id, so it must be set for the
	 * row to belong to a mapping.
	 */
	@ManyToOne
	@JoinColumn(name = "sp_document_type_mapping_id")
	private SPDocumentTypeMapping spDocumentTypeMapping;

	/**
	 * The index field whose value fills the column named by metadataName; loaded eagerly by JPA
	 * default.
	 */
	@ManyToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	@Column(name = "metadata_name")
	private String metadataName;

	public SPDocumentTypeMapping getSpDocumentTypeMapping() {
		return spDocumentTypeMapping;
	}

	public void setSpDocumentTypeMapping(final SPDocumentTypeMapping spDocumentTypeMapping) {
		this.spDocumentTypeMapping = spDocumentTypeMapping;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public String getMetadataName() {
		return metadataName;
	}

	public void setMetadataName(final String metadataName) {
		this.metadataName = metadataName;
	}
}
