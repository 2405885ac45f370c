package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * DTO of BatchFolderList transferred between the screens and the server: the folders the batch classes take their batches from.
 */
public class BatchFolderListDTO implements IsSerializable {

	/**
	 * the folders (UNC folders) of the batch classes, by name.
	 */
	private List<String> batchFolders;

	/**
	 * the folder of the batch data (the shared folders).
	 */
	private String baseFolder;

	/**
	 * @return the batchFolders.
	 */
	public List<String> getBatchFolders() {
		// Returns the field itself, so changes the caller makes to the list change this DTO.
		return batchFolders;
	}

	/**
	 * @param batchFolders the batchFolders to set.
	 */
	public void setBatchFolders(final List<String> value) {
		this.batchFolders = value;
	}

	/**
	 * @return the baseFolder.
	 */
	public String getBaseFolder() {
		return baseFolder;
	}

	/**
	 * @param baseFolder the baseFolder to set.
	 */
	public void setBaseFolder(final String value) {
		// Stored as given; no path check or separator change is made here.
		this.baseFolder = value;
	}
}
