package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.WSExportDetails;

/**
 * Service for the web service export details of the batch classes.
 */
public interface WSExportDetailsService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return the web service export details of the batch class, null when it has none
	 */
	WSExportDetails getWSExportDetails(String batchClassIdentifier);

	void saveWSExportDetails(WSExportDetails wsExportDetails);
}
