/*
 * Declares the paragraph extraction operations: running it for a batch instance by ID and batch
 * class, running it on a loaded Batch at a local path under a configuration prefix, and a per-page
 * test lookup.
 */
package com.telrinex.dcma.paragraph.extraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.kvfinder.data.InputDataCarrier;
import com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier;
import com.telrinex.dcma.kvfinder.data.OutputDataCarrier;

import java.util.List;
import java.util.Map;

public interface ParagraphExtractionService {


	public void extractParagraphFields(BatchInstanceID batchInstanceID, String batchClassIdentifier) throws DCMAException;

	public void extractParagraphForExtraction(String appCfgPrefix, String batchLocalPath, Batch batch) throws DCMAApplicationException;

	/**
	 * Works on one hOCR page, with the extractor configuration passed as a map keyed by name
	 * alongside the selected field carrier and the span's page number.
	 */
	public List<OutputDataCarrier> findParagraphForTestParagraphExtraction(
			List<InputDataCarrier> inputDataCarrierList, HocrPages.HocrPage page,
			Map<String, KeyValueFieldCarrier> paragraphExtractorConfigMap, KeyValueFieldCarrier keyValueFieldCarrier,
			int spanPageNumber, String paragraphName)
			throws DCMAException;
	
}
