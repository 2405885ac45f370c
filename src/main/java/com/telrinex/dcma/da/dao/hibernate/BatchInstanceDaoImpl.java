package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchInstance;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchInstanceDao}.
 */
@Repository
public class BatchInstanceDaoImpl extends HibernateDao<BatchInstance> implements BatchInstanceDao {

	@Override
	public BatchInstance getBatchInstancesForIdentifier(final String identifier) {
		final DetachedCriteria criteria = criteria();
		// Returns one batch instance, the one with this identifier, whatever the plural in the
		// method name.
		criteria.add(Restrictions.eq("identifier", identifier));
		return findSingle(criteria);
	}
}
