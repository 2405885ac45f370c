/*
 * Spring service that answers BatchClassPluginConfigChecksum lookups by passing the config entity
 * directly to the injected DAO. Its only job is the transaction boundary, and the DAO's result is
 * returned as is.
 */
package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.datasynchronize.dao.BatchClassPluginConfigChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.BatchClassPluginConfigChecksumService;
import com.telrinex.dcma.datasynchronize.domain.BatchClassPluginConfigChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BatchClassPluginConfigChecksumServiceImpl implements BatchClassPluginConfigChecksumService {

	@Autowired
	private BatchClassPluginConfigChecksumDao batchClassPluginConfigChecksumDao;
	
	/**
	 * The read-only transaction wraps the single DAO query. Spring either joins an active
	 * transaction or starts a new one.
	 */
	@Transactional(readOnly = true)
	@Override
	public BatchClassPluginConfigChecksum getChecksumByBatchClassPluginConfig(
			BatchClassPluginConfig batchClassPluginConfig) {
		return batchClassPluginConfigChecksumDao.getChecksumByBatchClassPluginConfig(batchClassPluginConfig);
	}

}
