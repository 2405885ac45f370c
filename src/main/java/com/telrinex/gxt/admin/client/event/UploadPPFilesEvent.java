package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.HashSet;

/**
 * This class will be used to upload PP files.
 * 
 */
public class UploadPPFilesEvent extends GenericEvent {

	/**
	 * Names of the files to upload.
	 */
	private HashSet<String> uploadFiles;

	/**
	 * @param uploadFiles HashSet<String>
	 */
	public UploadPPFilesEvent(HashSet<String> uploadFiles) {
		// The set is stored, not copied, so the sender and all handlers share it.
		this.uploadFiles = uploadFiles;
	}

	/**
	 * Getter for uploadFiles
	 * 
	 * @return uploadFiles
	 */
	public HashSet<String> getUploadFiles() {
		// Returns the shared set; removing names here affects every other holder of it.
		return uploadFiles;
	}
}
