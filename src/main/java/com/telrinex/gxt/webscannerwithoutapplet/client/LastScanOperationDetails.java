/*
 * Holds one ScanEvent.ScanAction together with an image's name and URL before and after that
 * action. Every field is mutable through its setter.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.webscannerwithoutapplet.client.event.ScanEvent;

public class LastScanOperationDetails {

	private ScanEvent.ScanAction lastoperation;

	private String oldImageName;

	private String newImageName;

	private String oldImageUrl;

	private String newImageUrl;

	public ScanEvent.ScanAction getLastoperation() {
		return lastoperation;
	}

	public void setLastoperation(final ScanEvent.ScanAction lastoperation) {
		this.lastoperation = lastoperation;
	}

	/**
	 * All four string parameters share a type, so callers must keep the order old name, new name,
	 * old URL, new URL; a swap still compiles and silently stores the wrong values.
	 */
	public LastScanOperationDetails(final ScanEvent.ScanAction lastoperation, final String oldImageName, final String newImageName,
			final String oldImageUrl, final String newImageUrl) {
		this.lastoperation = lastoperation;
		this.oldImageName = oldImageName;
		this.oldImageUrl = oldImageUrl;
		this.newImageName = newImageName;
		this.newImageUrl = newImageUrl;
	}

	public String getOldImageName() {
		return oldImageName;
	}

	public void setOldImageName(final String oldImageName) {
		this.oldImageName = oldImageName;
	}

	public String getNewImageName() {
		return newImageName;
	}

	public void setNewImageName(final String newImageName) {
		this.newImageName = newImageName;
	}

	public String getOldImageUrl() {
		return oldImageUrl;
	}

	public void setOldImageUrl(final String oldImageUrl) {
		this.oldImageUrl = oldImageUrl;
	}

	public String getNewImageUrl() {
		return newImageUrl;
	}

	public void setNewImageUrl(final String newImageUrl) {
		this.newImageUrl = newImageUrl;
	}
}
