package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of CmisConfiguration transferred between the screens and the server.
 */
public class CmisConfigurationDTO implements IsSerializable, Selectable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * serverURL.
	 */
	private String serverURL;

	/**
	 * userName.
	 */
	private String userName;

	/**
	 * password.
	 */
	private String password;

	/**
	 * repositoryID.
	 */
	private String repositoryID;

	/**
	 * cmisProperty.
	 */
	private String cmisProperty;

	/**
	 * value.
	 */
	private String value;

	/**
	 * valueToUpdate.
	 */
	private String valueToUpdate;

	/**
	 * folderName.
	 */
	private String folderName;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the serverURL.
	 */
	public String getServerURL() {
		return serverURL;
	}

	/**
	 * @param serverURL the serverURL to set.
	 */
	public void setServerURL(final String value) {
		// The URL is stored as given and is not parsed or checked here.
		this.serverURL = value;
	}

	/**
	 * @return the userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set.
	 */
	public void setUserName(final String value) {
		this.userName = value;
	}

	/**
	 * @return the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set.
	 */
	public void setPassword(final String value) {
		this.password = value;
	}

	/**
	 * @return the repositoryID.
	 */
	public String getRepositoryID() {
		return repositoryID;
	}

	/**
	 * @param repositoryID the repositoryID to set.
	 */
	public void setRepositoryID(final String value) {
		this.repositoryID = value;
	}

	/**
	 * @return the cmisProperty.
	 */
	public String getCmisProperty() {
		return cmisProperty;
	}

	/**
	 * @param cmisProperty the cmisProperty to set.
	 */
	public void setCmisProperty(final String value) {
		this.cmisProperty = value;
	}

	/**
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set.
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the valueToUpdate.
	 */
	public String getValueToUpdate() {
		// valueToUpdate is separate from value; setting one leaves the other unchanged.
		return valueToUpdate;
	}

	/**
	 * @param valueToUpdate the valueToUpdate to set.
	 */
	public void setValueToUpdate(final String value) {
		this.valueToUpdate = value;
	}

	/**
	 * @return the folderName.
	 */
	public String getFolderName() {
		return folderName;
	}

	/**
	 * @param folderName the folderName to set.
	 */
	public void setFolderName(final String value) {
		this.folderName = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		// Part of Selectable; the flag changes no other field of the configuration.
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Part of Selectable; nothing in this class sets it except setNew.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// Deletion is only a flag; the configuration stays in place, so readers must check it
		// themselves.
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}
}
