package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;
import java.util.List;

public class SnapDocDocumentType implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String dtName;

	private String dtDescription;

	private Float minConfidenceThreshold;
	
	private String identifier;
	
	private String batchClassIdentifier;
	
	private List<SnapDocFieldType> snapDocFieldTypes;
	
	private List<SnapDocPageType> snapDocPageTypes;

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
	 * Gets the dtName.
	 * 
	 * @return the dtName
	 */
	public String getDtName() {
		return dtName;
	}

	/**
	 * Sets the dtName.
	 * 
	 * @param dtName the dtName to set
	 */
	public void setDtName(String dtName) {
		this.dtName = dtName;
	}

	/**
	 * Gets the dtDescription.
	 * 
	 * @return the dtDescription
	 */
	public String getDtDescription() {
		return dtDescription;
	}

	/**
	 * Sets the dtDescription.
	 * 
	 * @param dtDescription the dtDescription to set
	 */
	public void setDtDescription(String dtDescription) {
		this.dtDescription = dtDescription;
	}

	/**
	 * Gets the minConfidenceThreshold.
	 * 
	 * @return the minConfidenceThreshold
	 */
	public Float getMinConfidenceThreshold() {
		return minConfidenceThreshold;
	}

	/**
	 * Sets the minConfidenceThreshold.
	 * 
	 * @param minConfidenceThreshold the minConfidenceThreshold to set
	 */
	public void setMinConfidenceThreshold(Float minConfidenceThreshold) {
		this.minConfidenceThreshold = minConfidenceThreshold;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the batchClassIdentifier.
	 * 
	 * @return the batchClassIdentifier
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Sets the batchClassIdentifier.
	 * 
	 * @param batchClassIdentifier the batchClassIdentifier to set
	 */
	public void setBatchClassIdentifier(String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	/**
	 * Gets the snapDocFieldTypes.
	 * 
	 * @return the snapDocFieldTypes
	 */
	public List<SnapDocFieldType> getSnapDocFieldTypes() {
		return snapDocFieldTypes;
	}

	/**
	 * Sets the snapDocFieldTypes.
	 * 
	 * @param snapDocFieldTypes the snapDocFieldTypes to set
	 */
	public void setSnapDocFieldTypes(List<SnapDocFieldType> snapDocFieldTypes) {
		this.snapDocFieldTypes = snapDocFieldTypes;
	}

	/**
	 * Gets the snapDocPageTypes.
	 * 
	 * @return the snapDocPageTypes
	 */
	public List<SnapDocPageType> getSnapDocPageTypes() {
		return snapDocPageTypes;
	}

	/**
	 * Sets the snapDocPageTypes.
	 * 
	 * @param snapDocPageTypes the snapDocPageTypes to set
	 */
	public void setSnapDocPageTypes(List<SnapDocPageType> snapDocPageTypes) {
		this.snapDocPageTypes = snapDocPageTypes;
	}

	
}
