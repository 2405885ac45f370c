package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the web service export of a batch class: the URL and type (REST or SOAP, as request method) of the
 * web service, its authentication, the files exported and the custom jar.
 */
@Entity
@Table(name = "ws_export_details")
public class WSExportDetails extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "url")
	private String url;

	@Column(name = "request_method")
	private String requestMethod;

	/**
	 * This row holds batch_class_id, one export per batch class. No cascade is set, so the batch
	 * class must already be stored.
	 */
	@OneToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	/**
	 * The auth type is kept here as well as in WSAuthDetails. The two columns are set separately,
	 * and nothing here keeps them equal.
	 */
	@Column(name = "auth_type")
	private String authType;

	@Column(name = "export_file_type")
	private String exportFileType;

	@Column(name = "export_file_name")
	private String exportFileName;

	/**
	 * Boxed Boolean, so null is possible; check it before unboxing.
	 */
	@Column(name = "is_custom_jar_uploaded")
	private Boolean isCustomJarUploaded;

	@Column(name = "custom_file_name")
	private String customFileName;

	@Column(name = "class_name")
	private String className;

	/**
	 * With cascade ALL and orphan removal, saving or deleting the export does the same to its
	 * authentication. Replacing or nulling this reference deletes the old row.
	 */
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "ws_auth_details_id")
	private WSAuthDetails wsAuthDetails;

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(final String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(final String authType) {
		this.authType = authType;
	}

	public String getExportFileType() {
		return exportFileType;
	}

	public void setExportFileType(final String exportFileType) {
		this.exportFileType = exportFileType;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(final String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public Boolean getIsCustomJarUploaded() {
		return isCustomJarUploaded;
	}

	public void setIsCustomJarUploaded(final Boolean isCustomJarUploaded) {
		this.isCustomJarUploaded = isCustomJarUploaded;
	}

	public String getCustomFileName() {
		return customFileName;
	}

	public void setCustomFileName(final String customFileName) {
		this.customFileName = customFileName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(final String className) {
		this.className = className;
	}

	public WSAuthDetails getWsAuthDetails() {
		return wsAuthDetails;
	}

	public void setWsAuthDetails(final WSAuthDetails wsAuthDetails) {
		this.wsAuthDetails = wsAuthDetails;
	}
}
