package com.telrinex.gxt.core.shared.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Implements java.io.Serializable, unlike the IsSerializable DTOs beside it.
 */
public class RegisteredClientDTO implements Serializable {

	/**
	 * serialVersionUID - long.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String clientName;

	private String clientId;

	/**
	 * clientSecret - String.
	 */
	private String clientSecret;

	private String telrinexClientSecret;

	/**
	 * roles - List<String>.
	 */
	private List<String> roles;

	/**
	 * secretExpirationDate - String.
	 */
	private String secretExpirationDate;
	/**
	 * The token validities are boxed Long, so they can be null, which is distinct from zero;
	 * unboxing a null one into a long throws NullPointerException.
	 */
	private Long accessTokenValidity;

	/**
	 * Defaults to false and is independent of refreshTokenValidity, which may be set while this
	 * stays false.
	 */
	private boolean allowRefreshToken;
	private Long refreshTokenValidity;
	/**
	 * clientIdIssuedAt - String.
	 */
	private String clientIdIssuedAt;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id void
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the client name.
	 * 
	 * @return the clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * Sets the client name.
	 * 
	 * @param clientName void
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * Gets the client id.
	 * 
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * Sets the client id.
	 * 
	 * @param clientId void
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Gets the client secret.
	 * 
	 * @return the clientSecret
	 */
	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * Sets the client secret.
	 * 
	 * @param clientSecret void
	 */
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getTelrinexClientSecret() {
		return telrinexClientSecret;
	}

	/**
	 * Held separately from clientSecret; setting one never changes the other.
	 */
	public void setTelrinexClientSecret(String telrinexClientSecret) {
		this.telrinexClientSecret = telrinexClientSecret;
	}

	/**
	 * Gets the roles.
	 * 
	 * @return the roles
	 */
	public List<String> getRoles() {
		return roles;
	}

	/**
	 * Sets the roles.
	 * 
	 * @param roles
	 */
	public void setRoles(List<String> roles) {
		// Stores the caller's list by reference, so later edits to that list show in this DTO.
		this.roles = roles;
	}

	/**
	 * Gets the secret expiration date.
	 * 
	 * @return the secretExpirationDate
	 */
	public String getSecretExpirationDate() {
		return secretExpirationDate;
	}

	/**
	 * Sets the secret expiration date.
	 * 
	 * @param secretExpirationDate void
	 */
	public void setSecretExpirationDate(String secretExpirationDate) {
		// Dates are kept as plain strings; no format is checked here.
		this.secretExpirationDate = secretExpirationDate;
	}

	public Long getAccessTokenValidity() {
		return accessTokenValidity;
	}

	public void setAccessTokenValidity(Long accessTokenValidity) {
		this.accessTokenValidity = accessTokenValidity;
	}

	public boolean isAllowRefreshToken() {
		return allowRefreshToken;
	}

	public void setAllowRefreshToken(boolean allowRefreshToken) {
		this.allowRefreshToken = allowRefreshToken;
	}

	public Long getRefreshTokenValidity() {
		return refreshTokenValidity;
	}

	public void setRefreshTokenValidity(Long refreshTokenValidity) {
		this.refreshTokenValidity = refreshTokenValidity;
	}

	/**
	 * Gets the client id issued at.
	 * 
	 * @return the clientIdIssuedAt
	 */
	public String getClientIdIssuedAt() {
		return clientIdIssuedAt;
	}

	/**
	 * Sets the client id issued at.
	 * 
	 * @param clientIdIssuedAt void
	 */
	public void setClientIdIssuedAt(String clientIdIssuedAt) {
		this.clientIdIssuedAt = clientIdIssuedAt;
	}

}
