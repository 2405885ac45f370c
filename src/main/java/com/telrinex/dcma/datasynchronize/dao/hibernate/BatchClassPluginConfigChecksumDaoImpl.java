package com.telrinex.dcma.datasynchronize.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.datasynchronize.dao.BatchClassPluginConfigChecksumDao;
import com.telrinex.dcma.datasynchronize.domain.BatchClassPluginConfigChecksum;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchClassPluginConfigChecksumDao}.
 */
@Repository
public class BatchClassPluginConfigChecksumDaoImpl extends HibernateDao<BatchClassPluginConfigChecksum> implements BatchClassPluginConfigChecksumDao {

	/**
	 * Looks up the checksum of one plug-in configuration of a batch class. Restrictions.eq on an
	 * entity compares the foreign key with the entity's identifier.
	 */
	@Override
	public BatchClassPluginConfigChecksum getChecksumByBatchClassPluginConfig(final BatchClassPluginConfig batchClassPluginConfig) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("batchClassPluginConfig", batchClassPluginConfig));
		return findSingle(criteria);
	}
}
