/*
 * Shows a single PO details grid inside a vertical layout container. Each call to
 * initializeGridView builds a new grid, optionally hides columns, replaces whatever the container
 * held, and passes the new grid to the presenter.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.presenter.POGridPresenter;
import com.telrinex.gxt.rv.client.widget.pogrid.PODetailsGrid;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;

/**
 * The view class for POGridView.
 * 
 */
public class POGridView extends LineItemMatchingInlineView<POGridPresenter> {

	/**
	 * The Binder interface class for binding the UI binder file.
	 */
	interface Binder extends UiBinder<Widget, POGridView> {
	}

	/**
	 * The binder instance used to bind the POGridView.ui.xml ui binder file.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The PO details grid.
	 */
	protected PODetailsGrid poDetailGrid;

	@UiField
	protected VerticalLayoutContainer vPanel;

	public POGridView() {
		initWidget(binder.createAndBindUi(this));

	}

	@Override
	public void initialize() {

	}

	public void clearVerticalLayoutContainer() {
		vPanel.clear();
	}

	public void initializeGridView(final List<String> hiddenColumns, final String firstText, final String secondText,
			final List<String> firstList, final String thirdText, final List<String> secondList) {
		poDetailGrid = new PODetailsGrid(false, firstText, secondText, firstList, thirdText, secondList);
		poDetailGrid.setStyleName("poGridStyle");
		// Columns are hidden only when the list holds entries; a null or empty list shows every
		// column.
		if (!CollectionUtil.isEmpty(hiddenColumns)) {
			poDetailGrid.hideColumns(hiddenColumns);
		}
		// Clearing first keeps at most one grid in the container across repeated calls.
		clearVerticalLayoutContainer();
		vPanel.add(poDetailGrid);
		// The presenter receives the grid only after it is placed, so it always refers to the one
		// currently displayed.
		presenter.setPOGrid(poDetailGrid);
	}
}
