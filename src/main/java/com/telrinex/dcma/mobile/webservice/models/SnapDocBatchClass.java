package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;
import java.util.List;

public class SnapDocBatchClass implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String bcName;

	private String bcVersion;

	private String bcIdentifier;

	private String bcDescription;

	private List<SnapDocDocumentType> BCToDocType;

	private SnapDocActionConfig pluginConfigurations;
	
	private String lastModified;


	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Gets the bcName.
	 * 
	 * @return the bcName
	 */
	public String getBcName() {
		return bcName;
	}

	/**
	 * Sets the bcName.
	 * 
	 * @param bcName the bcName to set
	 */
	public void setBcName(String bcName) {
		this.bcName = bcName;
	}

	/**
	 * Gets the bcVersion.
	 * 
	 * @return the bcVersion
	 */
	public String getBcVersion() {
		return bcVersion;
	}

	/**
	 * Sets the bcVersion.
	 * 
	 * @param bcVersion the bcVersion to set
	 */
	public void setBcVersion(String bcVersion) {
		this.bcVersion = bcVersion;
	}

	/**
	 * Gets the bcIdentifier.
	 * 
	 * @return the bcIdentifier
	 */
	public String getBcIdentifier() {
		return bcIdentifier;
	}

	/**
	 * Sets the bcIdentifier.
	 * 
	 * @param bcIdentifier the bcIdentifier to set
	 */
	public void setBcIdentifier(String bcIdentifier) {
		this.bcIdentifier = bcIdentifier;
	}

	/**
	 * Gets the bcDescription.
	 * 
	 * @return the bcDescription
	 */
	public String getBcDescription() {
		return bcDescription;
	}

	/**
	 * Sets the bcDescription.
	 * 
	 * @param bcDescription the bcDescription to set
	 */
	public void setBcDescription(String bcDescription) {
		this.bcDescription = bcDescription;
	}

	/**
	 * Gets the bCToDocType.
	 * 
	 * @return the bCToDocType
	 */
	public List<SnapDocDocumentType> getBCToDocType() {
		return BCToDocType;
	}

	/**
	 * Sets the bCToDocType.
	 * 
	 * @param bCToDocType the bCToDocType to set
	 */
	public void setBCToDocType(List<SnapDocDocumentType> bCToDocType) {
		BCToDocType = bCToDocType;
	}

	/**
	 * Gets the pluginConfigurations.
	 * 
	 * @return the pluginConfigurations
	 */
	public SnapDocActionConfig getPluginConfigurations() {
		return pluginConfigurations;
	}

	/**
	 * Sets the pluginConfigurations.
	 * 
	 * @param pluginConfigurations the pluginConfigurations to set
	 */
	public void setPluginConfigurations(SnapDocActionConfig pluginConfigurations) {
		this.pluginConfigurations = pluginConfigurations;
	}

	/**
	 * Gets the lastModified.
	 * 
	 * @return the lastModified
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * Sets the lastModified.
	 * 
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}
}
