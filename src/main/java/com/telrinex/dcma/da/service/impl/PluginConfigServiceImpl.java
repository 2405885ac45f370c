package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.Module;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.service.PluginConfigService;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link PluginConfigService}.
 */
@Service
public class PluginConfigServiceImpl extends HibernateDao<PluginConfig> implements PluginConfigService {

	@Override
	@Transactional(readOnly = true)
	public PluginConfig getPluginConfigByName(final String pluginConfigName) {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("name", pluginConfigName));
		return findSingle(criteria);
	}

	/**
	 * Leaves out plugins marked deleted and orders the rest by plugin name.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Plugin> getAllPlugins() {
		return currentSession().createQuery("from Plugin plugin where plugin.deleted = false order by plugin.pluginName", Plugin.class)
				.getResultList();
	}

	@Override
	@Transactional(readOnly = true)
	public List<Module> getAllModules() {
		return currentSession().createQuery("from Module module order by module.name", Module.class).getResultList();
	}

	/**
	 * Saves straight through the session, so each call inserts a new row.
	 */
	@Override
	@Transactional
	public void createModule(final Module module) {
		currentSession().save(module);
	}

	@Override
	@Transactional
	public void createPlugin(final Plugin plugin) {
		currentSession().save(plugin);
	}
}
