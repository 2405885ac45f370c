package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.datasynchronize.dao.AdvancedKVExtractionChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.AdvancedKVExtractionChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link AdvancedKVExtractionChecksumDao}.
 */
@Repository
public class AdvancedKVExtractionChecksumDaoImpl extends HibernateDao<AdvancedKVExtractionChecksum> implements AdvancedKVExtractionChecksumDao {

	/**
	 * Looks up the checksum of one advanced KV extraction. The criteria property must match the
	 * mapped field name "advanceKVExtraction" exactly.
	 */
	@Override
	public AdvancedKVExtractionChecksum getChecksumByAdvKV(final AdvancedKVExtraction advancedKVExtraction) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("advanceKVExtraction", advancedKVExtraction));
		return findSingle(criteria);
	}
}
