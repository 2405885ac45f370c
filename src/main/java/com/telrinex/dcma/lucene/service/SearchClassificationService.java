package com.telrinex.dcma.lucene.service;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.lucene.LuceneProperties;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * This is service interface for performing all the Search capabilities.
 */
public interface SearchClassificationService {

	/**
	 * Generates confidence score for batch instance identifier.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param documentIdentifier the identifier of the document type.
	 * @throws DCMAException {@link DCMAException}
	 */
	void generateConfidenceScore(final BatchInstanceID batchInstanceID, final String documentIdentifier) throws DCMAException;

	/**
	 * This method learns the sample HOCR of the batch class.
	 * 
	 * @param batchClassID {@link BatchClassID}
	 * @param isManualLearn boolean value represents manual learning.
	 * @param documentIdentifier the identifier of the document type.
	 * @throws DCMAException {@link DCMAException}
	 */
	void learnSampleHOCR(final BatchClassID batchClassID, boolean isManualLearn, final String documentIdentifier) throws DCMAException;

	/**
	 * This method learns the sample HOCR of the batch class for Tesseract.
	 * 
	 * @param batchClassID {@link BatchClassID}
	 * @param isManualLearn boolean value represents manual learning.
	 * @param pluginName Name of plugin used to perform OCR
	 * @throws DCMAException {@link DCMAException}
	 */
	void learnSampleHOCRForTesseract(final BatchClassID batchClassID, boolean isManualLearn, final String pluginName)
			throws DCMAException;

	/**
	 * This method generates the HOCR for KV Extraction test.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param bcIdentifier {@link String}
	 * @param documentIdentifier {@link String}
	 * @param originalImageFile {@link File}
	 * @param isOriginalDoc {@link Boolean}
	 * @param oipEnabled {@link Boolean}
	 * @param pluginName {@link String}
	 * @return {@link Map<String,String>}
	 * @throws DCMAException {@link DCMAException}
	 */
	Map<String, String> generateHOCRForKVExtractionTest(final String batchClassIdentifier, final String bcIdentifier,
			final String documentIdentifier, final File originalImageFile, boolean isOriginalDoc, boolean oipEnabled,
			final String pluginName) throws DCMAException;

	/**
	 * This method provide API for Auto-Learn.
	 * 
	 * @param pagetype {@link List<Document>}
	 * @param hocrPages {@link HocrPages}
	 * @param batchInstanceIdentifier {@link String}
	 * @param luceneProperties {@link Map<LuceneProperties, String>}
	 * @param pluginName {@link String}
	 * @throws DCMAException {@link DCMAException}
	 */
	void generateConfidenceScoreAPI(List<Document> pagetype, HocrPages hocrPages, String batchInstanceIdentifier,
			Map<LuceneProperties, String> luceneProperties, String pluginName) throws DCMAException;

	/**
	 * This method learns the sample HOCR of the batch class for NUANCE.
	 * 
	 * @param batchClassID {@link BatchClassID}
	 * @param isManualLearn boolean value represents manual learning.
	 * @param pluginName Name of plugin used to perform OCR
	 * @throws DCMAException {@link DCMAException}
	 */
	void learnSampleHOCRForNuance(final BatchClassID batchClassID, boolean isManualLearn, final String pluginName)
			throws DCMAException;

	/**
	 * This method learns sample HOCR files of a batch class using the selected OCR plugin.
	 * 
	 * @param batchClassId {@link String} Batch class Id.
	 * @param isManualLearn {@code boolean} Manual Learn or Auto Learn.
	 * @param pluginName {@link String} Selected OCR plugin.
	 */
	void learnSampleHOCRFilesUsingSelectedPlugin(final String batchClassId, boolean isManualLearn, final String pluginName)
			throws DCMAException, IOException;
}
