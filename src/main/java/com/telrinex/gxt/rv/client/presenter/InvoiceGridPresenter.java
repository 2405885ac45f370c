package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.view.InvoiceGridView;
import com.telrinex.gxt.rv.client.view.navigator.LIMNavigator;
import com.telrinex.gxt.rv.client.widget.invoicegrid.DataTableGrid;
import com.telrinex.lineitem.dto.InvoiceMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.event.shared.EventBus;

import java.util.List;
import java.util.Map;

/**
 * This class acts as a presenter for Grid for Invoice Data Table.
 * 
 * 
 */
public class InvoiceGridPresenter extends LineItemMatchingInlinePresenter<InvoiceGridView> {

	/**
	 * This constructor creates an instance of {@link InvoiceGridPresenter}
	 * 
	 * @param controller
	 * @param view
	 */
	public InvoiceGridPresenter(final LineItemMatchingController controller, final InvoiceGridView view) {
		super(controller, view);
	}

	/**
	 * This method bind the data of {@link InvoiceGridPresenter}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		// The grid is built only when the controller has a selected data table; otherwise the view
		// is left untouched and an error dialog is shown.
		DataTable selectedDataTable = controller.getSelectedDataTable();
		if (null != selectedDataTable) {
			InvoiceMetaDataDTO invoiceMetaData = controller.getInvoiceMetaData();

			// Without invoice metadata, the column list and the three field names reach the view
			// as null.
			List<String> invoiceColsToDisp = null;

			String invoiceQuantityFld = null;
			String invoicePriceFld = null;
			String invoicePoLineFld = null;

			if (null != invoiceMetaData) {
				invoiceColsToDisp = invoiceMetaData.getInvoiceColsToDisp();

				invoiceQuantityFld = invoiceMetaData.getInvoiceQuantityFld();
				invoicePriceFld = invoiceMetaData.getInvoicePriceFld();
				invoicePoLineFld = invoiceMetaData.getInvoicePoLineFld();
			}

			// PO indexes come from the navigator's PO details and stay null when no PO details are
			// loaded.
			PODetailsDTO poDetailsDTO = LIMNavigator.getPoDetailsDTO();
			List<String> poIndexes = null;

			if (null != poDetailsDTO) {
				poIndexes = poDetailsDTO.getAllPoIndexes();
			}

			// initialize grid view and pass all the required data to view, for rendering the same
			view.initialiseInvoiceGrid(selectedDataTable, invoiceColsToDisp, poIndexes, controller.getPoDetailsGrid(),
					invoiceQuantityFld, invoicePriceFld, invoicePoLineFld, controller.getTolerance());
		} else {
			DialogUtil.showMessageDialog("error_title",
					LocaleDictionary.getMessageValue("no_datatable_exist_in_batch_class"), DialogIcon.ERROR);
		}
	}

	/**
	 * This method set the Invoice Data Grid
	 * 
	 * @param grid
	 */
	public void setInvoiceDataGrid(final DataTableGrid grid) {
		controller.setInvoiceDataTableGrid(grid);
	}

	/**
	 * This method clear the selected rows.
	 * 
	 * @param selectedOnly
	 * @return boolean
	 */
	public boolean clearSelected(final boolean selectedOnly) {
		// Returns the view's result unchanged; selectedOnly picks between clearing only the
		// selected rows and clearing every row.
		return view.clearSelectedRows(selectedOnly);
	}

	/**
	 * This method is used to copy the PO details to Invoice Data Table, except Quantity, price and PO-line.
	 * 
	 * @param poRows
	 */
	public void copyPODetails(final Map<Row, PORowDTO> poRows) {
		// Each invoice Row key is paired with the PO row whose details are copied into it.
		view.addAllRows(poRows);
	}

	/**
	 * This method inject the events
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		// no event is handled by this class.
	}
}
