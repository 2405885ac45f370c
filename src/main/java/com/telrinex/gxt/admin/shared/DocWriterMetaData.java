package com.telrinex.gxt.admin.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * Sent over GWT RPC, so it keeps the implicit no-argument constructor and uses only serializable
 * field types; a new field must also be serializable.
 */
public class DocWriterMetaData implements IsSerializable {

	private List<String> schemaFiles;

	/**
	 * Holds the selected schema's text; its name and encoding are kept separately in the next two
	 * fields.
	 */
	private String selectedSchemaFileContent;

	private String selectedSchemaFileName;

	private String selectedSchemaFileEncoding;

	private String batchClassID;

	private String docTypeName;

	/**
	 * @return the schemaFiles
	 */
	public List<String> getSchemaFiles() {
		return schemaFiles;
	}

	/**
	 * @param schemaFiles the schemaFiles to set
	 */
	public void setSchemaFiles(List<String> schemaFiles) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// this object.
		this.schemaFiles = schemaFiles;
	}

	/**
	 * @return the selectedSchemaFileContent
	 */
	public String getSelectedSchemaFileContent() {
		return selectedSchemaFileContent;
	}

	/**
	 * @param selectedSchemaFileContent the selectedSchemaFileContent to set
	 */
	public void setSelectedSchemaFileContent(String selectedSchemaFileContent) {
		this.selectedSchemaFileContent = selectedSchemaFileContent;
	}

	/**
	 * @return the selectedSchemaFileName
	 */
	public String getSelectedSchemaFileName() {
		return selectedSchemaFileName;
	}

	/**
	 * @param selectedSchemaFileName the selectedSchemaFileName to set
	 */
	public void setSelectedSchemaFileName(String selectedSchemaFileName) {
		this.selectedSchemaFileName = selectedSchemaFileName;
	}

	/**
	 * @return the selectedSchemaFileEncoding
	 */
	public String getSelectedSchemaFileEncoding() {
		return selectedSchemaFileEncoding;
	}

	/**
	 * @param selectedSchemaFileEncoding the selectedSchemaFileEncoding to set
	 */
	public void setSelectedSchemaFileEncoding(String selectedSchemaFileEncoding) {
		this.selectedSchemaFileEncoding = selectedSchemaFileEncoding;
	}

	/**
	 * @return the batchClassID
	 */
	public String getBatchClassID() {
		return batchClassID;
	}

	/**
	 * @param batchClassID the batchClassID to set
	 */
	public void setBatchClassID(String batchClassID) {
		this.batchClassID = batchClassID;
	}

	/**
	 * @return the docTypeName
	 */
	public String getDocTypeName() {
		return docTypeName;
	}

	/**
	 * @param docTypeName the docTypeName to set
	 */
	public void setDocTypeName(String docTypeName) {
		this.docTypeName = docTypeName;
	}

}
