package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the Box export of a document type.
 */
@Entity
@Table(name = "box_document_mapping")
public class BoxDocumentMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	@ManyToOne
	@JoinColumn(name = "box_connection_id")
	private BoxConnection boxConnection;

	/**
	 * Saving or deleting the mapping cascades to its export details. There is no orphan removal,
	 * so replacing them through the setter leaves the old row in place.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "box_export_details_id")
	private BoxExportDetails boxExportDetails;

	@Column(name = "enable")
	private boolean enable;

	/**
	 * BoxMappingMetadata.boxDocumentMapping owns the foreign key, so each added item needs that
	 * back reference set. Items taken out of the list are deleted.
	 */
	@OneToMany(mappedBy = "boxDocumentMapping", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<BoxMappingMetadata> boxMappingMetadatas = new ArrayList<BoxMappingMetadata>();

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public BoxConnection getBoxConnection() {
		return boxConnection;
	}

	public void setBoxConnection(final BoxConnection boxConnection) {
		this.boxConnection = boxConnection;
	}

	public BoxExportDetails getBoxExportDetails() {
		return boxExportDetails;
	}

	public void setBoxExportDetails(final BoxExportDetails boxExportDetails) {
		this.boxExportDetails = boxExportDetails;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(final boolean enable) {
		this.enable = enable;
	}

	public List<BoxMappingMetadata> getBoxMappingMetadatas() {
		return boxMappingMetadatas;
	}

	/**
	 * On a loaded entity, clear and refill the existing list instead of swapping it. Hibernate
	 * rejects a replaced orphan-removal collection at flush.
	 */
	public void setBoxMappingMetadatas(final List<BoxMappingMetadata> boxMappingMetadatas) {
		this.boxMappingMetadatas = boxMappingMetadatas;
	}
}
