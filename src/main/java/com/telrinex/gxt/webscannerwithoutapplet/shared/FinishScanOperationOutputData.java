/*
 * Holds four strings sent over GWT RPC as an IsSerializable bean: the scanned-images directory
 * name, session cookies, batch instance id and batch class name. Accessors only store and return
 * values, with no checks, so any field not set stays null.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

public class FinishScanOperationOutputData implements IsSerializable {

	private String scannedImagesDirectoryName;

	/**
	 * No parsing happens here; the cookie text is kept exactly as set.
	 */
	private String sessionCookies;

	private String batchInstanceId;

	private String batchClassName;

	public String getBatchInstanceId() {
		return batchInstanceId;
	}

	public void setBatchInstanceId(final String batchInstanceId) {
		this.batchInstanceId = batchInstanceId;
	}

	public String getScannedImagesDirectoryName() {
		return scannedImagesDirectoryName;
	}

	public void setScannedImagesDirectoryName(final String scannedImagesDirectoryName) {
		this.scannedImagesDirectoryName = scannedImagesDirectoryName;
	}

	public String getSessionCookies() {
		return sessionCookies;
	}

	public void setSessionCookies(final String sessionCookies) {
		this.sessionCookies = sessionCookies;
	}

	public String getBatchClassName() {
		return batchClassName;
	}

	public void setBatchClassName(final String batchClassName) {
		this.batchClassName = batchClassName;
	}
}
