package com.telrinex.dcma.autotableextraction.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * AutoTableExtractionService interface declares a service functional interface to support automatic extraction of data tables from a
 * batchinstance.
 * 
 */
@FunctionalInterface
public interface AutoTableExtractionService {

	/**
	 * This service method extracts tables from a given batch instance.
	 *
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param batchClassIdentifier {@link String}
	 * @throws DCMAException
	 */
	void extractTables(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException;
}
