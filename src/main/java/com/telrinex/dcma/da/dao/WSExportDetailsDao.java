package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.WSExportDetails;

/**
 * This is the interface that will deal with Web Service Export Details.
 * 
 */
public interface WSExportDetailsDao extends Dao<WSExportDetails> {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the web service export details of the batch class, null when it has none
	 */
	WSExportDetails getWSExportDetails(String batchClassIdentifier);
}
