/*
 * Persists which connections a document type uses: each row points at one document type, at an
 * optional fuzzy connection and at an optional database-export connection. The document type link
 * is one-to-one, while the two connection links are many-to-one, so several mapping rows may
 * reference the same Connections record. Both connection columns accept null, so either connection
 * getter can return null when no connection is set.
 */
package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * This class stores the document type mapping details like database and fuzzy connection type along with documentType Id.
 * 
 */
@Entity
@Table(name = "document_type_mapping_config")
public class DocumentTypeMappingConfig extends AbstractChangeableEntity implements Serializable {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * DocumentType documentType.
	 */
	@OneToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	/**
	 * Connections fuzzyConnections.
	 */
	@ManyToOne
	@JoinColumn(name = "fuzzy_connection_id", nullable = true)
	private Connections fuzzyConnections;

	/**
	 * Connections databaseExportConnections.
	 */
	@ManyToOne
	@JoinColumn(name = "databaseExport_connection_id", nullable = true)
	private Connections databaseExportConnections;

	public Connections getFuzzyConnections() {
		return fuzzyConnections;
	}

	public void setFuzzyConnections(Connections fuzzyConnections) {
		this.fuzzyConnections = fuzzyConnections;
	}

	public Connections getDatabaseExportConnections() {
		return databaseExportConnections;
	}

	/**
	 * Only delegates to the inherited setter, so assigning an id behaves exactly as it does in the
	 * parent entity.
	 */
	@Override
	public void setId(long id) {
		super.setId(id);
	}

	public void setDatabaseExportConnections(Connections databaseExportConnections) {
		this.databaseExportConnections = databaseExportConnections;
	}

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

}
