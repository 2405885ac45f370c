package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.SPConnection;
import com.telrinex.dcma.da.domain.SPExportConfig;

import java.util.List;

/**
 * 
 * SPExportConfigDao
 */
public interface SPExportConfigDao extends CacheableDao<SPExportConfig> {

	/**
	 * Returns every SPExportConfig tied to the given SPConnection as a list, since one connection
	 * can hold several configs.
	 */
	List<SPExportConfig> getSPExportConfigBySPConnection(SPConnection spConnection);
	
	/**
	 * Takes the same SPConnection filter as the plain lookup. It mirrors the plain and Loaded
	 * pairs declared on the other SP DAOs.
	 */
	List<SPExportConfig> getLoadedSPExportConfigBySPConnection(SPConnection spConnection);
	
	/**
	 * <p>
	 * Get all records of SPExportConfig.
	 * </p>
	 * 
	 * @return List<SPExportConfig>
	 */
	List<SPExportConfig> getAllSPExportConfig();
	
	/**
	 * <p>
	 * Get all loaded records of SPExportConfig.
	 * </p>
	 * 
	 * @return List<SPExportConfig>
	 */
	List<SPExportConfig> getAllLoadedSPExportConfig();
	
	/**
	 * <p>
	 * Add new record of SPExportConfig in database.
	 * </p>
	 */
	void insertSPExportConfig(SPExportConfig spExportConfig);
	
	/**
	 * <p>
	 * Update/Modify record of SPExportConfig in database.
	 * </p>
	 */
	void updateSPExportConfig(SPExportConfig spExportConfig);
	
	/**
	 * <p>
	 * Delete record of SPExportConfig in database.
	 * </p>
	 */
	void removeSPExportConfig(SPExportConfig spExportConfig);
}
