package com.telrinex.gxt.home.client.controller;

import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.home.client.BatchListServiceAsync;
import com.telrinex.gxt.home.client.event.BatchListOpenedEvent;
import com.telrinex.gxt.home.client.proxy.AssignedToMeRpcProxy;
import com.telrinex.gxt.home.client.proxy.BatchListRpcProxy;
import com.telrinex.gxt.home.client.proxy.ValidationRpcProxy;
import com.telrinex.gxt.home.client.view.BatchListMenuView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent.RowDoubleClickHandler;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

/**
 * Controller of the batch list (home) screen: the menu of the lists and one paged grid per list (review, validation, assigned
 * to me), each loaded through its RPC proxy. When the screen first loads, an empty list hands on to the next one.
 */
public class BatchListController extends Controller {

	interface CustomEventBinder extends EventBinder<BatchListController> {
	}

	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * Rows per page of the grids.
	 */
	private static final int PAGE_SIZE = 15;

	/**
	 * True until the first list has been shown.
	 */
	private boolean onScreenLoad = true;

	private BatchListMenuView batchListMenuView;

	private CardLayoutContainer listContainer;

	private Widget reviewList;

	private Widget validationList;

	private Widget assignedList;

	private PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> reviewLoader;

	private PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> validationLoader;

	private PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> assignedLoader;

	/**
	 * @param eventBus {@link EventBus} of the module.
	 * @param rpcService {@link BatchListServiceAsync}
	 */
	public BatchListController(final EventBus eventBus, final BatchListServiceAsync rpcService) {
		super(eventBus, rpcService);
	}

	@Override
	public Composite createView() {
		batchListMenuView = new BatchListMenuView(eventBus);
		final BatchListRpcProxy reviewProxy = new BatchListRpcProxy();
		reviewProxy.setRpcService(getRpcService());
		reviewProxy.setBatchListController(this);
		final ValidationRpcProxy validationProxy = new ValidationRpcProxy();
		validationProxy.setRpcService(getRpcService());
		validationProxy.setBatchListController(this);
		final AssignedToMeRpcProxy assignedProxy = new AssignedToMeRpcProxy();
		assignedProxy.setRpcService(getRpcService());
		assignedProxy.setBatchListController(this);

		reviewLoader = createLoader(reviewProxy);
		validationLoader = createLoader(validationProxy);
		assignedLoader = createLoader(assignedProxy);
		reviewList = createList(PropertyAccessModel.BATCH_LIST, reviewLoader);
		validationList = createList(PropertyAccessModel.BATCH_LIST_VALIDATION, validationLoader);
		assignedList = createList(PropertyAccessModel.BATCH_LIST_ASSIGNED, assignedLoader);

		listContainer = new CardLayoutContainer();
		listContainer.add(reviewList);
		listContainer.add(validationList);
		listContainer.add(assignedList);

		final VerticalLayoutContainer layout = new VerticalLayoutContainer();
		layout.add(batchListMenuView, new VerticalLayoutData(1, -1));
		layout.add(listContainer, new VerticalLayoutData(1, 1));
		final Composite view = new ResizeComposite() {

			{
				initWidget(layout);
			}
		};
		batchListMenuView.setActiveTab(BatchListMenuView.REVIEW_STATUS);
		openList(BatchListMenuView.REVIEW_STATUS);
		return view;
	}

	private PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> createLoader(
			final RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> proxy) {
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> loader = new PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>>(
				proxy) {

			@Override
			protected FilterPagingLoadConfig newLoadConfig() {
				return new FilterPagingLoadConfigBean();
			}
		};
		loader.setRemoteSort(true);
		loader.setLimit(PAGE_SIZE);
		return loader;
	}

	private Widget createList(final PropertyAccessModel model,
			final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> loader) {
		final Grid<BatchInstanceDTO> grid = new Grid<BatchInstanceDTO>(model);
		loader.addLoadHandler(new LoadResultListStoreBinding<FilterPagingLoadConfig, BatchInstanceDTO, PagingLoadResult<BatchInstanceDTO>>(
				grid.getStore()));
		grid.setLoader(loader);
		// The text filters of the columns reach the server in the load configuration.
		final GridFilters<BatchInstanceDTO> gridFilters = new GridFilters<BatchInstanceDTO>(loader);
		for (final Filter<BatchInstanceDTO, ?> filter : grid.getColumnConfigService().getFilters()) {
			gridFilters.addFilter(filter);
		}
		gridFilters.initPlugin(grid);
		// A batch instance opens in the review/validate screen.
		grid.addRowDoubleClickHandler(new RowDoubleClickHandler() {

			@Override
			public void onRowDoubleClick(final RowDoubleClickEvent event) {
				Window.Location.assign("ReviewValidate.html?batch_id=" + grid.getStore().get(event.getRowIndex()).getBatchIdentifier());
			}
		});
		final PagingToolBar pagingToolBar = new PagingToolBar(PAGE_SIZE);
		pagingToolBar.bind(loader);
		final VerticalLayoutContainer list = new VerticalLayoutContainer();
		list.add(grid, new VerticalLayoutData(1, 1));
		list.add(pagingToolBar, new VerticalLayoutData(1, -1));
		return list;
	}

	/**
	 * Shows and loads the list of the given status code.
	 * 
	 * @param status {@link String} "9" review, "10" validation, "19" assigned to me.
	 */
	private void openList(final String status) {
		if (BatchListMenuView.VALIDATION_STATUS.equals(status)) {
			listContainer.setActiveWidget(validationList);
			validationLoader.load();
		} else if (BatchListMenuView.ASSIGNED_STATUS.equals(status)) {
			listContainer.setActiveWidget(assignedList);
			assignedLoader.load();
		} else {
			listContainer.setActiveWidget(reviewList);
			reviewLoader.load();
		}
	}

	/**
	 * Opens the list the event names.
	 * 
	 * @param event {@link BatchListOpenedEvent}
	 */
	@EventHandler
	public void onBatchListOpened(final BatchListOpenedEvent event) {
		openList(event.getStatus());
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	@Override
	public void refresh() {
		reviewLoader.load();
		validationLoader.load();
		assignedLoader.load();
	}

	@Override
	public BatchListServiceAsync getRpcService() {
		return (BatchListServiceAsync) rpcService;
	}

	/**
	 * @return true until the first list has been shown.
	 */
	public boolean isOnScreenLoad() {
		return onScreenLoad;
	}

	/**
	 * @param onScreenLoad false once the first list has been shown.
	 */
	public void setOnScreenLoad(final boolean onScreenLoad) {
		this.onScreenLoad = onScreenLoad;
	}

	/**
	 * @return {@link BatchListMenuView} the menu of the lists.
	 */
	public BatchListMenuView getBatchListMenuView() {
		return batchListMenuView;
	}
}
