package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a Box metadata field filled from an index field.
 */
@Entity
@Table(name = "box_mapping_metadata")
public class BoxMappingMetadata extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of BoxDocumentMapping's metadata list. The box_document_mapping_id column is
	 * written from this field only, not from the parent's list.
	 */
	@ManyToOne
	@JoinColumn(name = "box_document_mapping_id")
	private BoxDocumentMapping boxDocumentMapping;

	/**
	 * Nothing here keeps keys unique within one mapping. Duplicates are stored as separate rows.
	 */
	@Column(name = "metadata_key")
	private String key;

	@Column(name = "metadata_value")
	private String value;

	public BoxDocumentMapping getBoxDocumentMapping() {
		return boxDocumentMapping;
	}

	public void setBoxDocumentMapping(final BoxDocumentMapping boxDocumentMapping) {
		this.boxDocumentMapping = boxDocumentMapping;
	}

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
