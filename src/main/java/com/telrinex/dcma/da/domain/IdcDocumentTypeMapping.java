package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the ID capture document type mapped to a document type.
 */
@Entity
@Table(name = "idc_document_type_mapping")
public class IdcDocumentTypeMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One-to-one with the document type, with document_type_id held in this table.
	 */
	@OneToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	@Column(name = "transact_document_type")
	private String transactDocumentType;

	/**
	 * The index is kept next to the type name and is boxed, so it may be null when only the name
	 * is known.
	 */
	@Column(name = "transact_document_type_index")
	private Integer transactDocumentTypeIndex;

	/**
	 * Boolean, so a null column stays null and throws if unboxed without a check.
	 */
	@Column(name = "extract_images")
	private Boolean extractImages;

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public String getTransactDocumentType() {
		return transactDocumentType;
	}

	public void setTransactDocumentType(final String transactDocumentType) {
		this.transactDocumentType = transactDocumentType;
	}

	public Integer getTransactDocumentTypeIndex() {
		return transactDocumentTypeIndex;
	}

	public void setTransactDocumentTypeIndex(final Integer transactDocumentTypeIndex) {
		this.transactDocumentTypeIndex = transactDocumentTypeIndex;
	}

	public Boolean getExtractImages() {
		return extractImages;
	}

	public void setExtractImages(final Boolean extractImages) {
		this.extractImages = extractImages;
	}
}
