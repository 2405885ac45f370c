package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.SystemConfigurationGroupDao;
import com.telrinex.dcma.da.domain.SystemConfigurationGroup;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link SystemConfigurationGroupDao}.
 */
@Repository
public class SystemConfigurationGroupDaoImpl extends HibernateDao<SystemConfigurationGroup> implements SystemConfigurationGroupDao {

	@Override
	public SystemConfigurationGroup getSystemConfigurationGroupByGroupName(final String groupName) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("groupName", groupName));
		return findSingle(criteria);
	}
}
