/*
 * Uses UiBinder to build a border layout holding the menu view and the input view, and ties each
 * grid's resizing to its enclosing content panel. When attached it waits 50 milliseconds, sizes
 * the border container to its parent, lays it out and then asks the input view to size its inner
 * panels. Validation is handed to the input view.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

@SuppressWarnings("rawtypes")
public class RestAPILookupMappingLayout extends Composite {

	@UiField
	protected BorderLayoutContainer borderLayoutContainer;

	@UiField
	protected ContentPanel buttonPanel;

	@UiField
	protected ContentPanel gridPanel;

	@UiField
	protected RestAPILookupMappingMenuView restAPILookupMappingMenuView;

	@UiField
	protected RestAPILookupMappingInputView restAPILookupMappingGridView;

	/**
	 * The Binder interface.
	 */
	interface Binder extends UiBinder<Component, RestAPILookupMappingLayout> {

	}

	/**
	 * Single instance of UiBinder.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	/**
	 * A view class displays layout of apply rest-api-lookup mapping inside rest-api-lookup tab.
	 */
	public RestAPILookupMappingLayout() {
		// Delegating first binds the UI, so the @UiField views exist before addGridResizeHandler
		// reads them.
		this(LocaleDictionary.getConstantValue("additional_parameters_mapping_header"));
		addGridResizeHandler();
	}

	private void addGridResizeHandler() {
		// Each grid gets a resize handler tied to its enclosing content panel; a null grid is
		// skipped.
		Grid<RestAPILookupFieldMappingDTO> grid = restAPILookupMappingGridView.getRestAPILookupMappingAdditionalPropView().getGrid();
		if (null != grid) {
			grid.setResizeHandler(restAPILookupMappingGridView.getIndexFieldMappingPanel(), 0.9999f, 0.9999f);
		}
		Grid<RestAPILookupRequestParamDTO> paramGrid = restAPILookupMappingGridView.getRestURLView().getRestAPILookupParamGridView()
				.getGrid();
		if (null != paramGrid) {
			// The request parameter grid follows the REST URL view's parameter mapping panel
			// rather than the index field panel.
			paramGrid.setResizeHandler(restAPILookupMappingGridView.getRestURLView().getRestParamMappingContentPanel(), 0.9999f, 0.9999f);
		}
	}

	/**
	 * A view class displays layout of apply rest-api-lookup mapping inside rest-api-lookup tab.
	 * 
	 * @param heading Header
	 */
	public RestAPILookupMappingLayout(final String heading) {
		// Only this constructor binds the UI; calling it directly leaves the grid resize handlers
		// unattached.
		initWidget(binder.<Component> createAndBindUi(this));
	}

	public RestAPILookupMappingMenuView getRestAPILookupMappingMenuView() {
		return restAPILookupMappingMenuView;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Sizing runs on every attach, because the parent's size is known only once the layout is
		// in the page.
		resize();
	}

	public void resize() {
		// The short delay lets the parent lay itself out before its offset size is read.
		Timer timer = new Timer() {

			@Override
			public void run() {
				borderLayoutContainer.setWidth(borderLayoutContainer.getParent().getOffsetWidth());
				borderLayoutContainer.setHeight(borderLayoutContainer.getParent().getOffsetHeight());
				borderLayoutContainer.forceLayout();
				// Runs after forceLayout so the input view sizes its panels from the container's
				// new width.
				restAPILookupMappingGridView.setPanelSize();
			}

		};

		timer.schedule(50);

	}

	public void setRestAPILookUpMappingMenuView(RestAPILookupMappingMenuView restAPILookupMappingMenuView) {
		// Replaces only the field reference; the menu view already placed by UiBinder stays in the
		// layout.
		this.restAPILookupMappingMenuView = restAPILookupMappingMenuView;
	}

	public RestAPILookupMappingInputView getRestAPILookupMappingGridView() {
		return restAPILookupMappingGridView;
	}

	public RestAPILookupMappingAdditionalPropView getRestAPILookupMappingAdditionalPropView() {
		return restAPILookupMappingGridView.getRestAPILookupMappingAdditionalPropView();
	}

	public boolean isValid() {
		// Valid exactly when the input view is valid; the menu view is not checked.
		return restAPILookupMappingGridView.isValid();
	}

}
