package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.factory.GridAttributeFactory;
import com.telrinex.gxt.core.client.ui.service.columnConfig.ColumnConfigService;
import com.telrinex.gxt.core.client.validator.Validator;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfigBean;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent.StoreRecordChangeHandler;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent.BeforeStartEditHandler;
import com.sencha.gxt.widget.core.client.event.CellClickEvent;
import com.sencha.gxt.widget.core.client.event.CellClickEvent.CellClickHandler;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent.CompleteEditHandler;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.grid.editing.GridInlineEditing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of the application: its columns, editors and row keys come from the column configuration service of its kind
 * ({@link GridAttributeFactory}). It holds its rows in memory (optionally shown page by page through a paging loader), edits cells
 * in place, and validates the cells with the {@link Validator}s added per column.
 * 
 * @param <T> type of the rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Grid<T> extends com.sencha.gxt.widget.core.client.grid.Grid<T> {

	/**
	 * Default number of rows of a page.
	 */
	private static final int DEFAULT_PAGE_SIZE = 15;

	/**
	 * Kind of the grid.
	 */
	private final PropertyAccessModel propertyAccessModel;

	/**
	 * Column configuration service of the grid.
	 */
	private final ColumnConfigService<T> columnConfigService;

	/**
	 * In place editing of the cells, null until a column has an editor.
	 */
	private GridInlineEditing<T> editing;

	/**
	 * All rows of the grid (all pages).
	 */
	private final List<T> memoryData = new ArrayList<T>();

	/**
	 * Whether the rows are shown page by page.
	 */
	private boolean hasPagination;

	/**
	 * Loader of the pages, null until first asked for.
	 */
	private PagingLoader<FilterPagingLoadConfig, PagingLoadResult<T>> paginationLoader;

	/**
	 * Validators of each column.
	 */
	private final Map<ValueProvider<? super T, ?>, List<Validator<T>>> validators = new LinkedHashMap<ValueProvider<? super T, ?>, List<Validator<T>>>();

	/**
	 * Provider of the check box column selecting rows, null if the grid has none.
	 */
	private ValueProvider<? super T, Boolean> selectAllValueProvider;

	/**
	 * Provider of the value identifying a row for the user.
	 */
	private ValueProvider<? super T, String> idProvider;

	/**
	 * Whether the first row is selected when rows are set.
	 */
	private boolean firstRowSelectedOnLoad;

	/**
	 * The cell last clicked.
	 */
	private GridCell currentSelectedCell;

	/**
	 * The row last clicked or edited.
	 */
	protected T currentSelectedModel;

	/**
	 * Columns whose cells may not be edited.
	 */
	private final List<ValueProvider<? super T, ?>> nonEditableValueProviders = new ArrayList<ValueProvider<? super T, ?>>();

	/**
	 * Columns whose cells change in place (check boxes): a change of such a cell completes an edit.
	 */
	private final List<ValueProvider<? super T, ?>> dirtyCellValueProviders = new ArrayList<ValueProvider<? super T, ?>>();

	/**
	 * @param propertyAccessModel kind of the grid.
	 */
	public Grid(final PropertyAccessModel propertyAccessModel) {
		// The cast assumes the factory's service is for rows of type T. A null service gives a
		// grid with no columns, no editors and hash code keys.
		this(propertyAccessModel, (ColumnConfigService<T>) GridAttributeFactory.getColConfigService(propertyAccessModel));
	}

	private Grid(final PropertyAccessModel propertyAccessModel, final ColumnConfigService<T> columnConfigService) {
		// The store and column model are needed by the super constructor, so they come from static
		// helpers that cannot read fields.
		super(new ListStore<T>(getKeyProvider(columnConfigService)), new ColumnModel<T>(getColumns(columnConfigService)));
		this.propertyAccessModel = propertyAccessModel;
		this.columnConfigService = columnConfigService;
		setSelectionModel(new GridSelectionModel<T>());
		getView().setForceFit(true);
		getView().setStripeRows(true);
		// Adding an editor creates the inline editing through getEditing, so a grid without
		// editors keeps editing null.
		if (null != columnConfigService && null != columnConfigService.getEditorsMap()) {
			for (Map.Entry<ColumnConfig, ? extends IsField> entry : columnConfigService.getEditorsMap().entrySet()) {
				getEditing().addEditor(entry.getKey(), entry.getValue());
			}
		}
		addCellClickHandler(new CellClickHandler() {

			@Override
			public void onCellClick(final CellClickEvent event) {
				// The clicked cell is kept even out of range. The row becomes current only when
				// its index lies on the page shown in the store.
				currentSelectedCell = new GridCell(event.getRowIndex(), event.getCellIndex());
				if (event.getRowIndex() >= 0 && event.getRowIndex() < getStore().size()) {
					onCellSelectionChange(getStore().get(event.getRowIndex()));
				}
			}
		});
		getStore().addStoreRecordChangeHandler(new StoreRecordChangeHandler<T>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<T> event) {
				final ValueProvider<? super T, ?> property = event.getProperty();
				// Cells of these columns change without going through the inline editor, so this
				// hands completeEditing an event of the same shape. The column index is -1 when no
				// column has that provider.
				if (indexOf(dirtyCellValueProviders, property) >= 0) {
					final ColumnConfig<T, ?> column = getColumn(property);
					completeEditing(new CompleteEditEvent<T>(new GridCell(getStore().indexOf(event.getRecord().getModel()),
							null == column ? -1 : getColumnModel().indexOf(column))));
				}
			}
		});
	}

	// Gives -1 for a null provider or no match. Providers match by identity or equal path, so two
	// providers of the same property count as one.
	private static int indexOf(final List<? extends ValueProvider<?, ?>> valueProviders, final ValueProvider<?, ?> valueProvider) {
		int index = -1;
		if (null != valueProvider) {
			for (int i = 0; i < valueProviders.size(); i++) {
				if (isSameProvider(valueProviders.get(i), valueProvider)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	private static boolean isSameProvider(final ValueProvider<?, ?> first, final ValueProvider<?, ?> second) {
		// Two providers whose paths are null match only when they are the same object.
		return first == second
				|| (null != first && null != second && null != first.getPath() && first.getPath().equals(second.getPath()));
	}

	/**
	 * Called before a cell is edited: remembers its row as the current one and cancels the edit of a non editable column.
	 * 
	 * @param event {@link BeforeStartEditEvent}
	 */
	public void beforeStartEditing(final BeforeStartEditEvent<T> event) {
		final GridCell cell = event.getEditCell();
		// The row becomes current even when the edit is cancelled below. A cell out of range is
		// neither remembered nor cancelled.
		if (null != cell && cell.getRow() >= 0 && cell.getRow() < getStore().size()) {
			currentSelectedModel = getStore().get(cell.getRow());
			if (cell.getCol() >= 0 && cell.getCol() < getColumnModel().getColumnCount()
					&& indexOf(nonEditableValueProviders, getColumnModel().getColumn(cell.getCol()).getValueProvider()) >= 0) {
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Called once the edited value of a cell is recorded in the store (as an uncommitted change).
	 * 
	 * @param event {@link CompleteEditEvent}
	 */
	public void completeEditing(final CompleteEditEvent<T> event) {
		// the store holds the change; screens decide when to commit it.
	}

	/**
	 * Called when a cell of a row is clicked.
	 * 
	 * @param model the row
	 */
	protected void onCellSelectionChange(final T model) {
		currentSelectedModel = model;
	}

	/**
	 * Called each time rows are shown (loaded or reloaded).
	 */
	protected void onGridLoad() {
		// screens add what a load needs.
	}

	private static <T> ModelKeyProvider<T> getKeyProvider(final ColumnConfigService<T> columnConfigService) {
		// Without a key provider from the service, the hash code is the key, so rows with equal
		// hash codes get the same key.
		ModelKeyProvider<T> keyProvider = null == columnConfigService ? null : columnConfigService.getKeyProvider();
		if (null == keyProvider) {
			keyProvider = new ModelKeyProvider<T>() {

				@Override
				public String getKey(final T item) {
					return String.valueOf(item.hashCode());
				}
			};
		}
		return keyProvider;
	}

	private static <T> List<ColumnConfig<T, ?>> getColumns(final ColumnConfigService<T> columnConfigService) {
		final List<ColumnConfig<T, ?>> columns = new ArrayList<ColumnConfig<T, ?>>();
		if (null != columnConfigService && null != columnConfigService.getColumnConfig()) {
			// A null column list from the service gives a grid with no columns.
			columns.addAll(columnConfigService.<Object> getColumnConfig());
		}
		return columns;
	}

	/**
	 * @return the kind of the grid.
	 */
	public PropertyAccessModel getPropertyAccessModel() {
		return propertyAccessModel;
	}

	/**
	 * @return the column configuration service of the grid.
	 */
	public ColumnConfigService<T> getColumnConfigService() {
		return columnConfigService;
	}

	/**
	 * @return the in place editing of the cells (created on first use), which calls {@link #beforeStartEditing} and
	 *         {@link #completeEditing}.
	 */
	public GridInlineEditing<T> getEditing() {
		// Created on first use. Its two handlers are registered only once, so every editor added
		// later goes through beforeStartEditing and completeEditing.
		if (null == editing) {
			editing = new GridInlineEditing<T>(this);
			editing.addBeforeStartEditHandler(new BeforeStartEditHandler<T>() {

				@Override
				public void onBeforeStartEdit(final BeforeStartEditEvent<T> event) {
					beforeStartEditing(event);
				}
			});
			editing.addCompleteEditHandler(new CompleteEditHandler<T>() {

				@Override
				public void onCompleteEdit(final CompleteEditEvent<T> event) {
					completeEditing(event);
				}
			});
		}
		return editing;
	}

	/**
	 * @param valueProvider provider of the column.
	 * @return the column of that provider (same path), null if the grid has none.
	 */
	public ColumnConfig<T, ?> getColumn(final ValueProvider<? super T, ?> valueProvider) {
		ColumnConfig<T, ?> found = null;
		if (null != valueProvider) {
			for (ColumnConfig<T, ?> column : getColumnModel().getColumns()) {
				// Matching by path finds the column for a provider that is not the column's own
				// object. A column whose provider has a null path matches only by identity.
				if (column.getValueProvider() == valueProvider
						|| (null != column.getValueProvider().getPath() && column.getValueProvider().getPath().equals(valueProvider.getPath()))) {
					found = column;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Makes the cells of the column editable with the field.
	 * 
	 * @param valueProvider provider of the column.
	 * @param field the editor.
	 */
	public void addEditor(final ValueProvider<? super T, ?> valueProvider, final IsField field) {
		final ColumnConfig column = getColumn(valueProvider);
		// An unknown column or a null field is ignored without notice.
		if (null != column && null != field) {
			getEditing().addEditor(column, field);
		}
	}

	/**
	 * Makes the cells of the column editable with the widget.
	 * 
	 * @param valueProvider provider of the column.
	 * @param field the editor.
	 */
	public void addEditorWidget(final ValueProvider<? super T, ?> valueProvider, final IsField field) {
		addEditor(valueProvider, field);
	}

	/**
	 * Shows the cells of the column with the cell.
	 * 
	 * @param valueProvider provider of the column.
	 * @param cell the cell.
	 */
	public void setCell(final ValueProvider<? super T, ?> valueProvider, final Cell cell) {
		final ColumnConfig column = getColumn(valueProvider);
		if (null != column) {
			column.setCell(cell);
		}
	}

	/**
	 * Shows the cells of the column with the cell, styled.
	 * 
	 * @param valueProvider provider of the column.
	 * @param cell the cell.
	 * @param styleName CSS class of the cells.
	 */
	public void setCell(final ValueProvider<? super T, ?> valueProvider, final Cell cell, final String styleName) {
		final ColumnConfig column = getColumn(valueProvider);
		if (null != column) {
			column.setCell(cell);
			column.setColumnTextClassName(styleName);
		}
	}

	/**
	 * @param valueProvider provider of the column validated.
	 * @param validator validator of the column's cells.
	 */
	public void addValidators(final ValueProvider<? super T, ?> valueProvider, final Validator validator) {
		if (null != valueProvider && null != validator) {
			// Unlike getColumn, the map finds the provider by its equals and hashCode, not by its
			// path.
			List<Validator<T>> columnValidators = validators.get(valueProvider);
			if (null == columnValidators) {
				columnValidators = new ArrayList<Validator<T>>();
				validators.put(valueProvider, columnValidators);
			}
			columnValidators.add(validator);
		}
	}

	/**
	 * Validates every cell of every row (all pages) with the validators of its column.
	 * 
	 * @return true if all cells are valid.
	 */
	public boolean isGridValidated() {
		boolean isValid = true;
		// getMemoryData commits the pending cell edits first, so the rows are validated with their
		// edited values.
		final List<T> rows = getMemoryData();
		for (T row : rows) {
			for (Map.Entry<ValueProvider<? super T, ?>, List<Validator<T>>> entry : validators.entrySet()) {
				for (Validator<T> validator : entry.getValue()) {
					// Every validator keeps running after a failure, on every row. Each one gets
					// all rows, so it can compare a row with the others.
					if (!validator.validate(rows, row, (ValueProvider<T, ?>) entry.getKey())) {
						isValid = false;
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * @param selectAllValueProvider provider of the check box column selecting rows.
	 */
	public void addSelectAllFunctionality(final ValueProvider<? super T, Boolean> selectAllValueProvider) {
		this.selectAllValueProvider = selectAllValueProvider;
	}

	/**
	 * Ticks or clears the selection check box of all rows.
	 * 
	 * @param selected true to tick all.
	 */
	public void setSelectAllState(final boolean selected) {
		if (null != selectAllValueProvider) {
			// Values are set on the row objects of all pages, bypassing the store records, so the
			// view is refreshed to show them.
			for (T row : getMemoryData()) {
				selectAllValueProvider.setValue(row, selected);
			}
			getView().refresh(false);
		}
	}

	/**
	 * @return the rows whose selection check box is ticked, or the rows selected in the grid if it has no check box column.
	 */
	public List<T> getSelectedModels() {
		final List<T> selected = new ArrayList<T>();
		if (null != selectAllValueProvider) {
			for (T row : getMemoryData()) {
				// A null value counts as not ticked.
				if (Boolean.TRUE.equals(selectAllValueProvider.getValue(row))) {
					selected.add(row);
				}
			}
		} else {
			// The selection model holds only rows of the page shown.
			selected.addAll(getSelectionModel().getSelectedItems());
		}
		return selected;
	}

	/**
	 * @return the row selected in the grid, null if none.
	 */
	public T getCurrentSelectedModel() {
		// Reads the grid's selection, whereas getCurrentSeletedModel returns the row last clicked
		// or edited.
		return getSelectionModel().getSelectedItem();
	}

	/**
	 * Clears the selection of the grid.
	 */
	public void deSelectModels() {
		getSelectionModel().deselectAll();
	}

	/**
	 * @return the cell last clicked, null if none.
	 */
	public GridCell getCurrentSelectedCell() {
		return currentSelectedCell;
	}

	/**
	 * @return the row last clicked or edited, null if none.
	 */
	public T getCurrentSeletedModel() {
		return currentSelectedModel;
	}

	/**
	 * @param currentSelectedModel the row taken as the current one.
	 */
	public void setCurrentModel(final T currentSelectedModel) {
		this.currentSelectedModel = currentSelectedModel;
	}

	/**
	 * @param item the row selected in the grid.
	 */
	public void select(final T item) {
		// Only a row on the page shown can be selected. Other rows are ignored.
		if (null != item && getStore().indexOf(item) >= 0) {
			getSelectionModel().select(item, false);
		}
	}

	/**
	 * @return the number of rows of the grid (all pages).
	 */
	public int getGridRowCount() {
		// Counts all pages, whereas the store holds only the page shown.
		return memoryData.size();
	}

	/**
	 * @return the providers of the columns of the grid.
	 */
	public List<ValueProvider<T, ?>> getValueProviders() {
		final List<ValueProvider<T, ?>> valueProviders = new ArrayList<ValueProvider<T, ?>>();
		for (ColumnConfig<T, ?> column : getColumnModel().getColumns()) {
			valueProviders.add((ValueProvider<T, ?>) column.getValueProvider());
		}
		return valueProviders;
	}

	/**
	 * The cells of these columns may not be edited.
	 * 
	 * @param valueProviders providers of the columns.
	 */
	public void addNonEditableValueProviders(final List<? extends ValueProvider<? super T, ?>> valueProviders) {
		if (null != valueProviders) {
			for (ValueProvider<? super T, ?> valueProvider : valueProviders) {
				// A provider already listed by path is skipped, so one removal below is enough to
				// make a column editable again.
				if (indexOf(nonEditableValueProviders, valueProvider) < 0) {
					nonEditableValueProviders.add(valueProvider);
				}
			}
		}
	}

	/**
	 * The cells of these columns may be edited again.
	 * 
	 * @param valueProviders providers of the columns.
	 */
	public void removeNonEditableValueProviders(final List<? extends ValueProvider<? super T, ?>> valueProviders) {
		if (null != valueProviders) {
			for (ValueProvider<? super T, ?> valueProvider : valueProviders) {
				final int index = indexOf(nonEditableValueProviders, valueProvider);
				if (index >= 0) {
					nonEditableValueProviders.remove(index);
				}
			}
		}
	}

	/**
	 * A change of a cell of this column (changed in place, as a check box) completes an edit, see {@link #completeEditing}.
	 * 
	 * @param valueProvider provider of the column.
	 */
	public void addDirtyCellValueProvider(final ValueProvider<? super T, ?> valueProvider) {
		if (null != valueProvider && indexOf(dirtyCellValueProviders, valueProvider) < 0) {
			dirtyCellValueProviders.add(valueProvider);
		}
	}

	/**
	 * @return true while a cell is being edited.
	 */
	public boolean isEditable() {
		return null != editing && editing.isEditing();
	}

	/**
	 * @param valueProvider provider of a column.
	 * @return true if the cell being edited is of that column.
	 */
	public boolean checkCurrentValueProvider(final ValueProvider<? super T, ?> valueProvider) {
		final GridCell cell = null == editing ? null : editing.getActiveCell();
		return null != cell && cell.getCol() >= 0 && cell.getCol() < getColumnModel().getColumnCount()
				&& isSameProvider(getColumnModel().getColumn(cell.getCol()).getValueProvider(), valueProvider);
	}

	/**
	 * Starts editing the cell.
	 * 
	 * @param cell the cell, nothing happens if null.
	 */
	public void startEditing(final GridCell cell) {
		if (null != cell) {
			getEditing().startEditing(cell);
		}
	}

	/**
	 * Cancels the editing of the cell being edited, its editor's value is dropped.
	 */
	public void cancelEditing() {
		if (null != editing) {
			editing.cancelEditing();
		}
	}

	/**
	 * @param idProvider provider of the value identifying a row for the user.
	 */
	public void setIdProvider(final ValueProvider<? super T, String> idProvider) {
		this.idProvider = idProvider;
	}

	/**
	 * @return the provider of the value identifying a row for the user.
	 */
	public ValueProvider<? super T, String> getIdProvider() {
		return idProvider;
	}

	/**
	 * @param hasPagination true to show the rows page by page.
	 */
	public void setHasPagination(final boolean hasPagination) {
		this.hasPagination = hasPagination;
	}

	/**
	 * @param hasPagination true to show the rows page by page; null is false.
	 */
	public void setHasPagination(final Boolean hasPagination) {
		setHasPagination(Boolean.TRUE.equals(hasPagination));
	}

	/**
	 * @return whether the rows are shown page by page.
	 */
	public boolean isHasPagination() {
		return hasPagination;
	}

	/**
	 * @param firstRowSelectedOnLoad true to select the first row when rows are set.
	 */
	public void setFirstRowSelectedOnLoad(final boolean firstRowSelectedOnLoad) {
		this.firstRowSelectedOnLoad = firstRowSelectedOnLoad;
	}

	/**
	 * Sets the rows of the grid and shows them (the first page if paged).
	 * 
	 * @param data the rows.
	 */
	public void setMemoryData(final Collection<T> data) {
		memoryData.clear();
		if (null != data) {
			// The rows are copied into memoryData, so later changes to the collection passed in do
			// not reach the grid.
			memoryData.addAll(data);
		}
		reLoad();
	}

	/**
	 * @return all rows of the grid (all pages), with the edits made.
	 */
	public List<T> getMemoryData() {
		// The commit writes uncommitted cell edits into the row objects. The store holds those
		// same objects, so memoryData then has the edits.
		getStore().commitChanges();
		return memoryData;
	}

	/**
	 * Adds a row at the top and starts editing it, if the rows already there are valid.
	 * 
	 * @param item the new row.
	 * @return true if the row was added.
	 */
	public boolean addNewItemInGrid(final T item) {
		return addNewItemInGrid(item, true);
	}

	/**
	 * Adds a row at the top and starts editing it.
	 * 
	 * @param item the new row.
	 * @param validate true to add it only if the rows already there are valid.
	 * @return true if the row was added.
	 */
	public boolean addNewItemInGrid(final T item, final boolean validate) {
		final boolean added = null != item && (!validate || isGridValidated());
		if (added) {
			// Inserted at index 0 so the new row is on the first page.
			memoryData.add(0, item);
			if (hasPagination) {
				// The edits are committed before the load replaces the store's rows. Page 0 is
				// loaded, not the current page, so the new row is shown.
				getStore().commitChanges();
				getPaginationLoader().load(0, getPaginationLoader().getLimit());
			} else {
				reLoad();
			}
			// Editing starts at row 0, column 1. A grid with one column, or without editors, adds
			// the row without editing it.
			if (null != editing && getColumnModel().getColumnCount() > 1) {
				editing.startEditing(new GridCell(0, 1));
			}
		}
		return added;
	}

	/**
	 * @param items the rows removed.
	 */
	public void removeItemsFromGrid(final List<T> items) {
		if (null != items) {
			// removeAll matches rows with equals, so every row equal to a removed one leaves
			// memoryData too.
			memoryData.removeAll(items);
			for (T item : items) {
				getStore().remove(item);
			}
			reLoad();
		}
	}

	/**
	 * Shows the rows again (the current page if paged).
	 */
	public void reLoad() {
		// Commit first, so edits on the page shown reach the rows before the store is refilled.
		getStore().commitChanges();
		if (hasPagination) {
			// The loader reloads its current offset and limit. Its handlers fill the store and
			// call onGridLoad. The first row is not selected on this path.
			getPaginationLoader().load();
		} else {
			getStore().replaceAll(memoryData);
			selectFirstRow();
			onGridLoad();
		}
	}

	/**
	 * Redraws the rows shown from the store.
	 * 
	 * @param headerToo true to redraw the column headers as well.
	 */
	public void refreshGrid(final boolean headerToo) {
		getView().refresh(headerToo);
	}

	private void selectFirstRow() {
		if (firstRowSelectedOnLoad && getStore().size() > 0) {
			getSelectionModel().select(0, false);
		}
	}

	/**
	 * @return the loader of the pages of the rows.
	 */
	public PagingLoader<FilterPagingLoadConfig, PagingLoadResult<T>> getPaginationLoader() {
		if (null == paginationLoader) {
			final RpcProxy<FilterPagingLoadConfig, PagingLoadResult<T>> proxy = new RpcProxy<FilterPagingLoadConfig, PagingLoadResult<T>>() {

				@Override
				public void load(final FilterPagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<T>> callback) {
					// Pages are cut from memoryData, and the callback is answered at once.
					final int total = memoryData.size();
					int offset = Math.max(0, loadConfig.getOffset());
					// An offset past the end moves to the start of the last page. For example,
					// total 31 and limit 15 give (30 / 15) * 15 = 30, a page of one row. A limit
					// below 1 counts as 1.
					if (offset >= total && total > 0) {
						offset = ((total - 1) / Math.max(1, loadConfig.getLimit())) * Math.max(1, loadConfig.getLimit());
					}
					final int end = Math.min(total, offset + Math.max(1, loadConfig.getLimit()));
					// With no rows the page is subList(0, 0), which is empty. The copy keeps the
					// page apart from later changes to memoryData.
					final List<T> page = new ArrayList<T>(memoryData.subList(Math.min(offset, total), end));
					// The adjusted offset is returned, so the pager shows the page actually given.
					callback.onSuccess(new PagingLoadResultBean<T>(page, total, offset));
				}
			};
			paginationLoader = new PagingLoader<FilterPagingLoadConfig, PagingLoadResult<T>>(proxy) {

				@Override
				protected FilterPagingLoadConfig newLoadConfig() {
					return new FilterPagingLoadConfigBean();
				}
			};
			paginationLoader.setLimit(DEFAULT_PAGE_SIZE);
			paginationLoader.setRemoteSort(false);
			// Registered before the handler below, so the store already holds the new page when
			// onGridLoad runs.
			paginationLoader.addLoadHandler(new LoadResultListStoreBinding<FilterPagingLoadConfig, T, PagingLoadResult<T>>(getStore()));
			paginationLoader.addLoadHandler(new LoadHandler<FilterPagingLoadConfig, PagingLoadResult<T>>() {

				@Override
				public void onLoad(final LoadEvent<FilterPagingLoadConfig, PagingLoadResult<T>> event) {
					onGridLoad();
				}
			});
			setLoader(paginationLoader);
		}
		return paginationLoader;
	}

	/**
	 * @param rowIndex index of the row redrawn.
	 */
	public void refreshRow(final int rowIndex) {
		if (rowIndex >= 0 && rowIndex < getStore().size()) {
			// The store's update event makes the row redraw from its model.
			getStore().update(getStore().get(rowIndex));
		}
	}

	/**
	 * @param rowIndex index of the row redrawn.
	 * @param select true to select the row too.
	 */
	public void refreshRow(final int rowIndex, final boolean select) {
		refreshRow(rowIndex);
		if (select && rowIndex >= 0 && rowIndex < getStore().size()) {
			// rowIndex counts on the page shown.
			getSelectionModel().select(rowIndex, false);
		}
	}

	/**
	 * @param item a row.
	 * @return its index on the page shown, -1 if not shown.
	 */
	public int getRowIndex(final T item) {
		return getStore().indexOf(item);
	}

	/**
	 * Completes the editing of the cell being edited.
	 */
	public void finishEditing() {
		if (null != editing) {
			editing.completeEditing();
		}
	}

	/**
	 * Sizes the grid to a part of the panel, again whenever the browser window is resized.
	 * 
	 * @param panel the panel holding the grid.
	 * @param widthFactor part of the panel's width given to the grid (0 to 1).
	 * @param heightFactor part of the panel's height given to the grid (0 to 1).
	 */
	public void setResizeHandler(final ContentPanel panel, final float widthFactor, final float heightFactor) {
		if (null != panel) {
			Window.addResizeHandler(new ResizeHandler() {

				@Override
				public void onResize(final ResizeEvent event) {
					resizeTo(panel, widthFactor, heightFactor);
				}
			});
			// The grid is sized once now, then again on every browser window resize.
			resizeTo(panel, widthFactor, heightFactor);
		}
	}

	private void resizeTo(final ContentPanel panel, final float widthFactor, final float heightFactor) {
		// The size is truncated: a width of 801 with factor 0.5 gives 400. A zero size, as for a
		// panel not yet shown, leaves the grid's size unchanged.
		final int width = (int) (panel.getOffsetWidth() * widthFactor);
		final int height = (int) (panel.getOffsetHeight() * heightFactor);
		if (width > 0 && height > 0) {
			setPixelSize(width, height);
		}
	}
}
