package com.telrinex.gxt.core.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * Asynchronous counterpart of {@link DCMARemoteService}.
 */
public interface DCMARemoteServiceAsync {

	/**
	 * @param callback receives the name of the signed in user.
	 */
	void getUserName(AsyncCallback<String> callback);

	/**
	 * @param callback receives the type of the signed in user.
	 */
	void getUserType(AsyncCallback<Integer> callback);

	/**
	 * @param name name of the attribute.
	 * @param value value of the attribute.
	 * @param callback told when stored.
	 */
	void setAttributeInSession(String name, String value, AsyncCallback<Void> callback);

	/**
	 * @param callback receives the settings the screens need at start.
	 */
	void getUIContext(AsyncCallback<Map<String, String>> callback);

	/**
	 * @param regex a regular expression (Java syntax).
	 * @param value a value.
	 * @param callback receives true if the whole value matches the expression.
	 */
	void validateRegExPattern(String regex, String value, AsyncCallback<Boolean> callback);

	/**
	 * @param key what is locked, such as a batch class identifier.
	 * @param callback told when locked, or of the failure if another session holds the lock.
	 */
	void acquireLock(String key, AsyncCallback<Void> callback);
}
