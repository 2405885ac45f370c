package com.telrinex.gxt.home.client.proxy;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.factory.GridAttributeFactory;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListColumnConfigService;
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
 * This class contains RpcProxy which will help for loading batch list data on the batch list screen.
 * 
 */
public class BatchListRpcProxy extends RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> {

	/**
	 * Service for rpc calls.
	 */
	private BatchListServiceAsync rpcService = null;

	/**
	 * List of DataFilters to be set for the Filtering and Paging tool bar.
	 */
	private List<DataFilter> dataFilterList = null;

	private BatchListController batchListController; 

	/**
	 * Constructor of the BatchListRpcProxy.
	 */
	public BatchListRpcProxy() {
		dataFilterList = new ArrayList<DataFilter>(1);
		setDataFilterList("9");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sencha.gxt.data.client.loader.RpcProxy#load(java.lang.Object,
	 * com.google.gwt.user.client.rpc.AsyncCallback)
	 */
	@Override
	public void load(final FilterPagingLoadConfig loadConfig,
			final AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback) {
		// Without a service set, load does nothing.
		if (rpcService != null) {
			// Runs before the RPC so the filter values are trimmed before loadConfig is sent.
			storeFilterAndSortCookies(loadConfig);
			rpcService.getBatchInstanceDTOs(dataFilterList, loadConfig,
							new AsyncCallback<PagingLoadResult<BatchInstanceDTO>>() {

								public void onSuccess(PagingLoadResult<BatchInstanceDTO> result) {
									 List<BatchInstanceDTO> data = result.getData();  
									 if (null != data) {
										 if (!CollectionUtil.isEmpty(data)) {
												// Must be set through setBatchListController before
												// any response arrives, since both callbacks use it.
												// The first non-empty result ends the first-load
												// phase.
												if ( batchListController.isOnScreenLoad()) {
													batchListController.setOnScreenLoad(false);
												}
												callback.onSuccess(result);
											} else {
												// During the first load an empty result is not
												// handed to the grid. Once the first load has ended,
												// an empty result is passed on so the grid can show
												// no rows.
												if (batchListController.isOnScreenLoad()) {
													// Nothing to show on the first load, so switch to the validation tab
													batchListController.getBatchListMenuView().setValidationtabActive(true);
													batchListController.getEventBus().fireEvent(
															new BatchListOpenedEvent("10"));
												} else {
													callback.onSuccess(result);
												}
											}
									 }
									
								}

								// A failure ends the first-load phase, so a later empty
								// result reaches the grid instead of switching tabs, and is
								// passed on to the loader.
								public void onFailure(Throwable caught) {
									if (batchListController.isOnScreenLoad()) {
										batchListController.setOnScreenLoad(false);
									}
									callback.onFailure(caught);
								}
							});
		}
	}

	/**
	 * Method to set the batch list service implementation.
	 * 
	 * @param rpcService {@link BatchListServiceAsync}
	 */
	public void setRpcService(BatchListServiceAsync rpcService) {
		this.rpcService = rpcService;
	}

	/**
	 * Method to reset the DataFilterList for the given status value.
	 * 
	 * @param status {@link String}
	 */
	private void setDataFilterList(String status) {
		// Clearing first keeps the list at exactly three filters: the status, plus empty name and
		// identifier filters.
		dataFilterList.clear();
		dataFilterList.add(new DataFilter("status", status));
		dataFilterList.add(new DataFilter("name", ""));
		dataFilterList.add(new DataFilter("identifier", ""));
	} 

	/**
	 * Method to get the DataFilterList.
	 * 
	 * @return List<DataFilter>
	 */
	public List<DataFilter> getDataFilterList() {
		return dataFilterList;
	}

	/**
	 * Method to set the DataFilterList.
	 * 
	 * @param dataFilterList.
	 */
	public void setDataFilterList(List<DataFilter> dataFilterList) {
		// Replaces the list reference, so later loads send the given list itself.
		this.dataFilterList = dataFilterList;
	}

	/**
	 * Method to get the rpcService.
	 * 
	 * @return BatchListServiceAsync
	 */
	public BatchListServiceAsync getRpcService() {
		return rpcService;
	}
	
		
	/**
	 * Stores the filters, together with the sort info, in cookies.
	 * 
	 * @param loadConfig {@link FilterPagingLoadConfig}
	 */
	private void storeFilterAndSortCookies(FilterPagingLoadConfig loadConfig) {
		if (null!=loadConfig) {
			// Cookie names take this prefix, e.g. "BatchListFilter_Review_batchName".
			String propertyCookie = StringUtil.concatenate("BatchListFilter", "_" , "Review", "_");
			if (null != loadConfig.getFilters()) {
				setBatchTextSearch("batchIdentifier", propertyCookie, loadConfig);
				setBatchTextSearch("batchName", propertyCookie, loadConfig);
				setBatchTextSearch("batchClassName", propertyCookie, loadConfig);
				setBatchTextSearch("priority", propertyCookie, loadConfig);
				//create a set of all custom columns regardless of existence.
				setBatchTextSearch("customColumn1", propertyCookie, loadConfig);
				setBatchTextSearch("customColumn2", propertyCookie, loadConfig);
				setBatchTextSearch("customColumn3", propertyCookie, loadConfig);
				setBatchTextSearch("customColumn4", propertyCookie, loadConfig);
			}
			// Only the first sort entry is kept, e.g. field "priority" with ASC is stored as
			// "priority-ASC" under "BatchListFilter_Review_Sorting".
			if ((null != loadConfig.getSortInfo()) && !CollectionUtil.isEmpty(loadConfig.getSortInfo())) {
				String sortField = loadConfig.getSortInfo().get(0).getSortField();
				String sortDir = loadConfig.getSortInfo().get(0).getSortDir().toString();
				String sortInfo = StringUtil.concatenate(sortField, "-", sortDir);
				String sortInfoCookie = StringUtil.concatenate(propertyCookie, "Sorting");
				CookieUtil.storeLifetimeCookie(sortInfoCookie, sortInfo);
			}
		}
	}
	
	/**
	 * Sets the batch text search.
	 * 
	 * @param fieldName {@link String}
	 * @param propertyCookie {@link String}
	 * @param loadConfig {@link FilterPagingLoadConfig}
	 */
	private void setBatchTextSearch(String fieldName, String propertyCookie, FilterPagingLoadConfig loadConfig) {
		String info = getBatchTextSearch(fieldName,  loadConfig.getFilters());
		String field = StringUtil.concatenate(propertyCookie, fieldName);
		CookieUtil.storeLifetimeCookie(field, info);
	}
	
	/**
	 * Gets the batch filters text search.
	 * 
	 * @param fieldName {@link String}
	 * @param filterConfigs {@link List<FilterConfig>}
	 * @return {@link String}
	 */
	private String getBatchTextSearch(String fieldName, List<FilterConfig> filterConfigs) {
		// An empty string is returned when no filter matches, so the stored cookie is overwritten
		// with "" and an earlier search is cleared.
		String result = "";
		if (!CollectionUtil.isEmpty(filterConfigs)) {
			for (FilterConfig filterConfig: filterConfigs) {
				if (fieldName.equalsIgnoreCase(filterConfig.getField())) {
					String originalValue = filterConfig.getValue();
					// Trims the value inside loadConfig itself, so the trimmed text is what the
					// server receives. The column filter text is updated only when trimming
					// changed it.
					filterConfig.setValue(filterConfig.getValue().trim());
					if(!originalValue.equals(filterConfig.getValue())){
						setFilterText(fieldName,filterConfig.getValue());
					}
					// If several filters match the field, the last one wins.
					result = filterConfig.getValue();
				}
			}
		}
		return result;
	}
	
	/**
	 * Sets the batch list controller.
	 * 
	 * @param batchListController the new batch list controller
	 */
	public void setBatchListController(BatchListController batchListController) {
		this.batchListController =  batchListController;
	}
	
	/**
	 * Sets the filter text.
	 * 
	 * @param dataIndex {@link String}
	 * @param filterText {@link String}
	 */
	private void setFilterText(String dataIndex, String filterText) {
		BatchListColumnConfigService batchListColumnConfigService = (BatchListColumnConfigService) GridAttributeFactory
				.getColConfigService(PropertyAccessModel.BATCH_LIST);
		// Skips silently when no column config service is registered or the index is empty.
		if (null != batchListColumnConfigService && !StringUtil.isNullOrEmpty(dataIndex) && null != filterText) {
			batchListColumnConfigService.setFilterText(dataIndex,filterText);
		}
	}
}
