/*
 * Classifies strings as US cities, US states or whole US addresses by looking up cleaned,
 * lowercased words in per-locale sets resolved through SupportedLocale. isUSAddress splits the
 * text on spaces and composes isUSState, isUSCity and RuleUtils.isNumber on the first and last
 * tokens. The partial-state and partial-city checks use separate sets and clean the word before
 * testing it.
 */
package com.telrinex.dcma.util.rules;

import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.analyzer.PartialUSCityType;
import com.telrinex.dcma.util.analyzer.PartialUSStateType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;
import com.telrinex.dcma.util.analyzer.USCityType;
import com.telrinex.dcma.util.analyzer.USStateType;
import com.telrinex.dcma.util.analyzer.WordCleaner;

import java.util.Locale;
import java.util.Set;

public class AddressRule {
	public static boolean isUSCity(String str, String locale) {
		boolean result = false;
		if (!TelrinexStringUtil.isNullOrEmpty(str) && !TelrinexStringUtil.isNullOrEmpty(locale)) {
			Locale l = SupportedLocale.getLocale(locale);
			Set<String> citySet = USCityType.getUSCitySet(l);
			if (!CollectionUtil.isEmpty(citySet)) {
				// Only the lowercased input is matched, so the sets must hold lowercase entries; a
				// null or empty set leaves the result false.
				result = citySet.contains(str.toLowerCase());
			}
		}
		return result;
	}

	public static boolean isUSState(String str, String locale) {
		boolean result = false;
		if (!TelrinexStringUtil.isNullOrEmpty(str) && !TelrinexStringUtil.isNullOrEmpty(locale)) {
			Locale l = SupportedLocale.getLocale(locale);
			Set<String> stateSet = USStateType.getUSStateSet(l);
			if (!CollectionUtil.isEmpty(stateSet)) {
				result = stateSet.contains(str.toLowerCase());
			}
		}
		return result;
	}

	public static boolean isUSAddress(String address, String locale) {
		boolean result = false;
		if (!TelrinexStringUtil.isNullOrEmpty(address) && !TelrinexStringUtil.isNullOrEmpty(locale)) {
			String[] addressArray = TelrinexStringUtil.splitString(address, " ");
			int length = addressArray.length;
			// At least three tokens are needed: a leading number, a city and a state.
			if (length >= 3) {
				String lastString = addressArray[length - 1];
				// A numeric last token is taken as a trailing code. With "100 Main Austin TX
				// 78701", "TX" must be a state, "Austin" a city and "100" a number, provided those
				// entries are in the sets. Only one token is checked for the city, so a multi-word
				// city name fails.
				if (RuleUtils.isNumber(WordCleaner.cleanSpecial(lastString, locale))) {
					if (length >= 4) {
						String secondLastString = addressArray[length - 2];
						String thirdLastString = addressArray[length - 3];
						if (isUSState(WordCleaner.cleanWord(secondLastString, locale), locale)
								&& isUSCity(WordCleaner.cleanWord(thirdLastString, locale), locale)
								&& RuleUtils.isNumber(WordCleaner.cleanSpecial(addressArray[0], locale))) {
							result = true;
						}
					}
					// This returns at once, so the state-last branch below is never tried when the
					// last token is numeric; three tokens ending in a number give false.
					return result;
				}
				// With no trailing number the form is "100 Austin TX": the last token is the
				// state, the one before it the city, and the first token the number.
				if (isUSState(WordCleaner.cleanWord(lastString, locale), locale)) {
					String secondLastString = addressArray[length - 2];
					if (isUSCity(WordCleaner.cleanWord(secondLastString, locale), locale)
							&& RuleUtils.isNumber(WordCleaner.cleanSpecial(addressArray[0], locale))) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public static boolean isPartialUSState(String word, String locale) {
		boolean result = false;
		// Cleaning happens before the emptiness check, so a word that cleans down to nothing gives
		// false.
		word = WordCleaner.cleanWord(word, locale);
		if (!TelrinexStringUtil.isNullOrEmpty(word) && !TelrinexStringUtil.isNullOrEmpty(locale)) {
			Locale l = SupportedLocale.getLocale(locale);
			Set<String> partialStateSet = PartialUSStateType.getPartialUSStateSet(l);
			if (!CollectionUtil.isEmpty(partialStateSet)) {
				result = partialStateSet.contains(word.toLowerCase());
			}
		}
		return result;
	}

	public static boolean isPartialUSCity(String word, String locale) {
		boolean result = false;
		word = WordCleaner.cleanWord(word, locale);
		if (!TelrinexStringUtil.isNullOrEmpty(word) && !TelrinexStringUtil.isNullOrEmpty(locale)) {
			Locale l = SupportedLocale.getLocale(locale);
			Set<String> partialCitySet = PartialUSCityType.getPartialUSCitySet(l);
			if (!CollectionUtil.isEmpty(partialCitySet)) {
				result = partialCitySet.contains(word.toLowerCase());
			}
		}
		return result;
	}
}
