package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a document writer (custom export) setting of a document type: the template (schema) file the
 * document is written with, its encoding, and the names and folders of the exported template and image files.
 */
@Entity
@Table(name = "document_writer")
public class DocumentWriter extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of DocumentType.documentWriters. document_type_id is written from this field,
	 * not from the parent's list.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	@Column(name = "identifier")
	private String identifier;

	/**
	 * Boolean, so null is possible and distinct from false. Unboxing it directly throws a
	 * NullPointerException; the same holds for exportImageFiles.
	 */
	@Column(name = "export_schema_files")
	private Boolean exportSchemaFiles;

	@Column(name = "export_image_files")
	private Boolean exportImageFiles;

	@Column(name = "schema_file_name")
	private String schemaFileName;

	/**
	 * Kept beside the template file name because the template is read with this encoding. A null
	 * value leaves the choice to the reader.
	 */
	@Column(name = "schema_file_encoding")
	private String schemaFileEncoding;

	/**
	 * The exported name and folder are separate from the template's own name. The template file
	 * can then be written under another name and place.
	 */
	@Column(name = "exported_schema_file_name")
	private String exportedSchemaFileName;

	@Column(name = "exported_schema_file_path")
	private String exportedSchemaFilePath;

	@Column(name = "exported_image_file_name")
	private String exportedImageFileName;

	@Column(name = "exported_image_file_path")
	private String exportedImageFilePath;

	/**
	 * The image extension is stored apart from the image file name. Callers build the full name
	 * from both.
	 */
	@Column(name = "exported_image_file_ext")
	private String exportedImageFileExt;

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public Boolean getExportSchemaFiles() {
		return exportSchemaFiles;
	}

	public void setExportSchemaFiles(final Boolean exportSchemaFiles) {
		this.exportSchemaFiles = exportSchemaFiles;
	}

	public Boolean getExportImageFiles() {
		return exportImageFiles;
	}

	public void setExportImageFiles(final Boolean exportImageFiles) {
		this.exportImageFiles = exportImageFiles;
	}

	public String getSchemaFileName() {
		return schemaFileName;
	}

	public void setSchemaFileName(final String schemaFileName) {
		this.schemaFileName = schemaFileName;
	}

	public String getSchemaFileEncoding() {
		return schemaFileEncoding;
	}

	public void setSchemaFileEncoding(final String schemaFileEncoding) {
		this.schemaFileEncoding = schemaFileEncoding;
	}

	public String getExportedSchemaFileName() {
		return exportedSchemaFileName;
	}

	public void setExportedSchemaFileName(final String exportedSchemaFileName) {
		this.exportedSchemaFileName = exportedSchemaFileName;
	}

	public String getExportedSchemaFilePath() {
		return exportedSchemaFilePath;
	}

	public void setExportedSchemaFilePath(final String exportedSchemaFilePath) {
		this.exportedSchemaFilePath = exportedSchemaFilePath;
	}

	public String getExportedImageFileName() {
		return exportedImageFileName;
	}

	public void setExportedImageFileName(final String exportedImageFileName) {
		this.exportedImageFileName = exportedImageFileName;
	}

	public String getExportedImageFilePath() {
		return exportedImageFilePath;
	}

	public void setExportedImageFilePath(final String exportedImageFilePath) {
		this.exportedImageFilePath = exportedImageFilePath;
	}

	public String getExportedImageFileExt() {
		return exportedImageFileExt;
	}

	public void setExportedImageFileExt(final String exportedImageFileExt) {
		this.exportedImageFileExt = exportedImageFileExt;
	}
}
