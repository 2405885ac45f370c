package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ThroughputModuleData;

/**
 * <p>Exposes a range of methods for Module Data table.
 * 
 *
 */
public interface ThroughputModuleDataDao extends Dao<ThroughputModuleData>{

	/**
	 * 
	 * @description This method finds the module data based on batch identifier and module name.
	 * @param batchIdentifier
	 * @param moduleName
	 * @return ThroughputModuleData
	 */
	ThroughputModuleData findByBatchIdentifierAndModuleName(String batchIdentifier, String moduleName);

	/**
	 * This method updates the module details of the given entry.
	 * 
	 * @param entity {@link ThroughputModuleData}
	 * @return ThroughputModuleData
	 */
	ThroughputModuleData updateThroughputModuleDetails(ThroughputModuleData entity);
}
