package com.telrinex.dcma.report.dao;

/**
 * Base of the reporting archive DAOs; queries run over the same Spring managed session factory as the other DAOs.
 * 
 * @param <T> the entity type
 */
public abstract class HibernateDaoArchive<T> extends com.telrinex.dcma.core.dao.hibernate.HibernateDao<T> {

}
