/*
 * Backs up a batch before processing, copies its batch XML after processing, and exports its files
 * through the injected exporter. Two static flags couple the methods: postProcess flips toggleFlag
 * when FileBoundProperties.stateFlag is set, and exportContent flips stateFlag when toggleFlag was
 * set on entry, so the result depends on call order.
 */
package com.telrinex.dcma.filebound.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.filebound.FileBoundExporter;
import com.telrinex.dcma.filebound.FileBoundProperties;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

public class FileBoundServiceImpl implements FileBoundService, ICommonConstants {

	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(FileBoundServiceImpl.class);

	@Autowired
	private FileBoundExporter fileBoundExporter;

	public static boolean toggleFlag = false;

	/**
	 * This method takes back up of the current batch.
	 * 
	 * @param batchInstanceID BatchInstanceID
	 * @param processName String
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String processName) {
		// A null batch ID throws IllegalArgumentException here, before any backup is taken.
		Assert.notNull(batchInstanceID);
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * This method takes back up of a current batch having batch.xml file
	 * 
	 * @param batchInstanceID BatchInstanceID
	 * @param processName String
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String processName) {
		Assert.notNull(batchInstanceID);
		boolean oldvalue = toggleFlag;
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), processName);
		// For example, with toggleFlag false and stateFlag true, toggleFlag becomes true.
		if (FileBoundProperties.stateFlag) {
			toggleFlag = !oldvalue;
		}
	}

	@Override
	public void exportContent(final BatchInstanceID batchInstanceID, final String processName) throws DCMAException {
		// The flag is read before the export, so the flip below uses its value on entry.
		boolean oldvalue = toggleFlag;
		try {
			fileBoundExporter.exportFiles(batchInstanceID.getID());
		} catch (Exception ex) {
			logger.error(ex, ex.getMessage());
			// Because this rethrows, a failed export leaves stateFlag unchanged.
			throw new DCMAException(ex.getMessage(), ex);
		}

		// For example, with toggleFlag true and stateFlag false, stateFlag becomes true.
		if (oldvalue) {
			FileBoundProperties.stateFlag = !FileBoundProperties.stateFlag;
		}
	}
}
