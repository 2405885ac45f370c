package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Class describes an Event which holds and passes the RestAPILookupHTTPResponse among various views.
 * 
 */
public class RestAPITestConnectionResponseEvent extends GenericEvent {

	/**
	 * It stores the RestAPILookupHTTPResponse.
	 */
	private final RestAPILookupHTTPResponse restAPILookupHTTPResponse;

	/**
	 * The final field fixes which response this event refers to. Null is accepted because the
	 * constructor does not check it.
	 */
	public RestAPITestConnectionResponseEvent(final RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
		this.restAPILookupHTTPResponse = restAPILookupHTTPResponse;
	}

	/**
	 * Returns a instance of Stored RestAPILookupHTTPResponse.
	 * 
	 * @return {@link RestAPILookupHTTPResponse}
	 */
	public RestAPILookupHTTPResponse getRestAPILookupHTTPResponse() {
		// Returns the stored reference itself, not a copy.
		return restAPILookupHTTPResponse;
	}

}
