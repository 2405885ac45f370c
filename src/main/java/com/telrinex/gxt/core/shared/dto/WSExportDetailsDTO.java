/*
 * Describes one web service export for a batch class as it travels between GWT client and server
 * over RPC. It holds the target URL, the service and authentication types, the export file type
 * and name, a flag and names for an uploaded jar, and links to its auth details and batch class.
 * The isDirty, isNew and isDeleted flags record pending edits, and the accessors do nothing beyond
 * reading and assigning.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.WebServiceType;
import com.google.gwt.user.client.rpc.IsSerializable;

public class WSExportDetailsDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String wsUrl;

	/**
	 * The enum fields stay null until set, so no default service or authentication type is
	 * assumed.
	 */
	private WebServiceType wsType;

	private AuthenticationType authType;

	private String exportFileType;

	private String exportFileName;

	/**
	 * Boxed Boolean: a value never set reads as null, not false, so unboxing it directly can throw
	 * NullPointerException.
	 */
	private Boolean isCustomJarUploaded;

	private String customFileName;

	private String className;

	/**
	 * Two-way link with WSAuthDetailsDTO.getWsExportDetailsDTO, but each setter updates only its
	 * own side.
	 */
	private WSAuthDetailsDTO wsAuthDetailsDTO;
	
	/**
	 * The setter stores the caller's reference without copying it, so later changes to that
	 * BatchClassDTO show through this object.
	 */
	private BatchClassDTO batchClassDTO;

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

	public String getWsUrl() {
		return wsUrl;
	}

	public void setWsUrl(String wsUrl) {
		this.wsUrl = wsUrl;
	}

	public WebServiceType getWsType() {
		return wsType;
	}

	public void setWsType(WebServiceType wsType) {
		this.wsType = wsType;
	}

	public AuthenticationType getAuthType() {
		return authType;
	}

	public void setAuthType(AuthenticationType authType) {
		this.authType = authType;
	}

	public String getExportFileType() {
		return exportFileType;
	}

	public void setExportFileType(String exportFileType) {
		this.exportFileType = exportFileType;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public Boolean getIsCustomJarUploaded() {
		return isCustomJarUploaded;
	}

	public void setIsCustomJarUploaded(Boolean isCustomJarUploaded) {
		this.isCustomJarUploaded = isCustomJarUploaded;
	}

	public String getCustomFileName() {
		return customFileName;
	}

	public void setCustomFileName(String customFileName) {
		this.customFileName = customFileName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public WSAuthDetailsDTO getWsAuthDetailsDTO() {
		return wsAuthDetailsDTO;
	}

	public void setWsAuthDetailsDTO(WSAuthDetailsDTO wsAuthDetailsDTO) {
		this.wsAuthDetailsDTO = wsAuthDetailsDTO;
	}

	public BatchClassDTO getBatchClassDTO() {
		return batchClassDTO;
	}

	public void setBatchClassDTO(BatchClassDTO batchClassDTO) {
		this.batchClassDTO = batchClassDTO;
	}
}
