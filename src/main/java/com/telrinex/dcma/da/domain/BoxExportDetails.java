package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the file details of a Box export.
 */
@Entity
@Table(name = "box_export_details")
public class BoxExportDetails extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Reached only through BoxDocumentMapping's cascading one-to-one. There is no back reference,
	 * so these details are saved and deleted together with their mapping.
	 */
	@Column(name = "folder_id")
	private String folderID;

	@Column(name = "file_name")
	private String fileName;

	@Column(name = "file_description")
	private String fileDescription;

	@Column(name = "file_type")
	private String fileType;

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(final String folderID) {
		this.folderID = folderID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public String getFileDescription() {
		return fileDescription;
	}

	public void setFileDescription(final String fileDescription) {
		this.fileDescription = fileDescription;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(final String fileType) {
		this.fileType = fileType;
	}
}
