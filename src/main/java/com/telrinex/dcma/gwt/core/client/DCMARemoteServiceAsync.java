package com.telrinex.dcma.gwt.core.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous counterpart of {@link DCMARemoteService}.
 */
public interface DCMARemoteServiceAsync {

	/**
	 * @param callback receives true if the signed in user is a super admin.
	 */
	void isSuperAdmin(AsyncCallback<Boolean> callback);

	/**
	 * @param callback receives the full name of the signed in user.
	 */
	void getUserFullName(AsyncCallback<String> callback);

	/**
	 * @param callback receives true if the reporting screens are available.
	 */
	void isReportingEnabled(AsyncCallback<Boolean> callback);
}
