package com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDataTableEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.document.testextraction.datatable.DataTableView;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the test extraction result panel for the tables; it is initialised with the tables of a test extraction,
 * which the grids and the image panel then show.
 */
public class DataTablePresenter extends BatchClassCompositePresenter<DataTableView, Document.DataTables> {

	protected DataTableGridPresenter dataTableGridPresenter;

	public DataTablePresenter(final BatchClassManagementController controller, final DataTableView view) {
		super(controller, view);
		// The grid presenter shares this view's grid view and is reachable through
		// getDataTableGridPresenter.
		dataTableGridPresenter = new DataTableGridPresenter(controller, view.getDataTableGridView());
	}

	@Override
	public void bind() {
		// the grid presenter binds its own view.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Hands the tables of a test extraction to the grids and the image panel.
	 * 
	 * @param data {@link Document.DataTables}
	 */
	@Override
	public void init(final Document.DataTables data) {
		if (null != data) {
			// The tables reach the grids only through the controller's event bus, so the grid
			// presenter must have had injectEvents on that bus. Null data fires nothing, and the
			// grids keep their last tables.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new LoadTestExtractionDataTableEvent(data));
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	public DataTableGridPresenter getDataTableGridPresenter() {
		return dataTableGridPresenter;
	}
}
