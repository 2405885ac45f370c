/*
 * Wraps a DataTableGrid for invoice rows in a UI-bound vertical container and hands that grid to
 * the presenter. initialiseInvoiceGrid must run before the other grid methods, because they all
 * use the dataTablesGrid field that it sets.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.presenter.InvoiceGridPresenter;
import com.telrinex.gxt.rv.client.widget.invoicegrid.DataTableGrid;
import com.telrinex.gxt.rv.client.widget.pogrid.PODetailsGrid;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;
import java.util.Map;

public class InvoiceGridView extends LineItemMatchingInlineView<InvoiceGridPresenter> {

	/**
	 * Binder interface for UI binder.
	 */
	interface Binder extends UiBinder<Widget, InvoiceGridView> {
	}

	/**
	 * Binder object for UI binder. This local reference to UI binder generated implementation.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Null until initialiseInvoiceGrid runs, and each later call replaces it with a new grid.
	 */
	protected DataTableGrid dataTablesGrid;
	
	@UiField
	protected VerticalLayoutContainer vPanel;

	public InvoiceGridView() {
		initWidget(binder.createAndBindUi(this));
	}

	public void initialiseInvoiceGrid(final DataTable dataTable, final List<String> hiddenColumns, final List<String> dataTableColumns,
			final PODetailsGrid poDetailsGrid, final String matchKeyOne, final String matchKeyTwo, final String matchKeyThree, final String matchKeyFour) {
		dataTablesGrid = new DataTableGrid(dataTable, false, dataTableColumns, poDetailsGrid, matchKeyOne, matchKeyTwo, matchKeyThree,
				matchKeyFour);
		dataTablesGrid.setStyleName("invoiceGridStyle");
		// A null or empty list skips hiding, so every column stays visible.
		if (!CollectionUtil.isEmpty(hiddenColumns)) {
			dataTablesGrid.hideColumns(hiddenColumns);
		}
		// Clearing first means the panel holds only one grid when the grid is rebuilt.
		clearVerticalLayoutContainer();
		vPanel.add(dataTablesGrid);
		// The presenter gets the same grid instance that is shown here.
		presenter.setInvoiceDataGrid(dataTablesGrid);
	}

	public void clearVerticalLayoutContainer() {
		vPanel.clear();
	}

	public List<String> getColumnNames() {
		return dataTablesGrid.getColumnNames();
	}

	public void addAllRows(final Map<Row, PORowDTO> rows) {
		dataTablesGrid.copyModels(rows);
	}

	/**
	 * Returns whatever deleteAll reports, and force is passed through unchanged.
	 */
	public boolean clearSelectedRows(final boolean force) {
		return dataTablesGrid.deleteAll(force);
	}

}
