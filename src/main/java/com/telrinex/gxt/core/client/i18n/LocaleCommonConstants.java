package com.telrinex.gxt.core.client.i18n;

/**
 * Keys of the constants shared by all modules (looked up through {@link LocaleDictionary#getConstantValue(String)}).
 */
public interface LocaleCommonConstants {

	/**
	 * ERROR_TITLE.
	 */
	String ERROR_TITLE = "error_title";

	/**
	 * INFO_TITLE.
	 */
	String INFO_TITLE = "info_title";

	/**
	 * WARNING_TITLE.
	 */
	String WARNING_TITLE = "warning_title";

	/**
	 * CONFIRMATION.
	 */
	String CONFIRMATION = "confirmation";

	/**
	 * PLEASE_WAIT.
	 */
	String PLEASE_WAIT = "please_wait";
}
