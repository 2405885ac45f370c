package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Folder of the reports tree that also opens a report (its default URL) when selected.
 */
public class ReportsFolderDTO extends ReportsTreeFolderDTO implements IsSerializable {

	/**
	 * url opened when the folder is selected.
	 */
	private String url;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public ReportsFolderDTO() {
	}

	/**
	 * @param folderId id of the folder.
	 * @param name name of the folder.
	 * @param url url opened when the folder is selected.
	 */
	public ReportsFolderDTO(final Integer folderId, final String name, final String url) {
		super(folderId, name);
		// No check is made, so a null or malformed url is stored as given.
		this.url = url;
	}

	/**
	 * @return the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set.
	 */
	public void setUrl(final String url) {
		// Replaces only the url; the folder id and name are left as they are.
		this.url = url;
	}
}
