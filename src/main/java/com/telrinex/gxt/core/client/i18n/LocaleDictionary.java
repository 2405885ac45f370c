package com.telrinex.gxt.core.client.i18n;

import com.google.gwt.i18n.client.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Looks up the localized constants and messages of the running module. The texts come from GWT {@link Dictionary} objects that
 * the host page defines (one JavaScript object per properties bundle, named as in the module's {@link LocaleInfo}); the
 * dictionaries of the module are read first, then the common ones ({@value #COMMON_CONSTANTS}, {@value #COMMON_MESSAGES}). A
 * key found nowhere is returned as it is.
 */
public final class LocaleDictionary {

	/**
	 * Name of the dictionary holding the constants shared by all modules.
	 */
	public static final String COMMON_CONSTANTS = "localeCommonConstants";

	/**
	 * Name of the dictionary holding the messages shared by all modules.
	 */
	public static final String COMMON_MESSAGES = "localeCommonMessages";

	/**
	 * The dictionary of the module.
	 */
	private static LocaleDictionary localeDictionary;

	/**
	 * Locale information the dictionary was built from.
	 */
	private final LocaleInfo localeInfo;

	/**
	 * Constants dictionaries, in lookup order.
	 */
	private final List<Dictionary> constants = new ArrayList<Dictionary>();

	/**
	 * Messages dictionaries, in lookup order.
	 */
	private final List<Dictionary> messages = new ArrayList<Dictionary>();

	/**
	 * Module dictionaries go in before the common ones, so a key the module defines overrides the
	 * same key in the common dictionaries.
	 */
	private LocaleDictionary(final LocaleInfo localeInfo) {
		this.localeInfo = localeInfo;
		if (null != localeInfo) {
			addDictionaries(constants, localeInfo.getConstantsNames(), localeInfo.getLocale());
			addDictionaries(messages, localeInfo.getMessagesNames(), localeInfo.getLocale());
		}
		final List<String> commonConstants = new ArrayList<String>();
		commonConstants.add(COMMON_CONSTANTS);
		final List<String> commonMessages = new ArrayList<String>();
		commonMessages.add(COMMON_MESSAGES);
		// The common dictionaries are read in the module's locale too, once that locale is known.
		final String locale = null == localeInfo ? null : localeInfo.getLocale();
		addDictionaries(constants, commonConstants, locale);
		addDictionaries(messages, commonMessages, locale);
	}

	/**
	 * Builds the dictionary of the module; called once by the entry point.
	 * 
	 * @param localeInfo {@link LocaleInfo}
	 */
	public static void create(final LocaleInfo localeInfo) {
		localeDictionary = new LocaleDictionary(localeInfo);
	}

	/**
	 * @return the dictionary of the module (built without module dictionaries if the entry point has not built it yet).
	 */
	public static LocaleDictionary getLocaleDictionary() {
		// Before create runs, this builds an instance with the common dictionaries only; create
		// later replaces it, but texts already looked up keep their common or raw-key values.
		if (null == localeDictionary) {
			localeDictionary = new LocaleDictionary(null);
		}
		return localeDictionary;
	}

	/**
	 * @return the dictionary of the module.
	 */
	public static LocaleDictionary get() {
		return getLocaleDictionary();
	}

	/**
	 * @return the locale information of the module, null before the entry point built the dictionary.
	 */
	public LocaleInfo getLocaleInfo() {
		return localeInfo;
	}

	/**
	 * @param key {@link String}
	 * @return the localized constant, or the key if it is not defined.
	 */
	public static String getConstantValue(final String key) {
		return getLocaleDictionary().lookUp(getLocaleDictionary().constants, key);
	}

	/**
	 * @param key {@link String}
	 * @param params values put in place of {0}, {1}, ...
	 * @return the localized message, or the key if it is not defined.
	 */
	public static String getMessageValue(final String key, final Object... params) {
		String message = getLocaleDictionary().lookUp(getLocaleDictionary().messages, key);
		// Each {n} is replaced with String.valueOf of the nth parameter, so a null parameter
		// becomes "null". Example: "Batch {0} of {1}" with ("A", 2) gives "Batch A of 2". A null
		// key returns null.
		if (null != message && null != params) {
			for (int index = 0; index < params.length; index++) {
				// String.replace changes every occurrence of the placeholder, not only the first.
				message = message.replace("{" + index + "}", String.valueOf(params[index]));
			}
		}
		return message;
	}

	private String lookUp(final List<Dictionary> dictionaries, final String key) {
		String value = null;
		if (null != key) {
			for (Dictionary dictionary : dictionaries) {
				try {
					// The first dictionary that holds the key wins; Dictionary.get throws
					// MissingResourceException for a key it lacks.
					value = dictionary.get(key);
					break;
				} catch (MissingResourceException missingResourceException) {
					// not in this dictionary, the next one is read.
				}
			}
		}
		// Returning the key for a missing text shows the key on screen instead of null.
		return null == value ? key : value;
	}

	private static void addDictionaries(final List<Dictionary> target, final List<String> names, final String locale) {
		if (null != names) {
			for (String name : names) {
				Dictionary dictionary = null;
				// The localized name is tried first, for example "localeCommonConstants_en", then
				// the plain name; a bundle found under neither name is skipped.
				if (null != locale && locale.length() > 0) {
					dictionary = findDictionary(name + "_" + locale);
				}
				if (null == dictionary) {
					dictionary = findDictionary(name);
				}
				if (null != dictionary) {
					target.add(dictionary);
				}
			}
		}
	}

	private static Dictionary findDictionary(final String name) {
		Dictionary dictionary = null;
		if (null != name) {
			try {
				// getDictionary throws MissingResourceException when the host page defines no
				// object of that name; this is turned into null.
				dictionary = Dictionary.getDictionary(name);
			} catch (MissingResourceException missingResourceException) {
				dictionary = null;
			}
		}
		return dictionary;
	}
}
