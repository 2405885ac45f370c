package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.TelrinexUser;
import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.property.BatchPriority;
import com.telrinex.dcma.da.service.BatchInstanceService;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link BatchInstanceService}.
 */
@Service
public class BatchInstanceServiceImpl extends HibernateDao<BatchInstance> implements BatchInstanceService {

	/**
	 * Prefix of batch instance identifiers.
	 */
	private static final String IDENTIFIER_PREFIX = "BI";

	/**
	 * Builds and persists a batch instance, then derives its identifier from the generated id.
	 * When batchName is null or empty, uncSubfolder must be non-null, because its last path
	 * element becomes the name.
	 */
	@Override
	@Transactional
	public BatchInstance createBatchInstance(final BatchClass batchClass, final String batchDescription, final String uncSubfolder,
			final String localFolder, final int priority, final BatchInstanceStatus status, final String batchName) {
		final BatchInstance batchInstance = new BatchInstance();
		batchInstance.setBatchClass(batchClass);
		batchInstance.setBatchDescription(batchDescription);
		batchInstance.setUncSubfolder(uncSubfolder);
		batchInstance.setLocalFolder(localFolder);
		batchInstance.setPriority(priority);
		batchInstance.setStatus(status);
		// A null or empty batchName falls back to the last element of uncSubfolder, so
		// "scan/in/batch7" is named "batch7".
		batchInstance.setBatchName(null == batchName || batchName.isEmpty() ? new File(uncSubfolder).getName() : batchName);
		batchInstance.setWorkFlowStartTime(new Date());
		create(batchInstance);
		// Flushing forces the insert so the generated id is available on the next line. The
		// identifier is set on the managed entity and written at the next flush or commit.
		currentSession().flush();
		// The id is written in upper-case hex after the prefix, so id 255 gives "BIFF".
		// Locale.ROOT keeps upper-casing the same under every default locale.
		batchInstance.setIdentifier(IDENTIFIER_PREFIX + Long.toHexString(batchInstance.getId()).toUpperCase(Locale.ROOT));
		return batchInstance;
	}

	@Override
	@Transactional
	public void updateBatchInstanceStatus(final BatchInstance batchInstance, final BatchInstanceStatus status) {
		batchInstance.setStatus(status);
		saveOrUpdate(batchInstance);
	}

	/**
	 * Null or empty roles give 0 without running a query.
	 */
	@Override
	@Transactional(readOnly = true)
	public int getCount(final List<BatchInstanceStatus> statuses, final List<BatchPriority> priorities, final Set<String> userRoles,
			final String userName, final TelrinexUser userType) {
		int count = 0;
		if (null != userRoles && !userRoles.isEmpty()) {
			final DetachedCriteria criteria = userCriteria(statuses, priorities, userRoles, userName, userType);
			// The join to assigned groups yields one row per matching role, so only distinct ids
			// are counted.
			criteria.setProjection(org.hibernate.criterion.Projections.countDistinct("id"));
			final Number result = findSingle(criteria);
			count = null == result ? 0 : result.intValue();
		}
		return count;
	}

	/**
	 * Null or empty roles give an empty list without running a query.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<BatchInstance> getBatchInstances(final List<BatchInstanceStatus> statuses, final List<BatchPriority> priorities,
			final Set<String> userRoles, final String userName, final TelrinexUser userType) {
		List<BatchInstance> batchInstances = new java.util.ArrayList<BatchInstance>();
		if (null != userRoles && !userRoles.isEmpty()) {
			final DetachedCriteria ids = userCriteria(statuses, priorities, userRoles, userName, userType);
			// Matching ids are collected in a subquery so that the role join cannot duplicate
			// instances in the outer result.
			ids.setProjection(org.hibernate.criterion.Projections.distinct(org.hibernate.criterion.Projections.id()));
			final DetachedCriteria criteria = criteria();
			criteria.add(org.hibernate.criterion.Subqueries.propertyIn("id", ids));
			// Results run from the lowest priority number up, and ties are broken by id.
			criteria.addOrder(org.hibernate.criterion.Order.asc("priority")).addOrder(org.hibernate.criterion.Order.asc("id"));
			batchInstances = find(criteria);
		}
		return batchInstances;
	}

	/**
	 * @return {@link DetachedCriteria} of the batch instances of the statuses and priority bands (all when null or empty) of
	 *         batch classes assigned to one of the roles; for a normal user only those no other user works on
	 */
	private DetachedCriteria userCriteria(final List<BatchInstanceStatus> statuses, final List<BatchPriority> priorities,
			final Set<String> userRoles, final String userName, final TelrinexUser userType) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("batchClass", "batchClass");
		criteria.createAlias("batchClass.assignedGroups", "assignedGroup");
		// "elements" matches the values of the assignedGroups collection against the roles.
		criteria.add(Restrictions.in("assignedGroup.elements", userRoles));
		if (null != statuses && !statuses.isEmpty()) {
			criteria.add(Restrictions.in("status", statuses));
		}
		if (null != priorities && !priorities.isEmpty()) {
			final Disjunction bands = Restrictions.disjunction();
			for (final BatchPriority priority : priorities) {
				// Each band is inclusive at both limits, and an instance in any one band matches.
				bands.add(Restrictions.between("priority", priority.getLowerLimit(), priority.getUpperLimit()));
			}
			criteria.add(bands);
		}
		// Only normal users are restricted to unassigned instances or their own. Every other user
		// type sees all matches.
		if (TelrinexUser.NORMAL_USER == userType) {
			criteria.add(Restrictions.or(Restrictions.isNull("currentUser"), Restrictions.eq("currentUser", userName)));
		}
		return criteria;
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchInstance> getBatchInstByStatus(final BatchInstanceStatus status) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("status", status));
		criteria.addOrder(org.hibernate.criterion.Order.asc("id"));
		return find(criteria);
	}

	/**
	 * Null or empty statuses give 0 without running a query. Each instance has one batch class, so
	 * a plain row count needs no distinct.
	 */
	@Override
	@Transactional(readOnly = true)
	public int getCountByBatchClassAndStatuses(final String batchClassIdentifier, final List<BatchInstanceStatus> statuses) {
		int count = 0;
		if (null != statuses && !statuses.isEmpty()) {
			final DetachedCriteria criteria = criteria();
			criteria.createAlias("batchClass", "batchClass");
			criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
			criteria.add(Restrictions.in("status", statuses));
			criteria.setProjection(org.hibernate.criterion.Projections.rowCount());
			final Number result = findSingle(criteria);
			count = null == result ? 0 : result.intValue();
		}
		return count;
	}
}
