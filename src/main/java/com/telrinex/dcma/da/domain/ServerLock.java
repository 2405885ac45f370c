package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a lock a server holds on a batch class while learning.
 */
@Entity
@Table(name = "server_lock")
public class ServerLock extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The batch class is named by its identifier string, not a mapped relation, so JPA does not
	 * check that it exists.
	 */
	@Column(name = "batch_class_identifier")
	private String batchClassIdentifier;

	@Column(name = "server_ip_address")
	private String serverIPAddress;

	/**
	 * Primitive; a new lock row is unlocked until set.
	 */
	@Column(name = "locked")
	private boolean locked;

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	public String getServerIPAddress() {
		return serverIPAddress;
	}

	public void setServerIPAddress(final String serverIPAddress) {
		this.serverIPAddress = serverIPAddress;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(final boolean locked) {
		this.locked = locked;
	}
}
