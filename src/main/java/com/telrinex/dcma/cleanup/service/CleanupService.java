package com.telrinex.dcma.cleanup.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * This interface contains all method declarations to perform Cleanup. Cleanup is responsible to clear the received temp and old
 * resources.
 * 
 */

public interface CleanupService {

	/**
	 * This Method performs Clean up for Batch Folders After Export and also removes old resources from Server after both locking and
	 * older purge days configured.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginName {@link String}
	 */
	void cleanup(final BatchInstanceID batchInstanceID, final String pluginName) throws DCMAException;

	/**
	 * This Method performs Clean up for batch in-memory resources associated with input batch identifier.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 */
	void clearInMemoryResourcesByBatchInstance(final String batchInstanceIdentifier);
}
