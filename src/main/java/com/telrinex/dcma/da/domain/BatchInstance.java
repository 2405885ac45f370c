package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Domain object of a batch instance: one batch being processed with a batch class.
 */
@Entity
@Table(name = "batch_instance")
public class BatchInstance extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "batch_name")
	private String batchName;

	@Column(name = "batch_description")
	private String batchDescription;

	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	/**
	 * Stored by constant name, so renaming a BatchInstanceStatus constant breaks existing rows,
	 * while reordering does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	private BatchInstanceStatus status;

	/**
	 * Primitive int: a new instance has priority 0 until set.
	 */
	@Column(name = "priority")
	private int priority;

	/**
	 * The field is currentUser but the column is current_user_name; JPQL must use the field name.
	 */
	@Column(name = "current_user_name")
	private String currentUser;

	@Column(name = "review_user_name")
	private String reviewUserName;

	@Column(name = "validation_user_name")
	private String validationUserName;

	/**
	 * Large object, so the list of executed modules is not limited by the length of an ordinary
	 * string column.
	 */
	@Lob
	@Column(name = "executed_modules")
	private String executedModules;

	@Column(name = "executing_server")
	private String executingServer;

	@Column(name = "custom_column1")
	private String customColumn1;

	@Column(name = "custom_column2")
	private String customColumn2;

	@Column(name = "custom_column3")
	private String customColumn3;

	@Column(name = "custom_column4")
	private String customColumn4;

	/**
	 * Stored by constant name, like status; renaming an algorithm constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "encryption_algorithm")
	private PrivateKeyEncryptionAlgorithm encryptionAlgorithm;

	@Column(name = "local_folder")
	private String localFolder;

	@Column(name = "unc_subfolder")
	private String uncSubfolder;

	/**
	 * Boxed Boolean, so an unset flag is null; unboxing it in a condition throws
	 * NullPointerException.
	 */
	@Column(name = "is_suspend")
	private Boolean isSuspend;

	@Column(name = "resuming_server")
	private String resumingServer;

	@Column(name = "server_ip")
	private String serverIP;

	/**
	 * Boxed Integer: null means the retry count was never set, not zero retries.
	 */
	@Column(name = "batch_retries")
	private Integer batchRetries;

	/**
	 * TIMESTAMP keeps both the date and the time of day of the workflow start.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "work_flow_start_time")
	private Date workFlowStartTime;

	/**
	 * Many batch instances may share one ServerRegistry row as lock owner.
	 */
	@ManyToOne
	@JoinColumn(name = "lock_owner_id")
	private ServerRegistry lockOwner;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	public String getBatchDescription() {
		return batchDescription;
	}

	public void setBatchDescription(final String batchDescription) {
		this.batchDescription = batchDescription;
	}

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public BatchInstanceStatus getStatus() {
		return status;
	}

	public void setStatus(final BatchInstanceStatus status) {
		this.status = status;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(final int priority) {
		this.priority = priority;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(final String currentUser) {
		this.currentUser = currentUser;
	}

	public String getReviewUserName() {
		return reviewUserName;
	}

	public void setReviewUserName(final String reviewUserName) {
		this.reviewUserName = reviewUserName;
	}

	public String getValidationUserName() {
		return validationUserName;
	}

	public void setValidationUserName(final String validationUserName) {
		this.validationUserName = validationUserName;
	}

	public String getExecutedModules() {
		return executedModules;
	}

	public void setExecutedModules(final String executedModules) {
		this.executedModules = executedModules;
	}

	public String getExecutingServer() {
		return executingServer;
	}

	public void setExecutingServer(final String executingServer) {
		this.executingServer = executingServer;
	}

	public String getCustomColumn1() {
		return customColumn1;
	}

	public void setCustomColumn1(final String customColumn1) {
		this.customColumn1 = customColumn1;
	}

	public String getCustomColumn2() {
		return customColumn2;
	}

	public void setCustomColumn2(final String customColumn2) {
		this.customColumn2 = customColumn2;
	}

	public String getCustomColumn3() {
		return customColumn3;
	}

	public void setCustomColumn3(final String customColumn3) {
		this.customColumn3 = customColumn3;
	}

	public String getCustomColumn4() {
		return customColumn4;
	}

	public void setCustomColumn4(final String customColumn4) {
		this.customColumn4 = customColumn4;
	}

	public PrivateKeyEncryptionAlgorithm getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	public void setEncryptionAlgorithm(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm) {
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	public String getLocalFolder() {
		return localFolder;
	}

	public void setLocalFolder(final String localFolder) {
		this.localFolder = localFolder;
	}

	public String getUncSubfolder() {
		return uncSubfolder;
	}

	public void setUncSubfolder(final String uncSubfolder) {
		this.uncSubfolder = uncSubfolder;
	}

	/**
	 * Both accessor pairs read and write the same field. java.beans.Introspector only accepts the
	 * is prefix for primitive boolean, so getIsSuspend and setIsSuspend are the pair bean tools
	 * find for this Boolean.
	 */
	public Boolean isSuspend() {
		return isSuspend;
	}

	public Boolean getIsSuspend() {
		return isSuspend;
	}

	public void setSuspend(final Boolean isSuspend) {
		this.isSuspend = isSuspend;
	}

	public void setIsSuspend(final Boolean isSuspend) {
		this.isSuspend = isSuspend;
	}

	public String getResumingServer() {
		return resumingServer;
	}

	public void setResumingServer(final String resumingServer) {
		this.resumingServer = resumingServer;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(final String serverIP) {
		this.serverIP = serverIP;
	}

	public Integer getBatchRetries() {
		return batchRetries;
	}

	public void setBatchRetries(final Integer batchRetries) {
		this.batchRetries = batchRetries;
	}

	public Date getWorkFlowStartTime() {
		return workFlowStartTime;
	}

	public void setWorkFlowStartTime(final Date workFlowStartTime) {
		this.workFlowStartTime = workFlowStartTime;
	}

	public ServerRegistry getLockOwner() {
		return lockOwner;
	}

	public void setLockOwner(final ServerRegistry lockOwner) {
		this.lockOwner = lockOwner;
	}
}
