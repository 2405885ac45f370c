package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupTestConnectionResponseView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.google.gwt.event.shared.EventBus;

/**
 * 
 * This class will act as a presenter for Rest API Lookup module- Connection Response tab.
 * 
 */
public class RestAPILookupTestConnectionResponsePresenter extends
		BasePresenter<BatchClassManagementController, RestAPILookupTestConnectionResponseView> {

	/**
	 * To store the response to be displayed.
	 */
	private RestAPILookupHTTPResponse restAPILookupHTTPResponse;

	/**
	 * Constructor for the Presenter.
	 * 
	 * @param controller
	 *            BatchClassManagementController
	 * @param view
	 *            RestAPILookupTestConnectionResponseView
	 */
	public RestAPILookupTestConnectionResponsePresenter(final BatchClassManagementController controller,
			final RestAPILookupTestConnectionResponseView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		view.setLabels();
		// bind runs with whatever response was set before it. If none was set, the view gets null.
		view.populateFields(restAPILookupHTTPResponse);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// nothing to do
	}

	/**
	 * Method used to get RestAPILookupHTTPResponse data.
	 * 
	 * @return RestAPILookupHTTPResponse
	 */
	public RestAPILookupHTTPResponse getRestAPILookupHTTPResponse() {
		return restAPILookupHTTPResponse;
	}

	/**
	 * Method used to set RestAPILookupHTTPResponse data.
	 * 
	 * @param restAPILookupHTTPResponse
	 *            in form of dto
	 */
	public void setRestAPILookupHTTPResponse(final RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
		// Only stores the response. The view is not refreshed until bind runs again.
		this.restAPILookupHTTPResponse = restAPILookupHTTPResponse;
	}

}
