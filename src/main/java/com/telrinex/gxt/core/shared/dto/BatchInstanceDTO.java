package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of BatchInstance transferred between the screens and the server.
 */
public class BatchInstanceDTO implements IsSerializable, Selectable {

	/**
	 * id.
	 */
	private String id;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * remote.
	 */
	private boolean remote;

	/**
	 * suspend.
	 */
	private boolean suspend;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * assignedTo.
	 */
	private String assignedTo;

	/**
	 * batchClassIdentifier.
	 */
	private String batchClassIdentifier;

	/**
	 * batchClassName.
	 */
	private String batchClassName;

	/**
	 * batchIdentifier.
	 */
	private String batchIdentifier;

	/**
	 * batchName.
	 */
	private String batchName;

	/**
	 * currentUser.
	 */
	private String currentUser;

	/**
	 * customColumn1.
	 */
	private String customColumn1;

	/**
	 * customColumn2.
	 */
	private String customColumn2;

	/**
	 * customColumn3.
	 */
	private String customColumn3;

	/**
	 * customColumn4.
	 */
	private String customColumn4;

	/**
	 * executedModules.
	 */
	private String executedModules;

	/**
	 * importedOn.
	 */
	private String importedOn;

	/**
	 * lastModified.
	 */
	private String lastModified;

	/**
	 * noOfDocuments.
	 */
	private String noOfDocuments;

	/**
	 * noOfPages.
	 */
	private String noOfPages;

	/**
	 * note.
	 */
	private String note;

	/**
	 * priority.
	 */
	private String priority;

	/**
	 * reviewStatus.
	 */
	private String reviewStatus;

	/**
	 * status.
	 */
	private String status;

	/**
	 * uploadedOn.
	 */
	private String uploadedOn;

	/**
	 * validationStatus.
	 */
	private String validationStatus;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the id.
	 */
	public String getId() {
		// The id and identifier fields are separate; setting one never sets the other.
		return id;
	}

	/**
	 * @param id the id to set.
	 */
	public void setId(final String value) {
		this.id = value;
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
	 * @return the remote.
	 */
	public boolean isRemote() {
		return remote;
	}

	/**
	 * @return the remote flag (bean name isRemote).
	 */
	public Boolean getIsRemote() {
		// The boolean field is autoboxed, so this never returns null; an unset flag reads as
		// false.
		return remote;
	}

	/**
	 * @param value the remote flag (bean name isRemote).
	 */
	public void setIsRemote(final Boolean value) {
		// A null Boolean is stored as false. This and setRemote write the same field, so the last
		// call wins.
		this.remote = null != value && value;
	}

	/**
	 * @param remote the remote to set.
	 */
	public void setRemote(final boolean value) {
		this.remote = value;
	}

	/**
	 * @return the suspend.
	 */
	public boolean isSuspend() {
		return suspend;
	}

	/**
	 * @return the suspend flag (bean name isSuspend).
	 */
	public Boolean getIsSuspend() {
		// The boolean field is autoboxed, so this never returns null; an unset flag reads as
		// false.
		return suspend;
	}

	/**
	 * @param value the suspend flag (bean name isSuspend).
	 */
	public void setIsSuspend(final Boolean value) {
		// A null Boolean is stored as false. This and setSuspend write the same field, so the last
		// call wins.
		this.suspend = null != value && value;
	}

	/**
	 * @param suspend the suspend to set.
	 */
	public void setSuspend(final boolean value) {
		this.suspend = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		// Part of Selectable; the flag changes no other field of the batch instance.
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
	 * @return the assignedTo.
	 */
	public String getAssignedTo() {
		return assignedTo;
	}

	/**
	 * @param assignedTo the assignedTo to set.
	 */
	public void setAssignedTo(final String value) {
		this.assignedTo = value;
	}

	/**
	 * @return the batchClassIdentifier.
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * @param batchClassIdentifier the batchClassIdentifier to set.
	 */
	public void setBatchClassIdentifier(final String value) {
		this.batchClassIdentifier = value;
	}

	/**
	 * @return the batchClassName.
	 */
	public String getBatchClassName() {
		return batchClassName;
	}

	/**
	 * @param batchClassName the batchClassName to set.
	 */
	public void setBatchClassName(final String value) {
		this.batchClassName = value;
	}

	/**
	 * @return the batchIdentifier.
	 */
	public String getBatchIdentifier() {
		return batchIdentifier;
	}

	/**
	 * @param batchIdentifier the batchIdentifier to set.
	 */
	public void setBatchIdentifier(final String value) {
		this.batchIdentifier = value;
	}

	/**
	 * @return the batchName.
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set.
	 */
	public void setBatchName(final String value) {
		this.batchName = value;
	}

	/**
	 * @return the currentUser.
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * @param currentUser the currentUser to set.
	 */
	public void setCurrentUser(final String value) {
		this.currentUser = value;
	}

	/**
	 * @return the customColumn1.
	 */
	public String getCustomColumn1() {
		// The four custom columns are free text with no meaning fixed here.
		return customColumn1;
	}

	/**
	 * @param customColumn1 the customColumn1 to set.
	 */
	public void setCustomColumn1(final String value) {
		this.customColumn1 = value;
	}

	/**
	 * @return the customColumn2.
	 */
	public String getCustomColumn2() {
		return customColumn2;
	}

	/**
	 * @param customColumn2 the customColumn2 to set.
	 */
	public void setCustomColumn2(final String value) {
		this.customColumn2 = value;
	}

	/**
	 * @return the customColumn3.
	 */
	public String getCustomColumn3() {
		return customColumn3;
	}

	/**
	 * @param customColumn3 the customColumn3 to set.
	 */
	public void setCustomColumn3(final String value) {
		this.customColumn3 = value;
	}

	/**
	 * @return the customColumn4.
	 */
	public String getCustomColumn4() {
		return customColumn4;
	}

	/**
	 * @param customColumn4 the customColumn4 to set.
	 */
	public void setCustomColumn4(final String value) {
		this.customColumn4 = value;
	}

	/**
	 * @return the executedModules.
	 */
	public String getExecutedModules() {
		// All executed modules are held in one String; this class neither splits nor checks it.
		return executedModules;
	}

	/**
	 * @param executedModules the executedModules to set.
	 */
	public void setExecutedModules(final String value) {
		this.executedModules = value;
	}

	/**
	 * @return the importedOn.
	 */
	public String getImportedOn() {
		// importedOn, lastModified and uploadedOn are kept as text; their format is whatever the
		// setter was given, and nothing here parses them.
		return importedOn;
	}

	/**
	 * @param importedOn the importedOn to set.
	 */
	public void setImportedOn(final String value) {
		this.importedOn = value;
	}

	/**
	 * @return the lastModified.
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * @param lastModified the lastModified to set.
	 */
	public void setLastModified(final String value) {
		this.lastModified = value;
	}

	/**
	 * @return the noOfDocuments.
	 */
	public String getNoOfDocuments() {
		// Counts are held as text, so they must be parsed before any arithmetic; compared as
		// strings, "10" sorts before "9".
		return noOfDocuments;
	}

	/**
	 * @param noOfDocuments the noOfDocuments to set.
	 */
	public void setNoOfDocuments(final String value) {
		this.noOfDocuments = value;
	}

	/**
	 * @return the noOfPages.
	 */
	public String getNoOfPages() {
		return noOfPages;
	}

	/**
	 * @param noOfPages the noOfPages to set.
	 */
	public void setNoOfPages(final String value) {
		this.noOfPages = value;
	}

	/**
	 * @return the note.
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param note the note to set.
	 */
	public void setNote(final String value) {
		this.note = value;
	}

	/**
	 * @return the priority.
	 */
	public String getPriority() {
		// Priority is also text, so comparing two priorities as strings is not the same as
		// comparing numbers.
		return priority;
	}

	/**
	 * @param priority the priority to set.
	 */
	public void setPriority(final String value) {
		this.priority = value;
	}

	/**
	 * @return the reviewStatus.
	 */
	public String getReviewStatus() {
		return reviewStatus;
	}

	/**
	 * @param reviewStatus the reviewStatus to set.
	 */
	public void setReviewStatus(final String value) {
		this.reviewStatus = value;
	}

	/**
	 * @return the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set.
	 */
	public void setStatus(final String value) {
		this.status = value;
	}

	/**
	 * @return the uploadedOn.
	 */
	public String getUploadedOn() {
		return uploadedOn;
	}

	/**
	 * @param uploadedOn the uploadedOn to set.
	 */
	public void setUploadedOn(final String value) {
		this.uploadedOn = value;
	}

	/**
	 * @return the validationStatus.
	 */
	public String getValidationStatus() {
		return validationStatus;
	}

	/**
	 * @param validationStatus the validationStatus to set.
	 */
	public void setValidationStatus(final String value) {
		this.validationStatus = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Part of Selectable; nothing in this class sets it except setNew.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}
}
