package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.SystemConfigurationDao;
import com.telrinex.dcma.da.domain.SystemConfiguration;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link SystemConfigurationDao}.
 */
@Repository
public class SystemConfigurationDaoImpl extends HibernateDao<SystemConfiguration> implements SystemConfigurationDao {

	private static final String CONFIG_NAME = "configName";

	@Override
	public SystemConfiguration getSystemConfigurarationByConfigName(final String configName) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq(CONFIG_NAME, configName));
		return findSingle(criteria);
	}

	@Override
	public String getPropertyValueByIdentifier(final String identifier) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("identifier", identifier));
		final SystemConfiguration configuration = findSingle(criteria);
		return null == configuration ? null : configuration.getPropertyValue();
	}

	@Override
	public List<SystemConfiguration> getSystemConfigurationListByConfigGroup(final long configGroupId) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("configGroup.id", configGroupId));
		criteria.addOrder(Order.asc("id"));
		return find(criteria);
	}

	@Override
	public List<SystemConfiguration> getSystemConfigurarationByGroupAndConfigName(final String groupName, final String configName) {
		final DetachedCriteria criteria = criteria();
		criteria.createAlias("configGroup", "configGroup");
		criteria.add(Restrictions.eq("configGroup.groupName", groupName));
		criteria.add(Restrictions.eq(CONFIG_NAME, configName));
		return find(criteria);
	}
}
