package com.telrinex.gxt.admin.client.view.testtableresult;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.admin.client.presenter.tableinfo.testtable.TestTableInlinePresenter;
import com.telrinex.gxt.core.client.DomainView;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.Map;

/**
 * Shows one extracted data table of a test table run: a header line with the column names and one line per extracted row.
 */
@SuppressWarnings("rawtypes")
public class TestTableResultView extends DomainView<DataTable, TestTableInlinePresenter> {

	interface Binder extends UiBinder<Widget, TestTableResultView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Panel holding the grid.
	 */
	@UiField
	protected HorizontalPanel hPanel;

	/**
	 * Scrolls the grid.
	 */
	@UiField
	protected ScrollPanel gridPanel;

	/**
	 * The extracted table: row 0 is the header.
	 */
	private final FlexTable testTableGrid = new FlexTable();

	private String inputFileName;

	private String ruleName;

	private List<String> imageUrlList;

	private Map<Column, TestTableResultDTO.CoordinatesStoreDTO> columnCoordinateStore;

	private TableInfoDTO tableInfo;

	private boolean ocrConfidenceSwitch;

	/**
	 * Separator of the decimal part of the extracted numbers, as the server found it.
	 */
	private final Character fractionalSeparator;

	/**
	 * @param dataTable the extracted table.
	 * @param width grid width in pixels.
	 * @param height grid height in pixels.
	 * @param fractionalSeparator decimal separator of the extracted values.
	 */
	public TestTableResultView(final DataTable dataTable, final Integer width, final Integer height,
			final Character fractionalSeparator) {
		super(dataTable);
		this.fractionalSeparator = fractionalSeparator;
		// The @UiField panels are set by createAndBindUi, so gridPanel and hPanel are null before
		// this line and every later step needs it.
		initWidget(binder.createAndBindUi(this));
		testTableGrid.addStyleName("testTableGrid");
		gridPanel.setWidget(testTableGrid);
		fillGrid(dataTable);
		setGridWidth(width);
		setGridHeight(height);
	}

	@Override
	public void initialize() {
		// widgets are built in the constructor.
	}

	// Writes the header columns and the extracted rows of the table into the grid.
	private void fillGrid(final DataTable dataTable) {
		// Clearing first lets refreshGrid redraw a table with fewer rows or columns without
		// leaving cells from the earlier one.
		testTableGrid.removeAllRows();
		if (null != dataTable) {
			if (null != dataTable.getHeaderRow() && null != dataTable.getHeaderRow().getColumns()) {
				List<Column> headerColumns = dataTable.getHeaderRow().getColumns().getColumn();
				for (int col = 0; col < headerColumns.size(); col++) {
					testTableGrid.setText(0, col, headerColumns.get(col).getName());
				}
				testTableGrid.getRowFormatter().addStyleName(0, "testTableHeader");
			}
			if (null != dataTable.getRows()) {
				int rowIndex = 1;
				for (Row row : dataTable.getRows().getRow()) {
					if (null != row.getColumns()) {
						List<Column> columns = row.getColumns().getColumn();
						for (int col = 0; col < columns.size(); col++) {
							testTableGrid.setText(rowIndex, col, columns.get(col).getValue());
						}
					}
					// Advances even for a row without columns, which then shows as an empty line;
					// the n-th data row is always grid row n.
					rowIndex++;
				}
			}
		}
	}

	public void setGridWidth(final Integer width) {
		// A null, zero or negative width leaves the current width; 600 gives "600px".
		if (null != width && width > 0) {
			gridPanel.setWidth(width + "px");
		}
	}

	public void setGridHeight(final Integer height) {
		if (null != height && height > 0) {
			gridPanel.setHeight(height + "px");
		}
	}

	public void setHPanelWidth(final Integer width) {
		if (null != width && width > 0) {
			hPanel.setWidth(width + "px");
		}
	}

	/**
	 * Writes the bound table into the grid again.
	 */
	public void refreshGrid() {
		fillGrid(getBindedObject());
	}

	@Override
	public void focus() {
		gridPanel.getElement().focus();
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public void setInputFileName(final String inputFileName) {
		this.inputFileName = inputFileName;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(final String ruleName) {
		this.ruleName = ruleName;
	}

	public List<String> getImageUrlList() {
		return imageUrlList;
	}

	public void setImageUrlList(final List<String> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public void setColumnCoordinateStore(final Map<Column, TestTableResultDTO.CoordinatesStoreDTO> columnCoordinateStore) {
		this.columnCoordinateStore = columnCoordinateStore;
	}

	public void setTableInfo(final TableInfoDTO tableInfo) {
		this.tableInfo = tableInfo;
		// the validation of the shown values uses the separator found by the test run.
		if (null != tableInfo && null != fractionalSeparator) {
			// Changes the given TableInfoDTO in place; a null separator keeps the one it already
			// holds.
			tableInfo.setFractionalSeperator(fractionalSeparator);
		}
	}

	public void setOCRConfidenceSwitch(final boolean ocrConfidenceSwitch) {
		this.ocrConfidenceSwitch = ocrConfidenceSwitch;
	}
}
