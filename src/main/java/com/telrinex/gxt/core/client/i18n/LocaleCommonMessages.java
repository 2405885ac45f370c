package com.telrinex.gxt.core.client.i18n;

/**
 * Keys of the messages shared by all modules (looked up through {@link LocaleDictionary#getMessageValue(String, Object...)}).
 */
public interface LocaleCommonMessages {

	/**
	 * ERROR_OCCURRED.
	 */
	String ERROR_OCCURRED = "error_occurred";
}
