package com.telrinex.dcma.core.model.common;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base of the persistent entities that change: adds the date of the last change.
 */
@MappedSuperclass
public abstract class AbstractChangeableEntity extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_modified")
	private Date lastModified;

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(final Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Stamps the entity with the time of the change before it is written.
	 */
	@PrePersist
	@PreUpdate
	protected void stampLastModified() {
		// Runs before both insert and update, so every write stores the time of the change.
		setLastModified(new Date());
	}

	@Override
	public void postPersist() {
		// The flag is read before super.postPersist runs, so the count follows the flag as it
		// stood on entry.
		final boolean counterEnabled = DomainEntity.EntityState.counterEnabled;
		super.postPersist();
		// This value is set after the write, so it can be a little later than the stored one until
		// the next update.
		setLastModified(new Date());
		if (counterEnabled) {
			DCMAApplicationException.counter++;
		}
	}
}
