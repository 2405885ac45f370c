package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.CmisImportConfigurationDao;
import com.telrinex.dcma.da.domain.CmisImportConfiguration;
import com.telrinex.dcma.da.service.CmisImportConfigurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link CmisImportConfigurationService} over {@link CmisImportConfigurationDao}.
 */
@Service
public class CmisImportConfigurationServiceImpl implements CmisImportConfigurationService {

	@Autowired
	private CmisImportConfigurationDao cmisImportConfigurationDao;

	/**
	 * Each method hands straight to the DAO. The annotation sets a read-only or write transaction
	 * unless an outer one is already open.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CmisImportConfiguration> getCmisImportConfigurations(final String batchClassIdentifier) {
		return cmisImportConfigurationDao.getCmisImportConfigurations(batchClassIdentifier);
	}

	@Override
	@Transactional(readOnly = true)
	public CmisImportConfiguration getCmisImportConfiguration(final long id) {
		return cmisImportConfigurationDao.get(id);
	}

	@Override
	@Transactional
	public void saveCmisImportConfiguration(final CmisImportConfiguration cmisImportConfiguration) {
		cmisImportConfigurationDao.saveOrUpdate(cmisImportConfiguration);
	}

	/**
	 * Runs in a write transaction, so the removal is committed when the method returns, unless it
	 * joins an outer transaction.
	 */
	@Override
	@Transactional
	public void removeCmisImportConfiguration(final CmisImportConfiguration cmisImportConfiguration) {
		cmisImportConfigurationDao.remove(cmisImportConfiguration);
	}
}
