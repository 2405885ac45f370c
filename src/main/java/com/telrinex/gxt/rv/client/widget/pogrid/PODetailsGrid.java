package com.telrinex.gxt.rv.client.widget.pogrid;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.GridView;
import com.telrinex.gxt.core.client.ui.widget.util.CookieUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.limevents.LIMFilterPOLinesEvent;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.gxt.rv.client.widget.pogrid.filter.LIMStringFilter;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.event.StoreFilterEvent;
import com.sencha.gxt.data.shared.event.StoreFilterEvent.StoreFilterHandler;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent.ColumnWidthChangeHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnHeader;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.grid.RowNumberer;
import com.sencha.gxt.widget.core.client.grid.filters.Filter;
import com.sencha.gxt.widget.core.client.grid.filters.GridFilters;
import com.sencha.gxt.widget.core.client.selection.CellSelection;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent.CellSelectionChangedHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Customized grid for showing Purchase order details.
 * 
 */
public class PODetailsGrid extends Grid<PORowDTO> {

	/**
	 * Attribute used for holding the information of current selection.
	 */
	private final CellSelectionModel<PORowDTO> cellSelectionModel;

	private PORowDTO currentRow;

	/**
	 * Numberer used for grid rows numbering.
	 */
	private static RowNumberer<PORowDTO> numberer;
	/**
	 * Value provider for getting selection status of PO Line.
	 */
	private static final SelectedRowValueProvider selectedRowValueProvider = new SelectedRowValueProvider();
	/**
	 * Width of selection column.
	 */
	private static final int SELECTION_COLUMN_WIDTH = 37;
	/**
	 * Index of selection checkbox.
	 */
	private static final int SELECTION_CHECKBOX_INDEX = 0;
	/**
	 * Name for PO quantity column.
	 */
	private String poQuantityFld;
	/**
	 * Name for PO price column.
	 */
	private String poPriceFld;
	/**
	 * GridView for grid.
	 */
	private final GridView<PORowDTO> gridView;
	/**
	 * Column name for PO line number field.
	 */
	private final String poLineField;
	/**
	 * Filters for filtering columns.
	 */
	private final GridFilter gridFilter;
	/**
	 * List of filters.
	 */
	private static List<Filter<PORowDTO, ?>> filtersList;
	/**
	 * Cookie prefix string for different column width cookies.
	 */
	private static final String COLUMN_COOKIE_SUFFIX = "LIM_PO_";
	/**
	 * Column name for empty column with which selection of column works.
	 */
	private static final String SELECTION_COLUMN_NAME = ".";
	/**
	 * Integer holds the previous width of grid.
	 */
	private int previousWidth = 0;

	/**
	 * Builds the grid with no fixed pixel size; the -1 values tell the private constructor to skip
	 * setPixelSize.
	 */
	public PODetailsGrid(final boolean numbered, final String poQuantityField, final String poPriceField,
			final List<String> columnNames, final String poLineFieldName, final List<String> filterColumns) {
		this(-1, -1, numbered, poQuantityField, poPriceField, columnNames, poLineFieldName, filterColumns);
	}

	/**
	 * Constructor for initializing PO details grid specifying dimensions.
	 * 
	 */
	private PODetailsGrid(final Integer width, final Integer height, final boolean numbered, final String poQuantityField,
			final String poPriceField, final List<String> columnNames, final String poLineFieldName, final List<String> filterColumns) {
		// Runs before any field is set, so the store and column model come from static helpers.
		// getColumnModel also assigns the static numberer and filtersList, and later steps in this
		// constructor read filtersList.
		super(getListStore(LIMNavigator.getPoDetailsDTO(), LIMNavigator.getPoLineMatchingMap()), getColumnModel(LIMNavigator
				.getPoDetailsDTO(), numbered, columnNames, filterColumns));

		if (numbered && cm.getColumn(0) instanceof RowNumberer) {
			// getColumnModel puts the numberer built for this grid, if any, in the first column.
			final Object firstColumn = cm.getColumn(0);
			((RowNumberer<PORowDTO>) firstColumn).initPlugin(this);
		}
		// Hiding or showing a column recomputes the layout widths. The default per-column width
		// handling is skipped; widths are applied by alterWidth from the column model handler
		// below.
		gridView = new GridView<PORowDTO>() {

			@Override
			protected void onHiddenChange(final ColumnModel<PORowDTO> cm, final int column, final boolean hidden) {
				super.onHiddenChange(cm, column, hidden);
				alterWidth();
			}

			@Override
			protected void onColumnWidthChange(int column, int width) {
			}

		};
		setView(gridView);

		poQuantityFld = poQuantityField;
		poLineField = poLineFieldName;
		poPriceFld = poPriceField;

		getView().setAutoFill(true);
		setNonHideableColumns();
		addStyleName("poDetailGrid");
		cellSelectionModel = new CellSelectionModel<PORowDTO>();
		setSelectionModel(cellSelectionModel);
		getView().setColumnLines(true);
		// -1 in either dimension means no fixed size.
		if (width.intValue() != -1 && height.intValue() != -1) {
			setPixelSize(width, height);
		}
		getView().setEmptyText(LocaleDictionary.getConstantValue("empty_grid_message"));
		getView().setViewConfig(getViewConfig());
		// Auto commit applies edits such as checkbox toggles straight to the models, with no
		// pending record.
		store.setAutoCommit(true);

		setCurrentSelection();
		addSelectionHandler();
		gridFilter = new GridFilter();
		gridFilter.initPlugin(this);
		// filtersList is static and filled by getColumnModel, so it holds the filters of the most
		// recently built column model.
		gridFilter.addFilters(filtersList);

		cm.addColumnWidthChangeHandler(new ColumnWidthChangeHandler() {

			@Override
			public void onColumnWidthChange(final ColumnWidthChangeEvent event) {
				ColumnConfig<?, ?> columnConfig = event.getColumnConfig();
				// One cookie per column path, e.g. prefix "LIM_PO_" and path "Qty" give
				// "LIM_PO_Qty"; getColumnWidth reads the same name.
				String cookieName = StringUtil.concatenate(new String[] {COLUMN_COOKIE_SUFFIX, columnConfig.getPath()});
				CookieUtil.storeCookie(cookieName, String.valueOf(columnConfig.getWidth()));
				alterWidth();

			}
		});

		// Fire event for filtering PO Lines in LIM grid.
		store.addStoreFilterHandler(new StoreFilterHandler<PORowDTO>() {

			@Override
			public void onFilter(StoreFilterEvent<PORowDTO> event) {
				// With local filters active, getAll returns only the rows that pass them. Rows
				// without a PO line number are left out of the event.
				List<PORowDTO> rows = store.getAll();
				List<String> poLines = new ArrayList<String>();
				for (PORowDTO row : rows) {
					Integer poLine = row.getPoLine();
					if (null != poLine) {
						poLines.add(String.valueOf(poLine));
					}
				}
				LineItemMatchingController.LIMEventBus.fireEvent(new LIMFilterPOLinesEvent(poLines));
			}
		});
	}
	
	/**
	 * Add selection handler when whole column is selected/deselected.
	 */
	private void addSelectionHandler() {
		// The selection column is located by its value provider, so it is found whether or not
		// the numberer sits before it.
		int selectionIndex = getColumnIndex(selectedRowValueProvider);
		ValueProvider<? super PORowDTO, ?> selectionValueProvider = selectionIndex == -1 ? null : cm.getValueProvider(selectionIndex);
		if (selectionValueProvider instanceof SelectedRowValueProvider) {
			ColumnConfig<PORowDTO, ?> selectionCol = cm.getColumn(selectionIndex);
			Widget checkBoxWidget = selectionCol.getWidget();
			if (checkBoxWidget instanceof CheckBox) {
				final CheckBox checkBox = (CheckBox) checkBoxWidget;
				checkBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

					@Override
					public void onValueChange(final ValueChangeEvent<Boolean> event) {
						Boolean value = checkBox.getValue();
						if (null != value) {
							selectAll(value);
							// After toggling every row, the selection moves to row 0, cell 1.
							cellSelectionModel.selectCell(SELECTION_CHECKBOX_INDEX, 1);
						}
					}
				});
			}
		}
	}
	
	@Override
    protected void onLoad() {
        super.onLoad();
        Timer timer = new Timer() {
			
			@Override
			public void run() {
				alterWidth();				
			}
		};
		// Widths are computed 50 ms later, outside the current call, once the widget has been
		// attached.
		timer.schedule(50);
		addFilterHeader();
        }
		/**
		 * Add active headers for a filter column.
		 */
		private void addFilterHeader() {
			// Headers are styled 100 ms later because the header may not exist until the view has
			// rendered.
			Timer timer = new Timer() {
				
				@Override
				public void run() {
					if(!CollectionUtil.isEmpty(filtersList)) {
						int columnIndex;
						for (Filter<PORowDTO, ?> filter : filtersList) {
							if(null != filter) {
								ValueProvider<? super PORowDTO, ?> valueProvider = filter.getValueProvider();
								if(null != valueProvider) {
									columnIndex = getColumnIndex(valueProvider);
									if(columnIndex != -1) {
										ColumnHeader<PORowDTO> header = view.getHeader();
										if(null != header) {
											header.getHead(columnIndex).addStyleName("limfilterEnableColumnHeader");
										}
									}								
								}							
							}						
						}
					}				
				}
			};
			timer.schedule(100);
		}

    /**
     * This method returns the index of value provider.
     * 
     */
    public int getColumnIndex(ValueProvider<?, ?> valueProvider) {
            int index=-1;
            int count;
            if(null != valueProvider) {
                    count = cm.getColumnCount();
                    ValueProvider<? super PORowDTO, Object> columnValueProvider = null;
                    for(int i = 0; i < count; i ++) {
                            columnValueProvider = cm.getValueProvider(i);
                            // Matches by identity, not equals. Filters are built on the same
                            // provider instance as their column, so the lookup finds it; any other
                            // instance gives -1.
                            if(columnValueProvider == valueProvider) {
                                    index = i;
                                    break;
                            }
                    }                       
            }
            return index;
    }
	
	/**
	 * This method is used for selecting all the checkboxes at once
	 * @param selected true if values are to be selected
	 */
	private void selectAll(final boolean selected) {
		// The current cell is saved first and reselected afterwards because refresh re-renders
		// every row.
		CellSelection<PORowDTO> selectedCell = cellSelectionModel.getSelectCell();
		int size = store.size();
		for(int i = 0; i < size; i++) {
			PORowDTO row = store.get(i);
			selectedRowValueProvider.setValue(row, selected);
		}
		getView().refresh(false);
		if(null != selectedCell) {
			cellSelectionModel.selectCell(selectedCell.getRow(), selectedCell.getCell());
		}
	}
	
	/**
	 * This method is used to select a specific cell (row, column) in the grid
	 * 
	 * @param row position to be selected
	 * @param cell position to be selected
	 */
	public void selectCell(final int row, final int cell) {
		// Negative indices are ignored, so -1 can mean "nothing to select".
		if (row > -1 && cell > -1) {
			cellSelectionModel.selectCell(row, cell);
		}
	}

	/**
	 * Private method for selecting current selection.
	 */
	private void setCurrentSelection() {
		cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedHandler<PORowDTO>() {

			@Override
			public void onCellSelectionChanged(final CellSelectionChangedEvent<PORowDTO> event) {
				if (null != event) {
					List<CellSelection<PORowDTO>> selection = event.getSelection();
					if (!CollectionUtil.isEmpty(selection)) {
						// Only the first selected cell is used.
						CellSelection<PORowDTO> cellSelection = selection.get(0);
						if (null != cellSelection) {
							int cell = cellSelection.getCell();
							int row = cellSelection.getRow();
							if (cell > -1 && row > -1) {
								getView().getCell(row, cell).scrollIntoView();
							}
							currentRow = cellSelection.getModel();
						}
					}
				}
			}
		});
	}

	/**
	 * This method is used to set a custom grid view config, including a row style provider which will color the row based on
	 * invalidity of a row.
	 * 
	 * @return {@link GridViewConfig}
	 */
	private GridViewConfig<PORowDTO> getViewConfig() {
		return new GridViewConfig<PORowDTO>() {

			@Override
			public String getColStyle(final PORowDTO model, final ValueProvider<? super PORowDTO, ?> valueProvider, final int rowIndex,
					final int colIndex) {
				return "";
			}

			@Override
			public String getRowStyle(final PORowDTO model, final int rowIndex) {
				String style = "";
				if (null != model && model.isInValid()) {
					style = "invalidRow";
				} else if (null != model && model.isValid()) {
					style = "validRow";
				} else {
					// Rows with neither flag alternate, counting from zero: index 0 gets no style,
					// index 1 gets "evenRow".
					style = rowIndex % 2 == 1 ? "evenRow" : "";
				}

				// The marker is appended to any earlier style, e.g. "invalidRow emptyRow". An
				// unflagged row at an even index gives " emptyRow".
				if (null != model && null == model.getPoLine()) {
					style = StringUtil.concatenate(new String[] {style, " ", "emptyRow"});
				}
				return style;
			}
		};
	}

	/**
	 * This method is used to create a list store of PORowDTO from poDetailsDTO.
	 * 
	 * @param poDetails {@link PODetailsDTO}
	 * @param poLineMatchingMap {@link Map<Integer, PORowDTO>} containing mapping between invoice line and PO line.
	 * @return {@link ListStore<PORowDTO>}
	 */
	private static ListStore<PORowDTO> getListStore(final PODetailsDTO poDetails, final Map<Integer, PORowDTO> poLineMatchingMap) {
		// Matched PO rows come first, in the map's value order, then the remaining PO rows.
		// contains relies on PORowDTO equality, so a matched row is not added twice.
		final ListStore<PORowDTO> listStore = CollectionUtil.createListStore(new POLineKeyProvider());
		Collection<PORowDTO> matchingRows = null;
		final List<PORowDTO> poRows = poDetails.getPoRows();
		if (!CollectionUtil.isEmpty(poLineMatchingMap)) {
			matchingRows = poLineMatchingMap.values();
			listStore.addAll(matchingRows);
			// Add PO rows that have not been added to store already.
			if (!CollectionUtil.isEmpty(poRows)) {
				for (PORowDTO row : poRows) {
					if (!matchingRows.contains(row)) {
						listStore.add(row);
					}
				}

			}
		} else {
			listStore.addAll(poRows);
		}
		return listStore;
	}

	/**
	 * Create PO store and add all required values.
	 */
	public void recreateStore() {
		// Rebuilds the existing store in the same order as getListStore, from the current
		// LIMNavigator data.
		store.clear();
		Collection<PORowDTO> matchingRows = null;
		final List<PORowDTO> poRows = LIMNavigator.getPoDetailsDTO().getPoRows();
		if (!CollectionUtil.isEmpty(LIMNavigator.getPoLineMatchingMap())) {
			matchingRows = LIMNavigator.getPoLineMatchingMap().values();
			for (PORowDTO row : matchingRows) {
				store.add(row);
			}
			// Add PO rows that have not been added to store already.
			if (!CollectionUtil.isEmpty(poRows)) {
				for (PORowDTO row : poRows) {
					if (!matchingRows.contains(row)) {
						store.add(row);
					}
				}
			}
		} else {
			for (PORowDTO row : poRows) {
				store.add(row);
			}
		}

	}

	/**
	 * {@link ModelKeyProvider} for {@link PORowDTO}.
	 * 
	 */
	public static class POLineKeyProvider implements ModelKeyProvider<PORowDTO> {

		/**
		 * The key depends on the row instance, so every call for the same row returns the same key.
		 */
		@Override
		public String getKey(final PORowDTO item) {
			return Integer.toString(System.identityHashCode(item));
		}

	}

	/**
	 * Private class that acts as the {@link ValueProvider} for selection column.
	 * 
	 */
	private static class SelectedRowValueProvider implements ValueProvider<PORowDTO, Boolean> {

		/**
		 * Map containing selection key in the form of {@link PORowDTO} and value in terms of {@link boolean} for selection status.
		 */
		private final Map<PORowDTO, Boolean> selectionMap = new HashMap<PORowDTO, Boolean>();

		/**
		 * Rows never set count as unselected.
		 */
		@Override
		public Boolean getValue(final PORowDTO row) {
			Boolean value = null;
			if (null != row) {
				value = selectionMap.get(row);
			}
			return value == null ? false : value.booleanValue();
		}

		@Override
		public void setValue(final PORowDTO row, final Boolean value) {
			// Null values are ignored, so an entry can be set to false but is never removed. The
			// provider is static, so all grids share this map, keyed by PORowDTO equality.
			if (null != row && null != value) {
				selectionMap.put(row, value);
			}
		}

		@Override
		public String getPath() {
			return null;
		}

	}
	/**
	 * Helper class for filtering columns.
	 * 
	 */
	private class GridFilter extends GridFilters<PORowDTO> {

		 public GridFilter() {
			 // Filtering runs on the client against the store, so no load request is made.
			 super.setLocal(true);
		 }
		 
		 	/**
			 * This method adds filters for given columns.
			 * @param filters
			 */
			public void addFilters(final List<Filter<PORowDTO, ?>> filters) {
				if(!CollectionUtil.isEmpty(filters)) {
					for (Filter<PORowDTO, ?> filter : filters) {
						if(null != filter) {
							addFilter(filter);
						}
					}
				}			
			}
			@Override
			protected void onStateChange(final Filter<PORowDTO, ?> filter) {
				super.onStateChange(filter);				
			}

		
	}

	/**
	 * This method is used to create column model of all the columns, including the selection column and row numbering.
	 * 
	 * @param poDetails {@link PODetailsDTO}
	 * @param numbered true to enable row numbering.
	 * @param columnNames {@link List<String>} containing column names to show on the grid.
	 * @param filterColumns {@link List<String>} containing columns to be filtered.
	 * @return {@link ColumnModel}
	 */
	private static ColumnModel<PORowDTO> getColumnModel(final PODetailsDTO poDetails, final boolean numbered,
			final List<String> columnNames, final List<String> filterColumns) {
		// With no details or no names the model is empty, and neither filtersList nor numberer is
		// reassigned.
		List<ColumnConfig<PORowDTO, ?>> columns = new LinkedList<ColumnConfig<PORowDTO, ?>>();
		if (null != poDetails && !CollectionUtil.isEmpty(columnNames)) {
			filtersList = new ArrayList<Filter<PORowDTO, ?>>();
			// Add row numberer if enabled.
			if (numbered) {
				numberer = new RowNumberer<PORowDTO>();
				numberer.setSortable(false);
				numberer.setWidth(55);
				numberer.setHeader("S.No.");
				numberer.setMenuDisabled(false);
				numberer.setHideable(false);
				columns.add(numberer);
			}
			// Add column for showing selection status.
			final ColumnConfig<PORowDTO, Boolean> selectionColumn = new ColumnConfig<PORowDTO, Boolean>(selectedRowValueProvider);
			columns.add(selectionColumn);
			// Must stay equal to the width alterWidth counts for this column, since that column is
			// skipped in its loop.
			selectionColumn.setWidth(SELECTION_COLUMN_WIDTH);
			selectionColumn.setCell(getSelectionCell());
			// The header holds the select-all checkbox. "." is the header text that getColumnNames
			// returns and hideColumns compares.
			selectionColumn.setWidget(getSelectionCheckBox(), SafeHtmlUtils.fromSafeConstant(SELECTION_COLUMN_NAME));
			selectionColumn.setSortable(false);
			selectionColumn.setFixed(true);
			selectionColumn.setMenuDisabled(true);
			selectionColumn.setHideable(false);
			// Add a column for each name present in the column names list.
			POColumnValueProvider valueProvider;
			ColumnConfig<PORowDTO, String> column;
			LIMStringFilter filter;
			for (final String columnName : columnNames) {
				valueProvider = new POColumnValueProvider(columnName);
				column = new ColumnConfig<PORowDTO, String>(valueProvider);
				column.setSortable(false);
				column.setHeader(columnName);
				column.setToolTip(column.getHeader());
				columns.add(column);
				// Add filter for the required columns.
				if(!CollectionUtil.isEmpty(filterColumns) && isColumnPresent(filterColumns, valueProvider.getPath())){
					filter = new LIMStringFilter(valueProvider);
					filtersList.add(filter);
				}				
			}
		}
		return new ColumnModel<PORowDTO>(columns);
	}

	/**
	 * This method returns a check box cell for selection.
	 * 
	 * @return {@link CheckBoxCell}
	 */
	private static CheckBoxCell getSelectionCell() {
		return new CheckBoxCell();
	}
	/**
	 * This method is to create a selection all checkbox in column header
	 */
	private static CheckBox getSelectionCheckBox() {
		CheckBox checkBox = new CheckBox();
		checkBox.addStyleName("headerCheckBox");
		return checkBox;
	}

	/**
	 * This method returns all the column names from the grid.
	 * 
	 * @return {@link List<String>}
	 */
	public List<String> getColumnNames() {
		return getColumnNames(false);
	}

	/**
	 * This method returns all the column names that are to be hidden.
	 * @return {@link List<String}
	 */
	public List<String> getHiddenColumnNames() {
		return getColumnNames(true);
	}

	/**
	 * Returns the header names of the columns, optionally only of the hidden ones.
	 * 
	 * @param hiddenOnly true to return only hidden columns
	 * @return {@link List<String>}
	 */
	private List<String> getColumnNames(final boolean hiddenOnly) {
		// The numberer ("S.No.") and selection (".") headers are included like any other.
		final int columnCount = cm.getColumnCount();
		ColumnConfig<?, ?> column;
		final List<String> names = new LinkedList<String>();
		for (int i = 0; i < columnCount; i++) {
			column = cm.getColumn(i);
			if (null != column && (!hiddenOnly || column.isHidden())) {
				names.add(column.getHeader().asString());
			}
		}
		return names;
	}

	/**
	 * This method is called for hiding all the columns that are not present in the column names list.
	 * 
	 * @param columnNames {@link List<String>} containing column names for the columns that are to be shown.
	 */
	public void hideColumns(final List<String> columnNames) {
		if (!CollectionUtil.isEmpty(columnNames)) {
			final int columnCount = cm.getColumnCount();
			ColumnConfig<?, ?> column;
			SafeHtml header;
			String headerName;
			for (int i = 0; i < columnCount; i++) {
				column = cm.getColumn(i);
				header = column.getHeader();
				headerName = header.asString();
				// A column stays visible if it is listed, is the PO line column, or is the
				// selection column. Columns are only hidden here, never shown again.
				if (null != column && !isColumnPresent(columnNames, headerName)
						&& !poLineField.equalsIgnoreCase(headerName)
						&& !(column.getValueProvider() instanceof SelectedRowValueProvider)) {
					column.setHidden(true);
				}
			}
		}
	}

	/**
	 * This method is called for checking for presence of column in list.
	 * 
	 * @param names {@link List<String>}
	 * @param columnName {@link String}
	 * @return {@link Boolean}
	 */
	private static boolean isColumnPresent(final List<String> names, final String columnName) {
		boolean present = false;
		for (String name : names) {
			// Case-insensitive; columnName must not be null.
			if (columnName.equalsIgnoreCase(name)) {
				present = true;
				break;
			}
		}
		return present;
	}

	/**
	 * This method sets the PO Line column as non-hideable.
	 */
	private void setNonHideableColumns() {
		int columnCount = cm.getColumnCount();
		ColumnConfig<?, ?> column;
		SafeHtml header;
		String headerName;
		for (int i = 0; i < columnCount; i++) {
			column = cm.getColumn(i);
			header = column.getHeader();
			headerName = header.asString();
			// Compared case-insensitively against the header text.
			if (null != column && poLineField.equalsIgnoreCase(headerName)) {
				column.setHideable(false);
			}
		}
	}

	/**
	 * This method returns the current row in selection.
	 * 
	 * @return {@link PORowDTO}
	 */
	public PORowDTO getCurrentRow() {
		// Reads the selection model directly, not the currentRow field.
		return cellSelectionModel.getSelectedItem();
	}

	/**
	 * This method returns the cell selection model attached with the grid.
	 * 
	 * @return {@link CellSelectionModel<PORowDTO>}
	 */
	@Override
	public CellSelectionModel<PORowDTO> getSelectionModel() {
		return cellSelectionModel;
	}

	/**
	 * This method is used to check if a row is selected or not.
	 * 
	 * @param rowModel {@link PORowDTO}
	 * @return {@link Boolean}
	 */
	public boolean isSelected(final PORowDTO rowModel) {
		return selectedRowValueProvider.getValue(rowModel);
	}

	/**
	 * This method is used to get the check status of a row.
	 * 
	 * @param rowIndex {@link int}
	 * @return {@link boolean}
	 */
	public boolean isSelected(final int rowIndex) {
		boolean selected = false;
		// An index outside the store gives false.
		if (rowIndex >= 0 && rowIndex < store.size()) {
			selected = isSelected(store.get(rowIndex));
		}
		return selected;
	}

	/**
	 * This method returns selected models.
	 * 
	 * @return {@link List<PORowDTO>}
	 */
	public List<PORowDTO> getSelectedModels() {
		List<PORowDTO> selectedRows = new ArrayList<PORowDTO>();
		List<PORowDTO> allRows = store.getAll();
		for (PORowDTO row : allRows) {
			boolean selected = isSelected(row);
			if (selected) {
				selectedRows.add(row);
			}
		}
		return selectedRows;
	}

	/**
	 * This method returns all models.
	 * @return {@link List<PORowDTO>}
	 */
	public List<PORowDTO> getAllModels() {
		List<PORowDTO> rows = null;
		if (null != store) {
			rows = store.getAll();
		}
		return rows;
	}

	/**
	 * This method is used to get name of PO quantity field.
	 * 
	 * @return {@link String}
	 */
	public String getPoQuantityFld() {
		return poQuantityFld;
	}

	/**
	 * This method is used to set name for PO quantity field.
	 * 
	 * @param poQuantityFld {@link String}
	 */
	public void setPoQuantityFld(final String poQuantityFld) {
		this.poQuantityFld = poQuantityFld;
	}

	/**
	 * This method is used to get name of PO price field.
	 * 
	 * @return {@link String}
	 */
	public String getPoPriceFld() {
		return poPriceFld;
	}

	/**
	 * This method is used to set name for PO price field.
	 * 
	 * @param poPriceFld {@link String}
	 */
	public void setPoPriceFld(final String poPriceFld) {
		this.poPriceFld = poPriceFld;
	}

	/**
	 * This method is used to refresh a grid row.
	 * 
	 * @param rowIndex {@link int}
	 */
	public void refreshRow(final int rowIndex) {
		gridView.refreshGridRow(rowIndex);
	}

	/**
	 * This method is used to sort the store.
	 * 
	 * @param ascending {@link boolean}
	 */
	public void sortStore(final boolean ascending) {
		store.applySort(ascending);
	}

	/**
	 * This method is used to deactivate all the filters.
	 */
	public void deactivateFilters() {
		// Acts on the static list, i.e. the filters of the latest column model. The second
		// argument makes the change silent.
		for (final Filter<PORowDTO, ?> filter : filtersList) {
			if (null != filter && filter.isActive()) {
				filter.setActive(false, false);
			}
		}
	}

	/**
	 * Sets every visible column's width from its cookie, or from a share of the free space, then
	 * sizes the grid to fit.
	 */
	private void alterWidth() {
		List<ColumnConfig<PORowDTO, ?>> columns = cm.getColumns();

		// Starts at the selection column width because the loop skips that column.
		int totalWidth = SELECTION_COLUMN_WIDTH;
		List<ColumnConfig<PORowDTO, ?>> unsavedColumns = new ArrayList<ColumnConfig<PORowDTO, ?>>();
		for (ColumnConfig<PORowDTO, ?> column : columns) {
			ValueProvider<? super PORowDTO, ?> valueProvider = column.getValueProvider();
			if (!valueProvider.equals(selectedRowValueProvider) && !column.isHidden()) {
				int width = getColumnWidth(column);
				// 0 means no stored cookie; these columns share the space left over afterwards.
				if (width == 0) {
					unsavedColumns.add(column);
				} else {
					column.setWidth(width);
					totalWidth += width;
				}
			}

		}
		totalWidth = setNonSavedColumnsWidth(unsavedColumns, totalWidth);
		setGridWidth(totalWidth);
	}
	/**
	 * Spreads the remaining half-window width over the columns without a stored width, at least 100 pixels each.
	 * 
	 * @param unsavedColumns columns without a stored width
	 * @param totalWidth width already taken by the other columns
	 * @return the total width including the given columns
	 */
	private int setNonSavedColumnsWidth(List<ColumnConfig<PORowDTO, ?>> unsavedColumns, int totalWidth) {
		final int clientWidth = Window.getClientWidth();
		// Half the window minus 15 px, e.g. a 1600 px window gives 785.
		final int availableWidth = (clientWidth / 2 - 15);
		int remainingWidth = availableWidth - totalWidth;
		for(ColumnConfig<PORowDTO, ?> column:unsavedColumns) {
			// Each column gets an equal share, at least 100 px. E.g. 785 available, 285 taken and
			// 2 columns give 250 each; with 700 taken each still gets 100, so the total may exceed
			// the window half.
			final int width = Math.max(100, (remainingWidth / unsavedColumns.size()));
			totalWidth += width;
			column.setWidth(width);
		}
		return totalWidth;
	}
	
	/**
	 * Returns the stored width for the column, or 0 when no cookie exists.
	 */
	private int getColumnWidth(ColumnConfig<PORowDTO, ?> column) {
		int width = 0;
		String cookieName = StringUtil.concatenate(new String[] {COLUMN_COOKIE_SUFFIX, column.getPath()});
		String cookieValue = CookieUtil.getCookieValue(cookieName);
		if (null != cookieValue) {
			// The cookie must hold an integer; parseInt throws otherwise.
			width = Integer.parseInt(cookieValue);
		}
		return width;
	}

	private void setGridWidth(int totalWidth) {
		final int clientWidth = Window.getClientWidth();
		int gridWidth = (clientWidth / 2 - 15);
		// The grid is never narrower than its columns: the wider of half the window and the column
		// total.
		if (gridWidth < totalWidth) {
			gridWidth = totalWidth;
		}
		// Repeating the previous width is avoided by taking one pixel off, so consecutive calls
		// always pass a different width, e.g. 785 then 784.
		if(previousWidth == gridWidth) {
			gridWidth = gridWidth - 1;
			setWidth(gridWidth);
		} else {
			setWidth(gridWidth);
		}
		previousWidth = gridWidth;		
	}
}
