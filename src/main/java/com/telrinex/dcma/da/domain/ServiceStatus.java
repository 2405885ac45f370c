package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of the state of a service on a server.
 */
@Entity
@Table(name = "service_status")
public class ServiceStatus extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning link to the server running the service, loaded eagerly by JPA default.
	 */
	@ManyToOne
	@JoinColumn(name = "server_registry_id")
	private ServerRegistry serverRegistry;

	/**
	 * Stored by constant name, so renaming a ServiceType constant leaves existing rows unloadable,
	 * while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "service_type")
	private ServiceType serviceType;

	public ServerRegistry getServerRegistry() {
		return serverRegistry;
	}

	public void setServerRegistry(final ServerRegistry serverRegistry) {
		this.serverRegistry = serverRegistry;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(final ServiceType serviceType) {
		this.serviceType = serviceType;
	}
}
