package com.telrinex.dcma.core.dao;

/**
 * Data access interface for entities kept in Hibernate's second level cache.
 * 
 * @param <T> the entity type
 */
public interface CacheableDao<T> extends Dao<T> {

}
