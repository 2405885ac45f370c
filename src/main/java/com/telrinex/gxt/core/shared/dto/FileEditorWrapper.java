/*
 * Carries a file's type, path, contents as text and a lock identifier between GWT client and
 * server as one IsSerializable object; every field starts null and no setter checks its input.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Wrapper DTO for file and lock key.
 * 
 *
 */
public class FileEditorWrapper implements IsSerializable{

	private FileType fileType;

	private String filePath;

	/**
	 * Stored as given; nothing here ties it to filePath or checks it.
	 */
	private String lockIdentifier;

	private String fileData;

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getLockIdentifier() {
		return lockIdentifier;
	}

	public void setLockIdentifier(String lockIdentifier) {
		this.lockIdentifier = lockIdentifier;
	}

	public String getFileData() {
		return fileData;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

}
