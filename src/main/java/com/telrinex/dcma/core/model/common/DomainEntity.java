package com.telrinex.dcma.core.model.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Contract of the persistent entities of the application.
 */
public interface DomainEntity extends Serializable {

	/**
	 * State of an entity in the session that changes it.
	 */
	enum EntityState {
		/**
		 * The order of these constants fixes their ordinal values; if a state is ever stored or
		 * compared by ordinal, add new states only at the end, since inserting one between these
		 * would shift the values of those after it.
		 */
		NEW, UNCHANGED, MODIFIED, DELETED;

		/**
		 * When on, the entities count the changes they persist in {@code DCMAApplicationException.counter}.
		 */
		public static boolean counterEnabled;
	}

	/**
	 * @return long the identifier of the entity
	 */
	long getId();

	/**
	 * @param id long the identifier of the entity
	 */
	void setId(long id);

	/**
	 * @return {@link Date} when the entity was created
	 */
	Date getCreationDate();

	/**
	 * @param creationDate {@link Date} when the entity was created
	 */
	void setCreationDate(Date creationDate);

	/**
	 * @return {@link EntityState} the state of the entity
	 */
	EntityState getEntityState();

	/**
	 * @param entityState {@link EntityState} the state of the entity
	 */
	void setEntityState(EntityState entityState);

	/**
	 * Called once the entity has been persisted.
	 */
	void postPersist();

	/**
	 * Called once the entity has been persisted.
	 * 
	 * @param cascade boolean true when the call is to go on to the entities this one holds
	 */
	void postPersist(boolean cascade);
}
