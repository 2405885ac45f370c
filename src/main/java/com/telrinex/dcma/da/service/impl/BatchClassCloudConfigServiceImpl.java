package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.BatchClassCloudConfig;
import com.telrinex.dcma.da.service.BatchClassCloudConfigService;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link BatchClassCloudConfigService}.
 */
@Service
public class BatchClassCloudConfigServiceImpl extends HibernateDao<BatchClassCloudConfig> implements BatchClassCloudConfigService {

	@Override
	@Transactional(readOnly = true)
	public BatchClassCloudConfig getBatchClassCloudConfigByBatchClassIdentifier(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		// The alias joins the batch class, so the restriction below can test its identifier.
		criteria.createAlias("batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		// The interface promises null when the batch class has no cloud config.
		return findSingle(criteria);
	}

	@Override
	@Transactional
	public void updateBatchClassCloudConfig(final BatchClassCloudConfig batchClassCloudConfig) {
		// Hibernate inserts a new config and updates a stored one.
		saveOrUpdate(batchClassCloudConfig);
	}
}
