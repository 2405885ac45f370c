package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the authentication of a web service export.
 */
@Entity
@Table(name = "ws_auth_details")
public class WSAuthDetails extends AbstractChangeableEntity {

	/**
	 * This entity has no link back to its export. WSExportDetails owns it through
	 * ws_auth_details_id, and dropping it there deletes this row.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "user_name")
	private String userName;

	@Column(name = "password")
	private String password;

	@Column(name = "auth_type")
	private String authType;

	@Column(name = "access_token_url")
	private String accessTokenUrl;

	/**
	 * Boxed Boolean, so null is possible; check it before unboxing.
	 */
	@Column(name = "is_added_to_url")
	private Boolean isAddedToURL;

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

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(final String authType) {
		this.authType = authType;
	}

	public String getAccessTokenUrl() {
		return accessTokenUrl;
	}

	public void setAccessTokenUrl(final String accessTokenUrl) {
		this.accessTokenUrl = accessTokenUrl;
	}

	public Boolean getIsAddedToURL() {
		return isAddedToURL;
	}

	public void setIsAddedToURL(final Boolean isAddedToURL) {
		this.isAddedToURL = isAddedToURL;
	}
}
