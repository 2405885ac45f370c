package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.CmisImportConfiguration;

import java.util.List;

/**
 * This interface deals with the CRUD operations on the CMIS import configurations of the batch classes.
 */
public interface CmisImportConfigurationDao extends Dao<CmisImportConfiguration> {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the CMIS import configurations of the batch class, oldest first
	 */
	List<CmisImportConfiguration> getCmisImportConfigurations(String batchClassIdentifier);
}
