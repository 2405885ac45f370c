/*
 * A GXT grid edits the rows of one batch-schema DataTable in place. The store holds the table's
 * Row objects, and the column model puts a row-selection checkbox column first, followed by one
 * column per header column. Each header column has a label, a combo, an error button and a delete
 * button, so users can rename and delete columns, and the names are checked against the document
 * type's table info. Cell selection, checkbox row selection and right-click range copy send
 * page-selection, overlay and modification events on the review/validate event bus. The overlay
 * state sits in static maps that every grid instance shares. populateHeaderColumnList must run
 * before header edits or validation, and setBindedRadioButton must run before header clicks.
 */
package com.telrinex.gxt.rv.client.widget;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.validator.RowValidator;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.AddSelectedOverlayEvent;
import com.telrinex.gxt.rv.client.event.AddSelectedRowOverlayEvent;
import com.telrinex.gxt.rv.client.event.DocumentModificationEvent;
import com.telrinex.gxt.rv.client.event.PageSelectionEvent;
import com.telrinex.gxt.rv.client.event.RemoveSelectedRowOverlayEvent;
import com.telrinex.gxt.rv.client.event.RemoveSelectedlOverlayEvent;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.resource.ColumnValueProvider;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.CheckBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.event.StoreUpdateEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.CellSelection;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;
import com.sencha.gxt.widget.core.client.tips.ToolTip;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * <code>AutoDataTableGrid</code> represents a data table. This grid is used to handle all CRUD operations required to
 * maintain table fields in the screen. It internally uses {@link ListStore} to maintain each row in table as a {@link Row}. Each row
 * maintains list of columns of headers row.
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AutoDataTableGrid extends Grid<Row> {

    /** The Constant INVALID_COLUMN. */
    private static final String INVALID_COLUMN = "invalidColumn";

    /** The cell selection model. */
    private final CellSelectionModel<Row> cellSelectionModel;

    // Cell chosen most recently. The immediate selection handler writes it, and so does the 300 ms
    // delayed handler. refresh uses it to restore the selection after a redraw, and
    // removeLastFocusedCellOverlay uses it to clear that cell's overlay.
    private CellSelection<Row> lastSelectedCell;

    /** The binded table. */
    private final DataTable bindedTable;

    /** The Constant selectedRowValueProvider. */
    private static final SelectedRowValueProvider selectedRowValueProvider = new SelectedRowValueProvider();

    /** The manual extraction sample row. */
    private Row manualExtractionSampleRow;

    /** The manual extraction validation pattern. */
    private final Map<String, Boolean> manualExtractionValidationPattern;

    /** The Constant SELECTION_COLUMN_WIDTH. */
    private static final int SELECTION_COLUMN_WIDTH = 22;

    /** The Constant SELECTION_CHECKBOX_INDEX. */
    private static final int SELECTION_CHECKBOX_INDEX = 0;

    /** The copy from cell. */
    private Grid.GridCell copyFromCell;

    /** The overlay. */
    private OverlayImage.Overlay overlay;

    /** The second last selected cell. */
    private CellSelection<Row> secondLastSelectedCell;

    /** The state. */
    private boolean state = true;

    /** The is value change. */
    private boolean isValueChange = false;

    /** The manual extraction. */
    private boolean manualExtraction = false;

    /** The selected coordinate map. */
    private static Map<Row, List<Coordinates>> selectedCoordinateMap = new HashMap<Row, List<Coordinates>>();

    // Set to true in the constructor before reconfigure reads it. It decides whether header click
    // handlers are attached, and it makes isValid depend on header-name validation.
    private boolean isHeaderEditable;

    // Names of the non-hidden columns from the current table info. It fills every header combo, it
    // is the allowed set in isHeadersValid, and its first entry is the fallback name when a combo
    // is blurred while empty. It stays unassigned until populateHeaderColumnList finds table info.
    private List<String> nonHiddenHeaderColumnsList;

    // Every column name from the table info in table-info order, hidden ones included.
    // populateAllColumns uses it to decide which columns to add, and reArrangeColumnOrders uses
    // its order.
    private List<String> allHeaderColumnsList;

    // Combo opened by the latest header-label click. handleLastColumnHeader blurs it while it is
    // still visible, so a pending rename is committed before another header action starts.
    private ComboBox previousComboBox;

    // Radio button supplied by setBindedRadioButton. A header label click or delete click first
    // fires a click on it, so it must be set before the user touches a header.
    private RadioButton radioButton;

    /**
     * Instantiates a new data table grid.
     * 
     * @param table the {@link DataTable}.
     */
    public AutoDataTableGrid(final DataTable table) {
        // The store and column model are built by static helpers from the table, because super
        // must run before any field is set. Both helpers return empty structures when the table is
        // null.
        super(getListStore(table), getColumnModel(table));
        bindedTable = table;
        isHeaderEditable = true;
        addStyleName("autoDataTableGrid");
        addStyleName("RVTableViewAutoDataTableGrid");
        // Force-fit spreads the non-fixed data columns over the grid width. The selection column
        // keeps its fixed 22 px.
        getView().setForceFit(true);
        manualExtractionValidationPattern = new HashMap<String, Boolean>();
        // This selection model drops a key press only when Shift is held together with an arrow
        // key, so the selected cell does not move. Every other key goes to the default handling.
        // For example, Shift+Down is ignored, while a plain Down or Shift+Tab is passed on.
        cellSelectionModel = new CellSelectionModel<Row>() {

            @Override
            protected void onKeyPress(final NativeEvent event) {
                int keyCode = event.getKeyCode();
                if (!event.getShiftKey() || (keyCode != KeyCodes.KEY_DOWN && keyCode != KeyCodes.KEY_UP
                        && keyCode != KeyCodes.KEY_RIGHT && keyCode != KeyCodes.KEY_LEFT)) {
                    super.onKeyPress(event);
                }
            }
        };
        // Must run after cellSelectionModel is assigned, because reconfigure installs this model
        // and registers its handlers on it.
        reconfigure();
    }

    /**
     * This method populates all the header names for a table to pass in to header combo boxes. Also it fills the header name lists
     * which other methods use to validate and arrange the columns.
     */
    public void populateHeaderColumnList() {
        // Table info is looked up through the navigator from the current document's type and this
        // table's name. When none is found, both name lists keep their previous contents.
        TableInfoDTO tableInfo = getCurrentTableInfoDTO();
        if (null != tableInfo) {
            List<TableColumnInfoDTO> columnInfos = tableInfo.getColumnInfoDTOs();
            nonHiddenHeaderColumnsList = new ArrayList<String>(columnInfos.size());
            allHeaderColumnsList = new ArrayList<String>(columnInfos.size());
            // Null column infos are skipped. A hidden column goes only into the full list, so it
            // can be restored by populateAllColumns but never offered in a combo.
            for (TableColumnInfoDTO columnInfo : columnInfos) {
                if (null != columnInfo) {
                    allHeaderColumnsList.add(columnInfo.getColumnName());
                    if (!columnInfo.isHidden()) {
                        nonHiddenHeaderColumnsList.add(columnInfo.getColumnName());
                    }
                }
            }
        }
        // Runs whether or not table info was found, so the combos always show the current contents
        // of the non-hidden list.
        populateAllComboBox();
    }

    // Index 0 is the selection column and is skipped. In every data header panel the combo is
    // child 1, as laid out by getHeaderWidget.
    private void populateAllComboBox() {
        List<ColumnConfig<Row, ?>> columns = cm.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            if (i != 0) {
                ColumnConfig<Row, ?> column = columns.get(i);
                if (column.getWidget() instanceof HorizontalPanel) {
                    HorizontalPanel panel = (HorizontalPanel) column.getWidget();
                    ComboBox comboBox = (ComboBox) panel.getWidget(1);
                    // The store is cleared before the names are added, so calling this again after
                    // a rebuild or a document change does not duplicate the entries.
                    comboBox.getStore().clear();
                    comboBox.getStore().addAll(nonHiddenHeaderColumnsList);
                }
            }
        }
    }

    /**
     * Gets the table info of the binded table for the type of the current document.
     * 
     * @return the {@link TableInfoDTO}
     */
    private TableInfoDTO getCurrentTableInfoDTO() {
        // The table info depends on the document currently shown, so the same grid can get a
        // different result after navigation.
        Document document = ReviewValidateNavigator.getCurrentDocument();
        DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(document);
        return ReviewValidateNavigator.getTableByName(documentType, bindedTable.getName());
    }

    /**
     * Configures the grid styles, selection model and handlers.
     */
    private void reconfigure() {
        // Shared setup for the constructor. It attaches the store-update handler, the selection
        // model, both cell-selection handlers, context-menu suppression, the header checkbox
        // handler and the header click handlers. It then sets the delete-button visibility.
        addStyleName("dataTableGrid");
        addFieldValueUpdateHandler();
        setSelectionModel(cellSelectionModel);
        getView().setColumnLines(true);
        setColumnReordering(true);
        // With auto-commit on, a change made through a column's value provider is applied to the
        // Row object straight away instead of being held as a pending record change.
        store.setAutoCommit(true);
        addCellSelectionChangeHandler();
        setCurrentColumnCellSelection();
        disableContextMenu();
        addSelectionHandler();
        if (HTMLDomUtil.isMicrosoftEdge()) {
            addStyleName("dataTableGridMicrosoftEdge");
        }
        // Header label, combo and delete handlers are attached only when headers are editable.
        if (isHeaderEditable) {
            addClickHandler();
        }
        // Runs after addClickHandler, because addClickHandler makes every delete button visible
        // and this step may hide them again.
        handleLastColumnDeletion();
    }

    // Hides every delete button when the model has exactly two columns, the selection column plus
    // one data column, so the last data column cannot be deleted. For example, 2 configs hide the
    // button, and 3 configs show both.
    private void handleLastColumnDeletion() {
        List<ColumnConfig<Row, ?>> columns = cm.getColumns();
        boolean onlyOneColumn = columns.size() == 2;
        for (int i = 0; i < columns.size(); i++) {
            if (i != 0) {
                ColumnConfig<Row, ?> column = columns.get(i);
                if (column.getWidget() instanceof HorizontalPanel) {
                    HorizontalPanel panel = (HorizontalPanel) column.getWidget();
                    // Child 3 of a header panel is the delete button.
                    Button deleteButton = (Button) panel.getWidget(3);
                    deleteButton.setVisible(!onlyOneColumn);
                }
            }
        }
    }

    /**
     * Adds the selection handler.
     */
    private void addSelectionHandler() {
        // The header checkbox handler is added only when model column 0 is the row-selection
        // column. An empty table gives a model without it.
        ValueProvider valueProvider = cm.getValueProvider(SELECTION_CHECKBOX_INDEX);
        if (valueProvider instanceof SelectedRowValueProvider) {
            ColumnConfig<Row, ?> column = cm.getColumn(SELECTION_CHECKBOX_INDEX);
            Widget widget = column.getWidget();
            if (widget instanceof CheckBox) {
                final CheckBox checkBox = (CheckBox) widget;
                // Checking the header box selects every row and unchecking it clears every row.
                // After clearing, the cell at row 0, column 1 (the first data cell) is selected.
                checkBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

                    @Override
                    public void onValueChange(final ValueChangeEvent<Boolean> event) {
                        Boolean value = checkBox.getValue();
                        if (null != value) {
                            selectAll(value);
                            if (!value) {
                                cellSelectionModel.selectCell(SELECTION_CHECKBOX_INDEX, SELECTION_CHECKBOX_INDEX + 1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Selection all rows in the table.
     * 
     * @param select the select
     */
    private void selectAll(final boolean select) {
        // Before selecting rows, the single-cell overlay of the last focused cell is removed so
        // the row overlays replace it. Each setValue call fires overlay events only for rows whose
        // state really changes. The view is then redrawn without the header, so the header
        // checkbox keeps its state.
        int rowCount = store.size();
        if (select) {
            removeLastFocusedCellOverlay();
        }
        for (int i = 0; i < rowCount; i++) {
            Row row = store.get(i);
            selectedRowValueProvider.setValue(row, Boolean.valueOf(select));
        }
        getView().refresh(false);
    }

    // Each data header gets the invalid-header style and a visible delete button, and then its
    // four panel children receive their handlers. Index 0 is skipped because it is the selection
    // column.
    private void addClickHandler() {
        List<ColumnConfig<Row, ?>> columns = cm.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            if (i != 0) {
                final ColumnConfig<Row, ?> column = columns.get(i);
                if (column.getWidget() instanceof HorizontalPanel) {
                    column.setColumnHeaderClassName("autoTableInvalidColumnHeader");
                    HorizontalPanel panel = (HorizontalPanel) column.getWidget();
                    final Label label = (Label) panel.getWidget(0);
                    final ComboBox comboBox = (ComboBox) panel.getWidget(1);
                    final Button errorButton = (Button) panel.getWidget(2);
                    final Button deleteButton = (Button) panel.getWidget(3);
                    deleteButton.setVisible(true);
                    addHandlers(column, label, comboBox, errorButton, deleteButton);
                }
            }
        }
    }

    private void addHandlers(final ColumnConfig<Row, ?> column, final Label label, final ComboBox<String> comboBox,
            final Button errorButton, final Button deleteButton) {
        // Clicking a header label switches that header into edit mode. The radio-button click is
        // fired first, and any other open combo is committed. The error button is hidden, and the
        // combo then opens preset to the current name.
        label.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                AutoDataTableGrid.this.selectRadioButton();
                handleLastColumnHeader();
                errorButton.setVisible(false);
                setLabelCombboxWidth(label, comboBox, true);
                comboBox.setText(label.getText());
                comboBox.setValue(label.getText());
                // The header must be re-rendered for the width and visibility changes from
                // setLabelCombboxWidth to show.
                getView().getHeader().refresh();
                comboBox.focus();
                comboBox.expand();
                previousComboBox = comboBox;
            }
        });

        // Blur commits a rename. An empty combo falls back to the first non-hidden name, and
        // passing true fires its value-change handler, which updates the tooltip.
        comboBox.addBlurHandler(new BlurEvent.BlurHandler() {

            @Override
            public void onBlur(final BlurEvent event) {
                if (StringUtil.isNullOrEmpty(comboBox.getValue())) {
                    comboBox.setValue(nonHiddenHeaderColumnsList.get(0), true);
                }
                ValueProvider<? super Row, ?> valueProvider = column.getValueProvider();
                if (valueProvider instanceof ColumnValueProvider) {
                    ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                    Column headerColumn = columnValueProvider.getHeaderColumn();
                    // swapColumnName runs before the rename. If another header already has the
                    // chosen name, that column gets this column's old name, so the two names are
                    // swapped rather than duplicated. For example, renaming column A to B turns
                    // the column that was B into A.
                    swapColumnName(headerColumn.getName(), comboBox.getValue());
                    headerColumn.setName(comboBox.getValue());
                    columnValueProvider.setHeaderColumnName(comboBox.getValue());
                    // The new header name is copied to the column at the same position in every
                    // data row.
                    updateRowColumns(headerColumn);
                }
                label.setText(comboBox.getValue());
                label.setTitle(comboBox.getValue());
                setLabelCombboxWidth(label, comboBox, false);
                getView().getHeader().refresh();
                // Re-runs header validation so the error buttons reflect the new names. Its return
                // value is not needed here.
                isHeadersValid();
            }
        });

        // Deleting a column removes the header column and the column at the same position in every
        // row from the bound table. The grid is then rebuilt from the changed table.
        deleteButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                AutoDataTableGrid.this.selectRadioButton();
                handleLastColumnHeader();
                ValueProvider<? super Row, ?> valueProvider = column.getValueProvider();
                if (valueProvider instanceof ColumnValueProvider) {
                    ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                    Column headerColumn = columnValueProvider.getHeaderColumn();
                    // The position is read before the header column is removed, because it is
                    // needed afterwards to remove the matching row columns. Rows with fewer
                    // columns are left as they are.
                    int columnIndex = bindedTable.getHeaderRow().getColumns().getColumn().indexOf(headerColumn);
                    bindedTable.getHeaderRow().getColumns().getColumn().remove(headerColumn);

                    List<Row> rows = bindedTable.getRows().getRow();
                    for (Row row : rows) {
                        if (row.getColumns().getColumn().size() > columnIndex) {
                            row.getColumns().getColumn().remove(columnIndex);
                        }
                    }
                    updateDataTableGrid();
                }
                getView().refresh(true);
                isHeadersValid();
                handleLastColumnDeletion();
            }
        });
    }

    // Fires an empty ClickEvent on the radio button set by setBindedRadioButton, so its click
    // handlers run as if the user had clicked it.
    private void selectRadioButton() {
        radioButton.fireEvent(new ClickEvent() {
            // Empty click event fired on the bound radio button.
        });
    }

    // Only one of label and combo is shown in a header cell at a time. The shown widget and its
    // parent cell get the full width, and the other shrinks to 0 px and is hidden. true means edit
    // mode (combo shown), and false means display mode.
    private static void setLabelCombboxWidth(Label label, ComboBox comboBox, boolean editing) {
        if (editing) {
            label.setWidth("0px");
            label.getElement().getParentElement().getStyle().setWidth(0, Style.Unit.PX);
            comboBox.setWidth("auto");
            comboBox.getElement().getParentElement().getStyle().setWidth(100, Style.Unit.PCT);
            label.setVisible(false);
            comboBox.show();
        } else {
            comboBox.setWidth("0px");
            comboBox.getElement().getParentElement().getStyle().setWidth(0, Style.Unit.PX);
            label.setWidth("auto");
            label.getElement().getParentElement().getStyle().setWidth(100, Style.Unit.PCT);
            label.setVisible(true);
            comboBox.hide();
        }
    }

    /**
     * Handle last column header.
     * */
    private void handleLastColumnHeader() {
        // Firing BlurEvent runs the combo's blur handler, which commits its pending rename. A
        // combo that is already hidden is in display mode and is left alone.
        if (null != previousComboBox && previousComboBox.isVisible()) {
            previousComboBox.fireEvent(new BlurEvent());
        }
    }

    // Header combo that only accepts items from its list. Choosing an item sets the value and
    // fires BlurEvent at once, so the rename is committed without waiting for focus to leave. Each
    // value change also becomes the combo's tooltip.
    private static ComboBox getComboBox(DataTable table) {
        final ComboBox comboBox = new ComboBox();
        comboBox.addStyleName("autoTableHeaderComboBox");
        comboBox.setForceSelection(true);
        comboBox.setEditable(false);
        comboBox.addSelectionHandler(new SelectionHandler<String>() {

            @Override
            public void onSelection(SelectionEvent<String> event) {
                comboBox.setValue(event.getSelectedItem());
                comboBox.fireEvent(new BlurEvent());
            }
        });
        comboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                comboBox.setTitle(event.getValue());
            }
        });
        return comboBox;
    }

    private void updateDataTableGrid() {
        // The base reconfigure replaces the store and model. Handlers are then wired to the new
        // header widgets and store, and the combos are refilled last.
        reconfigure(getListStore(bindedTable), getColumnModel(bindedTable));
        // The store is new after the base reconfigure, so the update handler must be attached
        // again. The cell-selection handlers are not added again, because cellSelectionModel is
        // the same object and keeps them.
        addFieldValueUpdateHandler();
        setSelectionModel(cellSelectionModel);
        store.setAutoCommit(true);
        addSelectionHandler();
        if (isHeaderEditable) {
            addClickHandler();
        }
        handleLastColumnDeletion();
        populateHeaderColumnList();
    }

    /**
     * Adds the store update handler which revalidates the current row and column.
     */
    private void addFieldValueUpdateHandler() {
        // After each store update, the row and cell that are currently selected are revalidated,
        // not necessarily the updated record. The row is flagged rule-valid when RowValidator
        // accepts it. The selected data column gets OCR confidence 100 and is flagged valid when
        // its provider validates it. Flags are only ever set to true here.
        store.addStoreUpdateHandler(new StoreUpdateEvent.StoreUpdateHandler<Row>() {

            @Override
            public void onUpdate(final StoreUpdateEvent<Row> event) {
                TableInfoDTO table = getCurrentTableInfoDTO();
                if (RowValidator.isValid(getCurrentRow(), table)) {
                    getCurrentRow().setIsRuleValid(true);
                }
                ValueProvider valueProvider = cm.getValueProvider(getCurrentColumnIndex());
                if (valueProvider instanceof ColumnValueProvider) {
                    ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                    Column column = columnValueProvider.getColumn(getCurrentRow());
                    column.setOcrConfidence(100);
                    if (columnValueProvider.isValid(getCurrentRow())) {
                        column.setValid(true);
                    }
                }
            }
        });
    }

    /**
     * Disable context menu.
     */
    private void disableContextMenu() {
        // The browser context menu is suppressed so that right-clicks can drive the copy overlay
        // in onMouseDown.
        addDomHandler(new ContextMenuHandler() {

            @Override
            public void onContextMenu(final ContextMenuEvent event) {
                event.preventDefault();
            }
        }, ContextMenuEvent.getType());
    }

    /**
     * Event listener added on mouse down.
     * 
     * @param event the event
     */
    @Override
    protected void onMouseDown(final Event event) {
        // Right-click copy works in two clicks. The first right-click on a data cell (column above
        // 0) records the source cell and opens a resizable overlay at the pointer. The next
        // right-click removes the overlay and copies values to the cell under it, then fires
        // DocumentModificationEvent. For example, source (1,2) and target (4,3) copy row 1's
        // values in columns 2 to 3 into rows 2 to 4.
        super.onMouseDown(event);
        if (event.getButton() == Event.BUTTON_RIGHT) {
            if (overlay == null) {
                // getCell returns null when the click is not on a row, and then no overlay is
                // created.
                copyFromCell = getCell(event);
                if (copyFromCell != null && copyFromCell.getCol() > 0) {
                    overlay = new OverlayImage.Overlay();
                    overlay.addStyleName("dataTableOverlay");
                    addMouseMoveHandlerOnOverlay();
                    disableOverlayContextMenu(overlay);
                    overlay.setPosition(event.getClientX(), event.getClientY());
                    RootPanel.get().add(overlay);
                }
            } else {
                RootPanel.get().remove(overlay);
                overlay = null;
                Grid.GridCell targetCell = getCell(event);
                if (copyFromCell != null && targetCell != null) {
                    int sourceRow = copyFromCell.getRow();
                    int targetRow = targetCell.getRow();
                    int sourceCol = copyFromCell.getCol();
                    int targetCol = targetCell.getCol();
                    copyValues(sourceRow, targetRow, sourceCol, targetCol);
                    // refresh re-selects the previous cell, so the target cell is selected
                    // explicitly afterwards.
                    refresh();
                    cellSelectionModel.selectCell(targetRow, targetCol);
                    Document currentDocument = ReviewValidateNavigator.getCurrentDocument();
                    ReviewValidateController.ReviewValidateEventBus.fireEvent(new DocumentModificationEvent(currentDocument));
                }
            }
        }
    }

    /**
     * Copy values.
     * 
     * @param startRow the start row
     * @param endRow the end row
     * @param startCol the start col
     * @param endCol the end col
     */
    @SuppressWarnings("unchecked")
    private void copyValues(final int startRow, final int endRow, final int startCol, final int endCol) {
        // Copies only downward and to the right. A target row at or above the source row, or a
        // target column left of the source column, copies nothing. Columns without a
        // ColumnValueProvider, such as the selection column, are skipped. Each row below the
        // source, down to the target row, receives the source row's value in every column of the
        // range.
        if (!(startRow >= endRow) && !(startCol > endCol)) {
            Row sourceRow = store.get(startRow);
            for (int i = startCol; i <= endCol; i++) {
                ValueProvider valueProvider = cm.getValueProvider(i);
                if (valueProvider instanceof ColumnValueProvider) {
                    ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                    String value = columnValueProvider.getValue(sourceRow);
                    for (int j = startRow + 1; j <= endRow; j++) {
                        Row targetRow = store.get(j);
                        columnValueProvider.setValue(targetRow, value);
                    }
                }
            }
        }
    }

    /**
     * Disable overlay context menu.
     * 
     * @param contextOverlay the overlay
     */
    private void disableOverlayContextMenu(final OverlayImage.Overlay contextOverlay) {
        // Right-clicks on the overlay itself must not open the browser menu, because the second
        // right-click of the copy gesture may land on it.
        if (null != contextOverlay) {
            contextOverlay.addDomHandler(new ContextMenuHandler() {

                @Override
                public void onContextMenu(final ContextMenuEvent event) {
                    event.preventDefault();
                }
            }, ContextMenuEvent.getType());
        }
    }

    /**
     * Add MouseMoveHandler on overlay.
     */
    private void addMouseMoveHandlerOnOverlay() {
        // The overlay grows from its fixed top-left corner to follow the pointer, and only when
        // the pointer is right of and below that corner. For example, with left 100 and a pointer
        // at x 160, the width becomes 60 px.
        if (null != overlay) {
            overlay.addDomHandler(new MouseMoveHandler() {

                @Override
                public void onMouseMove(final MouseMoveEvent event) {
                    if (null != overlay) {
                        int left = overlay.getAbsoluteLeft();
                        int top = overlay.getAbsoluteTop();
                        int x = event.getClientX();
                        int y = event.getClientY();
                        if (x > left && y > top) {
                            overlay.setWidth(x - left);
                            overlay.setHeight(y - top);
                        }
                    }
                }
            }, MouseMoveEvent.getType());
        }
    }

    /**
     * Show tool tip.
     * 
     * @param element to show tool tip.
     * @param tip the tip
     */
    public void showToolTip(final Element element, final String tip) {
        // The tooltip config is replaced even when element or tip is null, but the tip is shown
        // only when both are present. It appears 25 px right of and 20 px below the element's
        // top-left corner. The tip string is used as HTML markup without escaping.
        ToolTipConfig config = new ToolTipConfig();
        config.setBodyHtml(SafeHtmlUtils.fromTrustedString(tip));
        setToolTipConfig(config);
        if (null != element && null != tip) {
            ToolTip toolTip = getToolTip();
            toolTip.getElement().addClassName("errorMessageToolTip");
            toolTip.addStyleName("toolTipBGStyle");
            toolTip.addStyleName("valid-fail");
            toolTip.showAt(element.getAbsoluteLeft() + 25, element.getAbsoluteTop() + 20);
        }
    }

    @Override
    protected void onMouseUp(final Event event) {
        super.onMouseUp(event);
    }

    /**
     * Gets the grid cell at event position.
     * 
     * @param event the event
     * @return the cell
     */
    private Grid.GridCell getCell(final Event event) {
        // findRowIndex returns -1 when the target is not inside a row, and the method then returns
        // null. The column index comes from findCellIndex without a class filter.
        Grid.GridCell cell = null;
        Element target = Element.as(event.getEventTarget());
        int row = view.findRowIndex(target);
        if (row != -1) {
            int col = view.findCellIndex(target, null);
            cell = new Grid.GridCell(row, col);
        }
        return cell;
    }

    /**
     * Adds handler to get current column changes.
     */
    private void setCurrentColumnCellSelection() {

        // On every selection change the handler scrolls the cell into view and may fire
        // PageSelectionEvent with the column's page. It also records the column in the navigator.
        // The state flag makes the overlay branch run on every other change event, starting with
        // the first.
        cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<Row>() {

            @Override
            public void onCellSelectionChanged(final CellSelectionChangedEvent<Row> event) {
                CellSelection<Row> selectedCell = cellSelectionModel.getSelectCell();
                if (null != selectedCell) {
                    int col = selectedCell.getCell();
                    int row = selectedCell.getRow();
                    ValueProvider valueProvider = cm.getValueProvider(col);
                    Column column = null;
                    Element cell = getView().getCell(row, col);
                    if (valueProvider instanceof ColumnValueProvider) {
                        column = ((ColumnValueProvider) valueProvider).getColumn(store.get(row));
                    }
                    if (null != cell) {
                        cell.scrollIntoView();
                    }
                    // The page is null when the selected cell is not a data column, for example
                    // the selection checkbox column.
                    String page = column == null ? null : column.getPage();
                    lastSelectedCell = selectedCell;
                    if (ReviewValidateNavigator.isPageSelectionEnable()) {
                        ReviewValidateController.ReviewValidateEventBus.fireEvent(new PageSelectionEvent(page));
                    }
                    ReviewValidateNavigator.setCurrentSelectedColumnField(column);
                    if (state) {
                        state = false;
                        // secondLastSelectedCell is set by the delayed handler, so when changes
                        // are more than 300 ms apart it holds the previously chosen cell. That
                        // cell's overlay is removed and its OCR confidence is updated only if it
                        // is a data column and its row is not checkbox-selected, so row overlays
                        // are kept.
                        if (null != secondLastSelectedCell) {
                            int previousCol = secondLastSelectedCell.getCell();
                            int previousRow = secondLastSelectedCell.getRow();
                            if (previousCol > 0 && !isSelected(previousRow)) {
                                ValueProvider previousProvider = cm.getValueProvider(previousCol);
                                if (previousProvider instanceof ColumnValueProvider) {
                                    Column previousColumn = ((ColumnValueProvider) previousProvider)
                                            .getColumn(store.get(previousRow));
                                    updateOCRConfidence(new Grid.GridCell(previousRow, previousCol));
                                    if (null != previousColumn && null != previousColumn.getCoordinatesList()) {
                                        List<Coordinates> previousCoordinates = previousColumn.getCoordinatesList().getCoordinates();
                                        if (null != previousCoordinates && !CollectionUtil.isEmpty(previousCoordinates)) {
                                            ReviewValidateController.ReviewValidateEventBus
                                                    .fireEvent(new RemoveSelectedlOverlayEvent(previousCoordinates));
                                        }
                                    }
                                }
                            }
                        }
                        // Highlights the newly selected data cell by sending its coordinates in
                        // AddSelectedOverlayEvent. Columns without coordinates send nothing.
                        if (null != column && null != column.getCoordinatesList()) {
                            List<Coordinates> coordinates = column.getCoordinatesList().getCoordinates();
                            if (null != coordinates && !CollectionUtil.isEmpty(coordinates)) {
                                ReviewValidateController.ReviewValidateEventBus.fireEvent(new AddSelectedOverlayEvent(coordinates));
                            }
                        }
                    } else {
                        state = true;
                    }
                }
            }

        });
    }

    /**
     * This method returns current page shown in RV.
     * 
     * @return the current page in RV.
     */
    private static String getCurrentPage() {
        // Identifier of the page the navigator currently shows, or null when there is no page.
        Page page = ReviewValidateNavigator.getCurrentPage();
        return page == null ? null : page.getIdentifier();
    }

    /**
     * Refresh the grid view.
     */
    public void refresh() {
        // refresh(true) re-renders rows and header. The last selected cell is then selected again
        // so the highlight and selection handlers follow the redraw.
        getView().refresh(true);
        if (null != lastSelectedCell) {
            int col = lastSelectedCell.getCell();
            int row = lastSelectedCell.getRow();
            cellSelectionModel.selectCell(row, col);
        }
    }

    /**
     * This handler updates the last and second last selected cells 300 ms after the cell selection is changed in the table.
     */
    public void addCellSelectionChangeHandler() {
        // Updates the last and second-last cells 300 ms after each selection change, using the
        // first cell of that event's selection. The immediate handler above has already set
        // lastSelectedCell, so when the timer fires both fields point at the new cell until the
        // next change.
        cellSelectionModel.addCellSelectionChangedHandler(new CellSelectionChangedEvent.CellSelectionChangedHandler<Row>() {

            @Override
            public void onCellSelectionChanged(final CellSelectionChangedEvent<Row> event) {
                if (null != event) {
                    Timer timer = new Timer() {

                        @Override
                        public void run() {
                            List<CellSelection<Row>> selections = event.getSelection();
                            if (!CollectionUtil.isEmpty(selections)) {
                                CellSelection<Row> selection = selections.get(0);
                                if (null != selection) {
                                    secondLastSelectedCell = lastSelectedCell;
                                    lastSelectedCell = selection;
                                }
                            }
                        }
                    };
                    timer.schedule(300);
                }
            }
        });
    }

    /**
     * Update ocr confidence.
     * 
     * @param cell the cell
     */
    private void updateOCRConfidence(final Grid.GridCell cell) {
        // Marks the given cell's column as reviewed with OCR confidence 100. The rule check uses
        // the currently selected row, while the column validity check uses the given cell's row.
        // When the column validates, the invalidColumn class is removed from the rendered cell, so
        // the change shows without a redraw.
        int col = cell.getCol();
        Row row = store.get(cell.getRow());
        ValueProvider valueProvider = cm.getValueProvider(col);
        if (valueProvider instanceof ColumnValueProvider) {
            ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
            Column column = columnValueProvider.getColumn(row);
            if (column != null) {
                column.setOcrConfidence(100);
                TableInfoDTO tableInfo = getCurrentTableInfoDTO();
                if (RowValidator.isValid(getCurrentRow(), tableInfo)) {
                    getCurrentRow().setIsRuleValid(true);
                }
                if (columnValueProvider.isValid(row)) {
                    column.setValid(true);
                    Element cellElement = getView().getCell(cell.getRow(), cell.getCol());
                    if (cellElement != null && !StringUtil.isNullOrEmpty(cellElement.getClassName())
                            && cellElement.getClassName().contains(INVALID_COLUMN)) {
                        cellElement.removeClassName(INVALID_COLUMN);
                    }
                }
            }
        }
    }

    /**
     * Gets the current row selection index.
     * 
     * @return the current row selection index.
     */
    public int getCurrentRowSelectionIndex() {
        // Returns -1 when no cell is selected.
        int index = -1;
        CellSelection<Row> selectedCell = cellSelectionModel.getSelectCell();
        if (null != selectedCell) {
            index = selectedCell.getRow();
        }

        return index;
    }

    /**
     * Select an item at index.
     * 
     * @param index the index to be selected.
     */
    public void select(final int index) {
        // Clamps the index into the store and selects the first data column of that row. For
        // example, with 5 rows an index of 7 becomes 4 and -3 becomes 0. An empty store selects
        // nothing.
        int selectIndex = index;
        int size = store.size();
        if (size > 0) {
            if (selectIndex < 0) {
                selectIndex = 0;
            } else if (selectIndex >= size) {
                selectIndex = size - 1;
            }
            cellSelectionModel.selectCell(selectIndex, SELECTION_CHECKBOX_INDEX + 1);
        }
    }

    /**
     * Delete current row.
     */
    public void deleteCurrentRow() {
        // Removes the single-cell overlays for every coordinate of the selected row before
        // deleting it. With no selection the coordinate list is empty and deleteRow ignores the
        // null row.
        Row row = cellSelectionModel.getSelectedItem();
        List<Coordinates> coordinates = getSelectedCoordinates(row);
        if (!CollectionUtil.isEmpty(coordinates)) {
            ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveSelectedlOverlayEvent(coordinates));
        }
        deleteRow(row);
    }

    /**
     * Delete row.
     * 
     * @param row the Row to be deleted.
     */
    public void deleteRow(final Row row) {
        // Removes the row from the shared coordinate map, the store and the bound table's row
        // list. When the row is checkbox-selected, its row-band overlays are removed first.
        if (null != row) {
            if (isSelected(row)) {
                List<Row> rows = new ArrayList<Row>(1);
                rows.add(row);
                removeAllOverlays(rows);
            }
            selectedCoordinateMap.remove(row);
            store.remove(row);
            DataTable.Rows tableRows = bindedTable.getRows();
            if (null != tableRows) {
                tableRows.getRow().remove(row);
            }
        }

    }

    /**
     * Handle row selection.
     * 
     * @return when row is selected in the data table.
     */
    public boolean handleRowSelection() {
        // Acts only when the selected cell is in the checkbox column. It flips that row's
        // selection, which fires the overlay events through the provider, then redraws and
        // re-selects the same cell. Returns true only in that case, so a caller can tell that the
        // key or click was a row toggle.
        Row row = cellSelectionModel.getSelectedItem();
        CellSelection<Row> selectedCell = cellSelectionModel.getSelectCell();
        boolean handled = false;
        if (null != selectedCell && null != row) {
            int col = selectedCell.getCell();
            int selectedRow = selectedCell.getRow();
            ValueProvider valueProvider = cm.getValueProvider(col);
            if (valueProvider instanceof SelectedRowValueProvider) {
                SelectedRowValueProvider selectionProvider = (SelectedRowValueProvider) valueProvider;
                boolean selected = selectionProvider.getValue(row);
                selectionProvider.setValue(row, Boolean.valueOf(!selected));
                getView().refresh(false);
                cellSelectionModel.selectCell(selectedRow, col);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Gets the manual extraction sample row.
     * 
     * @return the manual extraction sample row
     */
    public Row getManualExtractionSampleRow() {
        return manualExtractionSampleRow;
    }

    /**
     * Gets the current row.
     * 
     * @return the current row
     */
    public Row getCurrentRow() {
        return cellSelectionModel.getSelectedItem();
    }

    /**
     * Gets the current column.
     * 
     * @return the current column
     */
    @SuppressWarnings("unchecked")
    public Column getCurrentColumn() {
        // Returns null when nothing is selected or when the selected cell is in the checkbox
        // column, which has no ColumnValueProvider.
        Row row = cellSelectionModel.getSelectedItem();
        Column column = null;
        if (null != row) {
            int colIndex = getCurrentColumnIndex();
            if (colIndex != -1) {
                ValueProvider valueProvider = cm.getValueProvider(colIndex);
                column = valueProvider instanceof ColumnValueProvider ? ((ColumnValueProvider) valueProvider).getColumn(row) : null;
            }
        }
        return column;
    }

    /**
     * Gets the rows after.
     * 
     * @param row the row
     * @return the rows after
     */
    public List<Row> getRowsAfter(final Row row) {
        // Returns a sublist of the store for the rows after the given one, or null for a null row.
        // A row not found in the store gives index -1, so the whole store from position 0 is
        // returned.
        List<Row> rows = null;
        if (null != row) {
            int index = store.indexOf(row);
            rows = store.subList(index + 1, store.size());
        }
        return rows;
    }

    /**
     * Checks if is valid manually extracted row.
     * 
     * @param row the row
     * @return true, if is valid manually extracted row
     */
    @SuppressWarnings("unchecked")
    public boolean isValidManuallyExtractedRow(final Row row) {
        // A null row is invalid. Otherwise the row fails only if a data column whose validation
        // pattern is switched on (see isApplyValidationPatternOnColumn) does not validate. Columns
        // turned off with toggleManualColumnPattern are ignored.
        boolean isValid = false;
        if (null != row) {
            isValid = true;
            int columnCount = cm.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                ValueProvider valueProvider = cm.getValueProvider(i);
                if (valueProvider instanceof ColumnValueProvider) {
                    ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                    Column column = columnValueProvider.getColumn(row);
                    if (isApplyValidationPatternOnColumn(column) && !columnValueProvider.isValid(row)) {
                        isValid = false;
                        break;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Gets the current column index.
     * 
     * @return the current column index
     */
    private int getCurrentColumnIndex() {
        // Index in the column model, where 0 is the checkbox column, or -1 without a selection.
        CellSelection<Row> selectedCell = cellSelectionModel.getSelectCell();
        int index = -1;
        if (null != selectedCell) {
            index = selectedCell.getCell();
        }
        return index;
    }

    /**
     * Update row valid tag of Row.
     */
    public void updateRowValidTag() {
        // Flags each row rule-valid when RowValidator accepts it. The table info is looked up
        // again for every row, and no row is ever flagged invalid here.
        int rowCount = store.size();
        Row row = null;
        for (int i = 0; i < rowCount; i++) {
            row = store.get(i);
            if (null != row) {
                TableInfoDTO table = getCurrentTableInfoDTO();
                if (RowValidator.isValid(row, table)) {
                    row.setIsRuleValid(true);
                }
            }
        }
    }

    /**
     * Gets the first column value violation.
     * 
     * @return the first column value violation
     */
    public GridCell getFirstColumnValueViolation() {
        // Scans row by row, left to right, and returns the first data cell whose provider rejects
        // its value. The column index counts the checkbox column as 0. For example, if row 0 is
        // fully valid and row 1 fails only in column 3, the result is (1,3). Returns null when
        // every cell is valid.
        int columnCount = cm.getColumnCount();
        int rowCount = store.size();
        GridCell gridCell = null;
        ValueProvider valueProvider = null;
        Row row = null;

        outer: for (int i = 0; i < rowCount; i++) {
            row = store.get(i);
            for (int j = 0; j < columnCount; j++) {
                valueProvider = cm.getValueProvider(j);
                if (valueProvider instanceof ColumnValueProvider && !((ColumnValueProvider) valueProvider).isValid(row)) {
                    gridCell = new GridCell(i, j);
                    break;
                }
            }
            if (null != gridCell) {
                break outer;
            }
        }
        return gridCell;
    }

    /**
     * Update column valid tag of Row.
     */
    public void updateColumnValidTag() {
        // Flags each cell valid when isValidWithoutApplyValidationCheck accepts it. Like the row
        // pass, it never clears a flag.
        int columnCount = cm.getColumnCount();
        int rowCount = store.size();
        ValueProvider valueProvider = null;
        Row row = null;
        int i = 0;
        int j = 0;
        for (i = 0; i < rowCount; i++) {
            row = store.get(i);
            for (j = 0; j < columnCount; j++) {
                valueProvider = cm.getValueProvider(j);
                if (valueProvider instanceof ColumnValueProvider) {
                    if (((ColumnValueProvider) valueProvider).isValidWithoutApplyValidationCheck(row)) {
                        ((ColumnValueProvider) valueProvider).getColumn(row).setValid(true);
                    }
                }
            }
        }
    }

    /**
     * Gets the list store for data table.
     * 
     * @param table the data table.
     * @return the list store for data table appropriately instantiated.
     */
    private static ListStore<Row> getListStore(final DataTable table) {
        // The store holds the table's own Row objects, so edits through the grid change the
        // DataTable directly. A null table or missing Rows gives an empty store.
        ListStore<Row> listStore = CollectionUtil.createListStore(new DataTableKeyProvider());
        if (null != table) {
            DataTable.Rows rows = table.getRows();
            if (null != rows) {
                listStore.addAll(rows.getRow());
            }
        }
        return listStore;
    }

    /**
     * Gets the selection check box.
     * 
     * @return the selection check box
     */
    private static CheckBox getSelectionCheckBox() {
        // Header checkbox of the selection column. addSelectionHandler attaches the select-all
        // behaviour to it.
        CheckBox checkBox = new CheckBox();
        checkBox.addStyleName("dataTableHeaderStyle");
        return checkBox;

    }

    /**
     * Gets the column model for table.
     * 
     * @param table the table
     * @return the column model for table
     */
    private static ColumnModel<Row> getColumnModel(final DataTable table) {
        // Builds model column 0 as the checkbox column, then one data column per header column in
        // header order. Each data column reads and writes its Row cells through a
        // ColumnValueProvider. When there are no header columns, the model has no columns at all,
        // not even the checkbox column.
        List<ColumnConfig<Row, ?>> columnConfigList = new LinkedList<ColumnConfig<Row, ?>>();
        if (null != table) {
            List<Column> columnHeaderList = BatchSchemaUtil.getHeaderColumn(table);
            if (!CollectionUtil.isEmpty(columnHeaderList)) {
                ColumnConfig<Row, Boolean> selectionColumn = new ColumnConfig<Row, Boolean>(selectedRowValueProvider);
                columnConfigList.add(selectionColumn);
                selectionColumn.setWidth(SELECTION_COLUMN_WIDTH);
                selectionColumn.setCell(getSelectionCell());

                selectionColumn.setWidget(getSelectionCheckBox(), SafeHtmlUtils.fromSafeConstant("."));

                selectionColumn.setSortable(false);
                // A fixed width keeps the selection column at 22 px while force-fit spreads the
                // data columns.
                selectionColumn.setFixed(true);
                selectionColumn.setMenuDisabled(true);
                for (Column column : columnHeaderList) {
                    ColumnValueProvider columnValueProvider = new ColumnValueProvider(column, table.getName());
                    ColumnConfig<Row, String> columnConfig = new ColumnConfig<Row, String>(columnValueProvider);
                    // Data columns are not fixed, so force-fit can share the width among them.
                    columnConfig.setFixed(false);
                    columnConfig.setSortable(false);
                    columnConfig.setMenuDisabled(true);
                    HorizontalPanel headerWidget = getHeaderWidget(table, column);
                    columnConfig.setWidget(headerWidget, SafeHtmlUtils.fromSafeConstant("."));
                    // Every data header starts with the valid style. addClickHandler switches
                    // editable headers to the invalid style.
                    columnConfig.setColumnHeaderClassName("autoTableValidColumnHeader");
                    columnConfigList.add(columnConfig);
                }
            }
        }

        return new ColumnModel<Row>(columnConfigList);
    }

    // The child order is relied on elsewhere by index: 0 label, 1 combo, 2 error button, 3 delete
    // button. The header starts in display mode, with both buttons hidden and the combo collapsed
    // to zero width.
    private static HorizontalPanel getHeaderWidget(final DataTable table, final Column column) {
        HorizontalPanel panel = getHorizontalPanel();
        Label label = new Label(column.getName());
        label.addStyleName("autoTableHeaderLabel");
        label.setTitle(column.getName());
        ComboBox comboBox = getComboBox(table);
        Button errorButton = getErrorButton();
        errorButton.setVisible(false);
        Button deleteButton = getDeleteButton();
        deleteButton.setVisible(false);
        panel.add(label);
        panel.add(comboBox);
        panel.add(errorButton);
        panel.add(deleteButton);
        setLabelCombboxWidth(label, comboBox, false);
        return panel;
    }

    private static Button getErrorButton() {
        Button button = new Button();
        button.setStyleName("tableGridInvalidColumnButton");
        button.setTitle("Invalid Column");
        return button;
    }

    private static Button getDeleteButton() {
        Button button = new Button();
        button.setStyleName("tableGridDeleteColumnButton");
        button.setTitle("Delete Column");
        return button;
    }

    /**
     * Creates the panel holding the widgets of a column header.
     * 
     * @return the header panel
     */
    private static HorizontalPanel getHorizontalPanel() {
        HorizontalPanel panel = new HorizontalPanel();
        panel.addStyleName("tableGridHeader");
        return panel;
    }

    /**
     * Gets the selection cell.
     * 
     * @return the selection cell
     */
    private static CheckBoxCell getSelectionCell() {
        // Checkbox cell that renders each row's selection value from SelectedRowValueProvider.
        CheckBoxCell checkBoxCell = new CheckBoxCell();
        checkBoxCell.setSelectOnFocus(true);
        return checkBoxCell;
    }

    // Always true when headers are not editable. Otherwise it runs isHeadersValid, which also
    // refreshes the error buttons as a side effect.
    public boolean isValid() {
        return !isHeaderEditable || isHeadersValid();
    }

    // Looks for a header column whose name equals newValue, ignoring case. The matching config
    // sits one position further on because the checkbox column occupies model index 0. For
    // example, with headers [A,B,C] and newValue "b", config 2 is changed. That column takes
    // oldValue as its name, its rows are updated, and its header label and style are reset.
    // Without a match nothing changes.
    private void swapColumnName(String oldValue, String newValue) {
        List<ColumnConfig<Row, ?>> columnConfigs = getColumnModel().getColumns();
        boolean found = false;
        List<Column> columns = bindedTable.getHeaderRow().getColumns().getColumn();
        ColumnConfig<Row, ?> columnConfigToUpdate = null;
        int index = 1;
        for (Column column : columns) {
            if (column.getName().equalsIgnoreCase(newValue)) {
                found = true;
                columnConfigToUpdate = columnConfigs.get(index);
                break;
            }
            index++;
        }
        if (found) {
            @SuppressWarnings("unchecked")
            ValueProvider<? super Row, ?> valueProvider = columnConfigToUpdate.getValueProvider();
            if (valueProvider instanceof ColumnValueProvider) {
                ColumnValueProvider columnValueProvider = (ColumnValueProvider) valueProvider;
                Column headerColumn = columnValueProvider.getHeaderColumn();
                headerColumn.setName(oldValue);
                columnValueProvider.setHeaderColumnName(oldValue);
                updateRowColumns(headerColumn);
            }
            if (columnConfigToUpdate.getWidget() instanceof HorizontalPanel) {
                columnConfigToUpdate.setColumnHeaderClassName("autoTableInvalidColumnHeader");
                updateLabel(columnConfigToUpdate, oldValue);
            }
        }
    }

    /**
     * Copies the name of the header column to the matching column of every row.
     * 
     * @param headerColumn the header column
     */
    private void updateRowColumns(Column headerColumn) {
        // Uses the header column's position to find the matching cell in each row and copy the
        // header name onto it. Rows with too few columns are skipped.
        int index = bindedTable.getHeaderRow().getColumns().getColumn().indexOf(headerColumn);
        List<Row> rows = bindedTable.getRows().getRow();
        for (Row row : rows) {
            if (row.getColumns().getColumn().size() > index) {
                Column tempColumn = row.getColumns().getColumn().get(index);
                tempColumn.setName(headerColumn.getName());
            }
        }
    }

    // Puts a header back into display mode showing the given name.
    private static void updateLabel(final ColumnConfig<Row, ?> columnConfig, final String oldValue) {
        HorizontalPanel panel = (HorizontalPanel) columnConfig.getWidget();
        Label label = (Label) panel.getWidget(0);
        ComboBox comboBox = (ComboBox) panel.getWidget(1);
        label.setText(oldValue);
        label.setTitle(oldValue);
        setLabelCombboxWidth(label, comboBox, false);
    }

    // Clears every error button, then counts the header-row names. Headers are valid only when
    // every name is in the non-hidden list and no name occurs twice. For example, with allowed
    // names [A,B,C] and headers [A,A,X], the result is false and the error buttons of both A
    // columns and the X column are shown. The config map is keyed by label text.
    private boolean isHeadersValid() {
        List<String> headersList = new ArrayList<String>();
        Map<String, List<ColumnConfig<Row, ?>>> columnConfigMap = getColumnConfigMap();
        removeHeadersError();
        Map<String, Integer> countMap = getCountOfColumnHeaders(headersList);
        boolean valid = nonHiddenHeaderColumnsList.containsAll(countMap.keySet()) && verifyEachHeaderCount(countMap);
        if (!valid) {
            List<String> errorList = new ArrayList<String>();
            for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                if (entry.getValue() > 1) {
                    errorList.add(entry.getKey());
                }
            }
            // removeAll drops every occurrence of each allowed name, leaving only the names
            // missing from the list, which are then flagged next to the duplicates.
            headersList.removeAll(nonHiddenHeaderColumnsList);
            errorList.addAll(headersList);
            markErrorButtonVisibleHidden(errorList, columnConfigMap, true);
        }
        return valid;
    }

    /**
     * Shows or hides the error button of the header columns named in the list.
     * 
     * @param errorList the header names
     * @param columnConfigMap the column configs by header name
     * @param isVisible whether the error buttons are shown
     */
    private void markErrorButtonVisibleHidden(List<String> errorList, final Map<String, List<ColumnConfig<Row, ?>>> columnConfigMap,
            final boolean isVisible) {
        // A name with no matching header config is skipped. Every config that shares the name gets
        // the same visibility.
        for (String errorHeader : errorList) {
            List<ColumnConfig<Row, ?>> list = columnConfigMap.get(errorHeader);
            if (!CollectionUtil.isEmpty(list)) {
                for (ColumnConfig<Row, ?> columnConfig : list) {
                    HorizontalPanel panel = (HorizontalPanel) columnConfig.getWidget();
                    Button errorButton = (Button) panel.getWidget(2);
                    errorButton.setVisible(isVisible);
                }
            }
        }
    }

    // Groups the data column configs by the text their header label shows. Two headers with the
    // same label share one list, so both of their error buttons can be toggled together.
    private Map<String, List<ColumnConfig<Row, ?>>> getColumnConfigMap() {
        Map<String, List<ColumnConfig<Row, ?>>> headerMap = new HashMap<String, List<ColumnConfig<Row, ?>>>();
        List<ColumnConfig<Row, ?>> columnConfigs = getColumnModel().getColumns();
        List<ColumnConfig<Row, ?>> list = null;
        for (int i = 0; i < columnConfigs.size(); i++) {
            if (i != 0) {
                ColumnConfig<Row, ?> columnConfig = columnConfigs.get(i);
                if (columnConfig.getWidget() instanceof HorizontalPanel) {
                    HorizontalPanel panel = (HorizontalPanel) columnConfig.getWidget();
                    Label label = (Label) panel.getWidget(0);
                    String name = label.getText();
                    if (headerMap.containsKey(name)) {
                        list = headerMap.get(name);
                    } else {
                        list = new ArrayList<ColumnConfig<Row, ?>>();
                    }
                    list.add(columnConfig);
                    headerMap.put(name, list);
                }
            }
        }
        return headerMap;
    }

    /**
     * Counts the occurrences of each header column name, adding every name to the given list.
     * 
     * @param headersList the list receiving the header names
     * @return the count of each header name
     */
    private Map<String, Integer> getCountOfColumnHeaders(List<String> headersList) {
        // Adds every non-null header name to headersList, duplicates included, and counts each
        // name. For example, [A,B,A] gives A=2 and B=1.
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        List<Column> columns = bindedTable.getHeaderRow().getColumns().getColumn();
        if (!CollectionUtil.isEmpty(columns)) {
            for (Column column : columns) {
                if (null != column) {
                    String value = column.getName();
                    headersList.add(value);
                    countMap.put(value, countMap.containsKey(value) ? countMap.get(value) + 1 : 1);
                }
            }
        }
        return countMap;
    }

    /**
     * Checks that no header name occurs more than once.
     * 
     * @param countMap the count of each header name
     * @return true, if every header name occurs at most once
     */
    private boolean verifyEachHeaderCount(Map<String, Integer> countMap) {
        // Returns true for an empty or null-free map with all counts at 1, and false as soon as
        // any name occurs more than once.
        boolean valid = true;
        if (!CollectionUtil.isEmpty(countMap)) {
            for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                if (entry.getValue() > 1) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Update valid fields.
     */
    public void updateValidFields() {
        updateRowValidTag();
        updateColumnValidTag();
    }

    /**
     * Adds the row.
     * 
     * @param row the row
     * @param addBefore the add before
     */
    public void addRow(final Row row, final boolean addBefore) {
        // Inserts the row into both the bound table and the grid.
        addRow(row, addBefore, true);
    }

    /**
     * Adds the row.
     * 
     * @param row the row
     * @param addBefore the add before
     * @param addToBindedRows boolean to decide if row is to be added to original binded rows or not.
     */
    public void addRow(final Row row, final boolean addBefore, final boolean addToBindedRows) {
        // The insertion index is the selected row when adding before, otherwise the row after it,
        // and 0 when nothing is selected. The index is clamped to the store size. For example,
        // with row 2 selected in a 3-row store, adding after gives index 3, which appends. When
        // addToBindedRows is false, the row is kept only as the manual extraction sample and shown
        // in the grid, not added to the table.
        if (null != row && null != bindedTable) {
            CellSelection<Row> selectedCell = cellSelectionModel.getSelectCell();
            int index = addBefore ? (selectedCell == null ? 0 : (selectedCell.getRow())) : (selectedCell == null ? 0 : (selectedCell
                    .getRow() + 1));
            int size = store.size();
            if (index > size) {
                index = size;
            }
            if (addToBindedRows) {
                // The same index is used for the bound row list and the store, so the two lists
                // stay in the same order.
                getRowList().add(index, row);
            } else {
                manualExtractionSampleRow = row;
            }
            store.add(index, row);
            refresh();
        }
    }

    /**
     * Checks if is apply validation pattern on column.
     * 
     * @param column the column
     * @return true, if is apply validation pattern on column
     */
    private boolean isApplyValidationPatternOnColumn(final Column column) {
        // Defaults to true, applying the pattern, for a null column or a column name never
        // toggled.
        Boolean applyValidationPattern = Boolean.TRUE;
        if (null != column) {
            String columnName = column.getName();
            applyValidationPattern = manualExtractionValidationPattern.get(columnName);
        }
        return applyValidationPattern == null ? true : applyValidationPattern.booleanValue();
    }

    /**
     * Toggle manual column pattern.
     * 
     * @param column the column
     */
    private void toggleManualColumnPattern(final Column column) {
        // Flips the per-column-name flag, starting from the default true. The first toggle for a
        // name therefore stores false, and the second stores true again.
        if (null != column) {
            String columnName = column.getName();
            Boolean applyValidationPattern = manualExtractionValidationPattern.get(columnName);
            applyValidationPattern = applyValidationPattern == null ? true : applyValidationPattern.booleanValue();
            manualExtractionValidationPattern.put(columnName, Boolean.valueOf(!applyValidationPattern));
        }
    }

    /**
     * Gets the row list.
     * 
     * @return the row list
     */
    public List<Row> getRowList() {
        // Creates and attaches an empty Rows holder when the table has none, so callers can always
        // add rows to the returned list.
        DataTable.Rows rows = bindedTable.getRows();
        if (rows == null) {
            rows = new DataTable.Rows();
            bindedTable.setRows(rows);
        }
        return rows.getRow();
    }

    /**
     * Gets the binded table.
     * 
     * @return the binded table
     */
    public DataTable getBindedTable() {
        return bindedTable;
    }

    /**
     * Checks if is selected.
     * 
     * @param row the row
     * @return true, if is selected
     */
    public boolean isSelected(final Row row) {
        // The provider answers FALSE for rows it has never seen, so unselected rows need no entry.
        return (selectedRowValueProvider.getValue(row)).booleanValue();
    }

    /**
     * Checks if is selected.
     * 
     * @param row the row
     * @return true, if is selected
     */
    public boolean isSelected(final int row) {
        // Out-of-range indexes count as not selected.
        boolean selected = false;
        if (row >= 0 && row < store.size()) {
            Row tempRow = store.get(row);
            selected = isSelected(tempRow);
        }
        return selected;
    }

    /**
     * The Class DataTableKeyProvider.
     */
    public static class DataTableKeyProvider implements ModelKeyProvider<Row> {

        /** The id. */
        private static int id = 0;

        /**
         * Keys come from a static counter shared by all grids. Each call returns the next number
         * as text, starting at "0".
         */
        @Override
        public String getKey(final Row item) {
            return Integer.toString(id++);
        }
    }

    /**
     * Gets the page identifier for row.
     * 
     * @param row the row
     * @return the page identifier for row
     */
    private static String getPageIdentifierForRow(final Row row) {
        // Page of the first column that has a non-empty page. Returns null when no column has one.
        List<Column> columns = row.getColumns().getColumn();
        String page = null;
        for (Column column : columns) {
            if (column != null && !StringUtil.isNullOrEmpty(column.getPage())) {
                page = column.getPage();
                break;
            }

        }
        return page;
    }

    /**
     * This method draw the selection overlay for all the selected rows of current document for current page. Internally it makes use
     * of the selected row and coordinates comparison to draw the overlays.
     */
    public static void drawOverlaysForChangedPage() {
        // Captures the current page now and, 300 ms later, re-sends row overlays for every
        // checkbox-selected row whose page matches. Each event carries the stored row bands and
        // the row's cell coordinates. Nothing is sent when no rows are selected or there is no
        // page.
        final String currentPage = getCurrentPage();
        Timer timer = new Timer() {

            @Override
            public void run() {
                Set<Row> rows = selectedCoordinateMap.keySet();
                if (!CollectionUtil.isEmpty(rows) && !StringUtil.isNullOrEmpty(currentPage)) {
                    for (Row row : rows) {
                        String page = getPageIdentifierForRow(row);
                        if (currentPage.equals(page)) {
                            ReviewValidateController.ReviewValidateEventBus.fireEvent(new AddSelectedRowOverlayEvent(
                                    selectedCoordinateMap.get(row), getSelectedCoordinates(row)));
                        }
                    }
                }
            }
        };
        timer.schedule(300);

    }

    /**
     * The Class SelectedRowValueProvider.
     */
    private static class SelectedRowValueProvider implements ValueProvider<Row, Boolean> {

        /**
         * Selection state of each row. This provider is a single static instance, so the map is
         * shared by every grid.
         */
        private final Map<Row, Boolean> selectionMap = new HashMap<Row, Boolean>();

        @Override
        public Boolean getValue(final Row object) {
            Boolean value = null;
            if (null != object) {
                value = selectionMap.get(object);
            }
            return value == null ? Boolean.FALSE : value.booleanValue();
        }

        @Override
        public void setValue(final Row object, final Boolean value) {
            // Null rows or values are ignored. A change is a first entry for the row or a value
            // different from the stored one, and events fire only on a change, so repeating the
            // same value does nothing.
            if (null != object && null != value) {
                boolean isChanged = false;
                if (selectionMap.containsKey(object)) {
                    boolean isPreviousValueSelected = selectionMap.get(object).booleanValue();
                    if (isPreviousValueSelected != value.booleanValue()) {
                        isChanged = true;
                    }
                } else {
                    isChanged = true;
                }

                selectionMap.put(object, value);
                if (isChanged) {
                    // The row's cell boxes are merged into line bands. Bands identical to a single
                    // cell box are dropped, because that cell already has its own overlay.
                    List<Coordinates> selectedCoordinatesList = getSelectedCoordinates(object);// coordinates of selected row.
                    List<Coordinates> rowsList = getRowsList(selectedCoordinatesList);// coordinates of the whole row.
                    rowsList = removeSameCoordinate(rowsList, selectedCoordinatesList);
                    String pageIdentifierForRow = getPageIdentifierForRow(object);
                    // When page selection is enabled, the viewer is first switched to the row's
                    // page if it differs from the current one.
                    if (ReviewValidateNavigator.isPageSelectionEnable()) {
                        String currentPage = AutoDataTableGrid.getCurrentPage();
                        if (!StringUtil.isNullOrEmpty(pageIdentifierForRow)
                                && (StringUtil.isNullOrEmpty(currentPage) || !currentPage.equals(pageIdentifierForRow))) {
                            ReviewValidateController.ReviewValidateEventBus.fireEvent(new PageSelectionEvent(pageIdentifierForRow));
                        }
                    }
                    // Selecting stores the bands in the shared map and adds the overlays.
                    // Deselecting also removes the bands stored at selection time, then forgets
                    // the row.
                    if (value.booleanValue()) {
                        selectedCoordinateMap.put(object, rowsList);
                        ReviewValidateController.ReviewValidateEventBus.fireEvent(new AddSelectedRowOverlayEvent(rowsList,
                                selectedCoordinatesList));
                    } else {
                        List<Coordinates> coordinatesList = selectedCoordinateMap.get(object);
                        if (null != coordinatesList) {
                            rowsList.addAll(coordinatesList);
                        }
                        ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveSelectedRowOverlayEvent(rowsList,
                                selectedCoordinatesList));
                        selectedCoordinateMap.remove(object);
                    }
                }
            }
        }

        @Override
        public String getPath() {
            // No property path is used by this provider.
            return null;
        }
    }

    /**
     * This method returns the coordinates list for the selected row in the table.
     * 
     * @param selectedRow selected {@link Row} of the table
     * @return {@link List} of {@link Coordinates}.
     */
    private static List<Coordinates> getSelectedCoordinates(final Row selectedRow) {
        // Flattens every column's coordinates, in column order, into one list. A row without
        // columns or coordinates gives an empty list, not null.
        List<Coordinates> coordinatesList = new ArrayList<Coordinates>();
        if (null != selectedRow && null != selectedRow.getColumns()) {
            List<Column> columnList = selectedRow.getColumns().getColumn();
            if (null != columnList && !CollectionUtil.isEmpty(columnList)) {
                int size = columnList.size();
                for (int i = 0; i < size; i++) {
                    Field.CoordinatesList coordinates = columnList.get(i).getCoordinatesList();
                    if (null != coordinates) {
                        List<Coordinates> columnCoordinates = coordinates.getCoordinates();
                        if (null != columnCoordinates && !CollectionUtil.isEmpty(columnCoordinates)) {
                            for (Coordinates itr : columnCoordinates) {
                                coordinatesList.add(itr);
                            }
                        }
                    }
                }
            }
        }
        return coordinatesList;
    }

    /**
     * This method removes the overlays of the given rows.
     * 
     * @param rows {@link List} of rows to be removed.
     */
    public void removeSelectedOverlays(final List<Row> rows) {
        // Collects the cell boxes of all given rows and merges them into line bands. It then fires
        // one RemoveSelectedRowOverlayEvent with the bands and the cell boxes. Unlike
        // removeAllOverlays, bands identical to a cell box are kept. Nothing fires when the rows
        // have no coordinates.
        if (null != rows && !CollectionUtil.isEmpty(rows)) {
            List<Field.CoordinatesList> coordinatesList = new ArrayList<Field.CoordinatesList>();
            for (Row row : rows) {
                if (null != row.getColumns()) {
                    List<Column> columnList = row.getColumns().getColumn();
                    if (null != columnList && !CollectionUtil.isEmpty(columnList)) {
                        int size = columnList.size();
                        for (int i = 0; i < size; i++) {
                            coordinatesList.add(columnList.get(i).getCoordinatesList());
                        }
                    }
                }
            }
            List<Coordinates> finalList = new ArrayList<Coordinates>();
            if (!CollectionUtil.isEmpty(coordinatesList)) {
                for (Field.CoordinatesList coordinates : coordinatesList) {
                    List<Coordinates> columnCoordinates = null == coordinates ? null : coordinates.getCoordinates();
                    if (null != columnCoordinates) {
                        for (Coordinates itr : columnCoordinates) {
                            finalList.add(itr);
                        }
                    }
                }
            }
            if (!CollectionUtil.isEmpty(finalList)) {
                List<Coordinates> rowsList = getRowsList(finalList);
                if (!CollectionUtil.isEmpty(rowsList)) {
                    ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveSelectedRowOverlayEvent(rowsList, finalList));
                }
            }
        }

    }

    /**
     * Gets the row coordinates.
     * 
     * @param coordinatesOfRow the coordinates of row
     * @return the row coordinates
     */
    private static Coordinates getRowCoordinates(final List<Coordinates> coordinatesOfRow) {
        // Bounding box of the non-null boxes: smallest x0 and y0, largest x1 and y1. For example,
        // (10,20)-(50,40) and (60,18)-(90,42) give (10,18)-(90,42). A null or empty list gives a
        // Coordinates with no values set.
        Coordinates rowCoordinate = new Coordinates();
        if (null != coordinatesOfRow && !CollectionUtil.isEmpty(coordinatesOfRow)) {
            BigInteger x0 = BigInteger.ZERO;
            BigInteger y0 = BigInteger.ZERO;
            BigInteger x1 = BigInteger.ZERO;
            BigInteger y1 = BigInteger.ZERO;
            boolean match = true;
            for (Coordinates coordinates : coordinatesOfRow) {
                if (null == coordinates) {
                    continue;
                }
                BigInteger cx0 = coordinates.getX0();
                BigInteger cy0 = coordinates.getY0();
                BigInteger cx1 = coordinates.getX1();
                BigInteger cy1 = coordinates.getY1();
                if (match) {
                    x0 = cx0;
                    y0 = cy0;
                    x1 = cx1;
                    y1 = cy1;
                    match = false;
                } else {
                    if (cx0.compareTo(x0) < 0) {
                        x0 = cx0;
                    }
                    if (cy0.compareTo(y0) < 0) {
                        y0 = cy0;
                    }
                    if (cx1.compareTo(x1) > 0) {
                        x1 = cx1;
                    }
                    if (cy1.compareTo(y1) > 0) {
                        y1 = cy1;
                    }
                }
            }
            rowCoordinate.setX0(x0);
            rowCoordinate.setX1(x1);
            rowCoordinate.setY0(y0);
            rowCoordinate.setY1(y1);
        }
        return rowCoordinate;
    }

    /**
     * Gets the rows list for singe selected cell.
     * 
     * @param coordinatesList the coordinates list
     * @return the rows list
     */
    private static List<Coordinates> getRowsList(final List<Coordinates> coordinatesList) {
        // Sorts the boxes with the line comparator, then walks them in order. A box joins the
        // current band when the vertical midpoint of the band's last box lies within its y range.
        // Otherwise the band is closed as its bounding box. For example, a previous box at y
        // 20..40 has midpoint 30, so a box at 25..45 joins and one at 50..70 starts a new band.
        List<Coordinates> rowsList = new ArrayList<Coordinates>();
        if (null != coordinatesList && !CollectionUtil.isEmpty(coordinatesList)) {
            Set<Coordinates> set = sortCoordinates();
            // The TreeSet keeps only one of any boxes the comparator rates equal, for example two
            // boxes on the same line with the same x1.
            set.addAll(coordinatesList);
            if (null != set && !CollectionUtil.isEmpty(set)) {
                List<Coordinates> coordinatesOfRow = new ArrayList<Coordinates>();
                for (Coordinates coordinates : set) {
                    if (coordinatesOfRow.isEmpty()) {
                        coordinatesOfRow.add(coordinates);
                        continue;
                    }
                    Coordinates previous = coordinatesOfRow.get(coordinatesOfRow.size() - 1);
                    BigInteger cy0 = coordinates.getY0();
                    BigInteger cy1 = coordinates.getY1();
                    BigInteger ppy0 = previous.getY0();
                    BigInteger ppy1 = previous.getY1();
                    BigInteger added = ppy1.add(ppy0);
                    int checkVal = added.intValue() / 2;
                    if (checkVal >= cy0.intValue() && checkVal <= cy1.intValue()) {
                        coordinatesOfRow.add(coordinates);
                    } else {
                        rowsList.add(getRowCoordinates(coordinatesOfRow));
                        coordinatesOfRow = new ArrayList<Coordinates>();
                        coordinatesOfRow.add(coordinates);
                    }
                }
                if (!CollectionUtil.isEmpty(coordinatesOfRow)) {
                    rowsList.add(getRowCoordinates(coordinatesOfRow));
                }
            }
        }
        return rowsList;
    }

    /**
     * Sort coordinates.
     * 
     * @return the sets the
     */
    private static Set<Coordinates> sortCoordinates() {
        // Orders boxes on the same line by right edge and otherwise by y0+y1. When q's vertical
        // midpoint lies within p's y range, x1 decides. Before that, a p whose top is within 5 of
        // q's but which reaches more than half of q's height below q is trimmed in place. For
        // example, q at 100..120 allows p up to 130, so p at 102..150 gets y1 = 130. The bottom
        // edge is trimmed the same way.
        Set<Coordinates> set = new TreeSet<Coordinates>(new Comparator<Coordinates>() {

            @Override
            public int compare(Coordinates p, Coordinates q) {
                BigInteger py0 = p.getY0();
                BigInteger py1 = p.getY1();
                BigInteger qy0 = q.getY0();
                BigInteger qy1 = q.getY1();
                int diffValue = (qy1.intValue() - qy0.intValue()) / 2;
                int checkPy1 = qy1.intValue() + diffValue;
                int checkPy0 = qy0.intValue() - diffValue;
                if (isApproxEqual(py0.intValue(), qy0.intValue()) && py1.intValue() > checkPy1) {
                    py1 = BigInteger.valueOf(checkPy1);
                    p.setY1(py1);
                } else if (isApproxEqual(py1.intValue(), qy1.intValue()) && py0.intValue() < checkPy0) {
                    py0 = BigInteger.valueOf(checkPy0);
                    p.setY0(py0);
                }
                BigInteger added = py1.add(py0);
                BigInteger addedQ = qy1.add(qy0);
                int checkQ = (addedQ.intValue() / 2);
                int compareVal = 0;
                if (checkQ >= py0.intValue() && checkQ <= py1.intValue()) {
                    BigInteger x1 = p.getX1();
                    BigInteger qx1 = q.getX1();
                    compareVal = x1.compareTo(qx1);
                } else {
                    compareVal = added.compareTo(addedQ);
                }
                return compareVal;
            }
        });
        return set;
    }

    /**
     * Checks if is approx equal.
     * 
     * @param py0 the y0 of one rectangle.
     * @param qy0 the y0 of second rectangle.
     * @return true, if is approx equal
     */
    private static boolean isApproxEqual(final int py0, final int qy0) {
        // True when the values differ by at most 5. For example, 100 and 105 are equal, and 100
        // and 106 are not.
        int value = py0 - qy0;
        if (value < 0) {
            value = -value;
        }
        boolean isEqual;
        if (value <= 5) {
            isEqual = true;
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    /**
     * Removes the same coordinate.
     * 
     * @param rowsList list of all selected coordinates for the row.
     * @param selectedList list of selected coordinates by clicking.
     * @return {@link List} of {@link Coordinates} that are not selected by user yet.
     */
    private static List<Coordinates> removeSameCoordinate(final List<Coordinates> rowsList, final List<Coordinates> selectedList) {
        // Drops from rowsList every band whose four integer edges exactly equal a selected cell
        // box, so a single-cell line is covered by its cell overlay instead of a duplicate band.
        // rowsList is changed in place and returned.
        List<Coordinates> commonCoordinates = new ArrayList<Coordinates>();
        for (Coordinates rowsListCoor : rowsList) {
            for (Coordinates selectedListCoor : selectedList) {
                int x0R = rowsListCoor.getX0().intValue();
                int x0S = selectedListCoor.getX0().intValue();
                int x1R = rowsListCoor.getX1().intValue();
                int x1S = selectedListCoor.getX1().intValue();
                int y0R = rowsListCoor.getY0().intValue();
                int y0S = selectedListCoor.getY0().intValue();
                int y1R = rowsListCoor.getY1().intValue();
                int y1S = selectedListCoor.getY1().intValue();
                if (x0R == x0S && x1R == x1S && y0R == y0S && y1R == y1S) {
                    commonCoordinates.add(rowsListCoor);
                }
            }
        }

        for (Coordinates coordinates : commonCoordinates) {
            rowsList.remove(coordinates);
        }
        return rowsList;
    }

    /**
     * Removes all overlays for a particular row in table.
     * 
     * @param listOfAllSelectedRows the list of all selected rows.
     */
    private void removeAllOverlays(final List<Row> listOfAllSelectedRows) {
        // For each row it computes the same bands as deselection in SelectedRowValueProvider and
        // fires their removal together with the cell boxes. Bands stored in the shared map are not
        // consulted.
        if (null != listOfAllSelectedRows && !CollectionUtil.isEmpty(listOfAllSelectedRows)) {
            for (Row row : listOfAllSelectedRows) {
                List<Coordinates> selectedCoordinates = getSelectedCoordinates(row);
                List<Coordinates> rowsList = getRowsList(selectedCoordinates);
                rowsList = removeSameCoordinate(rowsList, selectedCoordinates);
                ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveSelectedRowOverlayEvent(rowsList,
                        selectedCoordinates));
            }
        }
    }

    /**
     * Removes the last focused cell overlay according to a particular cell selected in RV.
     */
    public void removeLastFocusedCellOverlay() {
        // Only data columns carry coordinates, so a last cell in the checkbox column is ignored.
        if (null != lastSelectedCell) {
            int col = lastSelectedCell.getCell();
            int row = lastSelectedCell.getRow();
            if (col > 0) {
                removeCellOverlay(col, row);
            }
        }
    }

    /**
     * Removes the cell overlay for given location.
     * 
     * @param col the col index of cell.
     * @param row the row index of cell.
     */
    private void removeCellOverlay(int col, int row) {
        // Sends the cell's coordinates in RemoveSelectedlOverlayEvent. Columns without coordinates
        // send nothing.
        ValueProvider valueProvider = cm.getValueProvider(col);
        if (valueProvider instanceof ColumnValueProvider) {
            Column column = ((ColumnValueProvider) valueProvider).getColumn(store.get(row));
            if (null != column && null != column.getCoordinatesList()) {
                List<Coordinates> previousCoordinates = column.getCoordinatesList().getCoordinates();
                if (null != previousCoordinates && !CollectionUtil.isEmpty(previousCoordinates)) {
                    ReviewValidateController.ReviewValidateEventBus.fireEvent(new RemoveSelectedlOverlayEvent(previousCoordinates));
                }
            }
        }
    }

    /**
     * Checks if is value change.
     * 
     * @return true, if is value change
     */
    public boolean isValueChange() {
        return isValueChange;
    }

    /**
     * Sets the value change.
     * 
     * @param isValueChnage the new value change
     */
    public void setValueChange(final boolean isValueChnage) {
        this.isValueChange = isValueChnage;
    }

    /**
     * Checks if is manual extraction.
     * 
     * @return true, if is manual extraction
     */
    public boolean isManualExtraction() {
        return manualExtraction;
    }

    /**
     * Sets the manual extraction.
     * 
     * @param manualExtraction the new manual extraction
     */
    public void setManualExtraction(final boolean manualExtraction) {
        this.manualExtraction = manualExtraction;
    }

    /**
     * Adds a column with the given name to the header row and to every row of the table.
     * 
     * @param columnName the column name
     * @param table the table
     */
    public void addNewColumn(final String columnName, final DataTable table) {
        // The new header column is valid and not validated. Each row gets an empty-valued column
        // with zero confidences, no page and empty coordinate and alternate-value lists, appended
        // at the end. Only the DataTable changes here, and the grid's store and model are not
        // rebuilt.
        Column headerColumn = new Column();
        headerColumn.setName(columnName);
        headerColumn.setValid(true);
        headerColumn.setValidationRequired(false);
        table.getHeaderRow().getColumns().getColumn().add(headerColumn);
        for (Row row : table.getRows().getRow()) {
            Column column = new Column();
            column.setValidationRequired(false);
            column.setConfidence(0f);
            column.setForceReview(false);
            column.setOcrConfidence(0f);
            column.setValidationRequired(false);
            column.setName(columnName);
            column.setValue("");
            column.setConfidence(0f);
            column.setCoordinatesList(new Field.CoordinatesList());
            column.setPage(null);
            column.setAlternateValues(new Column.AlternateValues());
            column.setValid(true);
            row.getColumns().getColumn().add(column);
        }
    }

    // Same result as isValid, including its refresh of the header error buttons.
    public boolean validateColumns() {
        return isValid();
    }

    // Adds every table-info column missing from the header by exact name, then reorders the header
    // row and every row into table-info order. It needs allHeaderColumnsList, so
    // populateHeaderColumnList must have run. For example, with all names [A,B,C] and a header of
    // [C,A], B is appended, giving [C,A,B], and the columns are then reordered to [A,B,C].
    public void populateAllColumns(DataTable table) {
        List<String> currentHeaderColumns = new ArrayList<String>();
        List<Column> headerColumns = table.getHeaderRow().getColumns().getColumn();
        if (!CollectionUtil.isEmpty(headerColumns)) {
            for (Column column : headerColumns) {
                currentHeaderColumns.add(column.getName());
            }
        }

        List<String> columnsToAdd = new ArrayList<String>(allHeaderColumnsList);
        columnsToAdd.removeAll(currentHeaderColumns);
        for (String columnName : columnsToAdd) {
            addNewColumn(columnName, table);
        }

        reArrangeColumnOrders(headerColumns);
        List<Row> rows = table.getRows().getRow();
        for (Row row : rows) {
            reArrangeColumnOrders(row.getColumns().getColumn());
        }
    }

    // Rebuilds the list in allHeaderColumnsList order by looking columns up by name. A column
    // whose name is not in that list is dropped, and with duplicate names the last one wins. A
    // listed name with no column would put null in its place.
    private void reArrangeColumnOrders(List<Column> columns) {
        Map<String, Column> columnsMap = new HashMap<String, Column>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            columnsMap.put(column.getName(), column);
        }
        columns.clear();
        for (int i = 0; i < allHeaderColumnsList.size(); i++) {
            String name = allHeaderColumnsList.get(i);
            columns.add(columnsMap.get(name));
        }
    }

    // Hides the error button of every name now in the header row, with headers matched by label
    // text. isHeadersValid calls it first so that only current errors are shown.
    public void removeHeadersError() {
        List<String> headersList = new ArrayList<String>();
        getCountOfColumnHeaders(headersList);
        markErrorButtonVisibleHidden(headersList, getColumnConfigMap(), false);
    }

    /**
     * @param radioButton the radioButton to set
     */
    public void setBindedRadioButton(final RadioButton radioButton) {
        // Must be called before any header label or delete click, because those handlers fire a
        // click on this button.
        this.radioButton = radioButton;
    }
}
