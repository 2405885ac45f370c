package com.telrinex.gxt.home.client.proxy;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.factory.GridAttributeFactory;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListValidationColumnConfigService;
import com.telrinex.gxt.core.client.ui.widget.util.CookieUtil;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.home.client.BatchListServiceAsync;
import com.telrinex.gxt.home.client.controller.BatchListController;
import com.telrinex.gxt.home.client.event.BatchListOpenedEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.loader.FilterConfig;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This file represents the proxy class for GXT Paging loader.
 * 
 * 
 */
public class ValidationRpcProxy extends RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> {

	/**
	 * rpcService is the service proxy.
	 */
	private BatchListServiceAsync rpcService = null;

	/**
	 * List of data filter to be set as field for each batch instances.
	 */
	private List<DataFilter> dataFilterList = null;

	/**
	 * batchListController is object of batch list controller.
	 */
	private BatchListController batchListController;

	/**
	 * Sole constructor.
	 */
	public ValidationRpcProxy() {
		dataFilterList = new ArrayList<DataFilter>(1);
		// The list always starts with three filters in this order: status "10", then empty name
		// and identifier values.
		setDataFilterList("10");
	}

	/**
	 * <code>load</code>
	 * 
	 * @param loadConfig {@link FilterPagingLoadConfig}
	 * @param callback {@link AsyncCallback<PagingLoadResult <BatchInstanceDTO>>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void load(final FilterPagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback) {
		// Until setRpcService has been called, load does nothing and the callback is never
		// answered.
		if (rpcService != null) {
			storeFilterAndSortCookies(loadConfig);
			// The same dataFilterList instance is sent on every load, so changes made through
			// getDataFilterList or setDataFilterList affect all later requests.
			rpcService.getBatchInstanceDTOs(dataFilterList, loadConfig, new AsyncCallback<PagingLoadResult<BatchInstanceDTO>>() {

				/**
				 * <code>onSuccess</code> This method will call onSuccess, when the async callback will be success, here we will get batch
				 * instance DTOs, which will be loaded on the screen. If no batches are returned while the screen is loading, the
				 * assigned tab is made active and opened instead; otherwise the loader gets its data back to be shown.
				 * 
				 * @param result {@link PagingLoadResult<BatchInstanceDTO>}
				 */
				@Override
				public void onSuccess(PagingLoadResult<BatchInstanceDTO> result) {
					List<BatchInstanceDTO> data = result.getData();

					// When the result carries a null data list, neither branch runs and the loader
					// callback is not answered.
					if (null != data) {
						if (!CollectionUtil.isEmpty(data)) {
							// The flag is cleared on any non-empty result, so only the very first
							// load of the screen can trigger the redirect below.
							if (batchListController.isOnScreenLoad()) {
								batchListController.setOnScreenLoad(false);
							}
							callback.onSuccess(result);
						} else {
							// Unlike the empty branch in the assigned-list proxy, the
							// on-screen-load flag is left set here, so the proxy that handles the
							// opened list sees it as still loading the screen.
							if (batchListController.isOnScreenLoad()) {
								batchListController.getBatchListMenuView().setAssignedtabActive();
								// With no batches in validation on the first load of the screen,
								// the loader callback is never answered; the assigned tab is made
								// active and a BatchListOpenedEvent carrying "19" is fired
								// instead.
								batchListController.getEventBus().fireEvent(new BatchListOpenedEvent("19"));
							} else {
								callback.onSuccess(result);
							}
						}
					}
				}

				/**
				 * <code>onFailure</code>
				 * 
				 * @param caught Throwable
				 */
				@Override
				public void onFailure(Throwable caught) {
					// The flag is cleared on failure, so a later empty result is returned to the
					// loader as an empty page.
					if (batchListController.isOnScreenLoad()) {
						batchListController.setOnScreenLoad(false);
					}
					callback.onFailure(caught);
				}
			});
		}
	}

	/**
	 * <code>setRpcService</code> It Sets the reference to the service proxy
	 * 
	 * @param serviceProxy <code>BatchListServiceAsync</code>
	 */
	public void setRpcService(BatchListServiceAsync serviceProxy) {
		rpcService = serviceProxy;
	}

	/**
	 * <code>setDataFilterList</code>
	 * 
	 * @param status String
	 */
	private void setDataFilterList(final String status) {
		// Clearing first keeps the list at exactly three entries even if this is called more than
		// once.
		dataFilterList.clear();
		dataFilterList.add(new DataFilter("status", status));
		dataFilterList.add(new DataFilter("name", ""));
		dataFilterList.add(new DataFilter("identifier", ""));
	}

	/**
	 * This method will return list of {@link DataFilter}.
	 * 
	 * @return List<{@link DataFilter}>
	 */
	public List<DataFilter> getDataFilterList() {
		return dataFilterList;
	}

	/**
	 * This API will set list of DataFilters with new list.
	 * 
	 * @param filterList List<{@link DataFilter}>
	 */
	public void setDataFilterList(final List<DataFilter> filterList) {
		dataFilterList = filterList;
	}

	/**
	 * <code>getRpcService</code>
	 * 
	 * @return BatchListServiceAsync
	 */
	public BatchListServiceAsync getRpcService() {
		return rpcService;
	}

	/**
	 * This method is called on load of this proxy for storing the Filters values if any in cookies for this user.
	 * 
	 * @param loadConfig FilterPagingLoadConfig
	 */
	private void storeFilterAndSortCookies(final FilterPagingLoadConfig loadConfig) {
		if (null != loadConfig) {

			// Gives the prefix "BatchListFilter_Validate_", which keeps these cookies apart from
			// the assigned-list cookies.
			final String filterPrefix = StringUtil.concatenate("BatchListFilter", "_", "Validate", "_");

			// A cookie is written for each of the eight fields on every load; a field with no
			// filter is stored as an empty string.
			if (null != loadConfig.getFilters()) {
				setFilterCookies(loadConfig, filterPrefix, "batchIdentifier");
				setFilterCookies(loadConfig, filterPrefix, "batchName");
				setFilterCookies(loadConfig, filterPrefix, "batchClassName");
				setFilterCookies(loadConfig, filterPrefix, "priority");
				setFilterCookies(loadConfig, filterPrefix, "customColumn1");
				setFilterCookies(loadConfig, filterPrefix, "customColumn2");
				setFilterCookies(loadConfig, filterPrefix, "customColumn3");
				setFilterCookies(loadConfig, filterPrefix, "customColumn4");
			}

			// Only the first sort entry is kept, stored as field and direction joined by a dash
			// under "BatchListFilter_Validate_Sorting".
			if (null != loadConfig.getSortInfo() && !CollectionUtil.isEmpty(loadConfig.getSortInfo())) {
				final String sort = loadConfig.getSortInfo().get(0).getSortField();
				final String sortdir = loadConfig.getSortInfo().get(0).getSortDir().toString();
				String pageSortingValue = StringUtil.concatenate(sort, "-", sortdir);
				String pageSortingName = StringUtil.concatenate(filterPrefix, "Sorting");
				CookieUtil.storeLifetimeCookie(pageSortingName, pageSortingValue);
			}
		}
	}

	/**
	 * This method is called to store the value of the given filter in a cookie.
	 * 
	 * @param loadConfig FilterPagingLoadConfig
	 * @param cookiePrefix String
	 * @param filterName name of filter
	 */
	private void setFilterCookies(final FilterPagingLoadConfig loadConfig, final String cookiePrefix, final String filterName) {
		String filterText = getBatchTextSearch(filterName, loadConfig.getFilters());
		CookieUtil.storeLifetimeCookie(StringUtil.concatenate(cookiePrefix, filterName), filterText);
	}

	/**
	 * <code>getBatchTextSearch</code> This method trims the value of the filter for the given field and returns it.
	 * 
	 * @param field String
	 * @param filters List<FilterConfig>
	 * @return filterVlaue String
	 */
	private String getBatchTextSearch(final String field, List<FilterConfig> filters) {
		String returnFilterValue = "";
		if (!CollectionUtil.isEmpty(filters)) {
			for (FilterConfig filter : filters) {
				// Field names match regardless of case; if several filters match, the value from
				// the last one is returned.
				if (field.equalsIgnoreCase(filter.getField())) {
					String oldFilterValue = filter.getValue();
					filter.setValue(filter.getValue().trim());
					// The grid header is updated only when trimming changed the text, so an
					// unchanged value does not rewrite the header.
					if (!oldFilterValue.equals(filter.getValue())) {
						setFilterText(field, filter.getValue());
					}
					returnFilterValue = filter.getValue();
				}
			}
		}
		return returnFilterValue;
	}

	/**
	 * <code>setBatchListController</code> Initializing the batchListController.
	 * 
	 * @param batchListController {@link BatchListController}
	 */
	public void setBatchListController(BatchListController batchListController) {
		this.batchListController = batchListController;
	}

	/**
	 * <code>setFilterText</code> This method will set filter text on the header of list.
	 * 
	 * @param field String
	 * @param text String
	 */
	private void setFilterText(final String field, final String text) {
		final BatchListValidationColumnConfigService columnConfigService = (BatchListValidationColumnConfigService) GridAttributeFactory
				.getColConfigService(PropertyAccessModel.BATCH_LIST_VALIDATION);
		// The update is skipped when no column config service is registered for the validation
		// grid.
		if (null != columnConfigService && !StringUtil.isNullOrEmpty(field) && null != text) {
			columnConfigService.setFilterText(field, text);
		}
	}
}
