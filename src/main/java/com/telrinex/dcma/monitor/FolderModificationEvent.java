package com.telrinex.dcma.monitor;

import org.springframework.context.ApplicationEvent;

/**
 * FolderModificationEvent is an ApplicationEvent which is published whenever the directory is modified in the folder monitor.
 * 
 */
public class FolderModificationEvent extends ApplicationEvent {

	/**
	 * serialVersionUID field .
	 */
	private static final long serialVersionUID = 1L;

	public static int eventCount;

	/**
	 * Event details for modified folder.
	 */
	private final FolderDetail folderDetail;

	/**
	 * @param source the object on which the event initially occurred
	 * @param folderDetail the details of the modified folder
	 */
	public FolderModificationEvent(Object source, FolderDetail folderDetail) {
		super(source);
		this.folderDetail = folderDetail;
	}

	/**
	 * returns the event details of the modified folder.
	 * 
	 * @return the folderDetail
	 */
	public FolderDetail getFolderDetail() {
		return folderDetail;
	}

}
