package com.telrinex.dcma.sdk.textanalyzer.analyzer;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.LanguagePackType;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A Class provide functionalities to manage and lookup stop words.
 */
public class Stopwords {

	/**
	 * a hash map which save stop words for all languages.
	 */
	private static Map<String, Set<String>> stopWordsMap = Collections.synchronizedMap(new HashMap<String, Set<String>>());

	/**
	 * Check whether a word is a stop word, loading the stop word lists of missing locales from the dictionary path.
	 * 
	 * @param word {@link String}
	 * @return true if word is stop word.
	 */
	public static boolean isStopword(final String word, final String localeCode, final String dictionaryPath) throws MLException {
		// Stop word sets are cached per locale code in a static map shared by all callers; a
		// code's file is loaded from the dictionary path only the first time it is seen.
		boolean isStopword = false;
		if (null != word && word.length() > 0) {
			final String localeCodes[] = localeCode.split(",");
			if (localeCodes.length > 0) {
				for (String code : localeCodes) {
					// Because the check and the put are separate steps, two threads can both load
					// the same file; the later put just replaces an equal set.
					if (null == stopWordsMap.get(code)) {
						stopWordsMap.put(
								code,
								LanguagePackType.STOPWORDS.getTypeSet(dictionaryPath, StringUtil.concatenate(code, "_",
										"stopWords.txt")));
					}
					final Set<String> localeSet = stopWordsMap.get(code);
					if (!CollectionUtil.isEmpty(localeSet)) {
						// Lookup uses the default-locale lowercase of the word, so the stop word
						// files must hold lowercase entries. Each code is tried in order until one
						// set contains the word.
						isStopword = localeSet.contains(word.toLowerCase());
						if (isStopword) {
							break;
						}
					}
				}
			}
		}
		return isStopword;
	}

	/**
	 * Check whether a word is a stop word using only the already loaded stop word lists.
	 * 
	 * @param word {@link String}
	 * @return true if word is stop word.
	 */
	public static boolean isStopword(final String word, final String localeCode) throws MLException {
		// Never loads anything: codes not yet cached by the three-argument overload count as
		// having no stop words, so the result is false.
		boolean isStopword = false;
		if (null != word && word.length() > 0) {
			final String localeCodes[] = localeCode.split(",");
			if (localeCodes.length > 0) {
				for (String code : localeCodes) {
					final Set<String> localeSet = stopWordsMap.get(code);
					if (!CollectionUtil.isEmpty(localeSet)) {
						isStopword = localeSet.contains(word.toLowerCase());
						if (isStopword) {
							break;
						}
					}
				}
			}
		}
		return isStopword;
	}

	/**
	 * Clear the stopWordsMap cache.
	 */
	public static void clearStopWordsMap() {
		stopWordsMap.clear();
	}
}
