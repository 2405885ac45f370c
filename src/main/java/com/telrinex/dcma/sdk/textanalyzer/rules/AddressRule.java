package com.telrinex.dcma.sdk.textanalyzer.rules;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Map;
import java.util.Set;

public class AddressRule {
	private static final int MINIMUM_ADDRESS_LENGTH = 3;
	private static final int MIN_ADDRESS_LENGTH_PINCODE = 4;
	private static final int INDEX_2 = 2;

	private AddressRule() {
	}

	public static float getUSCityFuzzyMatch(final String word, final String languageCode,
			final Map<String, Set<String>> displayedDictionary, final String dictionaryPath, final SdkMatchingService sdkFuzzyConfidenceService)
			throws MLException {
		return getConfidenceMatch(word, languageCode, displayedDictionary, dictionaryPath, Type.USA_CITY,
				sdkFuzzyConfidenceService);
	}

	public static float getUSStateFuzzyMatch(final String word, final String languageCode,
			final Map<String, Set<String>> displayedDictionary, final String dictionaryPath,
			final SdkMatchingService sdkFuzzyConfidenceService) throws MLException {
		return getConfidenceMatch(word, languageCode, displayedDictionary, dictionaryPath, Type.USA_STATE, sdkFuzzyConfidenceService);
	}

	/**
	 * Check if the given string is a US address or not. The structure of the US address is String then city then state.
	 *
	 * @param address address to be tested.
	 * @param localeCode language code.
	 * @param displayedDictionary for city and state.
	 * @param dictionaryPath path of the dictionary folder.
	 * @return fuzzy match confidence of the string being a US address, 0 if it is not one.
	 */
	public static float isUSAddress(final String address, final String localeCode,
			final Map<String, Set<String>> displayedDictionary, final String dictionaryPath,
			final SdkMatchingService sdkMatchingService) throws MLException {
		float uSAddressFuzzyMatch = 0;
		if (!StringUtil.isNullOrEmpty(address) && !StringUtil.isNullOrEmpty(localeCode)) {
			final String[] splitString = StringUtil.splitString(address, " ");
			final int length = splitString.length;
			int index;
			if (length < MINIMUM_ADDRESS_LENGTH) {
				return uSAddressFuzzyMatch;
			}
			// Tokens are matched from the end, with the state, then the city, then a leading house
			// number.
			index = length - 1;
			// If the last token is a number, the state is searched from the token before it.
			if (RuleUtils.isNumber(WordCleaner.cleanSpecial(splitString[length - 1], localeCode)) && length >= MIN_ADDRESS_LENGTH_PINCODE) {
				index = length - 2;
			}
			StringBuilder str = new StringBuilder(splitString[index]);
			int usStateLength = 1;
			float uSStateFuzzyMatch = getUSStateFuzzyMatch(str.toString(), localeCode, displayedDictionary, dictionaryPath,
					sdkMatchingService);
			// From the ending, check if the string is a satisfactory match with a state in the dictionary.
			while (!DataUtils.isFuzzyMatched(uSStateFuzzyMatch)) {
				// Stops while at least two tokens remain before the state, so a city and a house
				// number are still possible.
				if (index < INDEX_2) { // To ensure that tokens are left for the city.
					return 0;
				}
				index--;
				usStateLength++;
				// The state phrase grows leftward, for example "Carolina" becomes "North
				// Carolina".
				str = str.insert(0, StringUtil.concatenate(splitString[index], " "));
				uSStateFuzzyMatch = getUSStateFuzzyMatch(str.toString(), localeCode, displayedDictionary, dictionaryPath,
						sdkMatchingService);
			}
			int usCityLength = 1;
			index--;
			str = new StringBuilder(splitString[index]);
			float uSCityFuzzyMatch = getUSCityFuzzyMatch(str.toString(), localeCode, displayedDictionary, dictionaryPath,
					sdkMatchingService);
			// From the ending continue till it matches with the word in the dictionary.
			while (!DataUtils.isFuzzyMatched(uSCityFuzzyMatch)) {
				// A city must not reach index 0, which is reserved for the house number.
				if (index < 1) {
					return uSAddressFuzzyMatch;
				}
				index--;
				usCityLength++;
				str.insert(0, StringUtil.concatenate(splitString[index], " "));
				uSCityFuzzyMatch = getUSCityFuzzyMatch(str.toString(), localeCode, displayedDictionary, dictionaryPath,
						sdkMatchingService);
			}
			if (RuleUtils.isNumber(WordCleaner.cleanSpecial(splitString[0], localeCode))) {
				// len counts the tokens outside the city and state, including the number and any
				// pin code. Each counts as a full match and is averaged with the two scores; for
				// example, len 2 with a city of 0.9 and a state of 0.8 gives 3.7 / 4 = 0.925.
				final int len = length - (usCityLength + usStateLength);
				uSAddressFuzzyMatch = ((1f * (len + uSCityFuzzyMatch + uSStateFuzzyMatch)) / (len + 2));
			}
		}
		return uSAddressFuzzyMatch;
	}

	/**
	 * Check if the given string can be a US partial state or not.
	 *
	 * @param word
	 * @param localeCode
	 * @param displayedDictionary
	 * @param dictionaryPath path of the dictionary folder.
	 * @return true if YES else NO.
	 */
	public static boolean isPartialUSState(final String word, final String localeCode,
			final Map<String, Set<String>> displayedDictionary, final String dictionaryPath,
			final SdkFuzzyConfidenceService sdkFuzzyConfidenceService) throws MLException {
		boolean isPartialUSState = false;
		String cleanWord = WordCleaner.cleanSpecial(word, localeCode);
		if (!StringUtil.isNullOrEmpty(cleanWord) && !CollectionUtil.isEmpty(displayedDictionary)) {
			Set<String> partialUSStateSet = displayedDictionary.get(Type.PARTIAL_STATE.name());
			if (!CollectionUtil.isEmpty(partialUSStateSet)) {
				float fuzzyMatch = sdkFuzzyConfidenceService.match(cleanWord.toLowerCase().trim(), partialUSStateSet, dictionaryPath,
						Type.PARTIAL_STATE.name());
				// This uses a fixed threshold of 0.67 instead of DataUtils.isFuzzyMatched.
				isPartialUSState = (Float.compare(fuzzyMatch, 0.67f) > 0) ? Boolean.TRUE : Boolean.FALSE;
			}
		}
		return isPartialUSState;
	}

	/**
	 * Check if the passed string is a valid State or not.
	 *
	 * @param stateStr
	 * @param languageCode
	 * @param displayedDictionary
	 * @param dictionaryPath path of the dictionary folder.
	 * @param sdkMatchingService for matching from dictionary
	 * @return value in float.
	 */
	public static float isState(final String stateStr, final String languageCode, final Map<String, Set<String>> displayedDictionary,
			final String dictionaryPath, final SdkMatchingService sdkMatchingService) {
		return getConfidenceMatch(stateStr, languageCode, displayedDictionary, dictionaryPath, Type.STATE, sdkMatchingService);
	}

	/**
	 * Check if the passed string is a valid City or not.
	 *
	 * @param cityStr
	 * @param languageCode
	 * @param displayedDictionary
	 * @param dictionaryPath path of the dictionary folder.
	 * @param sdkMatchingService for matching from dictionary
	 * @return value in float.
	 */
	public static float isCity(final String cityStr, final String languageCode, final Map<String, Set<String>> displayedDictionary,
			final String dictionaryPath, final SdkMatchingService sdkMatchingService) {
		return getConfidenceMatch(cityStr, languageCode, displayedDictionary, dictionaryPath, Type.CITY, sdkMatchingService);
	}

	/**
	 * Match pattern against given word and displayed dictionary.
	 *
	 * @param value for pattern to match.
	 * @param languageCode for the passed word.
	 * @param displayedDictionary to search match pattern.
	 * @param type of pattern.
	 * @return value in float value.
	 */
	private static float getConfidenceMatch(final String value, final String languageCode,
			final Map<String, Set<String>> displayedDictionary, final String dictionaryPath, final Type type,
			final SdkMatchingService sdkMatchingService) {
		float fuzzyMatch = 0;
		String cleanWord = WordCleaner.cleanWords(value, languageCode);
		if (!StringUtil.isNullOrEmpty(cleanWord) && !CollectionUtil.isEmpty(displayedDictionary)) {
			final Set<String> stateSet = displayedDictionary.get(type.name());
			if (!CollectionUtil.isEmpty(stateSet)) {
				fuzzyMatch = sdkMatchingService.match(cleanWord.toLowerCase().trim(), stateSet, dictionaryPath, type.name());
			}
		}
		return fuzzyMatch;
	}
}
