package com.telrinex.gxt.rv.client;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Map;

/**
 * Line Item Matching service.
 */
@RemoteServiceRelativePath("limService")
public interface LineItemMatchingService extends DCMARemoteService {

	/**
	 * This method is responsible for fetching the line item matching details.
	 * 
	 * @param batchClassIdentifier String
	 * @param document {@link Document}
	 * @param batchInstanceIdentifier String
	 * @return {@link InitializeMetaDataDTO}
	 * @throws UIException
	 */
	InitializeMetaDataDTO getInitialMetaData(String batchClassIdentifier, Document document, final String batchInstanceIdentifier)
			throws UIException;

	/**
	 * @param conditionMap
	 * @param selectedTable
	 * @param metadata
	 * @return {@link POEditDetailsDTO}
	 * @throws Exception
	 */
	POEditDetailsDTO getNewPODetails(final Map<String, Object> conditionMap, final DataTable selectedTable,
			final LIMMetadataDTO metadata) throws Exception;

	/**
	 * Fetches details for new selected table.
	 * 
	 * @param batchClassId
	 * @param document
	 * @param dataTable
	 * @param batchInstanceIdentifier
	 * @return {@link LIMMetadataDTO}
	 */
	LIMMetadataDTO fetchNewTableDetails(final String batchClassId, final Document document, final DataTable dataTable,
			final String batchInstanceIdentifier) throws UIException;

}
