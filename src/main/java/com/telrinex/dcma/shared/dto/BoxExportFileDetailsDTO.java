package com.telrinex.dcma.shared.dto;

import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class BoxExportFileDetailsDTO.
 */
public class BoxExportFileDetailsDTO implements IsSerializable {

	/** Flag isDirty. */
	private boolean isDirty;

	/** Flag isNew. */
	private boolean isNew;

	/** Flag isDeleted. */
	private boolean isDeleted;

	/** Attribute folderID. */
	private String folderID;

	/** Attribute fileName. */
	private String fileName;

	/** Attribute fileType. */
	private BoxExportFileTypeEnum fileType;

	/** Attribute fileDescription. */
	private String fileDescription;

	/**
	 * Copies folder, name, type and description but not the state flags. Shares the same fileType
	 * enum constant. A null argument throws NullPointerException.
	 */
	public BoxExportFileDetailsDTO(final BoxExportFileDetailsDTO other) {
		this.folderID = other.getFolderID();
		this.fileName = other.getFileName();
		this.fileType = other.getFileType();
		this.fileDescription = other.getFileDescription();
	}

	/**
	 * Default constructor.
	 */
	public BoxExportFileDetailsDTO() {
		// A no-argument constructor is kept for GWT serialization, since the copy constructor
		// removes the implicit one.
		super();
	}

	/**
	 * Getter for flag isDirty.
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		return this.isDirty;
	}

	/**
	 * Setter for flag isDirty.
	 * 
	 * @param isDirty {@link boolean}
	 */
	public void setDirty(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Getter for flag isNew.
	 * 
	 * @return boolean
	 */
	public boolean isNew() {
		return this.isNew;
	}

	/**
	 * Setter for flag isNew.
	 * 
	 * @param isNew {@link boolean}
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Getter for flag isDeleted.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return this.isDeleted;
	}

	/**
	 * Setter for flag isDeleted.
	 * 
	 * @param isDeleted {@link boolean}
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Getter for folderID.
	 * 
	 * @return String
	 */
	public String getFolderID() {
		return folderID;
	}

	/**
	 * Setter for folderID.
	 * 
	 * @param folderID {@link String}
	 */
	public void setFolderID(final String folderID) {
		this.folderID = folderID;
	}

	/**
	 * Getter for fileName.
	 * 
	 * @return String
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Setter for fileName.
	 * 
	 * @param fileName {@link String}
	 */
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Getter for fileType.
	 * 
	 * @return BoxExportFileTypeEnum
	 */
	public BoxExportFileTypeEnum getFileType() {
		return fileType;
	}

	/**
	 * Setter for fileType.
	 * 
	 * @param fileType {@link BoxExportFileTypeEnum}
	 */
	public void setFileType(final BoxExportFileTypeEnum fileType) {
		this.fileType = fileType;
	}

	/**
	 * Getter for fileDescription.
	 * 
	 * @return String
	 */
	public String getFileDescription() {
		return fileDescription;
	}

	/**
	 * Setter for fileDescription.
	 * 
	 * @param fileDescription {@link String}
	 */
	public void setFileDescription(final String fileDescription) {
		this.fileDescription = fileDescription;
	}
}
