/*
 * Holds the authentication settings of one web service export so the GWT client and server can
 * exchange them over RPC. Three edit flags record whether the entry was changed, created or
 * removed, and the object keeps a reference back to the export it belongs to. Every accessor only
 * reads or assigns its field.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class WSAuthDetailsDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String usernameOrClientId;

	private String passwordOrClientSecret;

	private String accessTokenUrl;

	/**
	 * Boxed, so a value never set reads as null rather than false, and callers must check it
	 * before unboxing.
	 */
	private Boolean isAddedToURL;

	/**
	 * Setting this does not set the export's own wsAuthDetailsDTO, so callers must link both sides
	 * themselves to keep the pair consistent.
	 */
	private WSExportDetailsDTO wsExportDetailsDTO;

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUsernameOrClientId() {
		return usernameOrClientId;
	}

	public void setUsernameOrClientId(String usernameOrClientId) {
		this.usernameOrClientId = usernameOrClientId;
	}

	public String getPasswordOrClientSecret() {
		return passwordOrClientSecret;
	}

	public void setPasswordOrClientSecret(String passwordOrClientSecret) {
		this.passwordOrClientSecret = passwordOrClientSecret;
	}

	public String getAccessTokenUrl() {
		return accessTokenUrl;
	}

	public void setAccessTokenUrl(String accessTokenUrl) {
		this.accessTokenUrl = accessTokenUrl;
	}

	public Boolean getIsAddedToURL() {
		return isAddedToURL;
	}

	public void setIsAddedToURL(Boolean isAddedToURL) {
		this.isAddedToURL = isAddedToURL;
	}

	public WSExportDetailsDTO getWsExportDetailsDTO() {
		return wsExportDetailsDTO;
	}

	public void setWsExportDetailsDTO(WSExportDetailsDTO wsExportDetailsDTO) {
		this.wsExportDetailsDTO = wsExportDetailsDTO;
	}
}
