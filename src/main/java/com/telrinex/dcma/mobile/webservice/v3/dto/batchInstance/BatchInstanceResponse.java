package com.telrinex.dcma.mobile.webservice.v3.dto.batchInstance;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * Response POJO for batch instance details.
 * 
 */
public class BatchInstanceResponse {

	/**
	 * Field to store name of batch instance.
	 */
	private String name;

	/**
	 * Field to store identifier of batch.
	 */
	private String identifier;

	/**
	 * Field to store description of batch instance.
	 */
	private String description;

	/**
	 * Field to store creation date of batch.
	 */
	private Date creationDate;

	/**
	 * Field to store last modified date of batch.
	 */
	private Date lastModified;

	/**
	 * Field to store batch class identifier.
	 */
	private String batchClassId;

	/**
	 * Field to store current status of batch instance.
	 */
	private BatchInstanceStatus status;

	/**
	 * Field to store priority of batch instance.
	 */
	private int priority;

	/**
	 * Field to store name of current user who performed task of same batch.
	 */
	private String currentUser;

	/**
	 * Field to store name of user assigned for review.
	 */
	private String reviewOperatorName;

	/**
	 * Field to store name of user assigned for validation.
	 */
	private String validationOperatorName;

	/**
	 * Field to store name of modules which have been executed for this batch
	 * instance.
	 */
	private String executedModules;

	/**
	 * Field to store name of executing server on which batchclass are assigned.
	 */
	private String executingServer;

	/**
	 * Custom column value 1.
	 */
	private String customColumn1;

	/**
	 * Custom column value 2.
	 */
	private String customColumn2;

	/**
	 * Custom column value 3.
	 */
	private String customColumn3;

	/**
	 * Custom column value 4.
	 */
	private String customColumn4;

	/**
	 * Encryption algorithm.
	 */
	private PrivateKeyEncryptionAlgorithm encryptionAlgorithm;

	/**
	 * Location of local folder for batch instance.
	 */
	private String localFolder;

	/**
	 * Whether to suspend processing batch instance.
	 */
	private Boolean isSuspend;

	/**
	 * String resuming server.
	 */
	private String resumingServer;

	/**
	 * Name of server corresponding serverIP.
	 */
	private String serverIP;

	/**
	 * No of time Batch instance try process again, if failure occured.
	 */
	private Integer batchRetries;

	/**
	 * Field to store batch unc Folder.
	 */
	private String uncSubfolder;

	/**
	 * Date from which workflow start.
	 */
	private Date workFlowStartTime;

	/**
	 * Locked owner.
	 */
	private String lockOwnerIP;

	/**
	 * Default constructor.
	 */
	public BatchInstanceResponse() {
		// Default constructor.
	}

	/**
	 * Parameterise Constructor.
	 * 
	 * @param batchInstance {@link BatchInstance}
	 */
	public BatchInstanceResponse(final BatchInstance batchInstance) {
		this.identifier = batchInstance.getIdentifier();
		this.name = batchInstance.getBatchName();
		this.description = batchInstance.getBatchDescription();
		this.creationDate = batchInstance.getCreationDate();
		this.lastModified = batchInstance.getLastModified();
		this.batchClassId = batchInstance.getBatchClass().getIdentifier();
		this.status = batchInstance.getStatus();
		this.priority = batchInstance.getPriority();
		this.currentUser = batchInstance.getCurrentUser();
		this.reviewOperatorName = batchInstance.getReviewUserName();
		this.validationOperatorName = batchInstance.getValidationUserName();
		this.executedModules = batchInstance.getExecutedModules();
		this.executingServer = batchInstance.getExecutingServer();
		this.customColumn1 = batchInstance.getCustomColumn1();
		this.customColumn2 = batchInstance.getCustomColumn2();
		this.customColumn3 = batchInstance.getCustomColumn3();
		this.customColumn4 = batchInstance.getCustomColumn4();
		this.encryptionAlgorithm = batchInstance.getEncryptionAlgorithm();
		this.localFolder = batchInstance.getLocalFolder();
		this.isSuspend = batchInstance.isSuspend();
		this.resumingServer = batchInstance.getResumingServer();
		this.serverIP = batchInstance.getServerIP();
		this.batchRetries = batchInstance.getBatchRetries();
		this.uncSubfolder = batchInstance.getUncSubfolder();
		this.workFlowStartTime = batchInstance.getWorkFlowStartTime();
		this.lockOwnerIP = batchInstance.getLockOwner() != null ? batchInstance.getLockOwner().getIpAddress() : null;
	}

	/**
	 * Getter for batch instance name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for batch instance name.
	 * 
	 * @param name the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Getter for identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Setter for identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Getter for batch instance description.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Setter for batch instance description.
	 * 
	 * @param description the description to set
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Getter for creation date of batch instance.
	 * 
	 * @return the creationDate
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "MM/dd/yyyy HH:mm:ss")
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Setter for creation date of batch instance.
	 * 
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Getter for last Modified date of batch instance.
	 * 
	 * @return the lastModified
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "MM/dd/yyyy HH:mm:ss")
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * Setter for last modified date of batch instance.
	 * 
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(final Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Getter for batch class id.
	 * 
	 * @return the batchClassId
	 */
	public String getBatchClassId() {
		return batchClassId;
	}

	/**
	 * Setter for batch class id.
	 * 
	 * @param batchClassId the batchClassId to set
	 */
	public void setBatchClassId(final String batchClassId) {
		this.batchClassId = batchClassId;
	}

	/**
	 * Returns current status of batch instance.
	 * 
	 * @return the status
	 */
	public BatchInstanceStatus getStatus() {
		return status;
	}

	/**
	 * Sets status for batch instance.
	 * 
	 * @param status the status to set
	 */
	public void setStatus(final BatchInstanceStatus status) {
		this.status = status;
	}

	/**
	 * Returns priority of batch instance.
	 * 
	 * @return priority the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Sets priority for a batch instance.
	 * 
	 * @param priority the priority to set
	 */
	public void setPriority(final int priority) {
		this.priority = priority;
	}

	/**
	 * Returns name of current user who is performing task for batch instance.
	 * 
	 * @return the currentUser
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Sets name of current user performing task for batch instance.
	 * 
	 * @param currentUser the currentUser to set
	 */
	public void setCurrentUser(final String currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Gets name of review user assigned for batch instance.
	 * 
	 * @return the Reviewoperator
	 */
	public String getReviewOperatorName() {
		return reviewOperatorName;
	}

	/**
	 * Sets name of review user.
	 * 
	 * @param reviewOperatorName the reviewOperatorName to set
	 */
	public void setReviewOperatorName(final String reviewOperatorName) {
		this.reviewOperatorName = reviewOperatorName;
	}

	/**
	 * Gets name of validation user assigned for batch instance.
	 * 
	 * @return the validationOperatorName
	 */
	public String getValidationOperatorName() {
		return validationOperatorName;
	}

	/**
	 * Sets name of validation user assigned for batch instance.
	 * 
	 * @param validationOperatorName the validationOperatorName to set
	 */
	public void setValidationOperatorName(final String validationOperatorName) {
		this.validationOperatorName = validationOperatorName;
	}

	/**
	 * Gets name of executed module for batch instance.
	 * 
	 * @return the executedModules
	 */
	public String getExecutedModules() {
		return executedModules;
	}

	/**
	 * Sets name of executed module for batch instance.
	 * 
	 * @param executedModules the executedModules to set
	 */
	public void setExecutedModules(final String executedModules) {
		this.executedModules = executedModules;
	}

	/**
	 * Gets name of executing server for batch instance.
	 * 
	 * @return the executingServer
	 */
	public String getExecutingServer() {
		return executingServer;
	}

	/**
	 * Sets name of executing server for batch instance.
	 * 
	 * @param executingServer the executingServer to set
	 */
	public void setExecutingServer(final String executingServer) {
		this.executingServer = executingServer;
	}

	/**
	 * Getter for customColumn1 of the batch instance.
	 * 
	 * @return the customColumn1
	 */
	public String getCustomColumn1() {
		return customColumn1;
	}

	/**
	 * Setter for customColumn1 of the batch instance.
	 * 
	 * @param customColumn1 the customColumn1 to set
	 */
	public void setCustomColumn1(final String customColumn1) {
		this.customColumn1 = customColumn1;
	}

	/**
	 * Getter for customColumn2 of the batch instance.
	 * 
	 * @return the customColumn2
	 */
	public String getCustomColumn2() {
		return customColumn2;
	}

	/**
	 * Setter for customColumn2 of the batch instance.
	 * 
	 * @param customColumn2 the customColumn2 to set
	 */
	public void setCustomColumn2(final String customColumn2) {
		this.customColumn2 = customColumn2;
	}

	/**
	 * Getter for customColumn3 of the batch instance.
	 * 
	 * @return the customColumn3
	 */
	public String getCustomColumn3() {
		return customColumn3;
	}

	/**
	 * Setter for customColumn3 of the batch instance.
	 * 
	 * @param customColumn3 the customColumn3 to set
	 */
	public void setCustomColumn3(final String customColumn3) {
		this.customColumn3 = customColumn3;
	}

	/**
	 * Getter for customColumn4 of the batch instance.
	 * 
	 * @return the customColumn4
	 */
	public String getCustomColumn4() {
		return customColumn4;
	}

	/**
	 * Setter for customColumn4 of the batch instance.
	 * 
	 * @param customColumn4 the customColumn4 to set
	 */
	public void setCustomColumn4(final String customColumn4) {
		this.customColumn4 = customColumn4;
	}

	/**
	 * Getter for Encryption Algorithm.
	 * 
	 * @return the encryptionAlgorithm
	 */
	public PrivateKeyEncryptionAlgorithm getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	/**
	 * Setter for Encryption Algorithm.
	 * 
	 * @param encryptionAlgorithm the encryptionAlgorithm to set
	 */
	public void setEncryptionAlgorithm(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm) {
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	/**
	 * Getter for local folder.
	 * 
	 * @return the localFolder
	 */
	public String getLocalFolder() {
		return localFolder;
	}

	/**
	 * Setter for local folder.
	 * 
	 * @param localFolder the localFolder to set
	 */
	public void setLocalFolder(final String localFolder) {
		this.localFolder = localFolder;
	}

	/**
	 * Getter for suspension information.
	 * 
	 * @return the isSuspend
	 */
	public Boolean getIsSuspend() {
		return isSuspend;
	}

	/**
	 * Setter for suspension information.
	 * 
	 * @param isSuspend the isSuspend to set
	 */
	public void setIsSuspend(final Boolean isSuspend) {
		this.isSuspend = isSuspend;
	}

	/**
	 * Getter for resuming server.
	 * 
	 * @return the resumingServer
	 */
	public String getResumingServer() {
		return resumingServer;
	}

	/**
	 * Setter for resuming server.
	 * 
	 * @param resumingServer the resumingServer to set
	 */
	public void setResumingServer(final String resumingServer) {
		this.resumingServer = resumingServer;
	}

	/**
	 * Getter for serverIP.
	 * 
	 * @return the serverIP
	 */
	public String getServerIP() {
		return serverIP;
	}

	/**
	 * Setter for serverIP.
	 * 
	 * @param serverIP the serverIP to set
	 */
	public void setServerIP(final String serverIP) {
		this.serverIP = serverIP;
	}

	/**
	 * Getter for batchRetries.
	 * 
	 * @return the batchRetries
	 */
	public Integer getBatchRetries() {
		return batchRetries;
	}

	/**
	 * Setter for batchRetries.
	 * 
	 * @param batchRetries the batchRetries to set
	 */
	public void setBatchRetries(final Integer batchRetries) {
		this.batchRetries = batchRetries;
	}

	/**
	 * Getter for uncSubfolder.
	 * 
	 * @return the uncSubfolder
	 */
	public String getUncSubfolder() {
		return uncSubfolder;
	}

	/**
	 * Setter for uncSubfolder.
	 * 
	 * @param uncSubfolder the uncSubfolder to set
	 */
	public void setUncSubfolder(final String uncSubfolder) {
		this.uncSubfolder = uncSubfolder;
	}

	/**
	 * Getter for workFlowStart time.
	 * 
	 * @return the workFlowStartTime
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "MM/dd/yyyy HH:mm:ss")
	public Date getWorkFlowStartTime() {
		return workFlowStartTime;
	}

	/**
	 * Setter for workFlowStartTime.
	 * 
	 * @param workFlowStartTime the workFlowStartTime to set
	 */
	public void setWorkFlowStartTime(final Date workFlowStartTime) {
		this.workFlowStartTime = workFlowStartTime;
	}

	/**
	 * Getter for lockOwnerIP.
	 * 
	 * @return the lockOwnerIP
	 */
	public String getLockOwnerIP() {
		return lockOwnerIP;
	}

	/**
	 * Setter for lockOwnerIP.
	 * 
	 * @param lockOwnerIP the lockOwnerIP to set
	 */
	public void setLockOwnerIP(final String lockOwnerIP) {
		this.lockOwnerIP = lockOwnerIP;
	}
}
