package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of ImportBatchClassUserOption transferred between the screens and the server.
 */
public class ImportBatchClassUserOptionDTO implements IsSerializable {

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * importExisting.
	 */
	private boolean importExisting;

	/**
	 * useSource.
	 */
	private boolean useSource;

	/**
	 * workflowDeployed.
	 */
	private boolean workflowDeployed;

	/**
	 * workflowEqual.
	 */
	private boolean workflowEqual;

	/**
	 * workflowExistsInBatchClass.
	 */
	private boolean workflowExistsInBatchClass;

	/**
	 * description.
	 */
	private String description;

	/**
	 * encryptionAlgo.
	 */
	private String encryptionAlgo;

	/**
	 * name.
	 */
	private String name;

	/**
	 * priority.
	 */
	private String priority;

	/**
	 * uncFolder.
	 */
	private String uncFolder;

	/**
	 * zipFileLocation.
	 */
	private String zipFileLocation;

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
	 * @return the importExisting.
	 */
	public boolean isImportExisting() {
		return importExisting;
	}

	/**
	 * @return the importExisting flag (bean name isImportExisting).
	 */
	public Boolean getIsImportExisting() {
		// Each flag here has two setters writing the same field: the primitive one and the Boolean
		// setIs one. The getIs getters box the primitive, so they never return null.
		return importExisting;
	}

	/**
	 * @param value the importExisting flag (bean name isImportExisting).
	 */
	public void setIsImportExisting(final Boolean value) {
		// A null Boolean counts as false, so a missing value never throws on unboxing.
		this.importExisting = null != value && value;
	}

	/**
	 * @param importExisting the importExisting to set.
	 */
	public void setImportExisting(final boolean value) {
		this.importExisting = value;
	}

	/**
	 * @return the useSource.
	 */
	public boolean isUseSource() {
		return useSource;
	}

	/**
	 * @return the useSource flag (bean name isUseSource).
	 */
	public Boolean getIsUseSource() {
		return useSource;
	}

	/**
	 * @param value the useSource flag (bean name isUseSource).
	 */
	public void setIsUseSource(final Boolean value) {
		// A null Boolean counts as false.
		this.useSource = null != value && value;
	}

	/**
	 * @param useSource the useSource to set.
	 */
	public void setUseSource(final boolean value) {
		this.useSource = value;
	}

	/**
	 * @return the workflowDeployed.
	 */
	public boolean isWorkflowDeployed() {
		return workflowDeployed;
	}

	/**
	 * @return the workflowDeployed flag (bean name isWorkflowDeployed).
	 */
	public Boolean getIsWorkflowDeployed() {
		return workflowDeployed;
	}

	/**
	 * @param value the workflowDeployed flag (bean name isWorkflowDeployed).
	 */
	public void setIsWorkflowDeployed(final Boolean value) {
		// A null Boolean counts as false.
		this.workflowDeployed = null != value && value;
	}

	/**
	 * @param workflowDeployed the workflowDeployed to set.
	 */
	public void setWorkflowDeployed(final boolean value) {
		this.workflowDeployed = value;
	}

	/**
	 * @return the workflowEqual.
	 */
	public boolean isWorkflowEqual() {
		return workflowEqual;
	}

	/**
	 * @return the workflowEqual flag (bean name isWorkflowEqual).
	 */
	public Boolean getIsWorkflowEqual() {
		return workflowEqual;
	}

	/**
	 * @param value the workflowEqual flag (bean name isWorkflowEqual).
	 */
	public void setIsWorkflowEqual(final Boolean value) {
		// A null Boolean counts as false.
		this.workflowEqual = null != value && value;
	}

	/**
	 * @param workflowEqual the workflowEqual to set.
	 */
	public void setWorkflowEqual(final boolean value) {
		this.workflowEqual = value;
	}

	/**
	 * @return the workflowExistsInBatchClass.
	 */
	public boolean isWorkflowExistsInBatchClass() {
		return workflowExistsInBatchClass;
	}

	/**
	 * @return the workflowExistsInBatchClass flag (bean name isWorkflowExistsInBatchClass).
	 */
	public Boolean getIsWorkflowExistsInBatchClass() {
		return workflowExistsInBatchClass;
	}

	/**
	 * @param value the workflowExistsInBatchClass flag (bean name isWorkflowExistsInBatchClass).
	 */
	public void setIsWorkflowExistsInBatchClass(final Boolean value) {
		// A null Boolean counts as false.
		this.workflowExistsInBatchClass = null != value && value;
	}

	/**
	 * @param workflowExistsInBatchClass the workflowExistsInBatchClass to set.
	 */
	public void setWorkflowExistsInBatchClass(final boolean value) {
		this.workflowExistsInBatchClass = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the encryptionAlgo.
	 */
	public String getEncryptionAlgo() {
		return encryptionAlgo;
	}

	/**
	 * @param encryptionAlgo the encryptionAlgo to set.
	 */
	public void setEncryptionAlgo(final String value) {
		this.encryptionAlgo = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the priority.
	 */
	public String getPriority() {
		// Held as text. Nothing in this class checks that it is numeric or within a range.
		return priority;
	}

	/**
	 * @param priority the priority to set.
	 */
	public void setPriority(final String value) {
		this.priority = value;
	}

	/**
	 * @return the uncFolder.
	 */
	public String getUncFolder() {
		return uncFolder;
	}

	/**
	 * @param uncFolder the uncFolder to set.
	 */
	public void setUncFolder(final String value) {
		this.uncFolder = value;
	}

	/**
	 * @return the zipFileLocation.
	 */
	public String getZipFileLocation() {
		return zipFileLocation;
	}

	/**
	 * @param zipFileLocation the zipFileLocation to set.
	 */
	public void setZipFileLocation(final String value) {
		this.zipFileLocation = value;
	}
}
