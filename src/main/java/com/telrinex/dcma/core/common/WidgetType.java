package com.telrinex.dcma.core.common;

/**
 * Widgets a field is shown with.
 */
public enum WidgetType {

	TEXT, TEXT_AREA, COMBO, LIST, DATE, CHECKBOX, PASSWORD;

	/**
	 * A combo or a list needs option values; the other widgets take none.
	 * 
	 * @param widgetType {@link WidgetType}
	 * @param fieldOptionValueList {@link String} the option values, separated by ";"
	 * @return boolean true when the option values fit the widget
	 */
	public static boolean isFieldTypeConsistentWithFieldOptionValues(final WidgetType widgetType, final String fieldOptionValueList) {
		// A value of only spaces counts as no options. So COMBO with "  " is inconsistent, and
		// TEXT with null is consistent.
		final boolean hasOptions = null != fieldOptionValueList && !fieldOptionValueList.trim().isEmpty();
		boolean consistent;
		// A null widget type falls into the else branch and so needs no options.
		if (widgetType == COMBO || widgetType == LIST) {
			consistent = hasOptions;
		} else {
			consistent = !hasOptions;
		}
		return consistent;
	}
}
