package com.telrinex.dcma.dbexport.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * 
 * Interface exporting the Batch to an external DB.
 * 
 * <code>DbExportService</code>interface Method definition to export values to external database.
 * 
 */
public interface DbExportService {

	/**
	 * API to export the Batch to an external DB.
	 * 
	 * @param batchInstanceIdentifier Current Batch Instance.
	 * @param userName Current User.
	 * @throws DCMAException
	 */
	void dbExport(BatchInstanceID batchInstanceIdentifier, String userName) throws DCMAException;
}
