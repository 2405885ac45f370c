package com.telrinex.gxt.admin.client.view.document.testextraction.datatable;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable.DataTableGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.ui.widget.DataTableGrid;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.CellSelectionChangedEvent.CellSelectionChangedHandler;
import com.sencha.gxt.widget.core.client.selection.CellSelection;

import java.util.List;

/**
 * Result panel of the test extraction for the tables: one grid per extracted table, one under the other. Selecting a
 * cell shows its page with the overlays of the cell.
 */
public class DataTableGridView extends BatchClassInlineView<DataTableGridPresenter> {

	/**
	 * Panel holding the table grids.
	 */
	protected VerticalLayoutContainer vPanel;

	public DataTableGridView() {
		vPanel = new VerticalLayoutContainer();
		// Many tables stacked can exceed the panel's height, so the panel scrolls.
		vPanel.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTO);
		vPanel.addStyleName("gridViewMainPanel");
		initWidget(vPanel);
	}

	/**
	 * Shows one grid per table, replacing the grids shown.
	 * 
	 * @param dataTables {@link List} of {@link DataTable}, null shows none
	 */
	public void setDataTables(final List<DataTable> dataTables) {
		// Clearing first makes each call replace the grids shown, and their selection handlers go
		// with them.
		vPanel.clear();
		if (null != dataTables) {
			for (final DataTable dataTable : dataTables) {
				if (null != dataTable) {
					final DataTableGrid grid = new DataTableGrid(dataTable, true);
					grid.addStyleName("dataTableGrid");
					grid.getSelectionModel().addCellSelectionChangedHandler(new CellSelectionChangedHandler<com.telrinex.dcma.batch.schema.Row>() {

						@Override
						public void onCellSelectionChanged(final CellSelectionChangedEvent<com.telrinex.dcma.batch.schema.Row> event) {
							final List<CellSelection<com.telrinex.dcma.batch.schema.Row>> selection = event.getSelection();
							// The selection is empty when a cell is deselected; only the first
							// selected cell is shown.
							if (null != selection && !selection.isEmpty()) {
								final CellSelection<com.telrinex.dcma.batch.schema.Row> cell = selection.get(0);
								// The handler holds its own table, so each cell is reported with
								// the table it belongs to.
								presenter.onCellSelected(dataTable, cell.getRow(), cell.getCell());
							}
						}
					});
					vPanel.add(grid, new VerticalLayoutData(1, -1));
				}
			}
		}
		// Layout runs once, after all the grids are added; height -1 keeps each grid's own height.
		vPanel.forceLayout();
	}

	/**
	 * @return the panel holding the table grids
	 */
	public VerticalLayoutContainer getvPanel() {
		return vPanel;
	}
}
