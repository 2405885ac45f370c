package com.telrinex.gxt.core.client.xhr;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.xhr.client.ReadyStateChangeHandler;

/**
 * This class defines wrapper methods over existing methods for {@link com.google.gwt.xhr.client.XMLHttpRequest}
 */
public class XMLHttpRequest extends com.google.gwt.xhr.client.XMLHttpRequest {

	/**
	 * Time out value.
	 */
	private final static int TIMEOUT = 5000;

	/**
	 * Don't create instances of this class directly.
	 */
	protected XMLHttpRequest() {
		super();
	}

	public final native void openSyncConnection(String method, String requestUrl) /*-{
		this.timeout = 0;
		this.open(method, requestUrl, false);
	}-*/;

	/**
	 * Sends the given data on this request, clearing the ready state handler once the request is done.
	 * 
	 * @param data {@link String} the data to send
	 * @param requestCallback {@link RequestCallback}
	 * @throws RequestException When an error occurs when sending the request
	 */
	public final void send(String data, final RequestCallback requestCallback) throws RequestException {
		setOnReadyStateChange(new ReadyStateChangeHandler() {
			@Override
			public void onReadyStateChange(final com.google.gwt.xhr.client.XMLHttpRequest request) {
				if (request.getReadyState() == XMLHttpRequest.DONE) {
					request.clearOnReadyStateChange();
				}
			}
		});
		try {
			send(data);
		} catch (final JavaScriptException exception) {
			throw new RequestException(exception.getMessage());
		}
	}

	public static final native XMLHttpRequest create() /*-{
     return new $wnd.XMLHttpRequest();
	}-*/;
}
