package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.BatchClassScannerConfiguration;
import com.telrinex.dcma.da.service.BatchClassScannerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link BatchClassScannerService}.
 */
@Service
public class BatchClassScannerServiceImpl extends HibernateDao<BatchClassScannerConfiguration> implements BatchClassScannerService {

	@Override
	@Transactional(readOnly = true)
	public Map<String, String> getProfileProperties(final String profileId) {
		final Map<String, String> properties = new HashMap<String, String>();
		// The id must be numeric: a non-numeric or null id makes Long.valueOf throw
		// NumberFormatException before any lookup.
		final BatchClassScannerConfiguration profile = get(Long.valueOf(profileId));
		if (null != profile) {
			for (final BatchClassScannerConfiguration child : profile.getChildren()) {
				// Children without a master config have no property name to key on, so they are
				// skipped.
				if (null != child.getScannerMasterConfig()) {
					properties.put(child.getScannerMasterConfig().getName(), child.getValue());
				}
			}
		}
		return properties;
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClassScannerConfiguration> getProfilesByBatchClass(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		// Only top-level configurations are profiles; their children hold the properties.
		criteria.add(Restrictions.isNull("parent"));
		// Ordering on id gives the same order on every call.
		criteria.addOrder(Order.asc("id"));
		return find(criteria);
	}
}
