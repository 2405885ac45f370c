package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.datasynchronize.dao.KVExtractionChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.KVExtractionChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link KVExtractionChecksumDao}.
 */
@Repository
public class KVExtractionChecksumDaoImpl extends HibernateDao<KVExtractionChecksum> implements KVExtractionChecksumDao {

	/**
	 * Looks up the checksum of the given KV extraction, matched on the kvExtraction property by
	 * its identifier.
	 */
	@Override
	public KVExtractionChecksum getChecksumByBatchClass(final KVExtraction kvExtraction) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("kvExtraction", kvExtraction));
		return findSingle(criteria);
	}
}
