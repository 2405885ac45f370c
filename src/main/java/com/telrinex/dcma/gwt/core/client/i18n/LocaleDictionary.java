package com.telrinex.dcma.gwt.core.client.i18n;

/**
 * Texts of the older (dcma.gwt) screens, read through {@link com.telrinex.gxt.core.client.i18n.LocaleDictionary}.
 */
public final class LocaleDictionary {

	/**
	 * The single instance.
	 */
	private static final LocaleDictionary INSTANCE = new LocaleDictionary();

	private LocaleDictionary() {
	}

	/**
	 * Builds the dictionary of the module.
	 * 
	 * @param localeInfo {@link LocaleInfo}
	 */
	public static void create(final LocaleInfo localeInfo) {
		// Must run before any getConstantValue or getMessageValue. This class keeps no texts
		// itself and forwards every lookup.
		com.telrinex.gxt.core.client.i18n.LocaleDictionary.create(localeInfo);
	}

	/**
	 * @return the dictionary.
	 */
	public static LocaleDictionary get() {
		// The instance holds no state. Every call goes to the static gxt dictionary.
		return INSTANCE;
	}

	/**
	 * @param key constant key.
	 * @return the localized constant, or the key.
	 */
	public String getConstantValue(final String key) {
		return com.telrinex.gxt.core.client.i18n.LocaleDictionary.getConstantValue(key);
	}

	/**
	 * @param key message key.
	 * @param params values put in place of {0}, {1}, ...
	 * @return the localized message, or the key.
	 */
	public String getMessageValue(final String key, final Object... params) {
		return com.telrinex.gxt.core.client.i18n.LocaleDictionary.getMessageValue(key, params);
	}
}
