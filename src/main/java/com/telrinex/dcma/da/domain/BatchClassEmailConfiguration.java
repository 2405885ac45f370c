package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.EmailSecurity;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * BatchClassEmailConfiguration
 * 
 */
@Entity
@Table(name = "batch_class_email_configuration")
public class BatchClassEmailConfiguration extends AbstractChangeableEntity implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The batch class. */
	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@Column(name = "server_type")
	private String serverType;

	@Column(name = "server_name")
	private String serverName;

	@Column(name = "username")
	private String userName;

	/**
	 * The password, the client secret and the client id are held and mapped as plain strings with
	 * no transformation in this class.
	 */
	@Column(name = "password")
	private String password;

	@Column(name = "folder_name")
	private String folderName;

	/**
	 * Not mapped to a column, so the SSL flag is lost on reload and must be set again after
	 * fetching.
	 */
	@Transient
	private Boolean isSSL;

	/**
	 * The wrapper types here and on the port, import and SSL fields can be null, so callers that
	 * unbox them need a null check.
	 */
	@Column(name = "is_enabled")
	private Boolean isEnabled;

	/**
	 * The column name is camel case, unlike the snake-case names used by the other columns.
	 */
	@Column(name = "portNumber")
	private Integer portNumber;

	/**
	 * Stored by enum constant name, so renaming an EmailSecurity constant breaks rows that were
	 * already saved.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "security_type")
	private EmailSecurity securityType;

	@Column(name = "client_id")
	private String clientId;

	@Column(name = "client_secret")
	private String clientSecret;

	/**
	 * The entity property emailImport maps to a column named "import".
	 */
	@Column(name = "import")
	private Boolean emailImport;

	public EmailSecurity getSecurityType() {
		return securityType;
	}

	public void setSecurityType(EmailSecurity securityType) {
		this.securityType = securityType;
	}

	/**
	 * @return the serverType
	 */
	public String getServerType() {
		return serverType;
	}

	/**
	 * @param serverTypeParam the serverType to set
	 */
	public void setServerType(String serverTypeParam) {
		this.serverType = serverTypeParam;
	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @param serverNameParam the serverName to set
	 */
	public void setServerName(String serverNameParam) {
		this.serverName = serverNameParam;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userNameParam the userName to set
	 */
	public void setUserName(String userNameParam) {
		this.userName = userNameParam;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param passwordParam the password to set
	 */
	public void setPassword(String passwordParam) {
		this.password = passwordParam;
	}

	/**
	 * @return the folderName
	 */
	public String getFolderName() {
		return folderName;
	}

	/**
	 * @param folderNameParam the folderName to set
	 */
	public void setFolderName(String folderNameParam) {
		this.folderName = folderNameParam;
	}

	/**
	 * Getter for batchClass.
	 * 
	 * @return BatchClass
	 */
	public BatchClass getBatchClass() {
		return batchClass;
	}

	/**
	 * Setter for batchClass.
	 * 
	 * @param batchClassValue BatchClass
	 */
	public void setBatchClass(BatchClass batchClassValue) {
		this.batchClass = batchClassValue;
	}

	/**
	 * Set if SSL enabled.
	 * 
	 * @param isSSLParam Boolean
	 */
	public void setIsSSL(Boolean isSSLParam) {
		this.isSSL = isSSLParam;
	}

	/**
	 * Return if SSL enabled.
	 * 
	 * @return Boolean
	 */
	public Boolean isSSL() {
		return this.isSSL;
	}

	/**
	 * @return the portNumber
	 */
	public Integer getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(Integer portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the isEnabled
	 */
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	/**
	 * @param isEnabled the isEnabled to set
	 */
	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public Boolean getEmailImport() {
		return emailImport;
	}

	public void setEmailImport(Boolean emailImport) {
		this.emailImport = emailImport;
	}
}
