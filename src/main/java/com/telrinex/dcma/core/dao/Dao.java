package com.telrinex.dcma.core.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Generic data access interface for one entity type.
 * 
 * @param <T> the entity type
 */
public interface Dao<T> {

	/**
	 * Loads the entity with the given id.
	 * 
	 * @param id {@link Serializable}
	 * @return T, null when no row has the id
	 */
	T get(Serializable id);

	/**
	 * @return all rows of the entity
	 */
	List<T> getAll();

	/**
	 * Persists a new entity.
	 * 
	 * @param object T
	 */
	void create(T object);

	/**
	 * Saves a new or updates a detached entity.
	 * 
	 * @param object T
	 */
	void saveOrUpdate(T object);

	/**
	 * Deletes the entity.
	 * 
	 * @param object T
	 */
	void remove(T object);
}
