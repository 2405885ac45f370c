package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.BatchClassPluginConfigDao;
import com.telrinex.dcma.da.dao.BatchInstanceDao;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.service.BatchClassPluginConfigService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link BatchClassPluginConfigService}.
 */
@Service
public class BatchClassPluginConfigServiceImpl implements BatchClassPluginConfigService {

	@Autowired
	private BatchInstanceDao batchInstanceDao;

	@Autowired
	private BatchClassPluginConfigDao batchClassPluginConfigDao;

	@Override
	@Transactional(readOnly = true)
	public Map<String, String> getPluginPropertiesForBatch(final String batchInstanceIdentifier, final String pluginName) {
		// Filled only when the batch instance and its batch class exist, so callers get an empty
		// map rather than null.
		final Map<String, String> properties = new HashMap<String, String>();
		final BatchInstance batchInstance = batchInstanceDao.getBatchInstancesForIdentifier(batchInstanceIdentifier);
		if (null != batchInstance && null != batchInstance.getBatchClass()) {
			for (final BatchClassPluginConfig config : batchClassPluginConfigDao.getPluginPropertiesForBatchClass(batchInstance
					.getBatchClass().getIdentifier(), pluginName)) {
				// When two configs share a name, the later one read overwrites the earlier.
				properties.put(config.getName(), config.getValue());
			}
		}
		return properties;
	}
}
