/*
 * Builds and drives an editable, paged grid of function key rows for a batch class, backed by
 * in-memory data that the presenter supplies. initialize creates the grid and the toolbar, and the
 * constructor then binds them through UiBinder and connects the toolbar to the grid's pagination
 * loader, so initialize must have run first. Three edit paths commit the store: a completed cell
 * edit, a store record change and a captured function key press. Each of them also tells the
 * presenter the batch class is dirty, except when the change is only a selection toggle. onLoad
 * makes every column read-only when the presenter reports a global batch class and editable again
 * otherwise.
 */
package com.telrinex.gxt.admin.client.view.functionkey;

import com.telrinex.gxt.admin.client.presenter.functionkey.FunctionKeyGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.NativeUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.constant.FunctionKey;
import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.FunctionKeyProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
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

import java.util.Collection;
import java.util.List;

/**
 * Function key grid view.
 * 
 */
public class FunctionKeyGridView extends BatchClassInlineView<FunctionKeyGridPresenter> implements HasResizableGrid {

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * Marked provided, so UiBinder uses the instance assigned in initialize instead of creating
	 * its own; it must be non-null when createAndBindUi runs.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<FunctionKeyDTO> functionKeyGrid;

	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	@Override
	public void initialize() {
		// The anonymous subclass ties editing to the presenter: each completed edit is committed,
		// flags the batch class dirty and redraws the grid, and isGlobal is answered by the
		// presenter.
		functionKeyGrid = new BatchClassManagementGrid<FunctionKeyDTO>(PropertyAccessModel.FUNCTION_KEY) {

			@Override
			public void completeEditing(final CompleteEditEvent<FunctionKeyDTO> event) {
				commitChanges();
				presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}

			@Override
			public boolean isGlobal() {
				return presenter.isGlobal();
			}
		};
		// The method name is the id the grid uses for each row.
		functionKeyGrid.setIdProvider(FunctionKeyProperties.properties.methodName());
		functionKeyGrid.addSelectAllFunctionality(FunctionKeyProperties.properties.selected());

		// Method name, description and shortcut key name must be non-empty, and the shortcut key
		// name also gets a uniqueness validator.
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.methodName(), new EmptyValueValidator<>());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.methodDescription(), new EmptyValueValidator<>());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.shortcutKeyName(), new EmptyValueValidator<>());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.shortcutKeyName(), new UniqueValueValidator<>());

		functionKeyGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<FunctionKeyDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<FunctionKeyDTO> event) {
				// This is a reference comparison against the selected() provider. Ticking a row's
				// selection box commits the change without marking the batch class dirty, while
				// any other property change does both.
				if (event.getProperty() != FunctionKeyProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				commitChanges();
			}
		});

		// Captures function key presses while the shortcut key column is being edited.
		functionKeyGrid.addDomHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(KeyDownEvent event) {
				// Runs on every key press in the grid, before the editing checks below.
				NativeUtil.avoidWindowHelp();
				// Acts only while the grid is editable and the cell being edited belongs to the
				// shortcut key name column.
				if (event != null && functionKeyGrid.isEditable()
						&& functionKeyGrid.checkCurrentValueProvider(FunctionKeyProperties.properties.shortcutKeyName())) {

					// Cancels the browser's default handling of every key pressed in this column,
					// so typed characters do not land in the cell; only the function key branch
					// below changes the value.
					event.preventDefault();
					// Goes on only for key codes that FunctionKey.checkFunctionKey accepts when
					// given F1, F5 and F12.
					if (FunctionKey.checkFunctionKey(event.getNativeKeyCode(), FunctionKey.F1, FunctionKey.F5, FunctionKey.F12)) {

						final FunctionKeyDTO selectedModel = functionKeyGrid.getCurrentSeletedModel();
						if (null != selectedModel) {
							// Stores the name of the FunctionKey matching the pressed code, then
							// marks the batch class dirty and commits, so the store holds the new
							// value before the editor is cancelled and the grid is redrawn.
							selectedModel.setShortcutKeyName(FunctionKey.getKeyByCode(event.getNativeKeyCode()).getFunctionKeyName());
							presenter.setBatchClassDirtyOnChange();
							commitChanges();
							functionKeyGrid.cancelEditing();
							reLoadGrid();
						}
					}
				}
			}
		}, KeyDownEvent.getType());

		// The toolbar pages the grid in pages of 15 rows.
		pagingToolbar = new PagingToolbar(15, functionKeyGrid);
	}

	@Override
	protected void onLoad() {
		// Nothing changes when the grid reports no value providers.
		boolean global = presenter.isGlobal();
		List<ValueProvider<FunctionKeyDTO, ?>> valueProviders = functionKeyGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (global) {
				functionKeyGrid.addNonEditableValueProviders(valueProviders);
			} else {
				functionKeyGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}

	/**
	 * Default constructor.
	 */
	public FunctionKeyGridView() {
		// Binding needs the provided grid and toolbar that initialize has already created.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		functionKeyGrid.addStyleName("gridView");
		// Binding the toolbar to the grid's own loader lets it page through the rows set with
		// setMemoryData.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<FunctionKeyDTO>> pageLoader = functionKeyGrid.getPaginationLoader();
		pagingToolbar.bind(pageLoader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	/**
	 * Loads grid with values.
	 */
	public void loadGrid() {
		// Replaces the grid's in-memory rows with the presenter's current function keys, then
		// redraws.
		Collection<FunctionKeyDTO> functionKeys = presenter.getCurrentFunctionKeys();
		functionKeyGrid.setMemoryData(functionKeys);
		reLoadGrid();
	}

	@Override
	public void refresh() {
	}

	public List<FunctionKeyDTO> getSelectedFunctionKeys() {
		return functionKeyGrid.getSelectedModels();
	}

	/**
	 * @return the pagingToolbar
	 */
	public PagingToolbar getPagingToolbar() {
		return pagingToolbar;
	}

	@Override
	public Grid getGrid() {
		return functionKeyGrid;
	}

	/**
	 * @return the functionKeyGrid
	 */
	public BatchClassManagementGrid<FunctionKeyDTO> getFunctionKeyGrid() {
		return functionKeyGrid;
	}

	public boolean isGridValidated() {
		return functionKeyGrid.isGridValidated();
	}

	public void commitChanges() {
		// Writes pending record edits held in the store into their models; every edit path in this
		// view calls this.
		functionKeyGrid.getStore().commitChanges();
	}

	public void reLoadGrid() {
		WidgetUtil.reLoadGrid(functionKeyGrid);
	}

	public boolean addNewItemInGrid(final FunctionKeyDTO item) {
		return functionKeyGrid.addNewItemInGrid(item);
	}

	public void removeItemsFromGrid(final List<FunctionKeyDTO> items) {
		functionKeyGrid.removeItemsFromGrid(items);
	}

	interface Binder extends UiBinder<Widget, FunctionKeyGridView> {
	}

}
