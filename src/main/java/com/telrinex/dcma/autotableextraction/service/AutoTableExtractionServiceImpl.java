package com.telrinex.dcma.autotableextraction.service;

import com.telrinex.dcma.autotableextraction.TableAutoExtraction;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the automatic table extraction plug-in: suggests the tables found on the pages of each document of a
 * batch (a new {@link TableAutoExtraction} per batch, as it keeps the state of one run).
 */
@Service("autoTableExtractionService")
public class AutoTableExtractionServiceImpl implements AutoTableExtractionService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AutoTableExtractionServiceImpl.class);

	/**
	 * getObject() is called once per run; whether it yields a fresh instance depends on the scope
	 * of the bean.
	 */
	@Autowired
	private ObjectFactory<TableAutoExtraction> tableAutoExtractionFactory;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		// Throws IllegalArgumentException on null before any backup is taken.
		Assert.notNull(batchInstanceID);
		// Runs as pre-processing, so the backup holds the batch as it was before extraction.
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public void extractTables(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException {
		Assert.notNull(batchInstanceID);
		try {
			tableAutoExtractionFactory.getObject().extractTables(batchInstanceID.getID());
		} catch (final DCMAApplicationException exception) {
			LOGGER.error(exception, "Automatic table extraction failed for batch ", batchInstanceID.getID(), " of batch class ",
					batchClassIdentifier);
			// Only DCMAApplicationException is logged and wrapped into the checked DCMAException,
			// keeping message and cause; runtime exceptions pass through without logging.
			throw new DCMAException(exception.getMessage(), exception);
		}
	}
}
