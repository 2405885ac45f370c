/*
 * Carries the location and name of a zip file for an import through GWT RPC.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ImportPoolDTO implements IsSerializable {

	private String zipFileLocation;
	private String zipFileName;

	/**
	 * The location starts as an empty string while the name stays null, so code that reads the
	 * name must handle null.
	 */
	public ImportPoolDTO() {
		super();
		zipFileLocation = "";
	}

	/**
	 * The name is left null here and has to be set separately.
	 */
	public ImportPoolDTO(final String zipFileLocation) {
		super();
		this.zipFileLocation = zipFileLocation;
	}

	public String getZipFileLocation() {
		return zipFileLocation;
	}

	public void setZipFileLocation(final String zipFileLocation) {
		this.zipFileLocation = zipFileLocation;
	}

	public String getZipFileName() {
		return zipFileName;
	}

	public void setZipFileName(final String zipFileName) {
		this.zipFileName = zipFileName;
	}

}
