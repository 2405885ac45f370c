package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchInstance;

/**
 * Data access of {@link BatchInstance}.
 */
public interface BatchInstanceDao extends CacheableDao<BatchInstance> {

	/**
	 * @param identifier {@link String} batch instance identifier
	 * @return the batch instance of the identifier, null when there is none
	 */
	BatchInstance getBatchInstancesForIdentifier(String identifier);
}
