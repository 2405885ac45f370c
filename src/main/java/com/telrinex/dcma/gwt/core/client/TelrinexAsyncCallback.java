package com.telrinex.dcma.gwt.core.client;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;

/**
 * Callback of the older screens: when the session has ended (the server answers 401 or 403) the page is loaded again so the user
 * signs in; any other failure goes to {@link #customFailure(Throwable)}.
 * 
 * @param <T> type of the result.
 */
public abstract class TelrinexAsyncCallback<T> implements AsyncCallback<T> {

	@Override
	public void onFailure(final Throwable caught) {
		// Only a StatusCodeException carries the HTTP status. Other failures, e.g. network errors,
		// go to customFailure.
		if (caught instanceof StatusCodeException
				&& (((StatusCodeException) caught).getStatusCode() == 401 || ((StatusCodeException) caught).getStatusCode() == 403)) {
			// The reload drops every unsaved state of the page, and customFailure is not called.
			Window.Location.reload();
		} else {
			customFailure(caught);
		}
	}

	/**
	 * @param throwable the failure of the call.
	 */
	public abstract void customFailure(Throwable throwable);
}
