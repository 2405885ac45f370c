package com.telrinex.gxt.batchinstance.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * Each method mirrors one in BatchInstanceManagementService, taking a callback in place of the return value.
 */
public interface BatchInstanceManagementServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * GWT pairs each method with the one of the same name in BatchInstanceManagementService: same
	 * parameters, then a callback typed by its return value, and void.
	 */
	void getBatchInstances(List<String> statuses, List<DataFilter> dataFilters, FilterPagingLoadConfig loadConfig,
			AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback);

	void deleteBatchInstances(List<String> batchInstanceIdentifiers, AsyncCallback<List<String>> callback);
}
