/*
 * Holds one test-connection HTTP response and shows it in its view. setRestAPILookupHTTPResponse
 * has to come before bind, because bind sets the labels and then fills the fields from whatever
 * response is stored at that moment.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupTestConnectionResponseView;
import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.google.gwt.event.shared.EventBus;

public class RestAPILookupTestConnectionResponsePresenter extends
		BasePresenter<BatchClassManagementController, RestAPILookupTestConnectionResponseView> {

	/**
	 * Null until a response is set, and bind passes it to the view as it is.
	 */
	private RestAPILookupHTTPResponse restAPILookupHTTPResponse;

	public RestAPILookupTestConnectionResponsePresenter(final BatchClassManagementController controller,
			final RestAPILookupTestConnectionResponseView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		view.setLabels();
		view.populateFields(restAPILookupHTTPResponse);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
	}

	public RestAPILookupHTTPResponse getRestAPILookupHTTPResponse() {
		return restAPILookupHTTPResponse;
	}

	public void setRestAPILookupHTTPResponse(final RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
		this.restAPILookupHTTPResponse = restAPILookupHTTPResponse;
	}

}
