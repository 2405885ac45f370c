package com.telrinex.dcma.report.dao;

/**
 * Base of the reporting DAOs; queries run over the same Spring managed session factory as the other DAOs.
 * 
 * @param <T> the entity type
 */
public abstract class HibernateDao<T> extends com.telrinex.dcma.core.dao.hibernate.HibernateDao<T> {

	/**
	 * Shared state flag toggled by the reporting classes.
	 */
	public static boolean flag = false;
}
