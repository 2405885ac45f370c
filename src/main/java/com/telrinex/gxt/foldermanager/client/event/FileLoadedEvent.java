package com.telrinex.gxt.foldermanager.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * FileLoadedEvent class holds the file which has been loaded once selected.
 */
public class FileLoadedEvent extends GenericEvent {

	/**
	 * Instance of filePath.
	 */
	private String filePath;
	
	/**
	 * Constructor.
	 */
	public FileLoadedEvent() {
	}

	/**
     * Constructor.
     * @param filePath {@link String}
     */
	public FileLoadedEvent(String filePath) {
		// The path is stored as given. The handler in FolderManagementEditorTextPresenter reads
		// the controller's editor wrapper, not this path.
		this.filePath = filePath;
	}
	
	/**
	 * To get the File path.
	 * 
	 * @return the filePath {@link String}
	 */
	public String getFilePath() {
		return filePath;
	}
	
	/**
	 * To set the File path.
	 * 
	 * @param filePath {@link String}
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
