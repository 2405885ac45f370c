package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.WSExportDetailsDao;
import com.telrinex.dcma.da.domain.WSExportDetails;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link WSExportDetailsDao}.
 */
@Repository
public class WSExportDetailsDaoImpl extends HibernateDao<WSExportDetails> implements WSExportDetailsDao {

	@Override
	public WSExportDetails getWSExportDetails(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		// Inner join; the argument is the batch class identifier, and one export details row per
		// batch class is looked for.
		criteria.createAlias("batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		return findSingle(criteria);
	}
}
