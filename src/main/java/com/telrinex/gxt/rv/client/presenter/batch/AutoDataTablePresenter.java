package com.telrinex.gxt.rv.client.presenter.batch;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.view.AutoDataTableView;
import com.telrinex.gxt.rv.client.widget.AutoDataTableGrid;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of one auto extracted table ({@link AutoDataTableView}) of the auto table extraction view.
 */
public class AutoDataTablePresenter extends BasePresenter<ReviewValidateController, AutoDataTableView> {

	/**
	 * @param controller {@link ReviewValidateController}
	 * @param view {@link AutoDataTableView}
	 */
	public AutoDataTablePresenter(final ReviewValidateController controller, final AutoDataTableView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the view shows the table it is built with.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events.
	}

	/**
	 * Clears the error marks of the headers, rows and columns of the grid, before it is validated afresh.
	 * 
	 * @param dataTableGrid {@link AutoDataTableGrid}
	 */
	public void markValidAllDataTables(final AutoDataTableGrid dataTableGrid) {
		// A null grid is skipped, so callers may pass a table whose grid is absent. Header marks
		// are cleared along with the row and column marks, leaving no error shown from the last
		// check.
		if (null != dataTableGrid) {
			dataTableGrid.removeHeadersError();
			dataTableGrid.updateValidFields();
		}
	}
}
