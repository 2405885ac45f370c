package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.dao.BatchClassPluginConfigDao;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link BatchClassPluginConfigDao}.
 */
@Repository
public class BatchClassPluginConfigDaoImpl extends HibernateDao<BatchClassPluginConfig> implements BatchClassPluginConfigDao {

	@Override
	public List<BatchClassPluginConfig> getPluginPropertiesForBatchClass(final String batchClassIdentifier, final String pluginName) {
		final DetachedCriteria criteria = criteria();
		// Each alias is an inner join, so a config whose plugin, module or batch class is missing
		// never matches. The aliases must exist before the restrictions that use their names.
		criteria.createAlias("batchClassPlugin", "batchClassPlugin");
		criteria.createAlias("batchClassPlugin.plugin", "plugin");
		criteria.createAlias("batchClassPlugin.batchClassModule", "batchClassModule");
		criteria.createAlias("batchClassModule.batchClass", "batchClass");
		criteria.add(Restrictions.eq("batchClass.identifier", batchClassIdentifier));
		criteria.add(Restrictions.eq("plugin.pluginName", pluginName));
		return find(criteria);
	}
}
