package com.telrinex.dcma.barcode.service;

import com.telrinex.dcma.barcode.BarcodeProperties;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;
import java.util.Map;

public interface BarcodeService {

	/**
	 * Calculates the BarCode fields and updates the batch xml.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 */
	public void extractPageBarCode(final BatchInstanceID batchInstanceID, final String moduleName) throws DCMAException;
	
	/**
	 * Calculates the BarCode fields and updates the batch xml.
	 * 
	 * @param documents {@link Document}
	 * @param batchInstanceIdentifier {@link BatchInstanceID}
	 * @throws DCMAException 
	 */
	public void extractPageBarCodeAPI(List<Document> documents, String batchInstanceIdentifier, String moduleName, Map<BarcodeProperties, String> barcodeParameters) throws DCMAException;
}
