package com.telrinex.gxt.batchinstance.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * RPC service of the batch instance management screen: the batch instances of the chosen statuses, and their deletion.
 */
@RemoteServiceRelativePath("batchInstanceManagementService")
public interface BatchInstanceManagementService extends DCMARemoteService {

	/**
	 * @param statuses {@link List} of status names (BatchInstanceStatus), all but deleted when empty.
	 * @param dataFilters {@link List} of {@link DataFilter}: "name", "identifier".
	 * @param loadConfig {@link FilterPagingLoadConfig} offset, limit, sort and column filters of the page.
	 * @return {@link PagingLoadResult} of {@link BatchInstanceDTO}
	 */
	PagingLoadResult<BatchInstanceDTO> getBatchInstances(List<String> statuses, List<DataFilter> dataFilters,
			FilterPagingLoadConfig loadConfig);

	/**
	 * Marks the batch instances deleted.
	 * 
	 * @param batchInstanceIdentifiers {@link List} of identifiers.
	 * @return {@link List} of the identifiers deleted.
	 * @throws UIException when a batch instance cannot be deleted.
	 */
	List<String> deleteBatchInstances(List<String> batchInstanceIdentifiers) throws UIException;
}
