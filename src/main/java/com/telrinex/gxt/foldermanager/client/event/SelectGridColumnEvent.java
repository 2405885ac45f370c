package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * 
 *SelectGridColumnEvent used to select a column of the grid
 */
public class SelectGridColumnEvent extends GenericEvent {
	/**
	 * String to hold the newFolderName.
	 */
	private String newFolderName;
	
	/**
	 * Default Constructor.
	 */
	public SelectGridColumnEvent() {
	}
	
	/**
	 * Constructor Based on FolderName.
	 * 
	 * @param newFolderName {@link String}
	 */
	public SelectGridColumnEvent(String newFolderName) {
		// The only payload is the folder name. It is null when the default constructor is used.
		this.newFolderName = newFolderName;
	}
	
	/**
	 * To get the name of Folder.
	 * 
	 * @return the newFolderName {@link String}
	 */
	public String getNewFolderName() {
		return newFolderName;
	}

	/**
	 * To set the name of Folder.
	 * 
	 * @param newFolderName {@link String}
	 */
	public void setNewFolderName(String newFolderName) {
		this.newFolderName = newFolderName;
	}

}
