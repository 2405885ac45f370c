package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Domain object of a connection to Box.
 */
@Entity
@Table(name = "box_connection")
public class BoxConnection extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "connection_name")
	private String connectionName;

	/**
	 * connectionType is a free string rather than an enum, so any value is stored as given.
	 */
	@Column(name = "connection_type")
	private String connectionType;

	/**
	 * Fields spell ID in capitals, so the bean and JPQL property names are boxClientID,
	 * boxEnterpriseID, boxPublicKeyID and boxUserID.
	 */
	@Column(name = "box_client_id")
	private String boxClientID;

	@Column(name = "box_client_secret")
	private String boxClientSecret;

	@Column(name = "box_developer_token")
	private String boxDeveloperToken;

	@Column(name = "box_enterprise_id")
	private String boxEnterpriseID;

	/**
	 * Large object because a private key in text form spans many lines; the other credentials are
	 * ordinary string columns.
	 */
	@Lob
	@Column(name = "box_private_key")
	private String boxPrivateKey;

	/**
	 * The password belongs to the private key above, so replacing the key means replacing this
	 * value as well.
	 */
	@Column(name = "box_private_key_password")
	private String boxPrivateKeyPassword;

	@Column(name = "box_public_key_id")
	private String boxPublicKeyID;

	@Column(name = "box_user_id")
	private String boxUserID;

	@Column(name = "box_user_name")
	private String boxUserName;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(final String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(final String connectionType) {
		this.connectionType = connectionType;
	}

	public String getBoxClientID() {
		return boxClientID;
	}

	public void setBoxClientID(final String boxClientID) {
		this.boxClientID = boxClientID;
	}

	public String getBoxClientSecret() {
		return boxClientSecret;
	}

	public void setBoxClientSecret(final String boxClientSecret) {
		this.boxClientSecret = boxClientSecret;
	}

	public String getBoxDeveloperToken() {
		return boxDeveloperToken;
	}

	public void setBoxDeveloperToken(final String boxDeveloperToken) {
		this.boxDeveloperToken = boxDeveloperToken;
	}

	public String getBoxEnterpriseID() {
		return boxEnterpriseID;
	}

	public void setBoxEnterpriseID(final String boxEnterpriseID) {
		this.boxEnterpriseID = boxEnterpriseID;
	}

	public String getBoxPrivateKey() {
		return boxPrivateKey;
	}

	public void setBoxPrivateKey(final String boxPrivateKey) {
		this.boxPrivateKey = boxPrivateKey;
	}

	public String getBoxPrivateKeyPassword() {
		return boxPrivateKeyPassword;
	}

	public void setBoxPrivateKeyPassword(final String boxPrivateKeyPassword) {
		this.boxPrivateKeyPassword = boxPrivateKeyPassword;
	}

	public String getBoxPublicKeyID() {
		return boxPublicKeyID;
	}

	public void setBoxPublicKeyID(final String boxPublicKeyID) {
		this.boxPublicKeyID = boxPublicKeyID;
	}

	public String getBoxUserID() {
		return boxUserID;
	}

	public void setBoxUserID(final String boxUserID) {
		this.boxUserID = boxUserID;
	}

	public String getBoxUserName() {
		return boxUserName;
	}

	public void setBoxUserName(final String boxUserName) {
		this.boxUserName = boxUserName;
	}
}
