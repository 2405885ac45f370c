package com.telrinex.gxt.core.client.i18n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names the locale of a module and the dictionaries (constants and messages) that it reads its texts from.
 */
public class LocaleInfo {

	/**
	 * Locale of the page, for example "en" or "en_US".
	 */
	private final String locale;

	/**
	 * Names of the constants dictionaries of the module, in lookup order.
	 */
	private final List<String> constantsNames;

	/**
	 * Names of the messages dictionaries of the module, in lookup order.
	 */
	private final List<String> messagesNames;

	/**
	 * @param locale {@link String}
	 * @param constantsName name of the constants dictionary.
	 * @param messagesName name of the messages dictionary.
	 */
	public LocaleInfo(final String locale, final String constantsName, final String messagesName) {
		// singletonList keeps a null name as a one-element list holding null; findDictionary skips
		// null names.
		this(locale, Collections.singletonList(constantsName), Collections.singletonList(messagesName));
	}

	/**
	 * @param locale {@link String}
	 * @param constantsNames names of the constants dictionaries.
	 * @param messagesNames names of the messages dictionaries.
	 */
	public LocaleInfo(final String locale, final List<String> constantsNames, final List<String> messagesNames) {
		this.locale = locale;
		// The lists are copied, so later changes to the caller's lists leave the lookup order
		// alone; a null list throws NullPointerException.
		this.constantsNames = new ArrayList<String>(constantsNames);
		this.messagesNames = new ArrayList<String>(messagesNames);
	}

	/**
	 * @return the locale.
	 */
	public String getLocale() {
		return locale;
	}

	/**
	 * @return the names of the constants dictionaries.
	 */
	public List<String> getConstantsNames() {
		// Returns this object's own list, not a copy.
		return constantsNames;
	}

	/**
	 * @return the names of the messages dictionaries.
	 */
	public List<String> getMessagesNames() {
		return messagesNames;
	}
}
