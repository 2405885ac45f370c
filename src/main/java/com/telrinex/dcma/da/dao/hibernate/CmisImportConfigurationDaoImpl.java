package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.CmisImportConfigurationDao;
import com.telrinex.dcma.da.domain.CmisImportConfiguration;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link CmisImportConfigurationDao}.
 */
@Repository
public class CmisImportConfigurationDaoImpl extends HibernateDao<CmisImportConfiguration> implements CmisImportConfigurationDao {

	@Override
	public List<CmisImportConfiguration> getCmisImportConfigurations(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		// Inner join, so configurations with no batch class are never returned.
		criteria.createAlias("batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		// Ordering by id gives callers the same order on every call.
		criteria.addOrder(Order.asc("id"));
		return find(criteria);
	}
}
