package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.core.common.SPType;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * SharePoint-style connection settings with dirty, new and deleted flags for pending saves. The
 * identifier is a string, unlike the long ids of the REST DTOs.
 */
public class SPConnectionDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String connectionName;

	private String connectionUrl;

	private String password;

	private String username;

	private boolean isOnline;

	private BatchClassDTO batchClassDTO;

	private List<SPExportConfigDTO> spConfig;

	private SPType type;

	/**
	 * Connection type; may be null until set.
	 */
	public SPType getType() {
		return type;
	}

	public void setType(final SPType type) {
		this.type = type;
	}

	/**
	 * @return the isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * @param isDirty
	 *            the isDirty to set
	 */

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * @return the isNew
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param isNew
	 *            the isNew to set
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the connection name.
	 * 
	 * @return the connectionName
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * Sets the connection name.
	 * 
	 * @param connectionName
	 *            the connectionName to set
	 */
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Gets the connection url.
	 * 
	 * @return the connectionUrl
	 */
	public String getConnectionUrl() {
		return connectionUrl;
	}

	/**
	 * Sets the connection url.
	 * 
	 * @param connectionUrl
	 *            the connectionUrl to set
	 */
	public void setConnectionUrl(String connectionUrl) {
		this.connectionUrl = connectionUrl;
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the password.
	 * 
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Gets the username.
	 * 
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the username.
	 * 
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Checks if is online.
	 * 
	 * @return the isOnline
	 */
	public boolean isOnline() {
		return isOnline;
	}

	/**
	 * Sets the online.
	 * 
	 * @param isOnline
	 *            the isOnline to set
	 */
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	/**
	 * Returns the owning batch class; may be null.
	 */
	public BatchClassDTO getBatchClassDTO() {
		return batchClassDTO;
	}

	/**
	 * @param batchClassDTO
	 *            the batchClassDTO to set
	 */
	public void setBatchClassDTO(BatchClassDTO batchClassDTO) {
		this.batchClassDTO = batchClassDTO;
	}

	/**
	 * @return the spConfig
	 */
	public List<SPExportConfigDTO> getSpConfig() {
		return spConfig;
	}

	/**
	 * @param spConfig
	 *            the spConfig to set
	 */
	public void setSpConfig(List<SPExportConfigDTO> spConfig) {
		this.spConfig = spConfig;
	}

	/**
	 * Gets the SP config by id.
	 * 
	 * @param id
	 *            the id
	 * @return the SP config by id
	 */
	public SPExportConfigDTO getSPConfigById(final long id) {
		SPExportConfigDTO spExportConfigDTO = null;
		// Config identifiers are strings, so the numeric id is compared through its decimal form,
		// for example 42 matches "42" but not "042".
		String idString = String.valueOf(id);
		// spConfig and each config's identifier must be non-null here. If more than one config
		// matches, the last match wins. When none matches the result is null.
		for (SPExportConfigDTO config : spConfig) {
			if (config.getIdentifier().equals(idString)) {
				spExportConfigDTO = config;
			}
		}
		return spExportConfigDTO;
	}

	/**
	 * Adds the sp config.
	 * 
	 * @param spExportConfigDTO
	 *            the sp export config dto
	 */
	public void addSpConfig(final SPExportConfigDTO spExportConfigDTO) {
		if (null == spConfig) {
			// Created lazily. A null argument still creates the list but adds nothing.
			spConfig = new ArrayList<SPExportConfigDTO>(1);
		}
		if (null != spExportConfigDTO) {
			spConfig.add(spExportConfigDTO);
		}
	}
}
