/*
 * Shows a batch class's field fuzzy groups in an editable, paged grid, leaving out groups flagged
 * deleted and validating the edited columns. initialize builds the grid with its styling,
 * validators, change handler and cell selection hook, plus the toolbar. The constructor then binds
 * them through UiBinder, so initialize must run first. Cell edits and store record changes commit
 * the store and mark the batch class dirty, except for selection toggles, and each cell selection
 * change is committed and then passed to the presenter. onLoad makes every column read-only for a
 * global batch class and editable otherwise.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FieldFuzzyGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.NumericValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueFieldFuzzyGroupValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FieldFuzzyProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This view is used to load field fuzzy grid.
 * 
 */
public class FieldFuzzyGridView extends BatchClassInlineView<FieldFuzzyGridPresenter> implements HasResizableGrid {

	/** The Constant BINDER. */
	private static final Binder BINDER = GWT.create(Binder.class);

	/** The grid view main panel. */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/** The field fuzzy grid. */
	@UiField(provided = true)
	protected BatchClassManagementGrid<FuzzyFieldGroupDetailsDTO> fieldFuzzyGrid;

	/** The paging toolbar. */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * Default constructor.
	 */
	public FieldFuzzyGridView() {
		// createAndBindUi needs fieldFuzzyGrid and pagingToolbar already assigned in initialize,
		// since both are provided fields.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		fieldFuzzyGrid.addStyleName("gridView");
		// Adds a select-all control bound to each row's selected flag.
		fieldFuzzyGrid.addSelectAllFunctionality(FieldFuzzyProperties.properties.selected());
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<FuzzyFieldGroupDetailsDTO>> pageLoader = fieldFuzzyGrid.getPaginationLoader();
		pagingToolbar.bind(pageLoader);
		// Gives the panel, grid and toolbar fixed element ids.
		WidgetUtil.setID(gridViewMainPanel, "fuzzyGrid");
		WidgetUtil.setID(fieldFuzzyGrid, "fieldFuzzyGrid");
		WidgetUtil.setID(pagingToolbar, "fieldFuzzyPagingToolbar");
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// Runs the inherited initialization before this view's widgets are created.
		super.initialize();
		fieldFuzzyGrid = new BatchClassManagementGrid<FuzzyFieldGroupDetailsDTO>(PropertyAccessModel.FIELD_FUZZY) {

			@Override
			public void completeEditing(CompleteEditEvent<FuzzyFieldGroupDetailsDTO> event) {
				// The base completion runs first; then the store is committed, the batch class is
				// flagged dirty and the grid is redrawn so the column styles reflect the new
				// value.
				super.completeEditing(event);
				fieldFuzzyGrid.getStore().commitChanges();
				presenter.setBatchClassDirtyOnChange(true);
				WidgetUtil.reLoadGrid(fieldFuzzyGrid);
			}

			@Override
			protected String getColStyle(FuzzyFieldGroupDetailsDTO model, ValueProvider<? super FuzzyFieldGroupDetailsDTO, ?> valueProvider,
					int colIndex) {
				// Only the enabled column gets extra classes, each prepended to the base style.
				// For an enabled row in a global batch class with base style s, the result is
				// "freezeGlobal enableStyle s"; a disabled row in a non-global one gives
				// "disableStyle s".
				String style = super.getColStyle(model, valueProvider, colIndex);
				if (valueProvider == FieldFuzzyProperties.properties.enabled()) {
					if (model.isEnabled()) {
						style = StringUtil.concatenate("enableStyle ", style);
					} else {
						style = StringUtil.concatenate("disableStyle ", style);
					}
					if (presenter.isGlobal()) {
						style = StringUtil.concatenate("freezeGlobal ", style);
					}
				}
				return style;
			}

			@Override
			public boolean isGlobal() {
				return presenter.isGlobal();
			}

		};
		// Group name, connection, table, mapped index field and weight must be non-empty, and
		// weight must also be numeric.
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.groupName(), new EmptyValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.FuzzyConnectionNameProvider.INSTANCE, new EmptyValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.tableName(), new EmptyValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.MappedIndexFieldProvider.INSTANCE, new EmptyValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.weight(), new EmptyValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.weight(), new NumericValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.groupName(), new UniqueValueValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.groupName(), new UniqueValueValidator<>());
		// Table name and connection name each also get a UniqueFieldFuzzyGroupValidator, besides
		// the uniqueness check on group name.
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.properties.tableName(), new UniqueFieldFuzzyGroupValidator<>());
		fieldFuzzyGrid.addValidators(FieldFuzzyProperties.FuzzyConnectionNameProvider.INSTANCE,
				new UniqueFieldFuzzyGroupValidator<>());

		fieldFuzzyGrid.getStore().addStoreRecordChangeHandler(
				new StoreRecordChangeEvent.StoreRecordChangeHandler<FuzzyFieldGroupDetailsDTO>() {

					@Override
					public void onRecordChange(StoreRecordChangeEvent<FuzzyFieldGroupDetailsDTO> event) {
						// This is an identity check against selected(). Selecting rows commits
						// without marking the batch class dirty, while any other property change
						// marks it dirty.
						if (event.getProperty() != FieldFuzzyProperties.properties.selected()) {
							presenter.setBatchClassDirtyOnChange(true);
						}
						fieldFuzzyGrid.getStore().commitChanges();
					}
				});

		// Must run after the grid is created, because it reads the grid's selection model.
		addFieldFuzzySelectionHandler(fieldFuzzyGrid.getSelectionModel());

		pagingToolbar = new PagingToolbar(15, fieldFuzzyGrid);

	}

	/**
	 * Add field fuzzy selection handler.
	 * 
	 * @param selectionModel
	 *            the selection model
	 */
	private void addFieldFuzzySelectionHandler(final GridSelectionModel<FuzzyFieldGroupDetailsDTO> selectionModel) {
		// The handler is attached only when the grid uses a CellSelectionModel; with any other
		// model no selection events reach the presenter.
		fieldFuzzyGrid.getStore().commitChanges();
		if (selectionModel instanceof CellSelectionModel) {
			CellSelectionModel<FuzzyFieldGroupDetailsDTO> cellSelectionModel = (CellSelectionModel<FuzzyFieldGroupDetailsDTO>) selectionModel;
			cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<FuzzyFieldGroupDetailsDTO>() {

				@Override
				public void onCellSelectionChanged(CellSelectionChangedEvent<FuzzyFieldGroupDetailsDTO> event) {
					// Commits pending edits before the presenter handles the new selection, so it
					// works on committed values.
					fieldFuzzyGrid.getStore().commitChanges();
					presenter.selectFieldFuzzy(event);
				}
			});

		}
	}

	/**
	 * Re-loads the grid.
	 */
	public void reloadGrid() {
		// Replaces the grid's in-memory data with the presenter's field fuzzy groups not marked
		// deleted, then redraws. Deleted ones stay in the DTO until the batch class is applied.
		final List<FuzzyFieldGroupDetailsDTO> fuzzyGroups = new ArrayList<FuzzyFieldGroupDetailsDTO>();
		final Collection<FuzzyFieldGroupDetailsDTO> fieldFuzzyDTOs = presenter.getFieldFuzzyDTOs();
		// A null collection leaves the grid empty instead of failing.
		if (null != fieldFuzzyDTOs) {
			for (final FuzzyFieldGroupDetailsDTO fuzzyGroup : fieldFuzzyDTOs) {
				if (!fuzzyGroup.isDeleted()) {
					fuzzyGroups.add(fuzzyGroup);
				}
			}
		}
		fieldFuzzyGrid.setMemoryData(fuzzyGroups);
		WidgetUtil.reLoadGrid(fieldFuzzyGrid);
	}

	/**
	 * Returns boolean value indicating is grid is valid or invalid.
	 * 
	 * @return Boolean Indicating valid/invalid grid.
	 */
	public boolean isValid() {
		// Delegates to the grid's own check of its rows against the validators registered in
		// initialize.
		return fieldFuzzyGrid.isGridValidated();
	}

	public void setItemsInGrid() {
	}

	@Override
	public Grid getGrid() {
		return fieldFuzzyGrid;
	}

	/**
	 * @return the fieldFuzzyGrid
	 */
	public BatchClassManagementGrid<FuzzyFieldGroupDetailsDTO> getFieldFuzzyGrid() {
		return fieldFuzzyGrid;
	}

	/**
	 * This method returns list of selected fuzzy field dtos.
	 * 
	 * @return the selected fuzzy field dtos
	 */
	public List<FuzzyFieldGroupDetailsDTO> getSelectedModels() {
		return fieldFuzzyGrid.getSelectedModels();
	}

	/**
	 * This method gets current selected model.
	 * 
	 * @return the current selected model
	 */
	public FuzzyFieldGroupDetailsDTO getCurrentSelectedModel() {
		return fieldFuzzyGrid.getCurrentSelectedModel();
	}

	/**
	 * This method clears the field fuzzy grid.
	 */
	public void clear() {
		// Empties only the store; this method does not touch the in-memory data that reloadGrid
		// sets.
		fieldFuzzyGrid.getStore().clear();
	}

	@Override
	protected void onLoad() {
		// For a global batch class every column becomes non-editable, otherwise the same columns
		// become editable again; an empty provider list leaves the grid unchanged.
		boolean global = presenter.isGlobal();
		List<ValueProvider<FuzzyFieldGroupDetailsDTO, ?>> valueProviders = fieldFuzzyGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				fieldFuzzyGrid.addNonEditableValueProviders(valueProviders);
			} else {
				fieldFuzzyGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}

	/**
	 * Binder Interface.
	 */
	interface Binder extends UiBinder<Widget, FieldFuzzyGridView> {
	}
}
