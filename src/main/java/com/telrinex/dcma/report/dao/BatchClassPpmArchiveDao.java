package com.telrinex.dcma.report.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.report.domain.BatchClassPpm;

/**
 * This interface extends batch class ppm data for archive functionality {@link CacheableDao<BatchClassPpm>}.
 * 
 */
public interface BatchClassPpmArchiveDao extends CacheableDao<BatchClassPpm> {

	/**
	 * Function to fetch batch class ppm by batchClassIdentifier for Archive functionality.
	 * 
	 * @param identifier {@link String}.
	 * @return {@link BatchClassPpm}.
	 */
	BatchClassPpm getBatchClassPpmByIdentifier(final String identifier);
}
