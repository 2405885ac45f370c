/*
 * A mapped superclass that adds a last_modified timestamp column to entities. It refreshes this
 * timestamp in the post-persist hook, on top of the creation date and state that
 * PartialAbstractEntity keeps.
 */
package com.telrinex.dcma.core.model.common;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class PartialAbstractChangeableEntity extends PartialAbstractEntity {
	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 2299316279488258372L;

	/**
	 * Date of the last modification.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_modified")
	private Date lastModified;

	/**
	 * @return {@link Date}
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @param lastModified {@link Date}
	 */
	public void setLastModified(final Date lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public void postPersist() {
		// The flag is read before the superclass hook runs, and the counter is raised afterwards
		// only if the flag was set at that point.
		boolean counterEnabled = DomainEntity.EntityState.counterEnabled;
		super.postPersist();
		// Stamped with the time of the callback, after the superclass hook, not with the time of
		// construction.
		setLastModified(new Date());
		if (counterEnabled) {
			DCMAApplicationException.counter++;
		}
	}

}
