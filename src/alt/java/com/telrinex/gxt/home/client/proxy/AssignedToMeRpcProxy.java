package com.telrinex.gxt.home.client.proxy;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.factory.GridAttributeFactory;
import com.telrinex.gxt.core.client.ui.service.columnConfig.impl.BatchListAssignedColumnConfigService;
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
 * Definition of RPC proxy for "assigned to me" list.
 */
public class AssignedToMeRpcProxy extends RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> {

	/**
	 * Instance of the Data filter list to filtering.
	 */
	private List<DataFilter> dataFilterList;
	
	/**
	 * Stays null until setRpcService is called, and load does nothing while it is null.
	 */
	private BatchListServiceAsync rpcService;
	
	/**
	 * Must be set before a load completes, because both callbacks use it without a null check.
	 */
	private BatchListController batchListController;

	/**
	 * Constructor for proxy creation.
	 */
	public AssignedToMeRpcProxy() {
		this.rpcService = null;
		this.dataFilterList = new ArrayList<DataFilter>(1);
		// The status filter comes first, followed by empty name and identifier filters. The string
		// "19" is also the value ValidationRpcProxy sends in its BatchListOpenedEvent.
		this.setDataFilterList("19");
	}
	
	@Override
	public void load(FilterPagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback) {
		// A load requested before the service is set is dropped, and the callback is never called.
		if (rpcService != null) {
			// Cookies are written and filter values trimmed before the call, so the request
			// carries the trimmed filters.
			storeFilterAndSortCookies(loadConfig);
			// This proxy calls getAssignedBatchInstances with true. The other two proxies call
			// getBatchInstanceDTOs.
			rpcService.getAssignedBatchInstances(dataFilterList, loadConfig, true,
					new AsyncCallback<PagingLoadResult<BatchInstanceDTO>>() {

						@Override
						public void onSuccess(PagingLoadResult<BatchInstanceDTO> result) {
							final List<BatchInstanceDTO> batchList = result.getData();
							// A null data list ends the load without calling the callback.
							if (null != batchList) {
								if (!CollectionUtil.isEmpty(batchList)) {
									// Only the first result of a screen load clears the flag, so
									// the empty-list branch below runs at most once per screen
									// load.
									if (batchListController.isOnScreenLoad()) {
										batchListController.setOnScreenLoad(false);
									}
									callback.onSuccess(result);
								} else {
									// An empty list on the first screen load skips this grid and
									// opens the list with status "9" instead. Here the flag is
									// cleared first, which stops the two proxies passing the load
									// back and forth.
									if (batchListController.isOnScreenLoad()) {
										batchListController.setOnScreenLoad(false);
										batchListController.getBatchListMenuView().setValidationtabActive(false);
										batchListController.getEventBus().fireEvent(
												new BatchListOpenedEvent("9"));
									} else {
										// Once the screen has loaded, an empty page is passed on
										// so the grid shows no rows.
										callback.onSuccess(result);
									}
								}
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							// A failure clears the screen-load flag and is passed on to the loader.
							if (batchListController.isOnScreenLoad()) {
								batchListController.setOnScreenLoad(false);
							}
							callback.onFailure(caught);
						}
					});
		}
	}

	

	/**
	 * setter for data proxy.
	 * 
	 * @param rpcService RPC service proxy.
	 */
	public void setRpcService(BatchListServiceAsync rpcService) {
		this.rpcService = rpcService;
	}

	/**
	 * Set the DataFilterList with the given batch status.
	 * 
	 * @param status
	 */
	private void setDataFilterList(String status) {
		// Clearing first keeps the list at exactly three filters, with status at index 0.
		dataFilterList.clear();
		dataFilterList.add(new DataFilter("status", status));
		dataFilterList.add(new DataFilter("name", ""));
		dataFilterList.add(new DataFilter("identifier", ""));

	}

	/**
	 * Get the Data filter list for filtering the batch list.
	 * 
	 * @return list containing the {@link DataFilter}
	 */
	public List<DataFilter> getDataFilterList() {
		return dataFilterList;
	}

	/**
	 * Sets the DataFilterList.
	 * 
	 * @param dataFilterList
	 */
	public void setDataFilterList(final List<DataFilter> dataFilterList) {
		this.dataFilterList = dataFilterList;
	}

	/**
	 * Getter for rpc service.
	 * 
	 * @return the rpcService
	 */
	public BatchListServiceAsync getRpcService() {
		return rpcService;
	}

	
	/**
	 * Stores the filter and sort cookies.
	 * @param loadConfig Data Object holding the filters and sort info.  
	 */
	private void storeFilterAndSortCookies(final FilterPagingLoadConfig loadConfig) {
		// A null config stores no cookies and leaves the request unchanged.
		if (null != loadConfig) {
			// For example, this gives the prefix "BatchListFilter_AssignedToMe_", so the name
			// filter is stored as "BatchListFilter_AssignedToMe_batchName".
			final String cookieName = StringUtil.concatenate("BatchListFilter", "_",
					"AssignedToMe", "_");
			if (null != loadConfig.getFilters()) {
				// A cookie is written for each of the eight columns on every load. A column with
				// no filter stores an empty string, which replaces any earlier value.
				setFilterCookies(loadConfig, cookieName, "batchIdentifier");
				setFilterCookies(loadConfig, cookieName, "batchName");
				setFilterCookies(loadConfig, cookieName, "batchClassName");
				setFilterCookies(loadConfig, cookieName, "priority");
				setFilterCookies(loadConfig, cookieName, "customColumn1");
				setFilterCookies(loadConfig, cookieName, "customColumn2");
				setFilterCookies(loadConfig, cookieName, "customColumn3");
				setFilterCookies(loadConfig, cookieName, "customColumn4");
			}
			if (null != loadConfig.getSortInfo() && !CollectionUtil.isEmpty(loadConfig.getSortInfo())) {
				// Only the first sort entry is kept. For example, a value of "batchName-ASC" is
				// stored under the prefix followed by "Sorting".
				final String sortedColumn = loadConfig.getSortInfo().get(0).getSortField();
				final String sortType = loadConfig.getSortInfo().get(0).getSortDir().toString();
				final String sortCookieValue = StringUtil.concatenate(sortedColumn, "-", sortType);
				final String sortCookieName = StringUtil.concatenate(cookieName, "Sorting");
				CookieUtil.storeLifetimeCookie(sortCookieName, sortCookieValue);
			}
		}
	}
	
	/**
	 * Set the cookies.
	 * @param loadConfig Data Object for fetching the cookies.  
	 * @param cookieName name of the cookie.
	 * @param filterType type of filter.
	 */
	private void setFilterCookies(final FilterPagingLoadConfig loadConfig, final String cookieName, final String filterType) {
		final String textSearch = getBatchTextSearch(filterType, loadConfig.getFilters());
		CookieUtil.storeLifetimeCookie(StringUtil.concatenate(cookieName, filterType), textSearch);
	}
	
	/**
	 * Compares field names ignoring case. If the column appears more than once, the last match
	 * wins. Returns an empty string when there is no match or the list is empty.
	 */
	private String getBatchTextSearch(String columnType, List<FilterConfig> filterList) {
		String batchSearchText = "";
		if (!CollectionUtil.isEmpty(filterList)) {
			for (final FilterConfig filter : filterList) {
				if (columnType.equalsIgnoreCase(filter.getField())) {
					final String originalValue = filter.getValue();
					// The filter is trimmed in place, so the request sent afterwards carries the
					// trimmed value. A null value would throw here.
					filter.setValue(filter.getValue().trim());
					// The column config is only updated when trimming actually changed the text,
					// for example "  abc" becoming "abc".
					if (!(originalValue.equals(filter.getValue()))) {
						setFilterText(columnType, filter.getValue());
					}
					batchSearchText = filter.getValue();
				}
			}
		}
		return batchSearchText;
	}
	
	public void setBatchListController(BatchListController batchListController) {
		this.batchListController = batchListController;
	}
	
	/**
	 * Sets the filter text.
	 * @param filterType type of filter.
	 * @param filterText text of filter.
	 */
	private void setFilterText(final String filterType, final String filterText) {
		final BatchListAssignedColumnConfigService batchListAssignedColumnConfigService = (BatchListAssignedColumnConfigService) GridAttributeFactory.getColConfigService(PropertyAccessModel.BATCH_LIST_ASSIGNED);
		// The update is skipped if the factory returns no service for BATCH_LIST_ASSIGNED.
		if (null != batchListAssignedColumnConfigService && !StringUtil.isNullOrEmpty(filterType) && null != filterText) {
			batchListAssignedColumnConfigService.setFilterText(filterType, filterText);
		}
	}
	
}
