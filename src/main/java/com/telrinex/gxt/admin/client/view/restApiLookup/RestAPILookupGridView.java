/*
 * Shows the REST API lookup groups of a batch class in an editable, paged GXT grid, and keeps the
 * presenter and the batch class management event bus in step with edits, selection and reloads.
 * initialize() builds the grid and the paging toolbar, and the constructor then binds them through
 * UiBinder. Cell selection, finished edits and store record changes flow back to the presenter,
 * which supplies the group list that loadGrid and reloadGrid put into the grid. reloadGrid fires
 * events on the event bus that turn editing and add/delete on or off, based on the row count and
 * on isGlobal(). onLoad locks columns for editing according to whether the presenter is global.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.EnableDisableEditRestAPIGridEvent;
import com.telrinex.gxt.admin.client.event.ToggleAddDeleteRestAPIGridEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.EditRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.RestAPILookupGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.GroupWeightValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueGroupNameValueValidator;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPILookupProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.RowDoubleClickEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * View of Rest API Lookup Grid.
 *
 */
public class RestAPILookupGridView extends BatchClassInlineView<RestAPILookupGridPresenter> implements HasResizableGrid {

	/**
	 * Maximum value allowed for group weight.
	 */
	   
	private static final float GROUP_WEIGHT_MAX = 1.0f;

	/**
	 * Minimum value allowed for group weight.
	 */

	private static final float GROUP_WEIGHT_MIN = 0.0f;

	/**
	 * Grid view.
	 */
	
	private static final String GRID_VIEW = "gridView";

	/**
	 * Grid view main panel.
	 */
	
	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	/**
	 * Binder instance.
	 */
	
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Container panel of the view.
	 */
	@UiField
	protected VerticalPanel viewContainer;

	/**
	 * Grid view instance.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<RestAPILookupGroupDTO> gridView;

	/**
	 * Paging toolbar bound to the grid.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * RestAPILookupGridView constructor.
	 */

	public RestAPILookupGridView() {
		// gridView and pagingToolbar are provided UiFields, so UiBinder uses their existing
		// values; initialize() must have created them before this line, or binding gets null
		// widgets.
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		gridView.addStyleName(GRID_VIEW);
		// Binding the grid's own paging loader to the toolbar makes page navigation and refresh
		// reload this grid.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<RestAPILookupGroupDTO>> pagingLoader = gridView
				.getPaginationLoader();
		pagingToolbar.bind(pagingLoader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		addRestAPILookupGroupSelectionHandler(gridView.getSelectionModel());
	}

	/**
	 * Selection changes reach the presenter only when the grid uses a CellSelectionModel; with any
	 * other model, no handler is registered and the presenter never hears of a selection.
	 */
	private void addRestAPILookupGroupSelectionHandler(GridSelectionModel<RestAPILookupGroupDTO> selectionModel) {
		if (selectionModel instanceof CellSelectionModel<?>) {
			CellSelectionModel<RestAPILookupGroupDTO> cellSelectionModel = (CellSelectionModel<RestAPILookupGroupDTO>) selectionModel;

			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<RestAPILookupGroupDTO>() {

				@Override
				public void onCellSelectionChanged(final CellSelectionChangedEvent<RestAPILookupGroupDTO> event) {
					presenter.setSelectedRestAPIGroupDTO(event);
				}
			});
		}

	}

	/**
	 * Initialize method.
	 * 
	 */
	@Override
	public void initialize() {
		// Anonymous subclass that hooks into edit completion and adds per-row CSS classes to the
		// enabled column.
		gridView = new BatchClassManagementGrid<RestAPILookupGroupDTO>(PropertyAccessModel.REST_API_LOOKUP) {

			@Override
			public void beforeStartEditing(final BeforeStartEditEvent<RestAPILookupGroupDTO> event) {
				super.beforeStartEditing(event);
				RestAPILookupGroupDTO selectedGroup = event.getSource().getEditableGrid().getSelectionModel().getSelectedItem();
			}

			@Override
			public void completeEditing(final CompleteEditEvent<RestAPILookupGroupDTO> event) {
				super.completeEditing(event);
				// Commits the store before the batch class is marked dirty and the grid is
				// refreshed, so the refresh draws committed values rather than pending edits.
				RestAPILookupGridView.this.commitChanges();
				presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}

			@Override
			protected String getColStyle(final RestAPILookupGroupDTO model,
					final ValueProvider<? super RestAPILookupGroupDTO, ?> valueProvider, final int colIndex) {
				// Only the enabled column gets an extra class. A global presenter gets
				// "freezeGlobal" for every row; otherwise the class depends on each row, so an
				// enabled row gets "enableStyle" and a disabled one gets "disableStyle", placed
				// before the base style.
				String style = super.getColStyle(model, valueProvider, colIndex);
				if (valueProvider == RestAPILookupProperties.properties.enabled()) {
					if (presenter.isGlobal()) {
						style = StringUtil.concatenate("freezeGlobal ", style);
					} else {
						if (model.isEnabled()) {
							style = StringUtil.concatenate("enableStyle ", style);
						} else {
							style = StringUtil.concatenate("disableStyle ", style);
						}
					}
				}
				return style;
			}

		};
		// Rows are identified by group name, so the unique-name validator below also keeps row ids
		// distinct.
		gridView.setIdProvider(RestAPILookupProperties.properties.groupName());
		gridView.addSelectAllFunctionality(RestAPILookupProperties.properties.selected());
		gridView.addDirtyCellValueProvider(RestAPILookupProperties.properties.enabled());
		gridView.addValidators(RestAPILookupProperties.properties.groupName(), new EmptyValueValidator<RestAPILookupGroupDTO>());
		gridView.addValidators(RestAPILookupProperties.properties.groupName(), new UniqueGroupNameValueValidator<RestAPILookupGroupDTO, String>());
		// Weight edits are checked against the range 0.0 to 1.0 set by GROUP_WEIGHT_MIN and
		// GROUP_WEIGHT_MAX.
		gridView.addValidators(RestAPILookupProperties.properties.weight(), new GroupWeightValueValidator<RestAPILookupGroupDTO, Float>(
				GROUP_WEIGHT_MIN, GROUP_WEIGHT_MAX));
		addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(final MouseMoveEvent event) {				
			}
		}, MouseMoveEvent.getType());
		gridView.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<RestAPILookupGroupDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<RestAPILookupGroupDTO> event) {
				// Ticking the selected checkbox is only a UI choice, so it does not mark the batch
				// class dirty; a change to any other property does.
				if (event.getProperty() != RestAPILookupProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}				
				// Every record change, the selected column included, is committed right away, so
				// the store never holds pending modifications.
				commitChanges();				
			}
		});
		gridView.addRowDoubleClickHandler(new RowDoubleClickEvent.RowDoubleClickHandler() {

			@Override
			public void onRowDoubleClick(final RowDoubleClickEvent event) {
				// Double-clicking a row fires the same edit event on the batch class management
				// event bus that opens editing of the group.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditRestAPILookupGroupEvent());
			}
		});
		// Created after the grid because it is given the grid; the constructor later binds it to
		// the grid's loader.
		pagingToolbar = new PagingToolbar(15, gridView);
	}

	@Override
	public Grid<RestAPILookupGroupDTO> getGrid() {
		return gridView;
	}

	/**
	 * This method clears the grid, adds all the items to it and loads it.
	 */
	public void loadGrid() {
		final List<RestAPILookupGroupDTO> groupList = presenter.getRestAPILookupDTOList();

		// reloadGrid sets the memory data again from the presenter's list and also fires the menu
		// state events.
		gridView.setMemoryData(groupList);
		reloadGrid();
		
		// Redraws the rows without rebuilding the headers, since false is passed for the header
		// flag.
		gridView.getView().refresh(false);
	}

	/**
	 * Gets the selected models.<br>
	 * 
	 * @return the selectedModels
	 */
	public List<RestAPILookupGroupDTO> getSelectedModels() {
		return gridView.getSelectedModels();
	}

	public RestAPILookupGroupDTO getCurrentSelectedModel() {
		return gridView.getCurrentSelectedModel();
	}

	/**
	 * This method will add group to the grid.
	 * 
	 * @param recordModel
	 */
	
	public boolean addItemInGrid(final RestAPILookupGroupDTO recordModel) {
		return gridView.addNewItemInGrid(recordModel, true);
	}

	/**
	 * This method will remove the groups from grid.
	 * 
	 * @param groups {@link List<RestAPILookupGroupDTO>}
	 */
	
	public void removeItemsFromGrid(final List<RestAPILookupGroupDTO> groups) {
		gridView.removeItemsFromGrid(groups);
	}

	/**
	 * This method will reload the grid.
	 * 
	 */
	
	public void reloadGrid() {
		// Reads the list from the presenter on each call, so the grid shows whatever the presenter
		// holds now.
		final Collection<RestAPILookupGroupDTO> groups = presenter.getRestAPILookupDTOList();
		gridView.setMemoryData(groups);
		WidgetUtil.reLoadGrid(gridView);
		// With no rows, edit is disabled because nothing can be selected; it is enabled again once
		// at least one row exists.
		if (gridView.getGridRowCount() == 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditRestAPIGridEvent(false));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditRestAPIGridEvent(true));
		}

		// A global profile hides add and delete by passing false; otherwise they are turned on.
		if (isGlobal()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleAddDeleteRestAPIGridEvent(false));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleAddDeleteRestAPIGridEvent(true));
		}
	}

	/**
	 * Method for checking if current profile is global profile or not.
	 * 
	 * @return boolean {@link boolean}.
	 */
	
	public boolean isGlobal() {
		// True only when the presenter is global and the controller's batch is not. For example,
		// with both global the result is false, so reloadGrid keeps add/delete enabled.
		return presenter.isGlobal() && !presenter.getController().isBatchGlobal();
	}

	public boolean isGridValidated() {
		return gridView.isGridValidated();
	}

	public void commitChanges() {
		gridView.getStore().commitChanges();
	}

	public RestAPILookupGroupDTO getCurrentSelectedModal() {
		// Calls the grid's getCurrentSeletedModel, a different grid method from the one
		// getCurrentSelectedModel uses.
		return gridView.getCurrentSeletedModel();
	}

	@Override
	protected void onLoad() {
		// Uses presenter.isGlobal() directly rather than isGlobal(), so the controller's
		// batch-level check plays no part in locking columns.
		final boolean global = presenter.isGlobal();
		final List<ValueProvider<RestAPILookupGroupDTO, ?>> valueProviders = gridView.getValueProviders();
		// With no value providers there are no columns to lock, so nothing is changed.
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				// A global profile makes every column read-only.
				gridView.addNonEditableValueProviders(valueProviders);
			} else {
				// Otherwise the earlier locks are cleared and only the group name is locked, so
				// existing names cannot be edited inline while the other columns stay editable.
				gridView.removeNonEditableValueProviders(valueProviders);
				final List<ValueProvider<RestAPILookupGroupDTO, ?>> nameProviders = new ArrayList<ValueProvider<RestAPILookupGroupDTO, ?>>();
				nameProviders.add(RestAPILookupProperties.properties.groupName());
				gridView.addNonEditableValueProviders(nameProviders);
			}

		}
	}

	/**
	 * Local UiBinder.
	 *
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupGridView> {
		// Empty Binder
	}
}
