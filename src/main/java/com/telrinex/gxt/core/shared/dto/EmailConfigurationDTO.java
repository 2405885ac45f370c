package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.core.common.EmailSecurity;

/**
 * DTO of EmailConfiguration transferred between the screens and the server.
 */
public class EmailConfigurationDTO implements IsSerializable, Selectable {

	/**
	 * portNumber.
	 */
	private Integer portNumber;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * enabled.
	 */
	private boolean enabled;

	/**
	 * securityType.
	 */
	private EmailSecurity securityType;

	/**
	 * downloadMailType.
	 */
	private String downloadMailType;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * sSL.
	 */
	private boolean sSL;

	/**
	 * clientId.
	 */
	private String clientId;

	/**
	 * clientSecret.
	 */
	private String clientSecret;

	/**
	 * folderName.
	 */
	private String folderName;

	/**
	 * password.
	 */
	private String password;

	/**
	 * serverName.
	 */
	private String serverName;

	/**
	 * serverType.
	 */
	private String serverType;

	/**
	 * userName.
	 */
	private String userName;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the portNumber.
	 */
	public Integer getPortNumber() {
		// May be null, and no port range is enforced here.
		return portNumber;
	}

	/**
	 * @param portNumber the portNumber to set.
	 */
	public void setPortNumber(final Integer value) {
		this.portNumber = value;
	}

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
	 * @return the enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set.
	 */
	public void setEnabled(final boolean value) {
		this.enabled = value;
	}

	/**
	 * @return the securityType.
	 */
	public EmailSecurity getSecurityType() {
		return securityType;
	}

	/**
	 * @param securityType the securityType to set.
	 */
	public void setSecurityType(final EmailSecurity value) {
		this.securityType = value;
	}

	/**
	 * @return the downloadMailType.
	 */
	public String getDownloadMailType() {
		return downloadMailType;
	}

	/**
	 * @param downloadMailType the downloadMailType to set.
	 */
	public void setDownloadMailType(final String value) {
		this.downloadMailType = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Boxes the primitive flag, so the result is never null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null Boolean clears the flag, which keeps the primitive field free of null.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Implements Selectable, together with isSelected and setSelected.
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		// Boxes the primitive flag, so the result is never null.
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null Boolean clears the flag, the same as in setIsDeleted.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the sSL.
	 */
	public boolean isSSL() {
		return sSL;
	}

	/**
	 * @return the sSL flag (bean name isSSL).
	 */
	public Boolean getIsSSL() {
		// Boxes the primitive flag, so the result is never null.
		return sSL;
	}

	/**
	 * @param value the sSL flag (bean name isSSL).
	 */
	public void setIsSSL(final Boolean value) {
		// A null Boolean turns the flag off.
		this.sSL = null != value && value;
	}

	/**
	 * @param sSL the sSL to set.
	 */
	public void setSSL(final boolean value) {
		// sSL is kept apart from securityType. Setting either one leaves the other unchanged.
		this.sSL = value;
	}

	/**
	 * @return the clientId.
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId the clientId to set.
	 */
	public void setClientId(final String value) {
		this.clientId = value;
	}

	/**
	 * @return the clientSecret.
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * @param clientSecret the clientSecret to set.
	 */
	public void setClientSecret(final String value) {
		this.clientSecret = value;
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
	 * @return the serverName.
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @param serverName the serverName to set.
	 */
	public void setServerName(final String value) {
		this.serverName = value;
	}

	/**
	 * @return the serverType.
	 */
	public String getServerType() {
		return serverType;
	}

	/**
	 * @param serverType the serverType to set.
	 */
	public void setServerType(final String value) {
		this.serverType = value;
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
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}
}
