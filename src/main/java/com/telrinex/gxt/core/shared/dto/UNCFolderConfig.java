/*
 * Carries one batch class's settings across GWT RPC between client and server: its id, name,
 * description, priority and the folder tied to it. Each is a plain string with no checks or
 * defaults, and every accessor only reads or assigns.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UNCFolderConfig implements IsSerializable {

	private String batchClassId;

	private String batchClassName;

	private String uncFolder;

	private String batchClassDescription;

	/**
	 * Priority is kept as text, so any ordering or numeric comparison has to parse it wherever it
	 * is used.
	 */
	private String batchClassPriority;

	public String getBatchClassId() {
		return batchClassId;
	}

	public void setBatchClassId(final String batchClassId) {
		this.batchClassId = batchClassId;
	}

	public String getBatchClassName() {
		return batchClassName;
	}

	public void setBatchClassName(final String batchClassName) {
		this.batchClassName = batchClassName;
	}

	public String getUncFolder() {
		return uncFolder;
	}

	public void setUncFolder(final String uncFolder) {
		this.uncFolder = uncFolder;
	}

	public String getBatchClassDescription() {
		return batchClassDescription;
	}

	public void setBatchClassDescription(final String batchClassDescription) {
		this.batchClassDescription = batchClassDescription;
	}

	public String getBatchClassPriority() {
		return batchClassPriority;
	}

	public void setBatchClassPriority(final String batchClassPriority) {
		this.batchClassPriority = batchClassPriority;
	}

}
