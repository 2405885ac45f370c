package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Unlike the other events here, this one has no no-argument constructor, so both values must be
 * supplied on creation.
 */
public class FolderGridRefreshEvent extends GenericEvent {

	/**
	 * String to hold the folderPath.
	 */
	private String folderPath;

	public FolderGridRefreshEvent(String folderPath, String previousNodeName) {
		this.folderPath = folderPath;
		// The previous node name goes through its setter. Either value may be null if the caller
		// passes null.
		setPreviousNodeName(previousNodeName);
	}

	/**
	 * Setter for Folder Path.
	 * 
	 * @param folderPath {@link String}
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	/**
	 * Getter for Folder Path.
	 * 
	 * @return folderPath the folderPath {@link String}
	 */
	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * Represents the name of the previous node.
	 */
	private String previousNodeName;

	/**
	 * @return the previousNodeName
	 */
	public String getPreviousNodeName() {
		return previousNodeName;
	}

	/**
	 * @param previousNodeName the previousNodeName to set
	 */
	public void setPreviousNodeName(String previousNodeName) {
		this.previousNodeName = previousNodeName;
	}
}
