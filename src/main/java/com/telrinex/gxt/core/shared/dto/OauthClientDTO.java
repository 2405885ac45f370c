package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * DTO of OauthClient transferred between the screens and the server.
 */
public class OauthClientDTO implements IsSerializable, Selectable {

	/**
	 * roles.
	 */
	private List<String> roles;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * clientId.
	 */
	private String clientId;

	/**
	 * clientName.
	 */
	private String clientName;

	/**
	 * createdDate.
	 */
	private String createdDate;

	/**
	 * @return the roles.
	 */
	public List<String> getRoles() {
		// Returns the stored list itself, not a copy. It is null until setRoles is called, so
		// callers must check before iterating.
		return roles;
	}

	/**
	 * @param roles the roles to set.
	 */
	public void setRoles(final List<String> value) {
		this.roles = value;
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
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null argument is stored as false, so getIsNew never returns null.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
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
	 * @return the clientName.
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName the clientName to set.
	 */
	public void setClientName(final String value) {
		this.clientName = value;
	}

	/**
	 * @return the createdDate.
	 */
	public String getCreatedDate() {
		// The created date is held as text, not a Date, so sorting by it orders characters rather
		// than points in time.
		return createdDate;
	}

	/**
	 * @param createdDate the createdDate to set.
	 */
	public void setCreatedDate(final String value) {
		this.createdDate = value;
	}
}
