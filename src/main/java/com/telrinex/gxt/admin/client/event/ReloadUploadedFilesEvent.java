/*
 * Event carrying file names in a LinkedHashSet, which keeps insertion order and holds each name
 * only once.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.LinkedHashSet;

public class ReloadUploadedFilesEvent extends GenericEvent {

	/**
	 * Public and settable, so readers see whatever set was last assigned by the constructor, the
	 * setter or direct field access.
	 */
	public LinkedHashSet<String> fileNames;

	public ReloadUploadedFilesEvent(LinkedHashSet<String> fileNames) {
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
	 * @param fileNames the fileNames to set
	 */
	public void setFileNames(LinkedHashSet<String> fileNames) {
		this.fileNames = fileNames;
	}

}
