/*
 * Records that a service of a given type is assigned to a registered server. The service type is
 * stored by its enum name, and the server is loaded together with each row. Equality and hash code
 * depend only on the server and the service type, never on the id, so two rows naming the same
 * pair count as equal, for instance in a HashSet.
 */
package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * This calss stores the failover module configuration details.
 * 
 */
@Entity
@Table(name = "failover_services")
public class FailoverServices extends AbstractChangeableEntity {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Service type.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "service_type")
	private ServiceType serviceType;

	/**
	 * Server registry id.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "server_registry_id")
	private ServerRegistry serverRegId;

	/**
	 * constructor
	 */
	public FailoverServices() {

	}

	public FailoverServices(ServiceType serviceType, ServerRegistry serverRegId) {
		super();
		this.serviceType = serviceType;
		this.serverRegId = serverRegId;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public ServerRegistry getServerRegId() {
		return serverRegId;
	}

	public void setServerRegId(ServerRegistry serverRegId) {
		this.serverRegId = serverRegId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields add 0; with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((serverRegId == null) ? 0 : serverRegId.hashCode());
		result = prime * result + ((serviceType == null) ? 0 : serviceType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses instanceof rather than getClass, so subclass instances of this entity can compare
		// equal.
		if (!(obj instanceof FailoverServices)) {
			return false;
		}
		FailoverServices other = (FailoverServices) obj;
		if (serverRegId == null) {
			if (other.serverRegId != null) {
				return false;
			}
		} else if (!serverRegId.equals(other.serverRegId)) {
			return false;
		}
		// Enum constants are single instances, so != compares them exactly and also handles null.
		if (serviceType != other.serviceType) {
			return false;
		}
		return true;
	}

}
