package com.telrinex.dcma.core.dao.hibernate;

import com.telrinex.dcma.core.dao.CacheableDao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the Hibernate DAOs: generic CRUD and {@link DetachedCriteria} queries over the Spring managed
 * {@link SessionFactory} (bean "sessionFactory"), run in the current transaction's session.
 * 
 * @param <T> the entity type, taken from the subclass' type argument
 */
@Transactional
public abstract class HibernateDao<T> implements CacheableDao<T> {

	/**
	 * The entity class.
	 */
	private final Class<T> entityClass;

	/**
	 * Session factory.
	 */
	private SessionFactory sessionFactory;

	/**
	 * Finds the entity class from the type argument given by the subclass.
	 */
	@SuppressWarnings("unchecked")
	protected HibernateDao() {
		// Walks up from the runtime class until a superclass carries a type argument. So a
		// subclass of a concrete DAO still finds the entity.
		Class<?> clazz = getClass();
		Type type = clazz.getGenericSuperclass();
		// Some class in the chain must give HibernateDao a type argument. With a raw subclass,
		// type ends null and the cast below fails.
		while (!(type instanceof ParameterizedType) && clazz.getSuperclass() != null) {
			clazz = clazz.getSuperclass();
			type = clazz.getGenericSuperclass();
		}
		// Only the first type argument is used. A generic entity such as Box<X> is reduced to its
		// raw class Box.
		Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
		if (argument instanceof ParameterizedType) {
			argument = ((ParameterizedType) argument).getRawType();
		}
		// An argument that is a type variable, as in Sub<E> extends HibernateDao<E>, is not a
		// Class and throws ClassCastException here.
		this.entityClass = (Class<T>) argument;
	}

	/**
	 * @param sessionFactory {@link SessionFactory}
	 */
	@Autowired
	@Qualifier("sessionFactory")
	public void setSessionFactory(final SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * @return {@link SessionFactory}
	 */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * @return the session of the current transaction
	 */
	protected Session currentSession() {
		// This works only inside a transaction. The class-level @Transactional opens one for
		// public methods called through the Spring proxy, but not for calls from within the same
		// object.
		return sessionFactory.getCurrentSession();
	}

	/**
	 * @return the entity class of this DAO
	 */
	protected Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * @return a new criteria over the entity of this DAO
	 */
	protected DetachedCriteria criteria() {
		return DetachedCriteria.forClass(entityClass);
	}

	/**
	 * @param criteria {@link DetachedCriteria}
	 * @return {@link Criteria} bound to the current session
	 */
	protected Criteria executable(final DetachedCriteria criteria) {
		return criteria.getExecutableCriteria(currentSession());
	}

	/**
	 * @param criteria {@link DetachedCriteria}
	 * @return all rows matching the criteria
	 */
	@SuppressWarnings("unchecked")
	protected <E> List<E> find(final DetachedCriteria criteria) {
		return executable(criteria).list();
	}

	/**
	 * @param criteria {@link DetachedCriteria}
	 * @param firstResult first row, negative for the start
	 * @param maxResults maximum number of rows, negative for all
	 * @return the rows matching the criteria within the range
	 */
	@SuppressWarnings("unchecked")
	protected <E> List<E> find(final DetachedCriteria criteria, final int firstResult, final int maxResults) {
		final Criteria executable = executable(criteria);
		// Only positive values are applied, so 0 and negatives both mean from the first row. For
		// example, find(c, 20, 10) returns rows 21 to 30.
		if (firstResult > 0) {
			executable.setFirstResult(firstResult);
		}
		// A maxResults of 0 means no limit, not zero rows.
		if (maxResults > 0) {
			executable.setMaxResults(maxResults);
		}
		return executable.list();
	}

	/**
	 * @param criteria {@link DetachedCriteria}
	 * @return the single row matching the criteria, null for none; the first when several match
	 */
	@SuppressWarnings("unchecked")
	protected <E> E findSingle(final DetachedCriteria criteria) {
		// The limit of one row is applied in the query. Without an order in the criteria, which
		// row comes first is up to the database.
		final List<E> results = executable(criteria).setMaxResults(1).list();
		return results.isEmpty() ? null : results.get(0);
	}

	@Override
	public T get(final Serializable id) {
		// Session.get returns null when no row has the id, rather than a proxy.
		return currentSession().get(entityClass, id);
	}

	@Override
	public List<T> getAll() {
		return find(criteria());
	}

	@Override
	public void create(final T object) {
		// For entities with IDENTITY ids, such as AbstractEntity subclasses, save runs the insert
		// at once to obtain the id.
		currentSession().save(object);
	}

	@Override
	public void saveOrUpdate(final T object) {
		currentSession().saveOrUpdate(object);
	}

	@Override
	public void remove(final T object) {
		currentSession().delete(object);
	}
}
