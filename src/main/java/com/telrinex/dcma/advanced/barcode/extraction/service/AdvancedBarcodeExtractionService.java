package com.telrinex.dcma.advanced.barcode.extraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

/**
 * The Interface AdvancedBarcodeExtractionService.
 */
public interface AdvancedBarcodeExtractionService {

	/**
	 * Extract page bar code.
	 * 
	 * @param batchInstanceId
	 *            the batch instance id
	 * @param moduleName
	 *            the module name
	 * @throws DCMAException
	 *             the DCMA exception
	 */
	public void extractPageBarCode(final BatchInstanceID batchInstanceId, final String moduleName) throws DCMAException;

	/**
	 * Advance Web Service method for Extracting bar codes on the basis of batchInstanceId,documentTypeId, and pageTypeList
	 * 
	 * @param batchInstanceID
	 * @param documentTypeId
	 * @param pageTypeId
	 * @param moduleName
	 * @return list of DocField
	 * @throws DCMAException
	 */
	public List<DocField> extractPageBarCodeWS(String batchInstanceID, String documentTypeId, List<String> pageTypeId, String moduleName)
			throws DCMAException;
	
	/**
	 * Extract bar code.
	 * 
	 * @param batchInstanceId
	 *            the batch instance id
	 * @param moduleName
	 *            the module name
	 * @param batch 
	 * @param isRecovery 
	 * @throws DCMAApplicationException
	 *             the DCMA application exception
	 */
	public void extractPageBarCodeForExtraction(final String batchInstanceId, final String moduleName, final Batch batch,
			final boolean isRecovery) throws DCMAApplicationException;

}
