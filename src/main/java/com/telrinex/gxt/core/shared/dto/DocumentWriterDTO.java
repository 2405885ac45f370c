package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO class For documentWriter table.
 * 
 * 
 */
public class DocumentWriterDTO implements IsSerializable, Selectable {

	/**
	 * Boolean field to check if an object is dirty.
	 */
	private boolean isDirty;

	/**
	 * Boolean field to check if an object is new.
	 */
	private boolean isNew;

	/**
	 * Boolean field to check if an object is to be deleted.
	 */
	private boolean isDeleted;

	/**
	 * Unique identifier of an instance of this entity.
	 */
	private String identifier;

	/**
	 * Flag for determining if this object is to be selected.
	 */
	private boolean selected;

	/**
	 * Boolean field to check if object is enabled.
	 */
	private boolean enabled;

	/**
	 * Schema file name corresponding to document type.
	 */
	private String schemaFileName;

	/**
	 * Schema file encoding corresponding to document type.
	 */
	private String schemaFileEncoding;

	/**
	 * Schema file content.
	 */
	private String schemaFileContent;

	/**
	 * Exported images file name corresponding to document type.
	 */
	private String exportedImageFileName;

	/**
	 * Exported images file path corresponding to document type.
	 */
	private String exportedImageFilePath;

	/**
	 * Exported images file extension corresponding to document type.
	 */
	private String exportedImageFileExt;
	
	/**
	 * Exported schema file name corresponding to document type.
	 */
	private String exportedSchemaFileName;

	/**
	 * Exported schema file path corresponding to document type.
	 */
	private String exportedSchemaFilePath;
	
	/**
	 * Document type corresponding to this DocumentWriterDTO.
	 */
	private DocumentTypeDTO documentTypeDTO;

	/**
	 * Whether to export schema files or not for the corresponding document writer.
	 */
	private boolean exportSchemaFiles;

	/**
	 * Whether to export image files or not for the corresponding document writer.
	 */
	private boolean exportImageFiles;

	/**
	 * BatchClass corresponding to an instance of this entity.
	 */
	private BatchClassDTO batchClassDTO;

	/**
	 * equals and hashCode are not overridden, so two DTOs with the same identifier are still
	 * distinct in sets and maps. Selection does not affect identity.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	/**
	 * Getter for isDirty field.
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		// isDirty, isNew and isDeleted are independent flags, all false on construction; setting
		// one never clears another.
		return isDirty;
	}

	/**
	 * Setter fro isDirty field.
	 * 
	 * @param isDirty
	 *            boolean
	 */
	public void setDirty(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Overrides the Selectable method, so selection-aware code reads this flag. It stays false
	 * until setNew is called.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * Setter for New field.
	 * 
	 * @param isNew
	 *            boolean
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Getter for isDeleted field.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		// The deleted flag removes nothing here; the object keeps all its fields.
		return isDeleted;
	}

	/**
	 * Setter for isDeleted field.
	 * 
	 * @param isDeleted
	 *            boolean
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Getter for identifier field.
	 * 
	 * @return String.
	 */
	public String getIdentifier() {
		// Null until set; nothing in this class generates one.
		return identifier;
	}

	/**
	 * Setter for identifier field.
	 * 
	 * @param identifier
	 *            String.
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Getter for isEnabled field.
	 * 
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Setter for isEnabled field.
	 * 
	 * @param isEnabled
	 *            boolean
	 */
	public void setEnabled(final boolean isEnabled) {
		this.enabled = isEnabled;
	}

	/**
	 * Getter for schemaFileName field.
	 * 
	 * @return schemaFileName field.
	 */
	public String getSchemaFileName() {
		// Schema file name, encoding and content are independent fields; setting one neither
		// updates nor checks the others.
		return schemaFileName;
	}

	/**
	 * Setter for schemaFileName field.
	 * 
	 * @param schemaFileName
	 *            of type {@link String}
	 */
	public void setSchemaFileName(final String schemaFileName) {
		this.schemaFileName = schemaFileName;
	}

	/**
	 * Getter for exportedImageFileName field.
	 * 
	 * @return exportedImageFileName field.
	 */
	public String getExportedImageFileName() {
		return exportedImageFileName;
	}

	/**
	 * Setter for exportedImageFileName
	 * 
	 * @param exportedImageFileName
	 *            of Type {@link String}
	 */
	public void setExportedImageFileName(final String exportedImageFileName) {
		this.exportedImageFileName = exportedImageFileName;
	}

	/**
	 * Getter for exportedImageFilePath field.
	 * 
	 * @return exportedImageFilePath field.
	 */
	public String getExportedImageFilePath() {
		return exportedImageFilePath;
	}

	/**
	 * Setter for exportedImageFilePath field.
	 * 
	 * @param exportedImageFilePath
	 *            of Type {@link String}
	 */
	public void setExportedImageFilePath(final String exportedImageFilePath) {
		this.exportedImageFilePath = exportedImageFilePath;
	}

	/**
	 * Getter for exportedImageFileExt
	 * 
	 * @return
	 */
	public String getExportedImageFileExt() {
		// Image file name, path and extension are separate fields; nothing here joins them into
		// one path.
		return exportedImageFileExt;
	}

	/**
	 * Setter for exportedImageFileExt.
	 * 
	 * @param exportedImageFileExt
	 *            of Type {@link String}
	 */
	public void setExportedImageFileExt(final String exportedImageFileExt) {
		this.exportedImageFileExt = exportedImageFileExt;
	}

	/**
	 * Getter for exportedSchemaFileName
	 * 
	 * @return
	 */
	public String getExportedSchemaFileName() {
		return exportedSchemaFileName;
	}

	/**
	 * Setter for exportedSchemaFileName
	 * 
	 * @param exportedSchemaFileName
	 */
	public void setExportedSchemaFileName(String exportedSchemaFileName) {
		this.exportedSchemaFileName = exportedSchemaFileName;
	}

	/**
	 * Getter for exportedSchemaFilePath
	 * 
	 * @return
	 */
	public String getExportedSchemaFilePath() {
		return exportedSchemaFilePath;
	}

	/**
	 * Setter for exportedSchemaFilePath
	 * 
	 * @param exportedSchemaFilePath
	 */
	public void setExportedSchemaFilePath(String exportedSchemaFilePath) {
		this.exportedSchemaFilePath = exportedSchemaFilePath;
	}

	/**
	 * Getter for schemaFileContect.
	 * 
	 * @return schemaFileContent
	 */
	public String getSchemaFileContent() {
		// Holds the whole schema text as one string, so it is part of every serialised copy of
		// this DTO.
		return schemaFileContent;
	}

	/**
	 * Setter for schemaFileContent
	 * 
	 * @param schemaFileContent
	 *            of Type {@link String}
	 */
	public void setSchemaFileContent(final String schemaFileContent) {
		this.schemaFileContent = schemaFileContent;
	}

	/**
	 * Getter for documentTypeDTO
	 * 
	 * @return documentTypeDTO
	 */
	public DocumentTypeDTO getDocumentTypeDTO() {
		// Stored as the given reference, not a copy, so later changes to that DocumentTypeDTO show
		// here.
		return documentTypeDTO;
	}

	/**
	 * Setter for documentTypeDTO
	 * 
	 * @param documentTypeDTO
	 *            of Type {@link DocumentTypeDTO}
	 */
	public void setDocumentTypeDTO(final DocumentTypeDTO documentTypeDTO) {
		this.documentTypeDTO = documentTypeDTO;
	}

	/**
	 * Getter for schemaFileEncoding
	 * 
	 * @return schemaFileEncoding
	 */
	public String getSchemaFileEncoding() {
		return schemaFileEncoding;
	}

	/**
	 * Setter for schemaFileEncoding
	 * 
	 * @param schemaFileEncoding
	 *            of Type {@link String}
	 */
	public void setSchemaFileEncoding(final String schemaFileEncoding) {
		this.schemaFileEncoding = schemaFileEncoding;
	}

	public boolean isExportSchemaFiles() {
		// Independent of the exported schema name and path; clearing this flag leaves those fields
		// set.
		return this.exportSchemaFiles;
	}

	public void setExportSchemaFiles(final boolean exportSchemaFiles) {
		this.exportSchemaFiles = exportSchemaFiles;
	}

	public boolean isExportImageFiles() {
		// Likewise independent of the exported image name, path and extension.
		return this.exportImageFiles;
	}

	public void setExportImageFiles(final boolean exportImageFiles) {
		this.exportImageFiles = exportImageFiles;
	}

	public BatchClassDTO getBatchClassDTO() {
		// As with documentTypeDTO, the reference is shared with whoever set it.
		return batchClassDTO;
	}

	public void setBatchClassDTO(final BatchClassDTO batchClassDTO) {
		this.batchClassDTO = batchClassDTO;
	}
}
