package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.ImprinterProfile;
import com.telrinex.dcma.da.service.ImprinterProfileService;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link ImprinterProfileService}.
 */
@Service
public class ImprinterProfileServiceImpl extends HibernateDao<ImprinterProfile> implements ImprinterProfileService {

	/**
	 * Expects at most one profile per batch class. The initialize calls run while the session is
	 * still open.
	 */
	@Override
	@Transactional(readOnly = true)
	public ImprinterProfile getImprinterProfileForBatchClass(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		final ImprinterProfile imprinterProfile = findSingle(criteria);
		if (null != imprinterProfile) {
			Hibernate.initialize(imprinterProfile.getBatchCounterLength());
			Hibernate.initialize(imprinterProfile.getPageCounterLength());
			Hibernate.initialize(imprinterProfile.getResetPageCounter());
		}
		return imprinterProfile;
	}
}
