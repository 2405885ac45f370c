package com.telrinex.dcma.barcodeextraction.service;

import com.telrinex.dcma.barcodeextraction.BarcodeExtractionReader;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the barcode extraction plug-in: fills the document level fields of barcode field types from the
 * barcodes on the documents' pages.
 */
@Service("barcodeExtractionService")
public class BarcodeExtractionServiceImpl implements BarcodeExtractionService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BarcodeExtractionServiceImpl.class);

	@Autowired
	private BarcodeExtractionReader barcodeExtractionReader;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginPropertiesService;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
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
	public void extractPageBarCode(final BatchInstanceID batchInstanceID, final String moduleName) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		// A missing batch XML fails before any image is read.
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAException("No batch XML for batch instance " + batchInstanceIdentifier);
		}
		try {
			// Field types come from the batch instance's properties, keyed by the batch instance
			// identifier.
			barcodeExtractionReader.extractFields(batch, batchSchemaService.getLocalFolderLocation() + File.separator
					+ batchInstanceIdentifier, pluginPropertiesService, batchInstanceIdentifier);
		} catch (final DCMAApplicationException exception) {
			LOGGER.error(exception, "Barcode extraction failed for batch ", batchInstanceIdentifier, " in ", moduleName);
			throw new DCMAException(exception.getMessage(), exception);
		}
		// The batch XML is written only after every document succeeded. On failure it is left
		// unchanged.
		batchSchemaService.updateBatch(batch);
	}

	@Override
	public List<DocField> extractPageBarCodeAPI(final String batchClassIdentifier, final String batchInstanceIdentifier,
			final String documentIdentifier, final String pageIdentifier) throws DCMAException {
		// This variant reads the batch XML but never writes it. Filled fields change only the
		// loaded batch and are returned.
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAException("No batch XML for batch instance " + batchInstanceIdentifier);
		}
		// With no matching document the result is this empty list, which cannot be added to.
		List<DocField> fields = Collections.emptyList();
		if (null != batch.getDocuments()) {
			for (Document document : batch.getDocuments().getDocument()) {
				// Only the first document with this identifier is filled, and each document must
				// have a non-null identifier.
				if (document.getIdentifier().equals(documentIdentifier)) {
					try {
						// Field types come from the batch class's properties, keyed by the batch
						// class identifier.
						fields = barcodeExtractionReader.extractFields(document, pageIdentifier, batchSchemaService
								.getLocalFolderLocation()
								+ File.separator + batchInstanceIdentifier, batchClassPluginPropertiesService.getFieldTypes(
								batchClassIdentifier, document.getType()));
					} catch (final DCMAApplicationException exception) {
						// Unlike the other entry points, this rethrow is not logged here.
						throw new DCMAException(exception.getMessage(), exception);
					}
					break;
				}
			}
		}
		return fields;
	}

	@Override
	public void extractPageBarCodeForExtraction(final String batchLocalPath, final String moduleName, final Batch batch)
			throws DCMAApplicationException {
		// The batch and folder come from the caller. The batch is neither loaded nor written here.
		Assert.notNull(batch);
		LOGGER.info("Barcode extraction of batch ", batch.getBatchInstanceIdentifier(), " in ", moduleName);
		barcodeExtractionReader.extractFields(batch, batchLocalPath, batchClassPluginPropertiesService, batch
				.getBatchClassIdentifier());
	}
}
