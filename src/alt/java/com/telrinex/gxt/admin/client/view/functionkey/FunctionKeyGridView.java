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
 * {@link FunctionKeyGridView} class provides the User Interface of Function Key grid.
 */
public class FunctionKeyGridView extends BatchClassInlineView<FunctionKeyGridPresenter>implements HasResizableGrid {

	/** The binder. */
	private static final Binder binder = GWT.create(Binder.class);

	/** The main panel. */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/** The function key grid. */
	@UiField(provided = true)
	protected BatchClassManagementGrid<FunctionKeyDTO> functionKeyGrid;

	/** The paging tool bar. */
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	/**
	 * {@link UiBinder} interface for {@link FunctionKeyGridView}.
	 */
	interface Binder extends UiBinder<Widget, FunctionKeyGridView> {
	}

	/**
	 * This will initialize and define the function key grid
	 */
	@Override
	public void initialize() {
		// Runs before the constructor's createAndBindUi, because both grid and toolbar are
		// @UiField(provided = true) and must already be set when the binder builds the layout.
		functionKeyGrid = new BatchClassManagementGrid<FunctionKeyDTO>(PropertyAccessModel.FUNCTION_KEY) {

			@Override
			public void completeEditing(final CompleteEditEvent<FunctionKeyDTO> event) {
				// Finishing an edit always commits the store and marks the batch class dirty
				// before the grid is refreshed.
				FunctionKeyGridView.this.commitChanges();
				presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}

			@Override
			public boolean isGlobal() {
				return presenter.isGlobal();
			}
		};
		// Rows are identified by method name, which is also required to be non-empty below.
		functionKeyGrid.setIdProvider(FunctionKeyProperties.properties.methodName());
		functionKeyGrid.addSelectAllFunctionality(FunctionKeyProperties.properties.selected());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.methodName(), new EmptyValueValidator());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.methodDescription(), new EmptyValueValidator());
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.shortcutKeyName(), new EmptyValueValidator());
		// A shortcut must be non-empty and differ from every other row's shortcut.
		functionKeyGrid.addValidators(FunctionKeyProperties.properties.shortcutKeyName(), new UniqueValueValidator());
		functionKeyGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<FunctionKeyDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<FunctionKeyDTO> event) {
				// Toggling the selection checkbox is not an edit, so only other property changes
				// mark the batch class dirty; all changes are still committed.
				if (event.getProperty() != FunctionKeyProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				commitChanges();
			}

		});
		// Keyboard capture only acts while the grid is editable and the shortcut key column is the
		// one being edited; other columns take keys normally.
		functionKeyGrid.addDomHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				NativeUtil.avoidWindowHelp();
				if (event != null && functionKeyGrid.isEditable()
						&& functionKeyGrid.checkCurrentValueProvider(FunctionKeyProperties.properties.shortcutKeyName())) {
					// Every key is blocked here, so typing never reaches the cell editor; the
					// shortcut name can only be set by the function key branch below.
					event.preventDefault();
					// Only keys that checkFunctionKey accepts against F1, F5 and F12 are stored;
					// any other key is swallowed with no change.
					if (FunctionKey.checkFunctionKey(event.getNativeKeyCode(), new FunctionKey[] {FunctionKey.F1, FunctionKey.F5,
							FunctionKey.F12})) {
						final FunctionKeyDTO selectedFunctionKey = functionKeyGrid.getCurrentSeletedModel();
						// With no row selected the key press is ignored.
						if (selectedFunctionKey != null) {
							selectedFunctionKey.setShortcutKeyName(FunctionKey.getKeyByCode(event.getNativeKeyCode())
									.getFunctionKeyName());
							presenter.setBatchClassDirtyOnChange();
							commitChanges();
							// The model was written directly, so editing is cancelled rather than
							// completed, keeping the editor's old text from overwriting the new
							// name.
							functionKeyGrid.cancelEditing();
							reLoadGrid();
						}
					}
				}
			}
		}, KeyDownEvent.getType());

		// Shows 15 rows per page.
		pagingToolbar = new PagingToolbar(15, functionKeyGrid);
	}

	/**
	 * Instantiates a new function key grid view.
	 */
	public FunctionKeyGridView() {
		// The provided fields are set by initialize(), so the styles and loader below can be
		// applied right after binding.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		functionKeyGrid.addStyleName("gridView");
		final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<FunctionKeyDTO>> paginationLoader = functionKeyGrid
				.getPaginationLoader();
		// The toolbar pages through the grid's loader, which serves the memory data set in
		// loadGrid().
		pagingToolbar.bind(paginationLoader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);

	}

	/**
	 * This function set paged memory data to function key grid
	 */
	public void loadGrid() {
		// Replaces all in-memory rows with the presenter's current keys, then reloads so the grid
		// shows them.
		final Collection<FunctionKeyDTO> functionKeys = presenter.getCurrentFunctionKeys();
		functionKeyGrid.setMemoryData(functionKeys);
		reLoadGrid();
	}

	/**
	 * Returns the selected keys in the grid
	 */
	public List<FunctionKeyDTO> getSelectedFunctionKeys() {
		return functionKeyGrid.getSelectedModels();
	}

	/**
	 * This function is used to get paging toolbar.
	 * 
	 * @return PagingToolbar return paging toolbar.
	 */
	public PagingToolbar getPagingToolbar() {
		return pagingToolbar;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh() {
		// do nothing

	}

	/**
	 * This function returns the grid.
	 */
	@Override
	public Grid getGrid() {
		return functionKeyGrid;
	}

	/**
	 * Returns the grid object.
	 */
	public BatchClassManagementGrid<FunctionKeyDTO> getFunctionKeyGrid() {
		return functionKeyGrid;
	}

	/**
	 * This function is used to check whether the function Key grid is validated or not.
	 * 
	 * @return boolean "true" if grid is validated, "false" otherwise.
	 */
	public boolean isGridValidated() {
		return functionKeyGrid.isGridValidated();
	}

	/**
	 * Commit changes of grid.
	 */
	public void commitChanges() {
		functionKeyGrid.getStore().commitChanges();
	}

	/**
	 * Re load grid UI.
	 */
	public void reLoadGrid() {
		WidgetUtil.reLoadGrid(functionKeyGrid);
	}

	/**
	 * Add new item in grid.
	 * 
	 * @param functionDTO {@link FunctionKeyDTO}
	 * @return the boolean
	 */
	public boolean addNewItemInGrid(final FunctionKeyDTO functionDTO) {
		return functionKeyGrid.addNewItemInGrid(functionDTO);
	}

	/**
	 * Remove deleted item from grid.
	 * 
	 * @param deletedModelList
	 */
	public void removeItemsFromGrid(final List<FunctionKeyDTO> deletedModelList) {
		functionKeyGrid.removeItemsFromGrid(deletedModelList);

	}

	/**
	 * Makes all columns non-editable for a global entity and editable otherwise.
	 */
	@Override
	protected void onLoad() {
		// Re-checked every time the view is attached, so moving between global and non-global
		// entities switches every column's editability; with no columns nothing changes.
		final boolean isGlobal = presenter.isGlobal();
		final List<ValueProvider<FunctionKeyDTO, ?>> valueProviders = functionKeyGrid.getValueProviders();
		if (!CollectionUtil.isEmpty(valueProviders)) {
			if (isGlobal) {
				functionKeyGrid.addNonEditableValueProviders(valueProviders);
			} else {
				functionKeyGrid.removeNonEditableValueProviders(valueProviders);
			}
		}
	}
}
