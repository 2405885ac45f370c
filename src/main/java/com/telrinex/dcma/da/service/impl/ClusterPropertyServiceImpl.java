package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.common.ClusterPropertyType;
import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.ClusterProperty;
import com.telrinex.dcma.da.service.ClusterPropertyService;

import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link ClusterPropertyService}.
 */
@Service
public class ClusterPropertyServiceImpl extends HibernateDao<ClusterProperty> implements ClusterPropertyService {

	/**
	 * Name of the cluster property type holding the batch counter.
	 */
	private static final String BATCH_COUNTER = "BATCH_COUNTER";

	private static final String PROPERTY_NAME = "propertyName";

	@Override
	@Transactional(readOnly = true)
	public ClusterProperty getClusterPropertyValue(final ClusterPropertyType propertyType) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(PROPERTY_NAME, propertyType));
		return findSingle(criteria);
	}

	@Override
	@Transactional
	public void updateClusterProperty(final ClusterProperty clusterProperty) {
		saveOrUpdate(clusterProperty);
	}

	/**
	 * Increments the shared batch counter and returns the new value. Values past maxLength digits
	 * restart at 1, and a maxLength of 0 or less means no limit.
	 */
	@Override
	@Transactional
	public int getAndUpdateBatchCounter(final int maxLength) throws DCMAApplicationException {
		try {
			final ClusterPropertyType counterType = ClusterPropertyType.valueOf(BATCH_COUNTER);
			final DetachedCriteria criteria = criteria();
			criteria.add(Restrictions.eq(PROPERTY_NAME, counterType));
			// The pessimistic write lock holds the row until the transaction ends, so concurrent
			// callers get consecutive values rather than the same one.
			ClusterProperty counter = (ClusterProperty) executable(criteria).setLockMode(LockMode.PESSIMISTIC_WRITE).setMaxResults(1)
					.uniqueResult();
			// With no stored row, counting starts from 0, so the first value returned is 1.
			if (null == counter) {
				counter = new ClusterProperty();
				counter.setPropertyName(counterType);
			}
			int value = null == counter.getPropertyValue() ? 0 : Integer.parseInt(counter.getPropertyValue().trim());
			value++;
			// With maxLength 3, a stored 999 becomes 1000, which has four digits, so 1 is returned
			// instead.
			if (maxLength > 0 && String.valueOf(value).length() > maxLength) {
				value = 1;
			}
			counter.setPropertyValue(String.valueOf(value));
			saveOrUpdate(counter);
			return value;
		} catch (HibernateException | IllegalArgumentException exception) {
			throw new DCMAApplicationException("Could not read or update the batch counter.", exception);
		}
	}
}
