package com.telrinex.gxt.home.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * RPC service of the batch list (home) screen: the pages of the batch instances waiting for review or validation, and of those
 * assigned to the signed in user.
 */
@RemoteServiceRelativePath("batchListService")
public interface BatchListService extends DCMARemoteService {

	/**
	 * Returns one page of the batch instances of the status the filters name.
	 * 
	 * @param dataFilters {@link List} of {@link DataFilter}: "status" ("9" review, "10" validation), "name", "identifier".
	 * @param loadConfig {@link FilterPagingLoadConfig} offset, limit, sort and column filters of the page.
	 * @return {@link PagingLoadResult} of {@link BatchInstanceDTO}
	 */
	PagingLoadResult<BatchInstanceDTO> getBatchInstanceDTOs(List<DataFilter> dataFilters, FilterPagingLoadConfig loadConfig);

	/**
	 * Returns one page of the batch instances the signed in user works on.
	 * 
	 * @param dataFilters {@link List} of {@link DataFilter}: "status" ("19"), "name", "identifier".
	 * @param loadConfig {@link FilterPagingLoadConfig} offset, limit, sort and column filters of the page.
	 * @param assignedToCurrentUser true for the batch instances of the signed in user only.
	 * @return {@link PagingLoadResult} of {@link BatchInstanceDTO}
	 */
	PagingLoadResult<BatchInstanceDTO> getAssignedBatchInstances(List<DataFilter> dataFilters, FilterPagingLoadConfig loadConfig,
			boolean assignedToCurrentUser);
}
