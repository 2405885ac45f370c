package com.telrinex.dcma.report.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.report.domain.BatchClassPpm;

/**
 * This interface extends batch class ppm tabl {@link CacheableDao<BatchClassPpm>}.
 * 
 */
public interface BatchClassPpmDao extends CacheableDao<BatchClassPpm> {

	/**
	 * This method returns BatchClassPpm by searching it on batchClassIdentifier
	 * @param identifier {@link String}
	 * @return {@link BatchClassPpm}
	 */
	BatchClassPpm getBatchClassPpmByIdentifier(final String identifier);
}
