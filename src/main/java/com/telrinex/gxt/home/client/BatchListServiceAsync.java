package com.telrinex.gxt.home.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * Each method mirrors one in BatchListService, taking a callback in place of the return value.
 */
public interface BatchListServiceAsync extends DCMARemoteServiceAsync {

	void getBatchInstanceDTOs(List<DataFilter> dataFilters, FilterPagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback);

	void getAssignedBatchInstances(List<DataFilter> dataFilters, FilterPagingLoadConfig loadConfig, boolean assignedToCurrentUser,
			AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback);
}
