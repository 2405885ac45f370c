/*
 * Declares Java entry points that, through JsInterop, call global JavaScript functions of the same
 * names; three return a string from the page script and one returns nothing, so each needs a
 * matching global function at run time.
 */
package com.telrinex.gxt.core.client.ui;

import jsinterop.annotations.JsMethod;
import jsinterop.annotations.JsPackage;

public class NativeJSUtility {

	@JsMethod(namespace = JsPackage.GLOBAL)
	public static native String getBatchClassFieldsFromJS(String batchClassIdentifier, String fieldView);

	@JsMethod(namespace = JsPackage.GLOBAL)
	public static native String getBatchClassFieldOptionsFromJS(String batchIdentifier, String fieldIdentifier);

	@JsMethod(namespace = JsPackage.GLOBAL)
	public static native String getBatchClassFieldOptionsOnValueChange(final String batchClassIdentifier, final String dependentField,
			final String dependentValue, final String targetField, final String existingTargetValue);

	@JsMethod(namespace = JsPackage.GLOBAL)
	public static native void clearAuthenticationCache();
}
