/*
 * Shows the request parameters of a REST API lookup test connection in a paged grid and checks
 * them for validity. initialize() builds the grid with the REST_API_TEST_CONN_REQUEST property
 * model. Because the grid is a provided UiBinder field, it must already exist when the constructor
 * binds the UI. The constructor then styles the grid, configures its store and adds it to the main
 * panel. populateGrid replaces the grid's rows, and isValid hands the check to the grid's own
 * validation.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupTestConnectionRequestPresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.shared.dto.RestAPILookupTestConnectionRequestParamDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;

import java.util.List;

public class RestAPILookupTestConnectionRequestView extends View<RestAPILookupTestConnectionRequestPresenter> implements HasResizableGrid {
	interface Binder extends UiBinder<Widget, RestAPILookupTestConnectionRequestView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField(provided = true)
	protected Grid<RestAPILookupTestConnectionRequestParamDTO> restParamKeyValueGrid;

	@UiField
	protected VerticalPanel gridViewMainPanel;
	
	/**
	 * Creates the grid that UiBinder takes as a provided field; the constructor's binding,
	 * setupGrid and the panel add all need it set beforehand.
	 */
	@Override
	public void initialize() {
		restParamKeyValueGrid = new Grid<RestAPILookupTestConnectionRequestParamDTO>(PropertyAccessModel.REST_API_TEST_CONN_REQUEST);
	}

	public RestAPILookupTestConnectionRequestView() {
		initWidget(binder.createAndBindUi(this));
		setupGrid();
		gridViewMainPanel.add(restParamKeyValueGrid);
		gridViewMainPanel.addStyleName("restAPIgridViewMainPanel");
	}

	private void setupGrid() {
		restParamKeyValueGrid.addStyleName("gridView");
		restParamKeyValueGrid.addStyleName("restAPIGridView");
		restParamKeyValueGrid.setHasPagination(true);
		restParamKeyValueGrid.getView().setStripeRows(false);	
		/**
		 * Enable GXT autoCommit
		 */
		restParamKeyValueGrid.getStore().setAutoCommit(Boolean.TRUE);
		restParamKeyValueGrid.setFirstRowSelectedOnLoad(true);
	}

	@Override
	public Grid<RestAPILookupTestConnectionRequestParamDTO> getGrid() {
		return restParamKeyValueGrid;
	}
	/**
	 * Populate grid
	 * 
	 * @param params list of {@link RestAPILookupTestConnectionRequestParamDTO}
	 */
	public void populateGrid(final List<RestAPILookupTestConnectionRequestParamDTO> params) {
		// Clearing first makes this a full replacement, so rows from an earlier call never remain;
		// commitChanges then leaves the store with no pending modifications.
		ListStore<RestAPILookupTestConnectionRequestParamDTO> store = getGrid().getStore();
		store.clear();
		store.addAll(params);
		store.commitChanges();
	}
	/**
	 * @return boolean true if the grid is validated & false otherwise.
	 */
	public boolean isValid() {
		return restParamKeyValueGrid.isGridValidated();
	}
}
