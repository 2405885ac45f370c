package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a web service export.
 */
@Entity
@Table(name = "ws_export_details")
public class WSExportDetails extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "url")
	private String url;

	@Column(name = "request_method")
	private String requestMethod;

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
}
