package com.telrinex.dcma.gwt.core.client.i18n;

import java.util.List;

/**
 * Locale and dictionaries of an older (dcma.gwt) module; see {@link com.telrinex.gxt.core.client.i18n.LocaleInfo}.
 */
public class LocaleInfo extends com.telrinex.gxt.core.client.i18n.LocaleInfo {

	/**
	 * @param locale the locale.
	 * @param constantsName name of the constants dictionary.
	 * @param messagesName name of the messages dictionary.
	 */
	public LocaleInfo(final String locale, final String constantsName, final String messagesName) {
		// Adds nothing to the gxt LocaleInfo. It only passes the locale and dictionary names
		// through.
		super(locale, constantsName, messagesName);
	}

	/**
	 * @param locale the locale.
	 * @param constantsNames names of the constants dictionaries.
	 * @param messagesNames names of the messages dictionaries.
	 */
	public LocaleInfo(final String locale, final List<String> constantsNames, final List<String> messagesNames) {
		// The lists of names are handed on as given.
		super(locale, constantsNames, messagesNames);
	}
}
