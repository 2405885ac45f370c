/*
 * Runs a batch's database export with backup steps around it: preProcess backs up the batch,
 * postProcess copies the batch XML and counts calls made while the shared ExportKey.exportFlag is
 * true, and dbExport hands the batch ID to the exporter and then flips that flag once any such
 * call has been counted. The counter and flag are static, so every instance shares them.
 */
package com.telrinex.dcma.dbexport.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.dbexport.DbExporter;
import com.telrinex.dcma.dbexport.domain.ExportKey;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

/**
 * Service implementation for DbExport module.
 * 
 */
public class DbExportServiceImpl implements DbExportService {

	/**
	 * LOGGER to print the logging information.
	 */
	protected static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DbExportServiceImpl.class);

	/**
	 * Injected by Spring; dbExport calls it without a null check.
	 */
	@Autowired
	private DbExporter dbExporter;

	/**
	 * Only postProcess increments it and only dbExport reads it.
	 */
	public static int postProcessCounter;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID BatchInstanceID
	 * @param batchClassIdentifier String
	 */
	@PreProcess
	public void preProcess(BatchInstanceID batchInstanceID, String batchClassIdentifier) {
		// Fails with an assertion error on null before getID is called.
		Assert.notNull(batchInstanceID);
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID BatchInstanceID
	 * @param batchClassIdentifier String
	 */
	@PostProcess
	public void postProcess(BatchInstanceID batchInstanceID, String batchClassIdentifier) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), batchClassIdentifier);
		// For example, three postProcess calls while the flag is true raise the counter from 0 to
		// 3.
		if (ExportKey.exportFlag) {
			postProcessCounter += 1;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telrinex.dcma.dbexport.service.DbExportService#dbExport(com.telrinex.dcma.da.id.BatchInstanceID,
	 * java.lang.String)
	 */
	@Override
	public void dbExport(BatchInstanceID batchInstanceID, String batchClassIdentifier) throws DCMAException {
		// Read before the export, so only counts made before this call decide the flip.
		boolean modifiedExportFlagStatus = postProcessCounter != 0;
		try {
			dbExporter.exportBatchToDb(batchInstanceID.getID());
		} catch (Exception exportException) {
			String errorMessage = exportException.getMessage();
			LOGGER.error(errorMessage);
			// Keeps the original exception as the cause, and the flag stays unchanged.
			throw new DCMAException(errorMessage, exportException);
		}
		// Reached only after a successful export: with counter 1 and flag true, the flag becomes
		// false.
		if (modifiedExportFlagStatus) {
			ExportKey.exportFlag = !ExportKey.exportFlag;
		}
	}

}
