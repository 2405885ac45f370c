package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.common.DeleteBatchClassEvent;
import com.telrinex.dcma.da.common.NewBatchClassEvent;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.service.BatchClassService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link BatchClassService}. A created batch class is announced by a {@link NewBatchClassEvent}, a
 * batch class stored as deleted by a {@link DeleteBatchClassEvent} (the folder monitor starts or stops watching its UNC folder).
 */
@Service
public class BatchClassServiceImpl extends HibernateDao<BatchClass> implements BatchClassService {

	/**
	 * Query of the batch classes assigned to one of the given roles.
	 */
	private static final String BY_ROLES_QUERY = "select distinct batchClass from BatchClass batchClass"
			+ " join batchClass.assignedGroups assignedGroup where assignedGroup in (:roles)";

	@Autowired
	private ApplicationEventPublisher eventPublisher;

	@Override
	@Transactional(readOnly = true)
	public BatchClass getBatchClassByIdentifier(final String batchClassIdentifier) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("identifier", batchClassIdentifier));
		return findSingle(criteria);
	}

	@Override
	@Transactional(readOnly = true)
	public BatchClass getLoadedBatchClassByIdentifier(final String batchClassIdentifier) {
		// Every collection must be initialised inside this transaction; callers walking them after
		// the session closes would otherwise get lazy-loading failures.
		final BatchClass batchClass = getLoadedBatchClassModulesAndPlugins(batchClassIdentifier, true);
		if (null != batchClass) {
			Hibernate.initialize(batchClass.getBatchClassField());
			for (final DocumentType documentType : batchClass.getDocumentTypes()) {
				Hibernate.initialize(documentType.getPages());
				Hibernate.initialize(documentType.getFieldTypes());
				Hibernate.initialize(documentType.getTableInfos());
			}
		}
		return batchClass;
	}

	@Override
	@Transactional(readOnly = true)
	public BatchClass getLoadedBatchClassModulesAndPlugins(final String batchClassIdentifier, final boolean loadPluginConfigs) {
		final BatchClass batchClass = getBatchClassByIdentifier(batchClassIdentifier);
		if (null != batchClass) {
			// Initialised here so that getLoadedBatchClassByIdentifier can iterate the document
			// types.
			Hibernate.initialize(batchClass.getDocumentTypes());
			for (final BatchClassModule batchClassModule : batchClass.getBatchClassModules()) {
				Hibernate.initialize(batchClassModule.getModule());
				for (final BatchClassPlugin batchClassPlugin : batchClassModule.getBatchClassPlugins()) {
					Hibernate.initialize(batchClassPlugin.getPlugin());
					if (loadPluginConfigs) {
						Hibernate.initialize(batchClassPlugin.getBatchClassPluginConfigs());
					}
				}
			}
		}
		return batchClass;
	}

	@Override
	@Transactional
	public void saveOrUpdate(final BatchClass batchClass) {
		super.saveOrUpdate(batchClass);
		// The event goes out on every save of a class marked deleted, not only the first one.
		if (batchClass.isDeleted()) {
			eventPublisher.publishEvent(new DeleteBatchClassEvent(this, new BatchClassID(batchClass.getIdentifier())));
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClass> getAllBatchClassesByUserRoles(final Set<String> userRoles) {
		return findByRoles(userRoles, " and batchClass.deleted = false", "identifier");
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClass> getAllBatchClassesByUserRolesExcludeGBC(final Set<String> userRoles) {
		return findByRoles(userRoles, " and batchClass.deleted = false", "identifier");
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClass> getBatchClassesSortedOnDescription(final Set<String> userRoles) {
		return findByRoles(userRoles, " and batchClass.deleted = false", "description");
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClass> getAllBatchClassesExcludeDeleted() {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("deleted", false));
		criteria.addOrder(Order.asc("identifier"));
		return find(criteria);
	}

	/**
	 * @param userRoles roles of the user
	 * @param condition further condition of the query
	 * @param orderProperty property to order on
	 * @return the batch classes assigned to one of the roles
	 */
	private List<BatchClass> findByRoles(final Set<String> userRoles, final String condition, final String orderProperty) {
		final List<BatchClass> batchClasses;
		// Null or empty roles return an empty list without querying, since an empty in-list does
		// not form a usable query.
		if (null == userRoles || userRoles.isEmpty()) {
			batchClasses = new ArrayList<BatchClass>();
		} else {
			// The condition and order property are concatenated into the HQL, so pass only fixed
			// property names from this class, never user input. The distinct in BY_ROLES_QUERY
			// removes the extra row the join produces for each further matching role.
			batchClasses = currentSession()
					.createQuery(BY_ROLES_QUERY + condition + " order by batchClass." + orderProperty, BatchClass.class)
					.setParameterList("roles", userRoles).list();
		}
		return batchClasses;
	}

	@Override
	@Transactional
	public BatchClass createBatchClass(final BatchClass batchClass) {
		create(batchClass);
		// The flush forces the insert, so the database id is known before the identifier is built
		// from it.
		currentSession().flush();
		if (null == batchClass.getIdentifier()) {
			// Example: id 255 gives "BCFF". Locale.ROOT keeps the uppercasing the same under every
			// default locale.
			batchClass.setIdentifier("BC" + Long.toHexString(batchClass.getId()).toUpperCase(java.util.Locale.ROOT));
		}
		// Published inside the transaction, with the final identifier, whether it was given or
		// generated.
		eventPublisher.publishEvent(new NewBatchClassEvent(this, new BatchClassID(batchClass.getIdentifier())));
		return batchClass;
	}

	@Override
	@Transactional(readOnly = true)
	public List<BatchClass> getBatchClassesByName(final String batchClassName) {
		final DetachedCriteria criteria = criteria();
		// There is no deleted filter, so deleted batch classes of the name are returned too.
		criteria.add(Restrictions.eq("name", batchClassName));
		return find(criteria);
	}
}
