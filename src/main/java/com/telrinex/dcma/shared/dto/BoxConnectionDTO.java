package com.telrinex.dcma.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class BoxConnectionDTO.
 */
public class BoxConnectionDTO implements IsSerializable {

	/** Flag isDirty. */
	private boolean isDirty;

	/** Flag isNew. */
	private boolean isNew;

	/** Flag isDeleted. */
	private boolean isDeleted;

	/** Attribute connectionName. */
	private String connectionName;

	/** Attribute connectionEnvironmentType. */
	private String connectionEnvironmentType;

	/** Attribute boxPrivateKeyFilePath. */
	private String boxPrivateKeyFilePath;

	/** Attribute boxPublicKeyID. */
	private String boxPublicKeyID;

	/** Attribute boxPrivateKeyPassword. */
	private String boxPrivateKeyPassword;

	/** Attribute boxUserID. */
	private String boxUserID;

	/** Attribute boxUserName. */
	private String boxUserName;

	/** Attribute boxEnterpriseID. */
	private String boxEnterpriseID;

	/** Attribute boxClientID. */
	private String boxClientID;

	/** Attribute boxClientSecret. */
	private String boxClientSecret;

	/** Attribute boxDeveloperToken. */
	private String boxDeveloperToken;

	/**
	 * Copies the connection fields only; the isDirty, isNew and isDeleted flags are not copied and
	 * start false in the new object. A null argument throws NullPointerException.
	 */
	public BoxConnectionDTO(final BoxConnectionDTO other) {
		this.connectionName = other.connectionName;
		this.connectionEnvironmentType = other.connectionEnvironmentType;
		this.boxPrivateKeyFilePath = other.boxPrivateKeyFilePath;
		this.boxPublicKeyID = other.boxPublicKeyID;
		this.boxPrivateKeyPassword = other.boxPrivateKeyPassword;
		this.boxUserID = other.boxUserID;
		this.boxUserName = other.boxUserName;
		this.boxEnterpriseID = other.boxEnterpriseID;
		this.boxClientID = other.boxClientID;
		this.boxClientSecret = other.boxClientSecret;
		this.boxDeveloperToken = other.boxDeveloperToken;
	}

	/**
	 * Default constructor.
	 */
	public BoxConnectionDTO() {
		// A no-argument constructor is kept alongside the copy constructor, because declaring the
		// copy constructor removes the implicit default that GWT serialization needs.
		super();
	}

	/**
	 * Getter for flag isDirty.
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		// The isDirty, isNew and isDeleted flags are only stored here and nothing in this class
		// ties them to one another, so a caller may set several at once.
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
	 * @return boolean.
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
	 * Getter for connectionEnvironmentType.
	 * 
	 * @return String
	 */
	public String getConnectionEnvironmentType() {
		return connectionEnvironmentType;
	}

	/**
	 * Setter for connectionEnvironmentType.
	 * 
	 * @param connectionEnvironmentType {@link String}
	 */
	public void setConnectionEnvironmentType(final String connectionEnvironmentType) {
		this.connectionEnvironmentType = connectionEnvironmentType;
	}

	/**
	 * Getter for boxPrivateKeyFilePath.
	 * 
	 * @return String
	 */
	public String getBoxPrivateKey() {
		// The getter and setter are named for the private key, but they read and write
		// boxPrivateKeyFilePath, so the value is a file path and not key content.
		return boxPrivateKeyFilePath;
	}

	/**
	 * Setter for boxPrivateKeyFilePath.
	 * 
	 * @param boxPrivateKey {@link String}
	 */
	public void setBoxPrivateKey(final String boxPrivateKey) {
		// Stores into boxPrivateKeyFilePath; there is no accessor named for the path field itself.
		this.boxPrivateKeyFilePath = boxPrivateKey;
	}

	/**
	 * Getter for boxPublicKeyID.
	 * 
	 * @return String
	 */
	public String getBoxPublicKeyID() {
		return boxPublicKeyID;
	}

	/**
	 * Setter for boxPublicKeyID.
	 * 
	 * @param boxPublicKeyID {@link String}
	 */
	public void setBoxPublicKeyID(final String boxPublicKeyID) {
		this.boxPublicKeyID = boxPublicKeyID;
	}

	/**
	 * Getter for boxPrivateKeyPassword.
	 * 
	 * @return String
	 */
	public String getBoxPrivateKeyPassword() {
		// Credential values such as this password, the client secret and the developer token are
		// held as plain Strings and travel with the object wherever it is serialized.
		return boxPrivateKeyPassword;
	}

	/**
	 * Setter for boxPrivateKeyPassword.
	 * 
	 * @param boxPrivateKeyPassword {@link String}
	 */
	public void setBoxPrivateKeyPassword(final String boxPrivateKeyPassword) {
		this.boxPrivateKeyPassword = boxPrivateKeyPassword;
	}

	/**
	 * Getter for boxUserID.
	 * 
	 * @return String
	 */
	public String getBoxUserID() {
		return boxUserID;
	}

	/**
	 * Setter for boxUserID.
	 * 
	 * @param boxUserID {@link String}
	 */
	public void setBoxUserID(final String boxUserID) {
		this.boxUserID = boxUserID;
	}

	/**
	 * Getter for boxUserName.
	 * 
	 * @return String
	 */
	public String getBoxUserName() {
		return boxUserName;
	}

	/**
	 * Setter for boxUserName.
	 * 
	 * @param boxUserName {@link String}
	 */
	public void setBoxUserName(final String boxUserName) {
		this.boxUserName = boxUserName;
	}

	/**
	 * Getter for boxEnterpriseID.
	 * 
	 * @return String
	 */
	public String getBoxEnterpriseID() {
		return boxEnterpriseID;
	}

	/**
	 * Setter for boxEnterpriseID.
	 * 
	 * @param boxEnterpriseID {@link String}
	 */
	public void setBoxEnterpriseID(final String boxEnterpriseID) {
		this.boxEnterpriseID = boxEnterpriseID;
	}

	/**
	 * Getter for boxClientID.
	 * 
	 * @return String
	 */
	public String getBoxClientID() {
		return boxClientID;
	}

	/**
	 * Setter for boxClientID.
	 * 
	 * @param boxClientID {@link String}
	 */
	public void setBoxClientID(final String boxClientID) {
		this.boxClientID = boxClientID;
	}

	/**
	 * Getter for boxClientSecret.
	 * 
	 * @return String
	 */
	public String getBoxClientSecret() {
		return boxClientSecret;
	}

	/**
	 * Setter for boxClientSecret.
	 * 
	 * @param boxClientSecret {@link String}
	 */
	public void setBoxClientSecret(final String boxClientSecret) {
		this.boxClientSecret = boxClientSecret;
	}

	/**
	 * Getter for boxDeveloperToken.
	 * 
	 * @return String.
	 */
	public String getBoxDeveloperToken() {
		return boxDeveloperToken;
	}

	/**
	 * Setter for boxDeveloperToken.
	 * 
	 * @param boxDeveloperToken {@link String}
	 */
	public void setBoxDeveloperToken(final String boxDeveloperToken) {
		this.boxDeveloperToken = boxDeveloperToken;
	}

	/**
	 * Getter for connectionName.
	 * 
	 * @return String
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * Setter for connectionName.
	 * 
	 * @param connectionName {@link String}
	 */
	public void setConnectionName(final String connectionName) {
		this.connectionName = connectionName;
	}

}
