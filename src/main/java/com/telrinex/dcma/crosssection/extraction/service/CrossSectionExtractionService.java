package com.telrinex.dcma.crosssection.extraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.crosssection.extraction.domain.IntersectionPoint;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.kvfinder.data.InputDataCarrier;
import com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier;

import java.util.List;
import java.util.Map;

/**
 * This is public service interface of CrossSectionExtractionService which extracts cross section fields for the given input document.
 * 
 * 
 */
public interface CrossSectionExtractionService {

	/**
	 * 
	 * This method extracts all fields for Cross Section Document.
	 * 
	 * @param batchClassIdentifier
	 * @param document
	 * @throws DCMAException
	 */
	void extractCrossSectionFields(final BatchInstanceID batchClassIdentifier, final String document) throws DCMAException;

	/**
	 * Find Header Neighbours specially for test case
	 * 
	 * @param lineDataCarrierList
	 * @param hocrPage
	 * @param map
	 * @param keyValueCarrier
	 * @param i
	 * @param keyPattern
	 * @return
	 * @throws DCMAException
	 */
	List<IntersectionPoint> findHeaderNeighbourForTestCSExtraction(List<InputDataCarrier> lineDataCarrierList,
			HocrPages.HocrPage hocrPage, Map<String, KeyValueFieldCarrier> map, KeyValueFieldCarrier keyValueCarrier, int i, String keyPattern)
			throws DCMAException ;

	/**
	 * 
	 * @param batchIdentifier
	 * @param docType
	 * @param batch
	 * @throws DCMAApplicationException
	 */
	void extractCSForExtraction(String batchIdentifier, String docType, Batch batch) throws DCMAApplicationException;

}
