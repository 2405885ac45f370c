package com.telrinex.dcma.regex.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

/**
 * This interface gives method declarations for extraction service functionalities.
 * 
 */
public interface ExtractionService {

	/**
	 * This method is used to extract the pages from the batch via Hocr file.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}.
	 * @param batchClassIdentifier {@link String}.
	 */
	void extractDocumentFields(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException;

	/**
	 * This method is used to extract the document fields from the batch via Hocr.
	 * 
	 * @param batchClassIdentifier {@link String}.
	 * @param docIdentifier {@link String}.
	 * @param hocrPages {@link HocrPages}
	 * @return {@link List}<DocField>.
	 */
	List<DocField> extractDocumentFieldsFromHOCR(final String batchClassIdentifier, final String docIdentifier, final HocrPages hocrPages)
			throws DCMAException;

	/**
	 * Gives the extraction functionality without using the plugin ID
	 * 
	 * @param batchClassIdentifier {@link String} Batch ID
	 * @param docIdentifier {@link String} Document identifier
	 * @param batch {@link Batch} Reference of Batch object
	 *
	 */
	void extractDocumentFieldsForExtraction(final String batchClassIdentifier, final String docIdentifier,
			final Batch batch) throws DCMAApplicationException;

}
