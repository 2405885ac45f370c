package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.datasynchronize.dao.BatchClassChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.BatchClassChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchClassChecksumDao}.
 */
@Repository
public class BatchClassChecksumDaoImpl extends HibernateDao<BatchClassChecksum> implements BatchClassChecksumDao {

	/**
	 * Looks up the checksum kept for one batch class. The entity is compared through its
	 * identifier.
	 */
	@Override
	public BatchClassChecksum getChecksumByBatchClass(final BatchClass batchClass) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("batchClass", batchClass));
		return findSingle(criteria);
	}
}
