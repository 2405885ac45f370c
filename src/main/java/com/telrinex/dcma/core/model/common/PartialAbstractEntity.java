/*
 * A mapped superclass giving entities a creation_date column and a transient entity state. Its
 * persistence hooks do nothing, and it reports a fixed id of zero for subclasses to override.
 */
package com.telrinex.dcma.core.model.common;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class PartialAbstractEntity implements DomainEntity {

	/**
	 * serialVersionUID long
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set when the object is constructed. Because updatable = false, later updates never change
	 * the stored value, though the setter still changes the in-memory field.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "creation_date", updatable = false)
	private Date creationDate = new Date();

	/**
	 * Transient, so the state is not written to the database and is null until it is set.
	 */
	@Transient
	private EntityState entityState;

	/**
	 * @return {@link Date}
	 */
	@Override
	public Date getCreationDate() {
		return this.creationDate;
	}

	/**
	 * @param creationDate {@link Date}
	 */
	@Override
	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * @return {@link EntityState}
	 */
	@Override
	public EntityState getEntityState() {
		return entityState;
	}

	/**
	 * @param entityState {@link EntityState}
	 */
	@Override
	public void setEntityState(final EntityState entityState) {
		this.entityState = entityState;
	}

	/**
	 * Empty, so subclasses that call super.postPersist() get no extra behaviour from it.
	 */
	@Override
	public void postPersist() {

	}
	
	@Override
	public void postPersist(boolean cascade) {
		//execute if required
	}

	/**
	 * Returns 0, and setId ignores its argument, so every subclass without its own override
	 * reports id 0.
	 */
	@Override
	public long getId() {
		//Default implementation
		return 0;
	}

	@Override
	public void setId(long id) {
		//Default implementation
	}
}
