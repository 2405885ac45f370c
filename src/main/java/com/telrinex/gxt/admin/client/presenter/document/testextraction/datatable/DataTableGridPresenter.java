package com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDataTableEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter;
import com.telrinex.gxt.admin.client.view.document.testextraction.datatable.DataTableGridView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter of the grids of the tables the test extraction found: it fills them and shows in the image panel the page of
 * the selected cell, with the overlays of the cell.
 */
public class DataTableGridPresenter extends BatchClassInlinePresenter<DataTableGridView> {

	interface CustomEventBinder extends EventBinder<DataTableGridPresenter> {
	}

	/**
	 * The binder is generated by GWT. The handlers only receive events after injectEvents has
	 * bound them to a bus.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public DataTableGridPresenter(final BatchClassManagementController controller, final DataTableGridView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the grids are filled by the load event.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Shows one grid per table of a test extraction.
	 * 
	 * @param event {@link LoadTestExtractionDataTableEvent}
	 */
	@EventHandler
	public void loadDataTables(final LoadTestExtractionDataTableEvent event) {
		if (null != event) {
			final Document.DataTables dataTables = event.getDataTables();
			// Missing tables are passed on as null for the view to handle.
			view.setDataTables(null == dataTables ? null : dataTables.getDataTable());
		}
	}

	/**
	 * Shows the page of the selected cell with the overlays of the cell. The grids show the row numbers in their first
	 * column, so a grid column n is the column n-1 of the row; the row number column stands for the first column.
	 * 
	 * @param dataTable {@link DataTable} of the grid
	 * @param rowIndex index of the row in the table
	 * @param gridColumn index of the column in the grid
	 */
	public void onCellSelected(final DataTable dataTable, final int rowIndex, final int gridColumn) {
		// A row index outside the table is ignored silently.
		if (null != dataTable && null != dataTable.getRows() && rowIndex >= 0 && rowIndex < dataTable.getRows().getRow().size()) {
			final Row row = dataTable.getRows().getRow().get(rowIndex);
			// The grids show row numbers in their first column. Grid columns 0 and 1 both map to
			// row column 0, and grid column 3 maps to row column 2.
			final int columnIndex = Math.max(0, gridColumn - 1);
			// A column past the end of the row is ignored, and no image request is made.
			if (null != row.getColumns() && columnIndex < row.getColumns().getColumn().size()) {
				final TestExtractionImagePresenter imagePresenter = controller.getTestExtractionImagePresenter();
				// The image presenter's table, row and cell are set before the request, so the
				// overlays drawn on success belong to this cell.
				imagePresenter.setDataTable(dataTable);
				imagePresenter.setRow(row);
				imagePresenter.setSelectedRow(String.valueOf(rowIndex));
				imagePresenter.setSelectedCell(String.valueOf(columnIndex));
				returnExtractedFilePath(dataTable, row, null, columnIndex, rowIndex);
			}
		}
	}

	/**
	 * Asks the server for the URL of the page image of a table cell and shows it in the image panel with the overlays of
	 * the cell selected in the image presenter.
	 * 
	 * @param dataTable {@link DataTable} of the cell
	 * @param row {@link Row} of the cell
	 * @param pageName name of the page file; when empty, the page the cell names is shown
	 * @param columnIndex index of the column of the cell in the row
	 * @param rowIndex index of the row in the table
	 */
	public void returnExtractedFilePath(final DataTable dataTable, final Row row, final String pageName, final int columnIndex,
			final int rowIndex) {
		String fileName = pageName;
		// An explicit page name wins. Otherwise the page named by the cell is used.
		if (StringUtil.isNullOrEmpty(fileName) && null != row && null != row.getColumns()
				&& columnIndex < row.getColumns().getColumn().size()) {
			fileName = row.getColumns().getColumn().get(columnIndex).getPage();
		}
		// With no page name at all, no request is sent and the screen is not masked.
		if (!StringUtil.isNullOrEmpty(fileName)) {
			ScreenMaskUtility.maskScreen();
			controller.getRpcService().returnExtractionFilePath(controller.getBatchClassIdentifer(), null, null, fileName,
					new AsyncCallback<String>() {

						@Override
						public void onSuccess(final String url) {
							ScreenMaskUtility.unmaskScreen();
							if (StringUtil.isNullOrEmpty(url)) {
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
										.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
							} else {
								final TestExtractionImagePresenter imagePresenter = controller.getTestExtractionImagePresenter();
								imagePresenter.setDisplayImage(url);
								// Overlays are drawn only after the image URL has been set.
								imagePresenter.createDataTableOverlays();
							}
						}

						@Override
						public void onFailure(final Throwable caught) {
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
									.getMessageValue("error_retrieving_path"), DialogIcon.ERROR);
						}
					});
		}
	}
}
