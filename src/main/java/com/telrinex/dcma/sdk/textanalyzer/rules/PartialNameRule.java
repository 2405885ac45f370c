/*
 * Scores how closely a word fuzzily matches a dictionary set by delegating to SdkMatchingService,
 * returning 0 whenever the input is rejected before the service is reached.
 */
package com.telrinex.dcma.sdk.textanalyzer.rules;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Set;

public class PartialNameRule {

	private PartialNameRule() {
	}

	private static final int MIN_NAME_LENGTH = 2;

	/**
	 * The word must be non-null here, because its length is read before any null check.
	 */
	public static float matchFuzzyPartialName(String word, Set<String> nameSuffixSet, String dictPath, String dictName, SdkMatchingService sdkMatchingService) throws MLException {
		float matchFuzzy = 0.0F;
		// Words of two characters or fewer score 0: "Al" (length 2) is skipped, while "Ali"
		// (length 3) goes on to be matched.
		if (word.length() > MIN_NAME_LENGTH) {
			matchFuzzy = matchFuzzyPartial(word, nameSuffixSet, dictPath, dictName, sdkMatchingService);
		}
		return matchFuzzy;
	}

	public static float matchFuzzyPartial(final String word, Set<String> dictionarySet, String dictPath, String dictName, SdkMatchingService sdkMatchingService)
			throws MLException {
		float matchFuzzy = 0.0F;

		// A null set or a null or empty word yields 0 without calling the service.
		if (null != dictionarySet && !StringUtil.isNullOrEmpty(word)) {
			// Only the word is lowercased; the set is passed unchanged.
			matchFuzzy = sdkMatchingService.match(word.toLowerCase(), dictionarySet, dictPath, dictName);
		}
		return matchFuzzy;
	}
}
