/*
 * Shows REST API lookup groups in an editable, paged grid that takes its rows from the presenter's
 * DTO list and reports edits back to the presenter. gridView and pagingToolbar are provided
 * UiFields, so initialize must create them before the constructor binds the UI; the constructor
 * then connects the toolbar to the grid's loader and forwards cell selections to the presenter.
 * Completed edits and store record changes commit the store and, except for selection ticks, mark
 * the batch class dirty. reloadGrid fires event-bus events that enable or disable edit and
 * add/delete, and onLoad sets which columns are read-only from the presenter's global flag.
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
 * This class would be used for Displaying REST API Lookup Grid.
 * 
 */
public class RestAPILookupGridView extends BatchClassInlineView<RestAPILookupGridPresenter> implements HasResizableGrid {

	/**
	 * These two bounds go to GroupWeightValueValidator for the weight column, so the accepted
	 * weights run from 0.0 to 1.0.
	 */
	private static final float GROUP_WEIGHT_MAX = 1.0f;
	private static final float GROUP_WEIGHT_MIN = 0.0f;
	/**
	 * Style name the constructor adds to the grid widget.
	 */
	private static final String GRID_VIEW = "gridView";

	/**
	 * Style name the constructor adds to the bound main panel.
	 */
	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	/**
	 * Interface for the UI Binder.
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupGridView> {

	};

	/**
	 * An instance of the binder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The main panel.
	 */
	@UiField
	protected VerticalPanel viewContainer;

	/**
	 * Grid View.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<RestAPILookupGroupDTO> gridView;

	/**
	 * PagingToolbar.
	 */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * This private method would add a handler for saving the value of latest selected entity in the grid.
	 * 
	 * @param selectionModel {@link GridSelectionModel}
	 */
	private void addRestAPILookupGroupSelectionHandler(GridSelectionModel<RestAPILookupGroupDTO> selectionModel) {
		// Only a cell selection model gets the handler; with any other model, selections made in
		// the grid never reach the presenter through this method.
		if (selectionModel instanceof CellSelectionModel) {
			CellSelectionModel<RestAPILookupGroupDTO> cellSelectionModel = (CellSelectionModel<RestAPILookupGroupDTO>) selectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<RestAPILookupGroupDTO>() {

				@Override
				public void onCellSelectionChanged(CellSelectionChangedEvent<RestAPILookupGroupDTO> event) {
					((RestAPILookupGridPresenter) presenter).setSelectedRestAPIGroupDTO(event);
				}
			});
		}
	}

	/**
	 * Creates the grid, its validators and handlers, and the paging toolbar.
	 */
	@Override
	public void initialize() {
		// The anonymous subclass hooks the grid's edit cycle and adds per-row styling for the
		// enabled column.
		gridView = new BatchClassManagementGrid<RestAPILookupGroupDTO>(PropertyAccessModel.REST_API_LOOKUP) {

			@Override
			public void beforeStartEditing(BeforeStartEditEvent<RestAPILookupGroupDTO> event) {
				super.beforeStartEditing(event);
				RestAPILookupGroupDTO selectedDTO = event.getSource().getEditableGrid().getSelectionModel().getSelectedItem();
			}

			@Override
			public void completeEditing(CompleteEditEvent<RestAPILookupGroupDTO> event) {
				super.completeEditing(event);
				// The store is committed before the presenter marks the batch class dirty and
				// before refreshBCMGrid(false) is called, so both work from the edited values.
				RestAPILookupGridView.this.commitChanges();
				((RestAPILookupGridPresenter) presenter).setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}

			@Override
			protected String getColStyle(RestAPILookupGroupDTO model, ValueProvider<? super RestAPILookupGroupDTO, ?> valueProvider,
					int columnIndex) {
				// Only the enabled column gets an extra class on top of the inherited style. A
				// global presenter always adds freezeGlobal, whatever the row's value. Otherwise
				// the class follows model.isEnabled(): a row with enabled set to false gets
				// disableStyle combined with the inherited style.
				String style = super.getColStyle(model, valueProvider, columnIndex);
				if (valueProvider == RestAPILookupProperties.properties.enabled()) {
					if (((RestAPILookupGridPresenter) presenter).isGlobal()) {
						style = StringUtil.concatenate("freezeGlobal ", style);
					} else if (model.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
				}
				return style;
			}

		};
		// The group name is used as the row id, and the validators below reject empty or duplicate
		// names in that column.
		gridView.setIdProvider(RestAPILookupProperties.properties.groupName());
		// The selected property backs the select-all check column; the record change handler below
		// treats it separately.
		gridView.addSelectAllFunctionality(RestAPILookupProperties.properties.selected());
		// Changes to the enabled column are tracked as dirty cells.
		gridView.addDirtyCellValueProvider(RestAPILookupProperties.properties.enabled());
		gridView.addValidators(RestAPILookupProperties.properties.groupName(), new EmptyValueValidator());
		gridView.addValidators(RestAPILookupProperties.properties.groupName(), new UniqueGroupNameValueValidator());
		// A weight is rejected if it falls outside the GROUP_WEIGHT_MIN to GROUP_WEIGHT_MAX range,
		// 0.0 to 1.0.
		gridView.addValidators(RestAPILookupProperties.properties.weight(), new GroupWeightValueValidator(GROUP_WEIGHT_MIN,
				GROUP_WEIGHT_MAX));
		addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
			}
		}, MouseMoveEvent.getType());
		// Every record change commits the store. A change to the selected property skips the dirty
		// mark, so ticking rows alone does not flag the batch class as changed.
		gridView.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<RestAPILookupGroupDTO>() {

			public void onRecordChange(StoreRecordChangeEvent<RestAPILookupGroupDTO> event) {
				if (event.getProperty() != RestAPILookupProperties.properties.selected()) {
					((RestAPILookupGridPresenter) presenter).setBatchClassDirtyOnChange();
				}
				commitChanges();
			}
		});
		// A double-click on any row fires EditRestAPILookupGroupEvent on the batch class
		// management event bus, where other components can handle the edit.
		gridView.addRowDoubleClickHandler(new RowDoubleClickEvent.RowDoubleClickHandler() {

			@Override
			public void onRowDoubleClick(RowDoubleClickEvent event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditRestAPILookupGroupEvent());
			}
		});
		// The toolbar is built with 15 and the grid; it stays unbound until the constructor binds
		// it to the grid's pagination loader.
		pagingToolbar = new PagingToolbar(15, gridView);
	}

	public RestAPILookupGridView() {
		// gridView and pagingToolbar are provided fields, so they must already be set by
		// initialize when createAndBindUi runs.
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		gridView.addStyleName(GRID_VIEW);
		// Binding the toolbar to the grid's own loader makes its paging and refresh button act on
		// this grid's data.
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<RestAPILookupGroupDTO>> loader = gridView.getPaginationLoader();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
		// The selection model is read only after binding, once gridView is fully configured.
		addRestAPILookupGroupSelectionHandler(gridView.getSelectionModel());
	}

	/**
	 * 
	 * @see com.telrinex.gxt.core.client.ui.widget.HasResizableGrid#getGrid()
	 */
	@Override
	public Grid<RestAPILookupGroupDTO> getGrid() {
		return gridView;
	}

	/**
	 * This public method would load the grid with DTO list.
	 */
	public void loadGrid() {
		// After the data is set, reloadGrid reloads it and fires the menu state events. The final
		// refresh(false) then redraws the rows without rebuilding the column headers.
		List<RestAPILookupGroupDTO> dtoList = ((RestAPILookupGridPresenter) presenter).getRestAPILookupDTOList();
		gridView.setMemoryData(dtoList);
		reloadGrid();
		gridView.getView().refresh(false);
	}

	/**
	 * 
	 * @return list of {@link RestAPILookupGroupDTO}
	 */
	public List<RestAPILookupGroupDTO> getSelectedModels() {
		return gridView.getSelectedModels();
	}

	/**
	 * 
	 * @return {@link RestAPILookupGroupDTO}
	 */
	public RestAPILookupGroupDTO getCurrentSelectedModel() {
		return (RestAPILookupGroupDTO) gridView.getCurrentSelectedModel();
	}

	/**
	 * This method would add the entry in Grid.
	 * 
	 * @param dto {@link RestAPILookupGroupDTO}
	 * @return Added entry successfully or not
	 */
	public boolean addItemInGrid(RestAPILookupGroupDTO dto) {
		return gridView.addNewItemInGrid(dto, true);
	}

	/**
	 * This method would remove the entries.
	 * 
	 * @param dtos {@link List} of {@link RestAPILookupGroupDTO}
	 */
	public void removeItemsFromGrid(List<RestAPILookupGroupDTO> dtos) {
		gridView.removeItemsFromGrid(dtos);
	}

	/**
	 * This method would reload Grid with all the values.
	 */
	public void reloadGrid() {
		Collection<RestAPILookupGroupDTO> dtoList = ((RestAPILookupGridPresenter) presenter).getRestAPILookupDTOList();
		gridView.setMemoryData(dtoList);
		// Reloading first makes getGridRowCount reflect the list just set, not the previous
		// contents.
		WidgetUtil.reLoadGrid(gridView);
		// With zero rows the edit event carries FALSE, and with one or more it carries TRUE, so
		// listeners can match the edit controls to whether there is a row to act on.
		if (gridView.getGridRowCount() == 0) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditRestAPIGridEvent(Boolean.FALSE));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableDisableEditRestAPIGridEvent(Boolean.TRUE));
		}
		// This uses the view's combined isGlobal(), not the presenter flag alone, so add/delete
		// are toggled off only in the case described there.
		if (isGlobal()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleAddDeleteRestAPIGridEvent(Boolean.FALSE));
		} else {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleAddDeleteRestAPIGridEvent(Boolean.TRUE));
		}
	}

	/**
	 * @return true if the presenter is global and the controller's batch class is not global, else false
	 */
	public boolean isGlobal() {
		// Worked case: if the presenter is global and the controller's batch class is also global,
		// the result is false and add/delete stay enabled. If the presenter is global and the
		// batch class is not, the result is true.
		return ((RestAPILookupGridPresenter) presenter).isGlobal()
				&& !(((BatchClassManagementController) (((RestAPILookupGridPresenter) presenter).getController())).isBatchGlobal());
	}

	/**
	 * Returns whether grid is validated or not.
	 * 
	 * @return true if the grid was validated successfully.
	 */
	public boolean isGridValidated() {
		return gridView.isGridValidated();
	}

	/**
	 * Method to commit the changes done to the Grid.
	 */
	public void commitChanges() {
		// This is called after every completed edit and every store record change, so the store
		// keeps no pending modifications between edits.
		gridView.getStore().commitChanges();
	}

	/**
	 * Returns the latest Selected Model.
	 * 
	 * @return the current selected model
	 */
	public RestAPILookupGroupDTO getCurrentSelectedModal() {
		// This delegates to the grid's getCurrentSeletedModel and needs no cast, unlike
		// getCurrentSelectedModel above, which casts the result of a differently named grid
		// method.
		return gridView.getCurrentSeletedModel();
	}

	@Override
	protected void onLoad() {
		// This reads the presenter's flag alone, unlike isGlobal(), so a global presenter locks
		// the columns even when the batch class is global.
		boolean isGlobal = ((RestAPILookupGridPresenter) presenter).isGlobal();
		List<ValueProvider<RestAPILookupGroupDTO, ?>> valueProviders = gridView.getValueProviders();
		// With no value providers, column editability is left as it is. A global presenter makes
		// every column read-only. Otherwise all columns are unlocked first and then only the group
		// name is locked again, so existing names cannot be edited inline.
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (isGlobal) {
				gridView.addNonEditableValueProviders(valueProviders);
			} else {
				gridView.removeNonEditableValueProviders(valueProviders);
				List<com.sencha.gxt.core.client.ValueProvider<RestAPILookupGroupDTO, ?>> groupNameProviders = new ArrayList<com.sencha.gxt.core.client.ValueProvider<RestAPILookupGroupDTO, ?>>();
				groupNameProviders.add(RestAPILookupProperties.properties.groupName());
				gridView.addNonEditableValueProviders(groupNameProviders);
			}
		}
	}
}
