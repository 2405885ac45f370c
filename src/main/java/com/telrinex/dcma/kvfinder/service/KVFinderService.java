package com.telrinex.dcma.kvfinder.service;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.kvfinder.data.InputDataCarrier;
import com.telrinex.dcma.kvfinder.data.KeyValueFieldCarrier;
import com.telrinex.dcma.kvfinder.data.OutputDataCarrier;

import java.util.List;
import java.util.Map;

/**
 * This API has to be implemented to use the key value finder functionality.
 */
public interface KVFinderService {

	/**
	 * This API find the key value pair from the recognized page for a query(key) specified.
	 * 
	 * @param learnFileName
	 *            List<InputDataCarrier>.
	 * @param recognizedPage
	 *            <code>HocrPages.HocrPage</code>.
	 * @param keyValueMap
	 *            Map<String, KeyValueFieldCarrier>.
	 * @param currentKeyValuePairDef
	 *            KeyValueFieldCarrier.
	 * @param docInputIndex
	 *            int.
	 * @param documentName
	 *            String.
	 * @param pageTypeProcessIndiciesMap
	 *            Map<String, int[]>.
	 * @return List<OutputDataCarrier>.
	 * @throws DCMAException
	 *             .
	 */	
	List<OutputDataCarrier> findKeyValue(List<InputDataCarrier> learnFileName, HocrPages.HocrPage recognizedPage, Map<String, KeyValueFieldCarrier> keyValueMap, KeyValueFieldCarrier currentKeyValuePairDef, int docInputIndex, String documentName, Map<String, int[]> pageTypeProcessIndiciesMap)
			throws DCMAException;

}
