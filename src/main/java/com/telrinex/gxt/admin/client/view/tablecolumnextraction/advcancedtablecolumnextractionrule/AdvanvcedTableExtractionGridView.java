/*
 * Shows a test-extraction result as a grid and reacts to the user in two ways: clicking a cell
 * draws the matching image overlays, and moving the mouse over a cell shows a tooltip that lists
 * its validation failures. setDataAndReloadGrid rebuilds the grid and keeps the result's column
 * coordinate store, which setOverlays and getCoordinateStoreForColumn later read. Validation reads
 * the table info and the OCR confidence switch, so setTableInfo must run before
 * setDataAndReloadGrid and before any mouse movement. Drawing and image scrolling go to the
 * presenter, which also supplies the grid's size.
 */
package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.admin.client.i18n.ValidationFailureCause;
import com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule.AdvancedTableExtractionGridPresenter;
import com.telrinex.gxt.admin.client.widget.resource.ColumnValueProvider;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DataTableGrid;
import com.telrinex.gxt.core.client.ui.widget.ListWidget;
import com.telrinex.gxt.core.client.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.RowValidator;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.CellClickEvent;
import com.sencha.gxt.widget.core.client.grid.CellSelectionModel;
import com.sencha.gxt.widget.core.client.tips.ToolTip;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Advanced Table properties Grid view
 * 
 */
public class AdvanvcedTableExtractionGridView extends AdvancedTableColumnExtractionInlineView<AdvancedTableExtractionGridPresenter> {

	/**
	 * UiBinder interface; binding it in the constructor fills gridViewMainPanel from the template.
	 */
	interface Binder extends UiBinder<Widget, AdvanvcedTableExtractionGridView> {
		// Nothing
	}

	/**
	 * binder.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	/**
	 * gridViewMainPanel.
	 */
	@UiField
	protected VerticalPanel gridViewMainPanel;

	/**
	 * testTableGrid.
	 */
	protected DataTableGrid testTableGrid;

	/**
	 * columnCoordinateStore.
	 */
	private Map<Column, TestTableResultDTO.CoordinatesStoreDTO> columnCoordinateStore;

	/**
	 * tableInfo.
	 */
	private TableInfoDTO tableInfo;

	/**
	 * ocrConfidence switch
	 */
	private boolean ocrConfidenceSwitch;

	public DataTableGrid getTestTableGrid() {
		return testTableGrid;
	}

	/**
	 * <code> AdvanvcedTableExtractionGridView </code> constructor.
	 */
	public AdvanvcedTableExtractionGridView() {
		// Binding must come first, because gridViewMainPanel stays null until createAndBindUi has
		// injected it.
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("advTablegridViewMainPanel");
		gridViewMainPanel.addStyleName("advKVGridPanel");
		setWidgetIDs();
	}

	/**
	 * Used for UI Testing.
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(gridViewMainPanel, "advTableGridViewMainPanel");
	}

	/**
	 * Empty: this view sets itself up in the constructor and in setDataAndReloadGrid.
	 */
	@Override
	public void initialize() {
		// Nothing to initialize here

	}

	/**
	 * Replaces the grid with a new one for the given result, and wires new click and mouse-move
	 * handlers onto it. The sizing is deferred so the presenter's dimensions apply after the new
	 * grid has been added to the panel.
	 */
	public void setDataAndReloadGrid(TestTableResultDTO dataResult) {
		// The sizes are read now and held as final locals so the deferred timer can capture them.
		final int offsetHeight = presenter.getOffsetHeight() - 30;
		final int offsetWidth = presenter.getOffsetWidth() - 5;
		testTableGrid = new DataTableGrid(dataResult.getDataTable(), true);
		// Column coordinate is a part of dataResult not dataTable
		columnCoordinateStore = dataResult.getColumnCoordinateStore();
		// Dereferences tableInfo, so setTableInfo must have been called with a non-null value
		// first.
		tableInfo.setFractionalSeperator(dataResult.getFractionalSeparator());
		testTableGrid.addStyleName("gridView");
		testTableGrid.addStyleName("advTestTableView");
		testTableGrid.removeStyleName("dataTableGrid");
		// Clearing first keeps the panel holding only the newest grid.
		gridViewMainPanel.clear();
		gridViewMainPanel.add(testTableGrid);
		Timer timer = new Timer() {

			@Override
			public void run() {
				testTableGrid.setWidth(offsetWidth);
				testTableGrid.setHeight(offsetHeight);
				testTableGrid.getView().setForceFit(true);
				testTableGrid.getView().refresh(true);
			}
		};
		// The 50 ms delay lets the resize and the force-fit refresh run on a later browser turn,
		// after the add above.
		timer.schedule(50);
		testTableGrid.addCellClickHandler(new CellClickEvent.CellClickHandler() {

			@Override
			public void onCellClick(CellClickEvent event) {
				DataTableGrid clickedGrid = (DataTableGrid) event.getSource();
				setOverlays(clickedGrid);
			}
		});
		testTableGrid.addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(MouseMoveEvent event) {
				renderToolTip(event);
			}

		}, MouseMoveEvent.getType());

	}

	/**
	 * Runs on every mouse move, so each call starts by resetting the tooltip; a new one is shown
	 * only when the cell under the pointer has failures to report.
	 */
	private void renderToolTip(MouseMoveEvent event) {
		NativeEvent nativeEvent = event.getNativeEvent();
		// Only DOM elements can be mapped back to a grid row and cell; any other target leaves the
		// tooltip cleared.
		if (Element.is(nativeEvent.getEventTarget())) {
			int rowIndex = testTableGrid.getView().findRowIndex(Element.as(nativeEvent.getEventTarget()));
			int columnIndex = testTableGrid.getView().findCellIndex(Element.as(nativeEvent.getEventTarget()), null);
			testTableGrid.setToolTip("");
			testTableGrid.getToolTip().hide();
			// findRowIndex and findCellIndex give -1 when the pointer is not over a data cell,
			// such as over a header or empty space.
			if (rowIndex >= 0 && columnIndex >= 0) {
				Row row = testTableGrid.getStore().get(rowIndex);
				Element cellElement = testTableGrid.getView().getCell(rowIndex, columnIndex);
				// Reading the field into a local means the null check and the uses below all see
				// the same value.
				TableInfoDTO tempTableInfoDTO = tableInfo;
				if (null != tempTableInfoDTO) {
					ListWidget errorMessageWidget = handleColumnValidation(columnIndex, cellElement, row, tempTableInfoDTO);
					// Row-level rule failures are checked separately from the cell's own column
					// checks, and both feed one message widget.
					List<String> rulesFailed = RowValidator.getRulesFailed(row, tempTableInfoDTO);
					if (!rulesFailed.isEmpty() || errorMessageWidget.getElement().hasChildNodes()) {
						if (!rulesFailed.isEmpty()) {
							errorMessageWidget.addLabel(getRulesMessage(tempTableInfoDTO));
							// At most 15 rule messages are listed; if a 16th exists, an "and more"
							// label takes its place. For example, 20 failures show 15 items and
							// then that label.
							int numberOfRulesShown = 0;
							for (String rules : rulesFailed) {
								rules = removeAmpersands(rules);
								rules = HTMLDomUtil.makeTextHTMLParsable(rules);
								errorMessageWidget.addItem(rules);
								numberOfRulesShown++;
								if (numberOfRulesShown == 15) {
									errorMessageWidget.addLabel(LocaleDictionary.getMessageValue("and_more"));
									break;
								}
							}
						}
						if (errorMessageWidget.getElement().hasChildNodes()) {
							// The tooltip is placed at the mouse's x position plus 25 and at the
							// cell's top plus 20.
							showToolTip(cellElement, errorMessageWidget.getElement().getInnerHTML(), event.getClientX());
						}
					}
				}
			}

		}
	}

	/**
	 * This method returns rules message according to rule operator selected.
	 * 
	 * @param tableInfoDTO TableInfoDTO
	 * @return String
	 */
	private String getRulesMessage(final TableInfoDTO tableInfoDTO) {
		// Any operator other than AND or OR, including null, gives an empty heading.
		String rulesMessage = "";
		if ("AND".equalsIgnoreCase(tableInfoDTO.getRuleOperator())) {
			rulesMessage = LocaleDictionary.getMessageValue("row_invalid_for_and");
		} else if ("OR".equalsIgnoreCase(tableInfoDTO.getRuleOperator())) {
			rulesMessage = LocaleDictionary.getMessageValue("row_invalid_for_or");
		}
		return rulesMessage;
	}

	/**
	 * Each "&" becomes a space, so "A&B" turns into "A B" before HTML escaping.
	 */
	private String removeAmpersands(String rules) {
		rules = rules.replace("&", " ");
		return rules;
	}

	private void setToolTip(Element cellElement, String htmlString) {
		final ToolTip toolTip = testTableGrid.getToolTip();
		toolTip.setWidth("500");
		toolTip.addStyleName("valid-fail");
		if (null != toolTip) {
			if (null != cellElement && null != htmlString) {
				ToolTipConfig toolTipConfig = new ToolTipConfig();
				toolTipConfig.setBodyHtml(htmlString);
				toolTip.update(toolTipConfig);
				toolTip.showAt(cellElement.getAbsoluteLeft() + 25, cellElement.getAbsoluteTop() + 20);
			} else {
				toolTip.hide();
			}
		}
	}

	/**
	 * Builds the failure labels for one cell, looking up its Column by the header name of the
	 * hovered grid column. Each cause adds a label styled by its severity, then a break.
	 */
	private ListWidget handleColumnValidation(int columnIndex, Element cellElement, Row row, TableInfoDTO tableInfoDTO) {
		String columnName = testTableGrid.getColumnModel().getColumnHeader(columnIndex).asString();
		Column column = BatchSchemaUtil.getColumn(row, columnName);
		String tableName = testTableGrid.getBindedTable().getName();
		ColumnValueProvider columnValueProvider = new ColumnValueProvider(column, tableName, tableInfoDTO);
		ListWidget labelWidget = new ListWidget();
		List<ValidationFailureCause> validationFailureCauses = getValidationFailureCause(columnValueProvider, row, tableInfoDTO,
				cellElement, columnName);
		// Hides the current tooltip before the failure messages are collected.
		removeToolTip(cellElement);
		// An empty cause list returns a widget with no children, which the caller treats as no
		// column failure.
		if (!CollectionUtil.isEmpty(validationFailureCauses)) {
			String validationString = null;
			for (ValidationFailureCause cause : validationFailureCauses) {
				if (null != cause) {
					String severityStyle = cause.getValidationSeverity().getSeverityStyleName();
					Column aColumn = BatchSchemaUtil.getColumn(row, columnName);
					switch (cause) {
						case REGEX_VALIDATION_FAILURE:
							TableColumnInfoDTO tableColumnInfoDTO = tableInfoDTO.getTableColumnInfoDTOByName(columnName);
							validationString = ValidationFailureCause.getRegexFailureMessage(columnName, tableColumnInfoDTO
									.getValidationPattern());
							labelWidget.addLabel(validationString, severityStyle);
							labelWidget.addBreak();
							break;
						case OCR_CONFIDENCE_FAILURE: {
							// An OCR message is added only if the cell has a value, so empty cells
							// never report low confidence.
							if (aColumn != null && !StringUtil.isNullOrEmpty(aColumn.getValue())) {
								validationString = ValidationFailureCause.getOCRConfidenceFailureMessage(aColumn.getOcrConfidence(),
										aColumn.getOcrConfidenceThreshold());
								labelWidget.addLabel(validationString, severityStyle);
								labelWidget.addBreak();
							}
						}
					}
				}
			}
		}

		return labelWidget;
	}

	/**
	 * OCR confidence is checked first and only when the switch is on; the regex check always runs.
	 * So when both fail, the OCR message is shown above the regex message.
	 */
	private List<ValidationFailureCause> getValidationFailureCause(final ColumnValueProvider columnValueProvider, final Row row,
			final TableInfoDTO tableInfoDTO, final Element cellElement, String columnName) {
		List<ValidationFailureCause> validationFailureCauses = new ArrayList<ValidationFailureCause>();
		if (ocrConfidenceSwitch && !columnValueProvider.isValidOCR(row)) {
			validationFailureCauses.add(ValidationFailureCause.OCR_CONFIDENCE_FAILURE);
		}
		if (!columnValueProvider.isValid(row)) {
			validationFailureCauses.add(ValidationFailureCause.REGEX_VALIDATION_FAILURE);
		}
		return validationFailureCauses;
	}

	/**
	 * The cell element is not used; only the grid's shared tooltip is hidden.
	 */
	private void removeToolTip(Element cellElement) {
		ToolTip toolTip = testTableGrid.getToolTip();
		if (toolTip != null) {
			toolTip.hide();
		}
	}

	/**
	 * The x position comes from the caller, while the y position comes from the cell's top edge. A
	 * null element or HTML still installs the config but shows nothing.
	 */
	public void showToolTip(Element cellElement, String htmlString, int xPos) {
		ToolTipConfig toolTipConfig = new ToolTipConfig();
		toolTipConfig.setBodyHtml(htmlString);
		testTableGrid.setToolTipConfig(toolTipConfig);
		if (null != cellElement && null != htmlString) {
			ToolTip toolTip = testTableGrid.getToolTip();
			toolTip.getElement().addClassName("errorMessageToolTip");
			toolTip.addStyleName("toolTipBGStyle");
			toolTip.setWidth("500");
			toolTip.addStyleName("valid-fail");
			toolTip.showAt(xPos + 25, cellElement.getAbsoluteTop() + 20);
		}
	}

	/**
	 * Maps the selected grid cell to a data column. Grid column 0 has no data column of its own,
	 * so the cell index is shifted down by one: selecting grid column 3 uses row column 2.
	 */
	private void setOverlays(DataTableGrid clickedGrid) {
		CellSelectionModel<Row> selectionModel = clickedGrid.getSelectionModel();
		if (null != selectionModel && null != selectionModel.getSelectCell()) {
			Column column = null;
			boolean firstColumn = false;

			selectionModel.getSelectCell().getRow();
			int cell = selectionModel.getSelectCell().getCell() - 1;
			Field.CoordinatesList coordinates = null;
			// Grid column 0 yields -1. The overlay then uses the row's own coordinates, and the
			// first data column supplies the page and the coordinate store.
			if (cell < 0) {
				// hence select the first column
				firstColumn = true;
				cell = 0;
				coordinates = new Field.CoordinatesList();
				// getSelectedItem returns the selected row, whose coordinates span the whole row.
				coordinates.getCoordinates().add(selectionModel.getSelectedItem().getRowCoordinates());
				column = selectionModel.getSelectedItem().getColumns().getColumn().get(cell);
			} else {

				column = selectionModel.getSelectedItem().getColumns().getColumn().get(cell);
				coordinates = column.getCoordinatesList();
			}

			String pageId = column.getPage();
			TestTableResultDTO.CoordinatesStoreDTO storeDTO = getCoordinateStoreForColumn(column);
			if (null != coordinates) {
				List<Coordinates> coordinateList = coordinates.getCoordinates();
				presenter.drawOverlays(coordinateList);
				presenter.scrollImageToSelectedColumn(coordinateList);
			}
			if (null != storeDTO) {
				// When the first column is selected, the header coordinates of every column store
				// are added to this store, so all headers are drawn together.
				if (firstColumn) {
					Collection<TestTableResultDTO.CoordinatesStoreDTO> stores = columnCoordinateStore.values();
					if (!CollectionUtil.isEmpty(stores)) {
						for (TestTableResultDTO.CoordinatesStoreDTO value : stores) {
							storeDTO.addHeaderCoordinates(value.getHeaderCoordinate(), value.getHeaderPageId());
						}
					}
					presenter.drawOverlays(storeDTO, firstColumn, pageId);
				} else {
					presenter.drawOverlays(storeDTO, false, pageId);
				}
			}
		}
	}

	/**
	 * This method is responsible for selecting first row of property table.
	 */
	public void selectFirstRow() {
		// Does nothing before setDataAndReloadGrid has created a grid.
		if (null != testTableGrid) {
			Timer timer = new Timer() {

				@Override
				public void run() {
					// Selecting cell (0, 0) takes the first-column path in setOverlays, so the
					// whole row and all headers are drawn.
					testTableGrid.selectCell(0, 0);
					setOverlays(testTableGrid);
				}
			};
			timer.schedule(50);
		}
	}

	/**
	 * Looks up by the Column object itself and returns null when no result is loaded or the column
	 * is not in the map.
	 */
	public TestTableResultDTO.CoordinatesStoreDTO getCoordinateStoreForColumn(Column column) {
		TestTableResultDTO.CoordinatesStoreDTO result = null;
		if (null != columnCoordinateStore && columnCoordinateStore.containsKey(column)) {
			result = columnCoordinateStore.get(column);
		}
		return result;
	}

	// sets the table info used for validating rows
	public void setTableInfo(TableInfoDTO tableInfoDTO) {
		this.tableInfo = tableInfoDTO;
	}

	/**
	 * Controls whether getValidationFailureCause checks OCR confidence.
	 */
	public void setOCRConfidenceSwitch(boolean ocrConfidenceSwitch) {
		this.ocrConfidenceSwitch = ocrConfidenceSwitch;
	}
}
