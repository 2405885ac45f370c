package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of the SharePoint library documents are exported to.
 */
@Entity
@Table(name = "sp_export_config")
public class SPExportConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the link: the connection's key is written to sp_connection_id, and by JPA
	 * default the connection is loaded eagerly with this row.
	 */
	@ManyToOne
	@JoinColumn(name = "sp_connection_id")
	private SPConnection spConnection;

	/**
	 * Kept exactly as set; no slash or path normalisation happens in this class.
	 */
	@Column(name = "relative_folder_path")
	private String relativeFolderPath;

	@Column(name = "web_name")
	private String webName;

	@Column(name = "server_relative_url")
	private String serverRelativeUrl;

	public SPConnection getSpConnection() {
		return spConnection;
	}

	public void setSpConnection(final SPConnection spConnection) {
		this.spConnection = spConnection;
	}

	public String getRelativeFolderPath() {
		return relativeFolderPath;
	}

	public void setRelativeFolderPath(final String relativeFolderPath) {
		this.relativeFolderPath = relativeFolderPath;
	}

	public String getWebName() {
		return webName;
	}

	public void setWebName(final String webName) {
		this.webName = webName;
	}

	public String getServerRelativeUrl() {
		return serverRelativeUrl;
	}

	public void setServerRelativeUrl(final String serverRelativeUrl) {
		this.serverRelativeUrl = serverRelativeUrl;
	}
}
