/*
 * Carries one SharePoint connection's settings (name, sub web, relative path, document node name
 * and enabled flag) together with a linked DocumentTypeDTO across GWT RPC. The isNew, isDirty and
 * isDeleted flags record each entry's change state for whatever processes the edits. The class
 * sets none of them itself and nothing keeps them exclusive, so an object can be both new and
 * deleted at once.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class SharePointConnectionDetailsDTO implements IsSerializable {
	/**
	 * Held by reference: the setter stores the given object and the getter returns that same
	 * object, so edits made through either show up everywhere it is held.
	 */
	private DocumentTypeDTO docTypeDTO;
	private boolean isDirty;
	private boolean isNew;
	private boolean isDeleted;
	/**
	 * Separate from connectionName; both are free strings, and neither is checked for null or
	 * duplicates here.
	 */
	private String identifier;

	/**
	 * Flag for enabled/disabled connection.
	 */
	private boolean isEnabled;

	/**
	 * Name of the document node in content node.
	 */
	private String docName;

	/**
	 * Relative path of the node to be created in sub web.
	 */
	private String relativePath;

	/**
	 * Name of the sub web.
	 */
	private String subWeb;

	/**
	 * Connection Name
	 */
	private String connectionName;

	public DocumentTypeDTO getDocTypeDTO() {
		return docTypeDTO;
	}

	public void setDocTypeDTO(DocumentTypeDTO docTypeDTO) {
		this.docTypeDTO = docTypeDTO;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public String getSubWeb() {
		return subWeb;
	}

	public void setSubWeb(String subWeb) {
		this.subWeb = subWeb;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

}
