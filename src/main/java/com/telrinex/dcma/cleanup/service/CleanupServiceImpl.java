package com.telrinex.dcma.cleanup.service;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cleanup.constant.CleanupConstant;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.threadpool.ThreadPool;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the cleanup plug-in: removes the folder of a batch instance once it was exported, and the in-memory
 * resources kept for it.
 */
@Service("cleanupService")
public class CleanupServiceImpl implements CleanupService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(CleanupServiceImpl.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		// The batch is backed up here while its folder still exists, because the cleanup deletes
		// that folder.
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method; the batch folder is gone after the cleanup, so there is no batch XML left to copy.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		LOGGER.info("Cleanup done for batch ", batchInstanceID.getID(), " in ", pluginWorkflow);
	}

	@Override
	public void cleanup(final BatchInstanceID batchInstanceID, final String pluginName) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		// A null plug-in name falls back to the cleanup plug-in's own name, and is used only for
		// logging.
		final String pluginNameToLog = null == pluginName ? CleanupConstant.CLEAN_UP_PLUGIN_NAME : pluginName;
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), batchInstanceIdentifier);
		LOGGER.info(pluginNameToLog, ": removing folder ", batchFolder.getAbsolutePath());
		// A folder that is already gone is not an error, so a repeated cleanup succeeds. Only a
		// failed delete of an existing folder throws, and the in-memory resources are then left in
		// place.
		if (batchFolder.exists() && !FileUtils.deleteDirectoryAndContentsRecursive(batchFolder, true)) {
			throw new DCMAException("Could not remove the folder of batch " + batchInstanceIdentifier + ": "
					+ batchFolder.getAbsolutePath());
		}
		// This runs only after the folder was removed or was found absent.
		clearInMemoryResourcesByBatchInstance(batchInstanceIdentifier);
	}

	@Override
	public void clearInMemoryResourcesByBatchInstance(final String batchInstanceIdentifier) {
		// A null identifier is ignored rather than passed to the thread pool.
		if (null != batchInstanceIdentifier) {
			ThreadPool.removeBatchInstance(batchInstanceIdentifier);
			LOGGER.debug("Cleared the in-memory resources of batch {}", batchInstanceIdentifier);
		}
	}
}
