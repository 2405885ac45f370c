package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a running server of the cluster.
 */
@Entity
@Table(name = "server_registry")
public class ServerRegistry extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "ip_address")
	private String ipAddress;

	/**
	 * The port is text, so no numeric range check happens here.
	 */
	@Column(name = "port")
	private String port;

	@Column(name = "context")
	private String context;

	/**
	 * Primitive flags: a new entry is inactive and not the license server until set.
	 */
	@Column(name = "active")
	private boolean active;

	@Column(name = "license_server")
	private boolean licenseServer;

	/**
	 * Defaults to 0 when unset; nothing in this class rejects negative values.
	 */
	@Column(name = "execution_capacity")
	private int executionCapacity;

	@Column(name = "service_name")
	private String serviceName;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(final String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getPort() {
		return port;
	}

	public void setPort(final String port) {
		this.port = port;
	}

	public String getContext() {
		return context;
	}

	public void setContext(final String context) {
		this.context = context;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	public boolean isLicenseServer() {
		return licenseServer;
	}

	public void setLicenseServer(final boolean licenseServer) {
		this.licenseServer = licenseServer;
	}

	public int getExecutionCapacity() {
		return executionCapacity;
	}

	public void setExecutionCapacity(final int executionCapacity) {
		this.executionCapacity = executionCapacity;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(final String serviceName) {
		this.serviceName = serviceName;
	}
}
