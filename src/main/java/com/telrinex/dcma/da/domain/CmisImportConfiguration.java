package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a CMIS import configuration of a batch class: the CMIS repository to import from, the folder to read,
 * and the document property (with its value) that marks the documents to import and the value it gets once imported.
 */
@Entity
@Table(name = "cmis_import_configuration")
public class CmisImportConfiguration extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Many-to-one: one batch class can have several import configurations, each with its own
	 * server and folder.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@Column(name = "server_url")
	private String serverURL;

	@Column(name = "user_name")
	private String userName;

	@Column(name = "password")
	private String password;

	@Column(name = "repository_id")
	private String repositoryID;

	@Column(name = "cmis_property")
	private String cmisProperty;

	/**
	 * The Java field is value and the column is property_value. JPQL queries must use the field
	 * name.
	 */
	@Column(name = "property_value")
	private String value;

	/**
	 * Kept apart from value so that imported documents stop matching the selecting property value.
	 */
	@Column(name = "value_to_update")
	private String valueToUpdate;

	@Column(name = "folder_name")
	private String folderName;

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(final String serverURL) {
		this.serverURL = serverURL;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getRepositoryID() {
		return repositoryID;
	}

	public void setRepositoryID(final String repositoryID) {
		this.repositoryID = repositoryID;
	}

	public String getCmisProperty() {
		return cmisProperty;
	}

	public void setCmisProperty(final String cmisProperty) {
		this.cmisProperty = cmisProperty;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public String getValueToUpdate() {
		return valueToUpdate;
	}

	public void setValueToUpdate(final String valueToUpdate) {
		this.valueToUpdate = valueToUpdate;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(final String folderName) {
		this.folderName = folderName;
	}
}
