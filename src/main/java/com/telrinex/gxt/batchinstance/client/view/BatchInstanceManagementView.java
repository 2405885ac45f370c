package com.telrinex.gxt.batchinstance.client.view;

import com.telrinex.gxt.batchinstance.client.BatchInstanceManagementServiceAsync;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.telrinex.gxt.core.shared.dto.DataFilter;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.ListBox;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch instance management screen: the batch instances of the chosen status, paged, and the deletion of the selected ones.
 */
public class BatchInstanceManagementView extends ResizeComposite {

	/**
	 * The loader limit and the paging tool bar both use this, so a page fetched is a page shown.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Status names (BatchInstanceStatus) offered in the filter; the first, empty, stands for all.
	 */
	private static final String[] STATUSES = {"", "NEW", "LOCKED", "ERROR", "READY", "RUNNING", "FINISHED", "READY_FOR_REVIEW",
			"READY_FOR_VALIDATION", "RESTARTED", "TRANSFERRED", "RESTART_IN_PROGRESS", "REMOTE", "CREATED"};

	private final BatchInstanceManagementServiceAsync rpcService;

	private final ListBox statusListBox = new ListBox();

	private final Grid<BatchInstanceDTO> grid;

	private final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> loader;

	/**
	 * @param rpcService {@link BatchInstanceManagementServiceAsync}
	 */
	public BatchInstanceManagementView(final BatchInstanceManagementServiceAsync rpcService) {
		this.rpcService = rpcService;
		for (final String status : STATUSES) {
			statusListBox.addItem(status.isEmpty() ? LocaleDictionary.getConstantValue("all") : status, status);
		}
		statusListBox.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				// Every status change reloads with the current load config.
				loader.load();
			}
		});
		final RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>> proxy = new RpcProxy<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>>() {

			@Override
			public void load(final FilterPagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<BatchInstanceDTO>> callback) {
				// "All" sends an empty list, for which the service returns every status but
				// deleted.
				final List<String> statuses = new ArrayList<String>(1);
				final String status = statusListBox.getSelectedValue();
				if (null != status && !status.isEmpty()) {
					statuses.add(status);
				}
				rpcService.getBatchInstances(statuses, new ArrayList<DataFilter>(), loadConfig, callback);
			}
		};
		loader = new PagingLoader<FilterPagingLoadConfig, PagingLoadResult<BatchInstanceDTO>>(proxy) {

			@Override
			protected FilterPagingLoadConfig newLoadConfig() {
				// The config bean carries the offset, limit, sort and column filters the service
				// takes.
				return new FilterPagingLoadConfigBean();
			}
		};
		// Sorting is left to the server, as the grid holds only one page.
		loader.setRemoteSort(true);
		loader.setLimit(PAGE_SIZE);
		grid = new Grid<BatchInstanceDTO>(PropertyAccessModel.BATCH_LIST);
		// Each loaded page replaces the grid store's content.
		loader.addLoadHandler(new LoadResultListStoreBinding<FilterPagingLoadConfig, BatchInstanceDTO, PagingLoadResult<BatchInstanceDTO>>(
				grid.getStore()));
		grid.setLoader(loader);

		final ToolBar toolBar = new ToolBar();
		toolBar.add(statusListBox);
		final TextButton deleteButton = new TextButton(LocaleDictionary.getConstantValue("delete"));
		deleteButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				deleteSelected();
			}
		});
		toolBar.add(deleteButton);
		final TextButton refreshButton = new TextButton(LocaleDictionary.getConstantValue("refresh"));
		refreshButton.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				loader.load();
			}
		});
		toolBar.add(refreshButton);
		final PagingToolBar pagingToolBar = new PagingToolBar(PAGE_SIZE);
		pagingToolBar.bind(loader);

		final VerticalLayoutContainer layout = new VerticalLayoutContainer();
		layout.add(toolBar, new VerticalLayoutData(1, -1));
		layout.add(grid, new VerticalLayoutData(1, 1));
		layout.add(pagingToolBar, new VerticalLayoutData(1, -1));
		initWidget(layout);
		// The first page is fetched as soon as the screen is built.
		loader.load();
	}

	private void deleteSelected() {
		final List<String> identifiers = new ArrayList<String>();
		for (final BatchInstanceDTO batchInstance : grid.getSelectionModel().getSelectedItems()) {
			identifiers.add(batchInstance.getBatchIdentifier());
		}
		// With nothing selected no call is made.
		if (identifiers.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
					LocaleDictionary.getMessageValue("select_batch_instance"), DialogIcon.INFO);
			return;
		}
		rpcService.deleteBatchInstances(identifiers, new AsyncCallback<List<String>>() {

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue(null == caught.getMessage() ? "unable_to_delete_batch_instance" : caught
								.getMessage()), DialogIcon.ERROR);
				// The grid is reloaded after a failure too.
				loader.load();
			}

			@Override
			public void onSuccess(final List<String> deleted) {
				// The list of deleted identifiers is not used; the reload shows what is left.
				loader.load();
			}
		});
	}
}
