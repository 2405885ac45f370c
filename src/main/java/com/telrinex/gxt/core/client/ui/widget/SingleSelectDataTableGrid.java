package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.grid.RowNumberer;
import com.sencha.gxt.widget.core.client.selection.CellSelection;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class displays a DataTable in a grid with optional row numbers and an optional single-selection checkbox column.
 * 
 * @see ColumnValueProvider
 * @see ValueProvider
 * @see GridViewConfig
 * @see CheckBox
 */

public class SingleSelectDataTableGrid extends com.sencha.gxt.widget.core.client.grid.Grid<Row> {

	private final CellSelectionModel<Row> cellSelectionModel;
	private final DataTable bindedTable;
	private static final int SELECTION_CHECKBOX_INDEX = 0;
	/**
	 * Reassigned by getColumnModel each time a grid is built, so it holds the provider of the most
	 * recently built grid.
	 */
	private static SelectedRowValueProvider selectedRowValueProvider;
	/**
	 * Field initializers run after super() returns, and getColumnModel runs as an argument to
	 * super, so this captures the provider created for this grid.
	 */
	private SelectedRowValueProvider currentGridProvider = selectedRowValueProvider;
	private Row currentRow;

	private static final int SELECTION_COLUMN_WIDTH = 22;
	/**
	 * Assigned in getColumnModel only when row numbers are requested and the table has header
	 * columns.
	 */
	private static RowNumberer<Row> numberer;

	@SuppressWarnings("deprecation")
	public SingleSelectDataTableGrid(final DataTable table, final boolean showRowNumbers) {
		// Passing -1 for width and height leaves sizing to the surrounding layout.
		this(table, -1, -1, showRowNumbers);
	}

	@SuppressWarnings("deprecation")
	public SingleSelectDataTableGrid(final DataTable table, final boolean showRowNumbers, boolean showCheckBox) {
		this(table, -1, -1, showRowNumbers, showCheckBox);
	}

	@SuppressWarnings("deprecation")
	public SingleSelectDataTableGrid(final DataTable table, final Integer widht, final Integer height, final boolean showRowNumbers) {
		this(table, widht, height, showRowNumbers, false);
	}

	@SuppressWarnings("deprecation")
	public SingleSelectDataTableGrid(final DataTable table, final Integer width, final Integer height, final boolean showRowNumbers,
			boolean checkboxNeedToBeShown) {
		// getColumnModel and getListStore run before any instance field is set, so they can only
		// touch static state.
		super(getListStore(table), getColumnModel(table, showRowNumbers, checkboxNeedToBeShown));

		if (showRowNumbers && null != numberer) {
			// Relies on the numberer that getColumnModel stored during the super call above.
			numberer.initPlugin(this);
		}

		bindedTable = table;
		addStyleName("dataTableGrid");
		cellSelectionModel = new CellSelectionModel<Row>() {

		};
		setSelectionModel(cellSelectionModel);
		getView().setColumnLines(true);
		// The size is applied only when both values are given. Both are unboxed here, so neither
		// may be null.
		if (-1 != width && -1 != height) {
			setPixelSize(width, height);
		}
		getView().setEmptyText(LocaleDictionary.getConstantValue("no_records_found"));
		getView().setViewConfig(getViewConfig());
		// With auto-commit, record changes are written straight into the models.
		store.setAutoCommit(true);

		setCurrentSelection();
	}

	public void selectCell(int i, int j) {
		// Negative indices are ignored rather than passed to the selection model.
		if (i > -1 && j > -1) {
			cellSelectionModel.selectCell(i, j);
		}
	}

	/**
	 * @return list of currently selected rows
	 */
	public List<Row> getSelectedRows() {
		// The selection provider keeps a single entry, so this list holds at most one row.
		List<Row> selectedList = new ArrayList<Row>();

		for (int index = 0; index < store.size(); index++) {
			if (isSelected(index)) {
				selectedList.add(store.get(index));
			}
		}

		return selectedList;
	}

	/**
	 * @param dataRow row to check
	 * @return true if the row is selected
	 */
	public boolean isSelected(final Row dataRow) {
		// Rows never set through the checkbox column read as false.
		return currentGridProvider.getValue(dataRow);
	}

	/**
	 * @param index index of the row in the store
	 * @return true if the row at the index is selected, false if the index is out of range
	 */
	public boolean isSelected(final int index) {
		boolean isSelected = false;
		if (0 <= index && index < store.size()) {
			isSelected = isSelected(store.get(index));
		}

		return isSelected;
	}

	private void setCurrentSelection() {
		cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<Row>() {

			@Override
			public void onCellSelectionChanged(CellSelectionChangedEvent<Row> event) {
				// Only the first cell of a non-empty selection is recorded. A null or empty
				// selection keeps the previous row.
				if (null != event) {
					List<CellSelection<Row>> selectioList = event.getSelection();
					if (!CollectionUtil.isEmpty(selectioList)) {
						CellSelection<Row> cellSelection = selectioList.get(0);
						if (null != cellSelection) {
							currentRow = cellSelection.getModel();
						}
					}

				}

			}
		});
	}

	/**
	 * This methods associates the custom column and row style with grid column and row style based on the column and row model
	 * respectively.<br/>
	 * Overriding {@link GridViewConfig#getColStyle(Object, ValueProvider, int, int)}
	 * 
	 * @return object of GridViewConfig of type Column
	 * @see ColumnValueProvider
	 */
	private GridViewConfig<Row> getViewConfig() {
		final GridViewConfig<Row> gridViewConfig = new GridViewConfig<Row>() {

			/**
			 * This methods checks the ColumnValueProvider for the column and assigns the corresponding style to column
			 * accordingly.<br/>
			 * Overriding {@link GridViewConfig#getColStyle(Object, ValueProvider, int, int)}
			 * 
			 * @return string object of the style of column
			 * @see ColumnValueProvider
			 */

			@Override
			public String getColStyle(final Row rowModel, final ValueProvider<? super Row, ?> valueProvider, final int viewColIndex,
					final int viewRowIndex) {
				// An empty string means no extra style. Only columns backed by ColumnValueProvider
				// can get invalidColumn.
				String returnAsStyle = "";
				if (valueProvider instanceof ColumnValueProvider) {
					ColumnValueProvider colValueProvider = (ColumnValueProvider) valueProvider;
					Column column = colValueProvider.getColumn(rowModel);
					if (null != column) {
						if (!column.isValid()) {
							returnAsStyle = "invalidColumn";
						}
					}
				}
				return returnAsStyle;
			}

			/**
			 * This methods checks the RowModel for the row and assigns the corresponding style to row accordingly.<br/>
			 * Overriding {@link GridViewConfig#getRowStyle(Object, int)}
			 * 
			 * @return string object of the style of row
			 */
			@Override
			public String getRowStyle(final Row rowModel, final int rowIndex) {
				String returnAsStyle = "";
				// A null row gets no style.
				if (null != rowModel && !rowModel.isIsRuleValid()) {
					returnAsStyle = "invalidRow";
				}
				return returnAsStyle;
			}
		};
		return gridViewConfig;
	}

	/**
	 * This methods generates a store from the DataTable to be used in the grid.
	 * 
	 * @param table
	 *            : object of the DataTable
	 * @return object of ListStore of rows in the table
	 * @see Row
	 * @see ListStore
	 * 
	 */
	private static ListStore<Row> getListStore(DataTable table) {
		// Each store gets its own key provider, so its keys start from 0.
		ListStore<Row> listStore = CollectionUtil.createListStore(new DataTableKeyProvider());
		// A null table or null rows yields an empty store.
		if (null != table) {
			final DataTable.Rows rows = table.getRows();
			if (null != rows) {
				listStore.addAll(rows.getRow());
			}
		}
		return listStore;
	}

	/**
	 * This methods generates the ColumnModel based on the column header present in the DataTable.
	 * 
	 * @param table
	 *            : object of the DataTable
	 * @return object of ColumnModel of type Row
	 * @see ColumnModel
	 * @see BatchSchemaUtil#getHeaderColumn(DataTable)
	 * 
	 */
	private static ColumnModel<Row> getColumnModel(DataTable table, boolean showRowNumbers, boolean showCheckBox) {
		// A fresh provider per call. The static field hands it to the currentGridProvider
		// initializer of the grid being built.
		selectedRowValueProvider = new SelectedRowValueProvider();
		numberer = null;
		List<ColumnConfig<Row, ?>> columnLists = new LinkedList<ColumnConfig<Row, ?>>();
		if (null != table) {
			List<Column> headerColumns = BatchSchemaUtil.getHeaderColumn(table);
			// Without header columns the model is empty, with no row-number or checkbox column
			// either.
			if (!CollectionUtil.isEmpty(headerColumns)) {
				// The column order is the row numbers, then the checkbox, then the header columns
				// in table order.
				if (showRowNumbers) {
					numberer = new RowNumberer<Row>();

					numberer.setSortable(false);
					numberer.setWidth(55);
					numberer.setHeader("S.No.");
					numberer.setMenuDisabled(false);
					numberer.setHideable(false);

					columnLists.add(numberer);
				}
				if (showCheckBox) {
					// Checkbox values go through the shared provider, so checking one row clears
					// any other.
					ColumnConfig<Row, Boolean> selectedRowColumnConfig = new ColumnConfig<Row, Boolean>(selectedRowValueProvider);
					selectedRowColumnConfig.setWidth(SELECTION_COLUMN_WIDTH);
					selectedRowColumnConfig.setCell(getSelectionCell());
					selectedRowColumnConfig.setSortable(false);
					selectedRowColumnConfig.setFixed(true);
					selectedRowColumnConfig.setMenuDisabled(true);
					selectedRowColumnConfig.setHeader("");
					columnLists.add(selectedRowColumnConfig);
				}

				for (Column column : headerColumns) {
					ColumnValueProvider columnValueProvider = new ColumnValueProvider(column, table.getName());
					ColumnConfig<Row, String> rowModel = new ColumnConfig<Row, String>(columnValueProvider);
					rowModel.setSortable(true);
					rowModel.setColumnHeaderClassName("dataTableGridColumnHeaderStyle");
					rowModel.setHeader(column.getName());
					columnLists.add(rowModel);
				}
			}
		}

		return new ColumnModel<Row>(columnLists);
	}

	private static CheckBox getSelectionCheckBox() {
		final CheckBox selectionCheckBox = new CheckBox();
		selectionCheckBox.addStyleName("headerCheckBox");
		return selectionCheckBox;
	}

	private static CheckBoxCell getSelectionCell() {
		final CheckBoxCell selectionCell = new CheckBoxCell();
		selectionCell.setSelectOnFocus(true);
		return selectionCell;
	}

	/**
	 * This method returns the DataTable attached to this custom grid.
	 * 
	 * @return object of DataTable
	 */
	public DataTable getBindedTable() {
		return bindedTable;
	}

	public List<String> getColumnNames() {
		return getColumnNames(false);
	}

	public List<String> getHiddenColumnNames() {
		return getColumnNames(true);
	}

	private List<String> getColumnNames(boolean getOnlyHiddenOnes) {
		// Header text serves as the column name, so the result includes "S.No." and the checkbox
		// column's empty header when those columns exist.
		final int totalColumnCount = cm.getColumnCount();
		List<String> columnNames = new LinkedList<String>();
		for (int index = 0; index < totalColumnCount; index++) {
			final ColumnConfig<?, ?> colConfig = cm.getColumn(index);
			if (null == colConfig) {
				continue;
			}
			if (getOnlyHiddenOnes) {
				if (colConfig.isHidden()) {
					columnNames.add(colConfig.getHeader().asString());
				}
			} else {
				columnNames.add(colConfig.getHeader().asString());
			}
		}
		return columnNames;
	}

	public void hideColumns(final List<String> globalColumnTableColumns) {
		if (!CollectionUtil.isEmpty(globalColumnTableColumns)) {
			final int totalColumnCount = cm.getColumnCount();
			for (int index = 0; index < totalColumnCount; index++) {
				final ColumnConfig<?, ?> colConfig = cm.getColumn(index);
				final SafeHtml header = colConfig.getHeader();
				if (null == colConfig) {
					continue;
				}
				// Matching is on exact header text. Columns are only ever hidden here, never shown
				// again.
				if (globalColumnTableColumns.contains(header.asString())) {
					colConfig.setHidden(true);
				}
			}
		}

	}

	public static class DataTableKeyProvider implements ModelKeyProvider<Row> {

		private int id;

		private final Map<Row, String> keys = new HashMap<Row, String>();

		public DataTableKeyProvider() {

		}

		@Override
		public String getKey(final Row item) {
			// The counter is per instance; each new row gets the next key (0, 1, 2, ...) and
			// keeps it on later calls.
			String key = keys.get(item);
			if (null == key) {
				key = Integer.toString(id++);
				keys.put(item, key);
			}
			return key;
		}
	}

	/**
	 * 
	 * Stores the selection state of rows; setting a value keeps only that row in the map, so at most one row is selected.
	 * 
	 */

	private static class SelectedRowValueProvider implements ValueProvider<Row, Boolean> {

		private final Map<Row, Boolean> selectionMap;

		public SelectedRowValueProvider() {
			selectionMap = new HashMap<Row, Boolean>();
		}

		@Override
		public Boolean getValue(final Row object) {
			Boolean returnAsSelected = null;
			if (null != object) {
				returnAsSelected = selectionMap.get(object);
			}
			// A null row or an unknown row reads as false.
			return returnAsSelected == null ? false : returnAsSelected;
		}

		@Override
		public void setValue(final Row object, final Boolean value) {
			// A null row or null value leaves the current selection untouched.
			if (null != object && null != value) {
				boolean shouldLog = false;
				if (selectionMap.containsKey(object)) {
					boolean preValue = selectionMap.get(object).booleanValue();
					shouldLog = preValue != value.booleanValue();
				} else {
					shouldLog = true;
				}
				// Clearing before the put keeps a single entry, which is what makes the selection
				// single.
				selectionMap.clear();

				selectionMap.put(object, value);
			}
		}

		@Override
		public String getPath() {
			return null;
		}

	}

	public Row getCurrentRow() {
		// Reads the selection model, not the currentRow field kept by the change handler.
		return cellSelectionModel.getSelectedItem();
	}

	@Override
	public CellSelectionModel<Row> getSelectionModel() {
		return cellSelectionModel;
	}
}
