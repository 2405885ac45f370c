package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.CmisImportConfiguration;

import java.util.List;

/**
 * Service for the CMIS import configurations of the batch classes.
 */
public interface CmisImportConfigurationService {

	/**
	 * All configurations of the batch class with this identifier.
	 */
	List<CmisImportConfiguration> getCmisImportConfigurations(String batchClassIdentifier);

	/**
	 * Looks up by database id, not by batch class.
	 */
	CmisImportConfiguration getCmisImportConfiguration(long id);

	void saveCmisImportConfiguration(CmisImportConfiguration cmisImportConfiguration);

	void removeCmisImportConfiguration(CmisImportConfiguration cmisImportConfiguration);
}
