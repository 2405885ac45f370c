package com.telrinex.dcma.barcode.service;

import com.telrinex.dcma.barcode.BarcodeProperties;
import com.telrinex.dcma.barcode.BarcodeReader;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the barcode reader plug-in: reads the barcodes of the batch's pages into page level fields.
 */
@Service("barcodeService")
public class BarcodeServiceImpl implements BarcodeService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BarcodeServiceImpl.class);

	@Autowired
	private BarcodeReader barcodeReader;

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
		// The batch is backed up before the plug-in changes it.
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
		// The batch XML is copied after the plug-in's changes.
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public void extractPageBarCode(final BatchInstanceID batchInstanceID, final String moduleName) throws DCMAException {
		Assert.notNull(batchInstanceID);
		try {
			// The barcode properties come from the batch instance's plug-in properties, and the
			// batch XML is read and written by the reader.
			barcodeReader.extractPageBarCode(batchInstanceID.getID());
		} catch (DCMAApplicationException exception) {
			LOGGER.error(exception, "Barcode reading failed for batch ", batchInstanceID.getID(), " in ", moduleName);
			// The application exception is rethrown as DCMAException with the same message,
			// keeping the cause.
			throw new DCMAException(exception.getMessage(), exception);
		}
	}

	@Override
	public void extractPageBarCodeAPI(final List<Document> documents, final String batchInstanceIdentifier, final String moduleName,
			final Map<BarcodeProperties, String> barcodeParameters) throws DCMAException {
		// The documents and parameters come from the caller. No batch XML is read or written here,
		// so the page fields stay on the given documents. The images are read from the batch's
		// local folder.
		try {
			barcodeReader.extractPageBarCode(batchInstanceIdentifier, documents, batchSchemaService.getLocalFolderLocation()
					+ File.separator + batchInstanceIdentifier, barcodeParameters);
		} catch (DCMAApplicationException exception) {
			LOGGER.error(exception, "Barcode reading failed for batch ", batchInstanceIdentifier, " in ", moduleName);
			throw new DCMAException(exception.getMessage(), exception);
		}
	}
}
