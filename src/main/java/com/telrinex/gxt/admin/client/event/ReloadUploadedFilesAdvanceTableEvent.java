package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.LinkedHashSet;

/**
 * This class describes an Event which is responsible for reloadintg the Uploaded Files Advance Table Event.
 * 
 */
public class ReloadUploadedFilesAdvanceTableEvent extends GenericEvent {

	/**
	 * It stores the fileNames.
	 */
	public LinkedHashSet<String> fileNames;

	/**
	 * A LinkedHashSet drops duplicate names and iterates in first-insertion order. The set is kept
	 * by reference, and the public field bypasses the setter.
	 */
	public ReloadUploadedFilesAdvanceTableEvent(LinkedHashSet<String> fileNames) {
		super();
		this.fileNames = fileNames;
	}

	/**
	 * @return fileNames
	 */
	public LinkedHashSet<String> getFileNames() {
		return fileNames;
	}

	/**
	 * @param fileNames
	 *            the fileNames to set
	 */
	public void setFileNames(LinkedHashSet<String> fileNames) {
		this.fileNames = fileNames;
	}

}
