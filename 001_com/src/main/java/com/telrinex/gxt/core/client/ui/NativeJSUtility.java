package com.telrinex.gxt.core.client.ui;

/**
 * Declares native methods whose JavaScript bodies are not given here, so each call depends on a
 * script supplied by the host page.
 */
public class NativeJSUtility {

	public static native String getBatchClassFieldsFromJS(String batchClassIdentifier, String fieldView);

	public static native String getBatchClassFieldOptionsFromJS(String batchIdentifier, String fieldIdentifier);

	public static native String getBatchClassFieldOptionsOnValueChange(final String batchClassIdentifier, final String dependentField,
			final String dependentValue, final String targetField, final String existingTargetValue);

	/**
	 * Returns nothing. Any effect comes only from the native implementation.
	 */
	public static native void clearAuthenticationCache();
}
