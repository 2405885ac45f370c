package com.telrinex.gxt.admin.client.view.restApiLookup;

import com.telrinex.gxt.admin.client.presenter.restApiLookup.RestAPILookupPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * This class will be used to render View for REST API Lookup Table.
 * 
 */
public class RestAPILookupView extends BatchClassCompositeView<RestAPILookupPresenter> {

	/**
	 * Grid view for Rest API Lookup grid view.
	 */
	private final RestAPILookupGridView gridView = new RestAPILookupGridView();

	/**
	 * View for Menu bar.
	 */
	private final RestAPILookupMenuView menuView = new RestAPILookupMenuView();

	/**
	 * Creates the view; the grid and menu panels are created with the fields.
	 * 
	 */
	public RestAPILookupView() {
	}

	/**
	 * The menu view fills the options panel, the grid the list panel; no bottom panel is shown.
	 */
	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	/**
	 * Returning null means this composite has no bottom panel.
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// No View Requires on Bottom.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return gridView;
	}

	/***
	 * This public method returns the {@link RestAPILookupGridView} associated with it.
	 * 
	 * @return {@link RestAPILookupGridView}
	 */
	public RestAPILookupGridView getRestAPILookupGridView() {
		return gridView;
	}

	/**
	 * This public method returns the {@link RestAPILookupMenuView} object associated with it.
	 * 
	 * @return {@link RestAPILookupMenuView}
	 */
	public RestAPILookupMenuView getRestAPILookupMenuView() {
		return menuView;
	}

	/**
	 * This method will refresh the View.
	 * 
	 */
	@Override
	public void refresh() {
		// Do Nothing.
	}
}
