package com.telrinex.dcma.barcodeextraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;

public interface BarcodeExtractionService {

	/**
	 * Calculates the BarCode fields and updates the batch xml.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 */
	void extractPageBarCode(final BatchInstanceID batchInstanceID, final String moduleName) throws DCMAException;
	
	/**
	 * To call BarcodeExtraction API
	 * @param batchClassIdentifier
	 * @param batchInstanceIdentifier
	 * @param documentIdentifier
	 * @param pageIdentifier
	 * @return
	 * @throws DCMAException 
	 */
	List<DocField> extractPageBarCodeAPI(String batchClassIdentifier, String batchInstanceIdentifier,
			String documentIdentifier, String pageIdentifier) throws DCMAException;

	/**
	 * To call BarcodeExtraction API
	 * @param batchLocalPath
	 * @param moduleName
	 * @param batch
	 * @throws DCMAApplicationException 
	 */
	void extractPageBarCodeForExtraction(String batchLocalPath, String moduleName, Batch batch)
			throws DCMAApplicationException;
	
}
