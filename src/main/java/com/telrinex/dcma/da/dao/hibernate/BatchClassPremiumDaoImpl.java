package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.BatchClassPremiumDao;
import com.telrinex.dcma.da.domain.BatchClassPremium;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchClassPremiumDao}.
 */
@Repository
public class BatchClassPremiumDaoImpl extends HibernateDao<BatchClassPremium> implements BatchClassPremiumDao {

	@Override
	public BatchClassPremium getBatchClassPremiumByPremIdentifier(final String premiumIdentifier) {
		final DetachedCriteria criteria = criteria();
		// A null identifier matches no row, since SQL equality with null is never true.
		criteria.add(Restrictions.eq("premiumIdentifier", premiumIdentifier));
		return findSingle(criteria);
	}
}
