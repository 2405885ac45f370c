package com.telrinex.dcma.monitor;

/**
 * The folder a {@link FolderModificationEvent} is about.
 */
public class FolderDetail {

	/**
	 * Path of the modified folder.
	 */
	private final String folderPath;

	/**
	 * @param folderPath {@link String} path of the modified folder
	 */
	public FolderDetail(final String folderPath) {
		// Stored as given. The folder monitor passes the absolute path of the dropped file or
		// folder.
		this.folderPath = folderPath;
	}

	/**
	 * @return {@link String} path of the modified folder
	 */
	public String getFolderPath() {
		return folderPath;
	}
}
