package com.telrinex.dcma.core.model.common;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Base of the persistent entities: a generated identifier and the creation date.
 */
@MappedSuperclass
public abstract class AbstractEntity implements DomainEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * With IDENTITY the id stays 0 until the insert, and equals relies on that 0 to mark an
	 * unsaved entity.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	/**
	 * The date defaults to when the object was built. With updatable false, a later
	 * setCreationDate is not written on update.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "creation_date", updatable = false)
	private Date creationDate = new Date();

	/**
	 * This is not stored, so an entity loaded from the database has a null state.
	 */
	@Transient
	private EntityState entityState;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(final long id) {
		this.id = id;
	}

	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
	}

	@Override
	public EntityState getEntityState() {
		return entityState;
	}

	@Override
	public void setEntityState(final EntityState entityState) {
		this.entityState = entityState;
	}

	@Override
	public void postPersist() {
		// nothing to do by default
	}

	@Override
	public void postPersist(final boolean cascade) {
		// The cascade flag is not used here, so both forms run the same hook.
		postPersist();
	}

	@Override
	public int hashCode() {
		// The hash depends on the class only, so it stays the same when save assigns the id. All
		// instances of a class share one hash bucket.
		return getClass().hashCode();
	}

	@Override
	public boolean equals(final Object object) {
		boolean equal = this == object;
		// Two unsaved entities, both with id 0, are equal only when they are the same instance.
		// Classes must match exactly.
		if (!equal && null != object && id != 0 && getClass() == object.getClass()) {
			equal = id == ((AbstractEntity) object).id;
		}
		return equal;
	}
}
