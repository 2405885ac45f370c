package com.telrinex.dcma.cloudocr.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.cloudocr.CloudOcrProperties;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.cloudocr.engine.CloudOcrClient;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the cloud OCR plug-in: sends each page image of a batch to the OCR service and writes the words it
 * read, with their boxes and confidences, as the page's hOCR file.
 */
@Service("cloudOcrService")
public class CloudOcrServiceImpl implements CloudOcrService {

	/** Name of the plug-in whose properties configure the service. */
	public static final String CLOUD_OCR_PLUGIN = "CLOUD_OCR";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(CloudOcrServiceImpl.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private CloudOcrReader cloudOcrReader;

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

	/**
	 * Reads every page of the batch and writes its hOCR file (page image name with "_HOCR.xml" for its extension).
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 * @throws DCMAException when a page cannot be read
	 */
	public void generateHOCRFiles(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		// The language may be null, which the reader takes as the default language.
		final String language = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier, CLOUD_OCR_PLUGIN,
				CloudOcrProperties.CLOUD_OCR_LANGUAGE);
		// Only "TRUE", in any case, turns overwrite on; null or any other value leaves it off.
		final boolean overwrite = "TRUE".equalsIgnoreCase(pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
				CLOUD_OCR_PLUGIN, CloudOcrProperties.CLOUD_OCR_OVERWRITE_HOCR));
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		// This check throws before any page is read.
		if (null == batch) {
			throw new DCMAException("No batch XML for batch instance " + batchInstanceIdentifier);
		}
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), batchInstanceIdentifier);
		// One client is shared by all pages of the batch.
		final CloudOcrClient client = CloudOcrReader.createClient();
		if (null != batch.getDocuments()) {
			for (Document document : batch.getDocuments().getDocument()) {
				if (null != document.getPages()) {
					for (Page page : document.getPages().getPage()) {
						// The OCR input file is preferred; the page's new file name is used only
						// when there is none.
						final String inputName = null == page.getOCRInputFileName() ? page.getNewFileName() : page.getOCRInputFileName();
						final String hocrFileName = CloudOcrReader.getHocrFileName(inputName);
						// The hOCR name is set on every page, including pages skipped because
						// their file already exists, so the saved batch XML names it.
						page.setHocrFileName(hocrFileName);
						if (overwrite || !new File(batchFolder, hocrFileName).exists()) {
							try {
								final HocrPages hocrPages = cloudOcrReader.readPage(client, new File(batchFolder, inputName), page.getIdentifier(),
										language);
								batchSchemaService.updateHOCR(hocrPages, batchInstanceIdentifier, hocrFileName);
							} catch (final IOException ioException) {
								LOGGER.error(ioException, "OCR failed for page ", page.getIdentifier(), " of batch ",
										batchInstanceIdentifier, " in ", pluginWorkflow);
								// The first failing page stops the run. Pages before it already
								// have their hOCR written, but the batch XML is not saved.
								throw new DCMAException(ioException.getMessage(), ioException);
							}
						}
					}
				}
			}
		}
		// The batch is saved once at the end, with the hOCR file names set above.
		batchSchemaService.updateBatch(batch);
	}

	/**
	 * Reads every image of the folder and writes its hOCR file beside it.
	 * 
	 * @param inputPath {@link String} the folder
	 * @param defaultParamFileName {@link String} the OCR language (the service takes no parameter file)
	 * @param overRideRSW boolean true to read again images that already have an hOCR file
	 * @param isEachPage boolean unused: the service always reads page by page
	 * @param textMode {@link String} unused: the service always reads the image
	 * @throws DCMAApplicationException when an image cannot be read
	 */
	public void generateHOCRFilesForFolder(final String inputPath, final String defaultParamFileName, final boolean overRideRSW,
			final boolean isEachPage, final String textMode) throws DCMAApplicationException {
		// The language travels in defaultParamFileName; isEachPage and textMode are dropped.
		cloudOcrReader.generateHOCRFilesForFolder(inputPath, defaultParamFileName, overRideRSW);
	}

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return {@link String} the e-text mode configured for the batch class's cloud OCR plug-in, null when none
	 */
	public String getBatchClassETextMode(final String batchClassIdentifier) {
		// This is read from the batch class properties, not the batch instance properties.
		return batchClassPluginPropertiesService.getPropertyValue(batchClassIdentifier, CLOUD_OCR_PLUGIN,
				CloudOcrProperties.CLOUD_OCR_ETEXT_MODE);
	}

}
