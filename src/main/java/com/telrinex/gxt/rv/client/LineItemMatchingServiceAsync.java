package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * 
 * LineItemMatchingServiceAsync Interface methods are called using RPC service
 * from Client Side.
 * 
 */
public interface LineItemMatchingServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * This method is responsible for fetching the line item matching details.
	 * @param batchClassIdentifier String
	 * @param document {@link Document}
	 * @param batchInstanceIdentifier String
	 * @param callback {@link AsyncCallback}<{@link InitializeMetaDataDTO}>
	 */
	void getInitialMetaData(String batchClassIdentifier, Document document, final String batchInstanceIdentifier,
			AsyncCallback<InitializeMetaDataDTO> callback);

	/**
	 * @param conditionMap
	 * @param selectedTable
	 * @param metadata
	 * @param callback
	 */
	void getNewPODetails(Map<String, Object> conditionMap, DataTable selectedTable, final LIMMetadataDTO metadata,
			AsyncCallback<POEditDetailsDTO> callback);

	/**
	 * Fetches details for new selected table.
	 * @param batchClassId
	 * @param document
	 * @param dataTable
	 * @param batchInstanceIdentifier
	 * @param callback
	 */
	void fetchNewTableDetails(final String batchClassId, final Document document, final DataTable dataTable,
			final String batchInstanceIdentifier, final AsyncCallback<LIMMetadataDTO> callback);

}
