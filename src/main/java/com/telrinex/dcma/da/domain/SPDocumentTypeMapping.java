package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.SPFileSelection;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of the SharePoint export of a document type.
 */
@Entity
@Table(name = "sp_document_type_mapping")
public class SPDocumentTypeMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both links are owning sides, so this row holds the keys to the document type and to the
	 * export config.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	@ManyToOne
	@JoinColumn(name = "sp_export_config_id")
	private SPExportConfig spExportConfig;

	/**
	 * Stored by SPFileSelection constant name, so renaming a constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "sp_file_selection")
	private SPFileSelection spFileSelection;

	@Column(name = "export_file_name")
	private String exportFileName;

	/**
	 * Primitive, so a new mapping saves as disabled.
	 */
	@Column(name = "enabled")
	private boolean enabled;

	/**
	 * Inverse side with full cascade and orphan removal: metadata mappings are saved and deleted
	 * with this mapping, and removing one from the list deletes it. Each must have its
	 * spDocumentTypeMapping set.
	 */
	@OneToMany(mappedBy = "spDocumentTypeMapping", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<SPMetadataMapping> spMetadataMapping = new ArrayList<SPMetadataMapping>();

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public SPExportConfig getSpExportConfig() {
		return spExportConfig;
	}

	public void setSpExportConfig(final SPExportConfig spExportConfig) {
		this.spExportConfig = spExportConfig;
	}

	public SPFileSelection getSpFileSelection() {
		return spFileSelection;
	}

	public void setSpFileSelection(final SPFileSelection spFileSelection) {
		this.spFileSelection = spFileSelection;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(final String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public List<SPMetadataMapping> getSpMetadataMapping() {
		return spMetadataMapping;
	}

	public void setSpMetadataMapping(final List<SPMetadataMapping> spMetadataMapping) {
		this.spMetadataMapping = spMetadataMapping;
	}
}
