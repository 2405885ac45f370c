/*
 * Shows the rows of a DataTable in an editable grid with a checkbox column per row, an optional
 * row-number column, and a PO line column edited through a combo box of PO line numbers. When an
 * edit to a PO line cell completes, the grid finds the matching PO row and checks quantity and
 * price with RowValidator against the tolerance. It records the match in the map that LIMNavigator
 * shares, keyed by invoice row index, then re-renders the row and rebuilds the PO details grid.
 * Row styles are read from the same map, so its keys must stay aligned with store order, and
 * deletions shift later keys down. Column widths are kept in cookies per document type, table and
 * column, and grid width and height are recomputed from the window size and the row count.
 */
package com.telrinex.gxt.rv.client.widget.invoicegrid;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DataTable.Rows;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.schema.Row.Columns;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.GridView;
import com.telrinex.gxt.core.client.ui.widget.util.CookieUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.event.LIMFieldChangeEvent;
import com.telrinex.gxt.rv.client.event.LIMRefreshMatchingEvent;
import com.telrinex.gxt.rv.client.event.UpdateTotalFieldsEvent;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.pogrid.PODetailsGrid;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.util.BatchSchemaUtil;
import com.telrinex.lineitem.util.RowValidator;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.event.StoreAddEvent;
import com.sencha.gxt.data.shared.event.StoreRemoveEvent;
import com.sencha.gxt.data.shared.event.StoreUpdateEvent;
import com.sencha.gxt.widget.core.client.event.ColumnWidthChangeEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.IsField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.grid.RowNumberer;
import com.sencha.gxt.widget.core.client.grid.editing.GridInlineEditing;
import com.sencha.gxt.widget.core.client.selection.CellSelection;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

/**
 * This Class represents the Invoice Grid.
 */
public class DataTableGrid extends Grid<Row> {

	/**
	 * editingGrid is an object of {@link GridInlineEditing}.
	 */
	private GridInlineEditing<Row> editingGrid;

	/**
	 * cellSelectionModel is an object of {@link CellSelectionModel}.
	 */
	private final CellSelectionModel<Row> cellSelectionModel;

	/**
	 * bindedTable is an object of {@link DataTable}.
	 */
	private DataTable bindedTable;

	/**
	 * currentRow is an object of {@link Row}.
	 */
	private Row currentRow;

	/**
	 * invoiceQuantityFld is an object of {@link String}.
	 */
	private String invoiceQuantityFld;

	/**
	 * invoicePriceFld is an object of {@link String}.
	 */
	private String invoicePriceFld;

	/**
	 * numberer is an object of {@link RowNumberer<Row>}.
	 */
	private static RowNumberer<Row> numberer;

	/**
	 * poLineCombo is an object of {@link POLineSuggestionBox}.
	 */
	private final POLineSuggestionBox poLineCombo;

	/**
	 * selectedRowValueProvider is an object of {@link SelectedRowValueProvider}.
	 */
	private static final SelectedRowValueProvider selectedRowValueProvider = new SelectedRowValueProvider();

	/**
	 * SELECTION_COLUMN_WIDTH is a constant having value of integer.
	 */
	private static final int SELECTION_COLUMN_WIDTH = 37;

	/**
	 * SELECTION_CHECKBOX_INDEX is a constant having value of integer.
	 */
	private static final int SELECTION_CHECKBOX_INDEX = 0;

	/**
	 * poDetailsGrid is an object of {@link PODetailsGrid}.
	 */
	private final PODetailsGrid poDetailsGrid;

	/**
	 * poLineColumnName is an object of {@link String}.
	 */
	private final String poLineColumnName;

	/**
	 * gridView is an object of {@link GridView<Row>}.
	 */
	private final GridView<Row> gridView;

	/**
	 * tolerance is an object of {@link String}.
	 */
	private final String tolerance;

	/**
	 * COLUMN_COOKIE_SUFFIX is a constant having value of string.
	 */
	private static final String COLUMN_COOKIE_SUFFIX = "LIM_";

	/**
	 * SELECTION_COLUMN_NAME is a constant having value of string.
	 */
	private static final String SELECTION_COLUMN_NAME = ".";

	/**
	 * Joins the parts of the cookie name under which each column width is stored.
	 */
	private static final String UNDERSCORE_SEPARATOR = "_";

	/**
	 * Last width applied by setGridWidth; it is compared on the next call so the same width is
	 * never set twice in a row.
	 */
	private int previousWidth = 0;

	private static int MAX_COL_TO_SHOW = 5;

	/**
	 * Passes -1 for width and height, so the private constructor sizes the grid from the window
	 * and the row count instead of from fixed pixels.
	 */
	public DataTableGrid(final DataTable dataTable, final boolean isSequencerRequired, final List<String> allPoIndexes,
			final PODetailsGrid poDetailsGrid, final String invoiceQuantityFld, final String invoicePriceFld,
			final String invoicePoLineFld, final String tolerance) {
		this(dataTable, Integer.valueOf(-1), Integer.valueOf(-1), isSequencerRequired, allPoIndexes, poDetailsGrid, invoiceQuantityFld,
				invoicePriceFld, invoicePoLineFld, tolerance);
	}

	/**
	 * @return List<Row>
	 */
	public List<Row> getInvoiceRows() {
		// After recreateStore these are the bound table's Row objects, in table order.
		return store.getAll();
	}

	/**
	 * @param dataTable
	 * @param width
	 * @param height
	 * @param isSequencerRequired
	 * @param allPoIndexes
	 * @param poDetailsGrid
	 * @param invoiceQuantityFld
	 * @param invoicePriceFld
	 * @param invoicePoLineFld
	 * @param tolerance
	 */
	@SuppressWarnings("serial")
	private DataTableGrid(final DataTable dataTable, final Integer width, final Integer height, final boolean isSequencerRequired,
			final List<String> allPoIndexes, final PODetailsGrid poDetailsGrid, final String invoiceQuantityFld,
			final String invoicePriceFld, final String invoicePoLineFld, final String tolerance) {
		// Store and column model are built by static helpers because they run inside the super
		// call, before any instance field is assigned.
		super(getListStore(dataTable), getColumnModel(dataTable, isSequencerRequired, LIMNavigator.getPoLineMatchingMap()));
		if (isSequencerRequired && cm.getColumnCount() > 0 && cm.getColumn(0) instanceof RowNumberer) {
			// getColumnModel, which runs as an argument of the super call above, puts the numberer
			// built for this grid, if any, in the first column of its model.
			final Object firstColumn = cm.getColumn(0);
			((RowNumberer<Row>) firstColumn).initPlugin(this);
		}

		// Any column that is hidden or shown re-runs alterWidth, so the grid width follows the
		// visible columns.
		gridView = new GridView<Row>() {

			@Override
			protected void onHiddenChange(final ColumnModel<Row> cm, final int col, final boolean hidden) {
				super.onHiddenChange(cm, col, hidden);
				alterWidth();

			}

			protected void onColumnWidthChange(final int column, final int width) {

			}
		};
		// The field assignments below must come before setNonHideableColumns and setEditable,
		// which compare column headers with poLineColumnName.
		this.tolerance = tolerance;
		setView(gridView);
		this.poDetailsGrid = poDetailsGrid;
		poLineColumnName = invoicePoLineFld;
		this.invoiceQuantityFld = invoiceQuantityFld;
		this.invoicePriceFld = invoicePriceFld;
		getView().setAdjustForHScroll(true);
		getView().setAutoFill(true);
		getView().setForceFit(true);
		// bindedTable must be set before alterWidth runs, because the cookie names it reads
		// contain the table name.
		setBindedTable(dataTable);
		setNonHideableColumns();
		this.addStyleName("dataTableGrid");
		cellSelectionModel = new CellSelectionModel<Row>();
		setSelectionModel(cellSelectionModel);
		poLineCombo = new POLineSuggestionBox();
		// The PO line editor only accepts a value from its list, so a non-empty committed PO line
		// is one of the indexes given to setPOLines.
		poLineCombo.setForceSelection(true);
		setPOLines(allPoIndexes);
		setEditable();
		// Relies on editingGrid, which setEditable creates on the line above.
		addCompleteEditHandler();
		getView().setColumnLines(true);
		// -1 is the marker from the public constructor. Any other pair of values is used as a
		// fixed pixel size.
		if (width.intValue() == -1 || height.intValue() == -1) {
			alterHeight();
			alterWidth();
		} else {
			setPixelSize(width, height);
		}
		getView().setEmptyText(LocaleDictionary.getConstantValue("empty_grid_message"));
		getView().setViewConfig(getViewConfig());
		addStoreHandlers();
		// Edits are applied to the Row models at once, so the complete-edit handler reads the new
		// value straight from the model.
		store.setAutoCommit(true);
		setCurrentSelection();
		addSelectionHandler();
		setCurrentColumnCellSelection();
		// A column resized by the user gets its new width stored under the same cookie name that
		// getColumnWidth reads. The total grid width is then recomputed.
		cm.addColumnWidthChangeHandler(new ColumnWidthChangeEvent.ColumnWidthChangeHandler() {

			@Override
			public void onColumnWidthChange(final ColumnWidthChangeEvent event) {
				final ColumnConfig<?, ?> columnConfig = event.getColumnConfig();
				// Remember the column width per document type, table and column.
				CookieUtil.storeCookie(
						StringUtil.concatenate(COLUMN_COOKIE_SUFFIX, ReviewValidateNavigator.getCurrentDocument().getType(),
								UNDERSCORE_SEPARATOR, bindedTable.getName(), UNDERSCORE_SEPARATOR, columnConfig.getPath()),
						String.valueOf(columnConfig.getWidth()));
				alterWidth();
			}

		});
	}

	/**
	 * Every update, add and remove on the store re-runs alterHeight, so the grid height follows
	 * the row count.
	 */
	private void addStoreHandlers() {
		getStore().addStoreUpdateHandler(new StoreUpdateEvent.StoreUpdateHandler<Row>() {

			@Override
			public void onUpdate(final StoreUpdateEvent<Row> event) {
				alterHeight();
			}
		});

		getStore().addStoreAddHandler(new StoreAddEvent.StoreAddHandler<Row>() {

			@Override
			public void onAdd(final StoreAddEvent<Row> event) {
				alterHeight();

			}
		});

		getStore().addStoreRemoveHandler(new StoreRemoveEvent.StoreRemoveHandler<Row>() {

			@Override
			public void onRemove(final StoreRemoveEvent<Row> event) {
				alterHeight();

			}
		});

		getStore().addStoreRemoveHandler(new StoreRemoveEvent.StoreRemoveHandler<Row>() {

			@Override
			public void onRemove(final StoreRemoveEvent<Row> event) {
				alterHeight();

			}
		});
	}

	/**
	 * Allows 30 px per row plus 40 px, but never less than 80% of the window height minus 200.
	 * Example: at a client height of 1000 the floor is 0.8 * 800 = 640. Ten rows need 340, so the
	 * height is 640. Twenty-five rows need 790, so the height is 790.
	 */
	private void alterHeight() {
		final int clientHeight = Window.getClientHeight();
		final int gridHeight = (int) (0.8 * (clientHeight - 200));
		final int height = 40 + 30 * store.size();
		setHeight(Math.max(height, gridHeight));
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		final Timer timer = new Timer() {
			@Override
			public void run() {
				alterWidth();
			}
		};
		// Width is recomputed 50 ms after the widget is attached rather than inside onLoad itself.
		timer.schedule(50);
	}

	/**
	 * Starts the total at the selection column's fixed 37 px. Each visible column with a saved
	 * cookie width gets that width and adds it to the total. Columns without a saved width share
	 * the remaining space in setNonSavedColumnsWidth, and the sum becomes the grid width.
	 */
	private void alterWidth() {
		final List<ColumnConfig<Row, ?>> columns = cm.getColumns();
		final List<ColumnConfig<Row, ?>> widthNotSavedColumns = new ArrayList<ColumnConfig<Row, ?>>();
		int finalWidth = DataTableGrid.SELECTION_COLUMN_WIDTH;

		for (final ColumnConfig<Row, ?> config : columns) {
			final ValueProvider<? super Row, ?> valueProvider = config.getValueProvider();
			// The selection column is skipped because its width is already in the starting total.
			// Hidden columns add nothing.
			if (!valueProvider.equals(selectedRowValueProvider) && !config.isHidden()) {
				final int columnWidth = getColumnWidth(config);
				// Zero means no cookie is stored for this column.
				if (columnWidth == 0) {
					widthNotSavedColumns.add(config);
				} else {
					config.setWidth(columnWidth);
					finalWidth += columnWidth;
				}
			}
		}

		finalWidth = setNonSavedColumnsWidth(widthNotSavedColumns, finalWidth);
		this.setGridWidth(finalWidth);
	}

	/**
	 * 
	 * @param widthNotSaved
	 * @param savedWidth
	 * @return
	 */
	private int setNonSavedColumnsWidth(final List<ColumnConfig<Row, ?>> widthNotSaved, final int savedWidth) {
		final int clientWidth = Window.getClientWidth();
		final int gridWidth = clientWidth / 2 - 15;
		final int leftoverWidth = gridWidth - savedWidth;
		int totalGridWidth = savedWidth;
		for (final ColumnConfig<Row, ?> config : widthNotSaved) {
			// The share is the same on every pass. When leftoverWidth is small or negative, the
			// 100 px minimum wins, and the grid grows wider than the target.
			final int max = Math.max(100, leftoverWidth / widthNotSaved.size());
			totalGridWidth += max;
			config.setWidth(max);
		}
		return totalGridWidth;
	}

	/**
	 * 
	 * @param config
	 * @return
	 */
	private int getColumnWidth(final ColumnConfig<Row, ?> config) {
		int columnWidth = 0;
		final String cookieValue = CookieUtil.getCookieValue(StringUtil.concatenate(COLUMN_COOKIE_SUFFIX,
				ReviewValidateNavigator.getCurrentDocument().getType(), UNDERSCORE_SEPARATOR, bindedTable.getName(),
				UNDERSCORE_SEPARATOR, config.getPath()));
		if (null != cookieValue) {
			columnWidth = Integer.parseInt(cookieValue);
		}
		return columnWidth;
	}

	/**
	 * The width is at least half the client width minus 15, or the computed column total if that
	 * is larger. If the result equals the previous width, one pixel is taken off. Repeated equal
	 * results therefore alternate, for example 900, 899, 900.
	 */
	private void setGridWidth(final int calculatedWidth) {
		final int clientWidth = Window.getClientWidth();
		int finalWidth = clientWidth / 2 - 15;
		if (finalWidth < calculatedWidth) {
			finalWidth = calculatedWidth;
		}
		if (previousWidth == finalWidth) {
			--finalWidth;
			setWidth(finalWidth);
		} else {
			setWidth(finalWidth);
		}
		previousWidth = finalWidth;
	}

	/**
	 * Adds a selection handler to the Column config of selection.
	 */
	private void addSelectionHandler() {
		// Column 0 is the selection column only when no row numberer was added. With a numberer in
		// column 0, the selection column follows it.
		final int selectionIndex = cm.getColumn(SELECTION_CHECKBOX_INDEX) instanceof RowNumberer ? SELECTION_CHECKBOX_INDEX + 1
				: SELECTION_CHECKBOX_INDEX;
		final ValueProvider selectionValueProvider = cm.getValueProvider(selectionIndex);
		if (selectionValueProvider instanceof SelectedRowValueProvider) {
			final ColumnConfig<Row, ?> columnConfig = cm.getColumn(selectionIndex);
			final Widget selectionWidget = columnConfig.getWidget();
			if (selectionWidget instanceof CheckBox) {
				final CheckBox selectionCheckBox = (CheckBox) selectionWidget;
				selectionCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

					@Override
					public void onValueChange(final ValueChangeEvent<Boolean> event) {
						final Boolean selectionValue = selectionCheckBox.getValue();
						if (null != selectionValue) {
							selectAll(selectionValue);
							// After all rows are toggled, the cell at row 0, column 1 is selected,
							// replacing the selection that selectAll restored.
							cellSelectionModel.selectCell(0, 1);
						}
					}
				});
			}
		}
	}

	/**
	 * @param selection
	 */
	private void selectAll(final boolean selection) {
		// The selected cell is captured before the refresh and selected again afterwards, if there
		// was one.
		final CellSelection<Row> currentSelection = cellSelectionModel.getSelectCell();
		final int totalRows = store.size();
		for (int currentRowIndex = 0; currentRowIndex < totalRows; ++currentRowIndex) {
			final Row currentRow = store.get(currentRowIndex);
			selectedRowValueProvider.setValue(currentRow, selection);
		}
		getView().refresh(false);
		if (null != currentSelection) {
			cellSelectionModel.selectCell(currentSelection.getRow(), currentSelection.getCell());
		}
	}

	/**
	 * @param poIndexes List<String> .
	 */
	public void setPOLines(final List<String> poIndexes) {
		poLineCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(poIndexes)) {
			poLineCombo.getStore().addAll(poIndexes);
		}
	}

	/**
	 * Inline editing opens an editor over the clicked cell. For Field editors it is resized to the
	 * cell, 3 px narrower and 3 px taller, and placed at the cell's offset top and left.
	 */
	private void setEditable() {
		editingGrid = new GridInlineEditing<Row>(this) {

			@Override
			protected <N, O> void doStartEditing(final GridCell cell) {
				super.doStartEditing(cell);
				final ColumnModel<Row> columnModel = DataTableGrid.this.getColumnModel();
				if (null != columnModel) {
					final ColumnConfig<Row, ?> columnConfig = columnModel.getColumn(cell.getCol());
					if (null != columnConfig) {
						final IsField editor = getEditor(columnConfig);
						final Element cellElement = DataTableGrid.this.getView().getCell(cell.getRow(), cell.getCol());
						// Adjusting size and position
						if (editor instanceof Field) {
							final Field<?> field = (Field<?>) editor;
							final Widget editorWidget = editor.asWidget();
							final int client_y = cellElement.getOffsetTop();
							final int client_x = cellElement.getOffsetLeft();
							final int width = cellElement.getAbsoluteRight() - cellElement.getAbsoluteLeft() - 3;
							final int height = cellElement.getAbsoluteBottom() - cellElement.getAbsoluteTop() + 3;
							field.setPixelSize(width, height);
							editorWidget.getElement().getStyle().setTop(client_y, Style.Unit.PX);
							editorWidget.getElement().getStyle().setLeft(client_x, Style.Unit.PX);
						}
					}
				}
			}

		};
		setEditors();
	}

	/**
	 * Only columns backed by ColumnValueProvider get an editor, so the row-number and selection
	 * columns cannot be edited inline. The column whose header column name exactly equals
	 * poLineColumnName gets the shared PO line combo. Every other data column gets its own
	 * TextField.
	 */
	private void setEditors() {
		final int totalColumn = cm.getColumnCount();
		for (int columnIndex = 0; columnIndex < totalColumn; ++columnIndex) {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			final ColumnConfig colConfig = cm.getColumn(columnIndex);
			@SuppressWarnings({ "rawtypes" })
			final ValueProvider valueProvider = cm.getValueProvider(columnIndex);
			if (valueProvider instanceof ColumnValueProvider) {
				final String headerColumnName = ((ColumnValueProvider) valueProvider).getHeaderColumnName();
				if (headerColumnName.equals(poLineColumnName)) {
					editingGrid.addEditor(colConfig, poLineCombo);
				} else {
					editingGrid.addEditor(colConfig, new TextField());
				}
			}
		}
	}

	/**
	 * When an edit completes, changes are committed and the edited row and column are resolved
	 * from the event. A PO line edit updates the match map and fires UpdateTotalFieldsEvent. An
	 * edit to any other data column fires LIMRefreshMatchingEvent.
	 */
	private void addCompleteEditHandler() {
		editingGrid.addCompleteEditHandler(new CompleteEditEvent.CompleteEditHandler<Row>() {

			@Override
			public void onCompleteEdit(final CompleteEditEvent<Row> event) {
				getStore().commitChanges();
				final GridCell editCell = event.getEditCell();
				final int rowIndex = editCell.getRow();
				// A row index of -1 means no row was edited, so nothing is done.
				if (-1 != rowIndex) {
					final Row model = store.get(rowIndex);
					@SuppressWarnings("rawtypes")
					final ColumnConfig column = cm.getColumn(editCell.getCol());
					@SuppressWarnings("rawtypes")
					final ValueProvider valueProvider = column.getValueProvider();
					if (valueProvider instanceof ColumnValueProvider) {
						final ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
						final String columnName = columnValueProvider.getHeaderColumnName();
						if (!StringUtil.isNullOrEmpty(columnName)) {
							if (columnName.equals(poLineColumnName)) {
								final String value = columnValueProvider.getValue(model);
								// An empty PO line clears the match. The old PO row loses both
								// flags, its map slot becomes an empty PORowDTO, and the PO grid
								// and this row are redrawn without the match.
								if (StringUtil.isNullOrEmpty(value)) {
									final PORowDTO poRow = LIMNavigator.getPoLineMatchingMap().get(rowIndex);
									poRow.setIsInValid(false);
									poRow.setValid(false);
									LIMNavigator.getPoLineMatchingMap().put(rowIndex, new PORowDTO());
									poDetailsGrid.recreateStore();
									refreshRow(rowIndex);
								} else {
									// If the row already had a PO line, that PO row's flags are
									// cleared before the new line is matched. Otherwise the new
									// line is matched directly.
									final PORowDTO oldMappedPORow = LIMNavigator.getPoLineMatchingMap().get(rowIndex);
									final Integer poLine = oldMappedPORow.getPoLine();
									if (null == poLine) {
										matchPORow(value, rowIndex);
									} else {
										oldMappedPORow.setValid(false);
										oldMappedPORow.setIsInValid(false);
										matchPORow(value, rowIndex);
									}
								}
								LineItemMatchingController.LIMEventBus.fireEvent(new UpdateTotalFieldsEvent());
							} else {
								LineItemMatchingController.LIMEventBus.fireEvent(new LIMRefreshMatchingEvent());
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Matches PO line number value to invoice row rowIndex. Integer.valueOf throws
	 * NumberFormatException for a non-numeric value. If no map entry holds this PO line yet, the
	 * PO row is found among the PO grid's models. If one does, that PO row is moved here. Either
	 * way it is validated against this row, stored in the map and redrawn.
	 */
	private void matchPORow(final String value, final int rowIndex) {
		final Entry<Integer, PORowDTO> mappedEntry = getMappedEntry(Integer.valueOf(value));
		if (null == mappedEntry) {
			final PORowDTO matchedPORow = getMatchedPORow(Integer.valueOf(value), poDetailsGrid.getAllModels());
			boolean isValid = RowValidator.isValid(invoiceQuantityFld, invoicePriceFld, store.get(rowIndex), matchedPORow,
					poDetailsGrid.getPoQuantityFld(), poDetailsGrid.getPoPriceFld(), tolerance, LIMNavigator.getFractionSeparator());
			// Only one flag is set, either valid or invalid. The other keeps whatever value it had
			// before.
			if (isValid) {
				matchedPORow.setValid(isValid);
			} else {
				matchedPORow.setIsInValid(!isValid);
			}

			// The map is updated before refreshRow because the row's style is read from the map
			// when it is redrawn.
			LIMNavigator.getPoLineMatchingMap().put(rowIndex, matchedPORow);
			refreshRow(rowIndex);
			poDetailsGrid.recreateStore();
		} else {
			// The PO line is already matched to an invoice row. If that is another row, it is
			// unmapped and its PO line cell is set to a single space before the PO row moves to
			// rowIndex.
			final Integer oldKey = mappedEntry.getKey();
			final PORowDTO matchedPORow = mappedEntry.getValue();
			// If the PO line was already matched to this same row, no row is unmapped and it is
			// only validated again.
			if (oldKey.intValue() != rowIndex) {
				LIMNavigator.getPoLineMatchingMap().put(oldKey, new PORowDTO());
				final Row row = store.get(oldKey);
				final Column poLineColumn = BatchSchemaUtil.getColumn(row, poLineColumnName);
				// The old row's PO line cell becomes a single space, so its refreshed cell no
				// longer shows the moved PO line.
				poLineColumn.setValue(" ");
				refreshRow(oldKey);
			}
			boolean isValid = RowValidator.isValid(invoiceQuantityFld, invoicePriceFld, store.get(rowIndex), matchedPORow,
					poDetailsGrid.getPoQuantityFld(), poDetailsGrid.getPoPriceFld(), tolerance, LIMNavigator.getFractionSeparator());
			if (isValid) {
				matchedPORow.setValid(isValid);
			} else {
				matchedPORow.setIsInValid(!isValid);
			}

			LIMNavigator.getPoLineMatchingMap().put(rowIndex, matchedPORow);
			refreshRow(rowIndex);
			poDetailsGrid.recreateStore();
		}
	}

	/**
	 * @param valueOf
	 * @return
	 */
	private Entry<Integer, PORowDTO> getMappedEntry(final Integer valueOf) {
		Entry<Integer, PORowDTO> mappedEntry = null;

		final Set<Entry<Integer, PORowDTO>> entrySet = LIMNavigator.getPoLineMatchingMap().entrySet();

		for (final Entry<Integer, PORowDTO> entry : entrySet) {
			final PORowDTO poRow = entry.getValue();
			if (Objects.equals(poRow.getPoLine(), valueOf)) {
				mappedEntry = entry;
				break;
			}
		}
		return mappedEntry;
	}

	/**
	 * @param row
	 * @param column
	 */
	public void selectCell(final int row, final int column) {
		if (row > -1 && column > -1) {
			cellSelectionModel.selectCell(row, column);
		}
	}

	/**
	 * Stores the model of the first selected cell in currentRow and scrolls that cell into view.
	 * Empty selections and negative indexes are skipped.
	 */
	private void setCurrentSelection() {
		cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<Row>() {

			@Override
			public void onCellSelectionChanged(final CellSelectionChangedEvent<Row> event) {
				if (null != event) {
					final List<CellSelection<Row>> selection = event.getSelection();
					if (!CollectionUtil.isEmpty(selection)) {
						final CellSelection<Row> cellSelection = selection.get(0);
						if (null != cellSelection) {
							currentRow = cellSelection.getModel();

							final int row = cellSelection.getRow();
							final int cell = cellSelection.getCell();
							if (row > -1 && cell > -1) {
								getView().getCell(row, cell).scrollIntoView();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Gives no column styles. A row's style depends on its map entry when that entry has a PO
	 * line: invalidRow takes precedence over validRow. Rows with no style from their match get
	 * evenRow at odd indexes. Example: an unmatched row at index 3 gets evenRow, and a valid row
	 * at index 3 gets validRow.
	 */
	private GridViewConfig<Row> getViewConfig() {
		return new GridViewConfig<Row>() {

			@Override
			public String getColStyle(final Row model, final ValueProvider<? super Row, ?> valueProvider, final int rowIndex,
					final int colIndex) {
				return "";
			}

			@Override
			public String getRowStyle(final Row model, final int rowIndex) {

				String cssStyle = "";
				final PORowDTO matchedPoRow = LIMNavigator.getPoLineMatchingMap().get(rowIndex);
				if (null != matchedPoRow) {
					final Integer poLine = matchedPoRow.getPoLine();
					if (null != poLine) {
						if (matchedPoRow.isInValid()) {
							cssStyle = "invalidRow";
						} else if (matchedPoRow.isValid()) {
							cssStyle = "validRow";

						}
					}
				}

				if (cssStyle.equals("")) {
					if ((rowIndex % 2) == 1) {
						cssStyle = "evenRow";
					}
				}

				return cssStyle;
			}

		};

	}

	/**
	 * @param value
	 * @param allPORows
	 * @return PORowDTO
	 */
	private PORowDTO getMatchedPORow(final Integer value, final List<PORowDTO> allPORows) {
		PORowDTO matchedRow = null;
		if (!CollectionUtil.isEmpty(allPORows)) {
			for (final PORowDTO poRow : allPORows) {
				if (value.equals(poRow.getPoLine())) {
					matchedRow = poRow;
					break;
				}
			}
		}
		return matchedRow;
	}

	/**
	 * @param dataTable DataTable
	 * @return ListStore<Row>
	 */
	private static ListStore<Row> getListStore(final DataTable dataTable) {
		final ListStore<Row> dataTableListStore = CollectionUtil.createListStore(new DataTableKeyProvider());
		if (null != dataTable) {
			final Rows rows = dataTable.getRows();
			if (null != rows) {
				dataTableListStore.addAll(rows.getRow());
			}
		}
		return dataTableListStore;
	}

	/**
	 * This method will recreate Data Table List Store.
	 */
	public void recreateStore() {
		store.clear();
		if (null != getBindedTable()) {
			final Rows rows = getBindedTable().getRows();
			if (null != rows) {
				store.addAll(rows.getRow());
			}
		}
	}

	/**
	 * @param dataTable DataTable
	 * @param isSequencerRequired boolean
	 * @param poLineMap Map<Integer, PORowDTO>
	 * @return ColumnModel<Row>
	 */
	private static ColumnModel<Row> getColumnModel(final DataTable dataTable, final boolean isSequencerRequired,
			final Map<Integer, PORowDTO> poLineMap) {
		final List<ColumnConfig<Row, ?>> columnConfigList = new LinkedList<ColumnConfig<Row, ?>>();
		final int clientWidth = Window.getClientWidth();
		final int gridWidth = clientWidth / 2 - 15;
		if (null != dataTable) {
			final List<Column> headerColumnList = BatchSchemaUtil.getHeaderColumn(dataTable);
			if (!CollectionUtil.isEmpty(headerColumnList)) {
				if (isSequencerRequired) {
					numberer = new RowNumberer<Row>();
					numberer.setSortable(false);
					numberer.setWidth(55);
					numberer.setHeader("S.No.");
					numberer.setMenuDisabled(false);
					numberer.setHideable(false);

					columnConfigList.add(numberer);
				}
				// Uses the shared selectedRowValueProvider. alterWidth, addSelectionHandler and
				// hideColumns recognise the selection column by it.
				final ColumnConfig<Row, Boolean> selectionColumn = new ColumnConfig<Row, Boolean>(selectedRowValueProvider);
				columnConfigList.add(selectionColumn);
				selectionColumn.setWidth(SELECTION_COLUMN_WIDTH);
				selectionColumn.setCell(getSelectionCell());
				selectionColumn.setWidget(getSelectionCheckBox(), SafeHtmlUtils.fromSafeConstant(SELECTION_COLUMN_NAME));

				selectionColumn.setSortable(false);
				selectionColumn.setFixed(true);
				selectionColumn.setMenuDisabled(true);
				selectionColumn.setHideable(false);
				for (final Column headerColumn : headerColumnList) {
					final ColumnValueProvider valueProvider = new ColumnValueProvider(headerColumn);
					final ColumnConfig<Row, String> columnConfig = new ColumnConfig<Row, String>(valueProvider);
					columnConfig.setSortable(false);
					columnConfig.setResizable(true);
					columnConfig.setHeader(headerColumn.getName());
					columnConfig.setToolTip(columnConfig.getHeader());
					columnConfigList.add(columnConfig);
				}
			}
		}
		return new ColumnModel<Row>(columnConfigList);
	}

	/**
	 * @return CheckBoxCell
	 */
	private static CheckBoxCell getSelectionCell() {
		final CheckBoxCell selectionCell = new CheckBoxCell();
		selectionCell.setSelectOnFocus(true);
		return selectionCell;
	}

	/**
	 * @return CheckBox
	 */
	private static CheckBox getSelectionCheckBox() {
		final CheckBox headerCheckBox = new CheckBox();
		headerCheckBox.addStyleName("headerCheckBox");
		return headerCheckBox;
	}

	/**
	 * @return DataTable
	 */
	public DataTable getBindedTable() {
		return bindedTable;
	}

	/**
	 * @return List<String>
	 */

	public List<String> getColumnNames() {
		return getColumnNames(false);
	}

	/**
	 * @return List<String> of hidden column.
	 */
	public List<String> getHiddenColumnNames() {
		return getColumnNames(true);
	}

	/**
	 * @return List<String> of all or hidden column.
	 */
	private List<String> getColumnNames(final boolean onlyHidden) {
		final int totalColumn = cm.getColumnCount();
		final List<String> columnNames = new LinkedList<String>();
		for (int index = 0; index < totalColumn; ++index) {
			final ColumnConfig<?, ?> column = cm.getColumn(index);
			if (null != column && (!onlyHidden || column.isHidden())) {
				columnNames.add(column.getHeader().asString());
			}
		}
		return columnNames;
	}

	/**
	 * This method will hide all columns except columns mentioned in columnsToShow and Po Line Column
	 * 
	 * @param columnsToShow
	 */
	public void hideColumns(final List<String> columnsToShow) {
		if (!CollectionUtil.isEmpty(columnsToShow)) {
			final int totalColumns = cm.getColumnCount();
			for (int i = 0; i < totalColumns; ++i) {
				final ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
				final SafeHtml header = columnConfig.getHeader();
				final String asString = header.asString();
				if (null != columnConfig && !columnNameExist(columnsToShow, asString)
						&& !poLineColumnName.equalsIgnoreCase(asString)
						&& !(columnConfig.getValueProvider() instanceof SelectedRowValueProvider)) {
					columnConfig.setHidden(true);
				}
			}
		}
	}

	/**
	 * @param columnsToShow
	 * @param columnName
	 * @return
	 */
	public boolean columnNameExist(final List<String> columnsToShow, final String columnName) {
		boolean isExist = false;
		for (final String name : columnsToShow) {
			if (name.equalsIgnoreCase(columnName)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * This method will set the Po Line Column of data table to non hideable.
	 */
	private void setNonHideableColumns() {
		final int totalColumns = cm.getColumnCount();
		for (int i = 0; i < totalColumns; ++i) {
			final ColumnConfig<?, ?> columnConfig = cm.getColumn(i);
			final SafeHtml header = columnConfig.getHeader();
			final String asString = header.asString();
			if (null != columnConfig && poLineColumnName.equals(asString)) {
				columnConfig.setHideable(false);
				break;
			}
		}
	}

	/**
	 * @return Row
	 */
	public Row getCurrentRow() {
		return cellSelectionModel.getSelectedItem();
	}

	@Override
	public CellSelectionModel<Row> getSelectionModel() {
		return cellSelectionModel;
	}

	/**
	 * @param rowMapToCopy
	 */
	public void copyModels(final Map<Row, PORowDTO> rowMapToCopy) {
		final List<Row> rowList = getRowList();
		if (!CollectionUtil.isEmpty(rowMapToCopy)) {
			final Set<Entry<Row, PORowDTO>> entrySet = rowMapToCopy.entrySet();
			for (final Entry<Row, PORowDTO> entry : entrySet) {
				if (null != entry) {
					final PORowDTO poRow = entry.getValue();
					final Row dataTableRow = entry.getKey();
					final Integer poLine = poRow.getPoLine();
					final Entry<Integer, PORowDTO> mappedEntry = getMappedEntry(poLine);
					if (null == mappedEntry) {
						rowList.add(dataTableRow);
						final Integer rowIndex = BatchSchemaUtil.getRowIndex(getBindedTable(), dataTableRow);
						LIMNavigator.getPoLineMatchingMap().put(rowIndex, poRow);
					} else {
						final Integer oldDataTableRowId = mappedEntry.getKey();
						final Row olddataTableRow = BatchSchemaUtil.getDataTableRow(getBindedTable(), oldDataTableRowId);
						final int indexOf = rowList.indexOf(olddataTableRow);
						setUnmappedColumnValues(olddataTableRow, dataTableRow);
						rowList.remove(olddataTableRow);
						rowList.add(indexOf, dataTableRow);
						LIMNavigator.getPoLineMatchingMap().put(oldDataTableRowId, poRow);
					}
				}
			}
			recreateStore();
			poDetailsGrid.recreateStore();
			LineItemMatchingController.LIMEventBus.fireEvent(new UpdateTotalFieldsEvent());
		}
	}

	/**
	 * @param olddataTableRow
	 * @param dataTableRow
	 */
	private void setUnmappedColumnValues(final Row olddataTableRow, final Row dataTableRow) {
		final Columns columnsToCopy = dataTableRow.getColumns();
		final List<Column> columnsToCopyList = columnsToCopy.getColumn();
		for (final Column column : columnsToCopyList) {
			final String newValue = column.getValue();
			if (StringUtil.isNullOrEmpty(newValue)) {
				final String oldColumnValue = BatchSchemaUtil.getColumnValue(olddataTableRow, column.getName());
				if (!StringUtil.isNullOrEmpty(oldColumnValue)) {
					column.setValue(oldColumnValue);
				}
			}
		}
	}

	/**
	 * @return List<Row>
	 */
	private List<Row> getRowList() {
		Rows rows = getBindedTable().getRows();
		if (rows == null) {
			rows = new Rows();
			getBindedTable().setRows(rows);
		}
		return rows.getRow();
	}

	/**
	 * @param rowToDelete Row
	 */
	private void deleteRow(final Row rowToDelete) {
		if (null != rowToDelete) {
			final Integer rowIndex = BatchSchemaUtil.getRowIndex(getBindedTable(), rowToDelete);
			final PORowDTO poRows = LIMNavigator.getPoLineMatchingMap().get(rowIndex);
			poRows.setIsInValid(false);
			poRows.setValid(false);
			LIMNavigator.getPoLineMatchingMap().remove(rowIndex);
			updateMatchingMap(rowIndex);
			store.remove(rowToDelete);

			final Rows rows = getBindedTable().getRows();
			if (null != rows) {
				rows.getRow().remove(rowToDelete);
			}
		}
	}

	/**
	 * @param rowIndex
	 */
	private void updateMatchingMap(final Integer rowIndex) {
		final Map<Integer, PORowDTO> temporaryMap = new LinkedHashMap<Integer, PORowDTO>(LIMNavigator.getPoLineMatchingMap().size());

		final Set<Entry<Integer, PORowDTO>> oldentrySet = LIMNavigator.getPoLineMatchingMap().entrySet();
		for (final Entry<Integer, PORowDTO> oldEntry : oldentrySet) {
			temporaryMap.put(oldEntry.getKey(), oldEntry.getValue());
		}

		LIMNavigator.getPoLineMatchingMap().clear();
		final Set<Entry<Integer, PORowDTO>> entrySet = temporaryMap.entrySet();
		for (final Entry<Integer, PORowDTO> entry : entrySet) {
			final Integer key = entry.getKey();
			final PORowDTO value = entry.getValue();
			if (key < rowIndex) {
				LIMNavigator.getPoLineMatchingMap().put(key, value);
			} else {
				LIMNavigator.getPoLineMatchingMap().put(key - 1, value);
			}
		}
	}

	/**
	 * @param selectedOnly if selectedOnly is true then deletes only selected rows otherwise deletes all rows.
	 */
	public boolean deleteAll(final boolean selectedOnly) {
		int totalRows = store.size();
		boolean isDeleted = false;
		for (int row = 0; row < totalRows; ++row) {
			final Row currentRow = store.get(row);
			if (!selectedOnly || isSelected(currentRow)) {
				deleteRow(currentRow);
				isDeleted = true;
				--totalRows;
				--row;
				// The deleted row's checkbox state is dropped so the selection map does not keep
				// removed rows.
				if (selectedRowValueProvider.selectionMap.containsKey(currentRow)) {
					selectedRowValueProvider.selectionMap.remove(currentRow);
				}
			}
		}
		poDetailsGrid.recreateStore();
		LineItemMatchingController.LIMEventBus.fireEvent(new UpdateTotalFieldsEvent());
		return isDeleted;

	}

	/**
	 * @param row Row
	 * @return boolean
	 */
	public boolean isSelected(final Row row) {
		return selectedRowValueProvider.getValue(row);
	}

	/**
	 * @param row int
	 * @return boolean
	 */
	public boolean isSelected(final int row) {
		boolean isSelected = false;
		if (row >= 0 && row < store.size()) {
			isSelected = isSelected(store.get(row));
		}
		return isSelected;
	}

	/**
	 * @return String
	 */
	public String getInvoiceQuantityFld() {
		return invoiceQuantityFld;
	}

	/**
	 * @param invoiceQuantityFld
	 */
	public void setInvoiceQuantityFld(final String invoiceQuantityFld) {
		this.invoiceQuantityFld = invoiceQuantityFld;
	}

	/**
	 * @return String
	 */
	public String getInvoicePriceFld() {
		return invoicePriceFld;
	}

	/**
	 * @param invoicePriceFld
	 */
	public void setInvoicePriceFld(final String invoicePriceFld) {
		this.invoicePriceFld = invoicePriceFld;
	}

	/**
	 * @param rowIndex
	 */
	public void refreshRow(final int rowIndex) {
		gridView.refreshGridRow(rowIndex);
	}

	/**
	 * @param bindedTable
	 */
	public void setBindedTable(final DataTable bindedTable) {
		this.bindedTable = bindedTable;
	}

	/**
	 * When the selected cell is in a data column, fires LIMFieldChangeEvent with the page of that
	 * cell's Column. Cells in the row-number or selection column, and columns with no page, fire
	 * nothing.
	 */
	private void setCurrentColumnCellSelection() {
		cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<Row>() {

			@Override
			public void onCellSelectionChanged(final CellSelectionChangedEvent<Row> event) {
				final CellSelection<Row> currentSelection = cellSelectionModel.getSelectCell();
				if (null != currentSelection) {
					final int column = currentSelection.getCell();
					final int row = currentSelection.getRow();
					@SuppressWarnings("rawtypes")
					final ValueProvider valueProvider = cm.getValueProvider(column);
					Column currentColumn = null;
					if (valueProvider instanceof ColumnValueProvider) {
						currentColumn = ((ColumnValueProvider) valueProvider).getColumn(store.get(row));
					}
					final String pageIdentifier = currentColumn == null ? null : currentColumn.getPage();
					if (!StringUtil.isNullOrEmpty(pageIdentifier)) {
						LineItemMatchingController.LIMEventBus.fireEvent(new LIMFieldChangeEvent(pageIdentifier));
					}
				}
			}
		});
	}

	/**
	 * Keeps the checkbox state of each row in a HashMap. One static instance serves every grid. A
	 * null row reads as false, and a null row or value is not stored.
	 */
	private static class SelectedRowValueProvider implements ValueProvider<Row, Boolean> {

		/**
		 * deleteAll also removes entries here directly when it deletes rows.
		 */
		private final Map<Row, Boolean> selectionMap = new HashMap<Row, Boolean>();

		@Override
		public Boolean getValue(final Row row) {
			Boolean isSelected = null;
			if (null != row) {
				isSelected = selectionMap.get(row);
			}
			return isSelected == null ? false : isSelected.booleanValue();
		}

		@Override
		public void setValue(final Row object, final Boolean value) {
			if (null != object && null != value) {
				selectionMap.put(object, value);
			}

		}

		@Override
		public String getPath() {
			// No need to implement it. Path will not be used.
			return null;
		}

	}

	/**
	 * DataTableKeyProvider supplies a unique key for each row of the data table ListStore.
	 */
	public static class DataTableKeyProvider implements ModelKeyProvider<Row> {

		/**
		 * Static, so every key provider shares one counter and keys stay distinct across all
		 * grids.
		 */
		private static int id = 0;

		/**
		 * Keys are looked up by object identity, so two Row objects that are equal still get
		 * different keys.
		 */
		private final Map<Row, String> keys = new IdentityHashMap<Row, String>();

		@Override
		public String getKey(final Row item) {
			// A row gets the next value of a counter shared by all grids the first time it is
			// asked for, and keeps that key afterwards.
			String key = keys.get(item);
			if (null == key) {
				key = Integer.toString(id++);
				keys.put(item, key);
			}
			return key;
		}

	}

	/**
	 * Combo used as the PO line editor. TriggerAction.ALL makes the trigger list all options
	 * rather than only those matching the typed text.
	 */
	private class POLineSuggestionBox extends StringComboBox {

		public POLineSuggestionBox() {
			setStyleName("poLineSuggestionBox");
			setTriggerAction(ComboBoxCell.TriggerAction.ALL);
			setHideTrigger(false);
		}
	}

}
