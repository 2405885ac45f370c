package com.telrinex.dcma.sdk.textanalyzer.rules;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.Stopwords;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.util.Map;
import java.util.Set;

public class NameRule {
	private static final int MIN_NAME_LENGTH = 2;
	private static final int MAX_NAME_LENGTH = 8;

	private NameRule() {
	}

	/**
	 * Checks whether the given words form an organization name, i.e. one of the words matches a company suffix and the words
	 * other than stopwords start with capital letters.
	 *
	 * @param word.
	 * @param localeCode.
	 * @param companySuffixSet.
	 * @param dictionaryPath path of the dictionary folder.
	 * @return true if it is an organization name and false if is not so.
	 */
	public static boolean isOrganizationName(String word, final String localeCode, final Set<String> companySuffixSet, final String dictionaryPath,
			final SdkMatchingService sdkMatchingService) throws MLException {
		boolean isOrgName = false;
		word = WordCleaner.cleanWords(word, localeCode);
		// The text must either start with capitals and contain only letters, or begin with a
		// number.
		if (!RuleUtils.isStartWithCapsWithOnlyLetters(word) && !RuleUtils.isInitialNumber(word)) {
			return isOrgName;
		}
		final String[] splitString = StringUtil.splitString(word, " ");
		if (null == splitString) {
			return isOrgName;
		}
		final int numberOfWords = splitString.length;
		// Accepts two to eight words, and needs a non-empty suffix set.
		if (numberOfWords < MIN_NAME_LENGTH || numberOfWords > MAX_NAME_LENGTH || CollectionUtil.isEmpty(companySuffixSet)) {
			return false;
		}
		final StringBuilder withoutStopWords = new StringBuilder();
		for (int i = 0; i < numberOfWords; i++) {
			String cleanWord = WordCleaner.cleanWord(splitString[i], localeCode);
			if (!Stopwords.isStopword(cleanWord, localeCode)) {
				withoutStopWords.append(splitString[i]).append(" ");
			}
			// After the first suffix hit, matching stops, but stopword collection continues
			// through all the words.
			if (!isOrgName) { // To check whether if any of the word is suffix is a company.
				float matchFuzzy = sdkMatchingService.match(splitString[i].toLowerCase(), companySuffixSet, dictionaryPath, Type.COMPANY_SUFFIX.name());
				if (DataUtils.isFuzzyMatched(matchFuzzy)) {
					isOrgName = true;
				}
			}
		}
		// If atleast one of the part of the whole word is a company... Check whether the first letter of each word is capitlized or not.
		if (isOrgName) {
			isOrgName = false;
			final String noStopword = withoutStopWords.toString();
			// Stopwords such as "of" are dropped first, so "Bank of Springfield Inc" is checked
			// without "of".
			if (!StringUtil.isNullOrEmpty(noStopword) && RuleUtils.isInitialCapsOnlyLetters(noStopword.trim())) {
				isOrgName = true;
			}
		}
		return isOrgName;
	}

	/**
	 * To check whether the given words form a person name, using person name prefixes, suffixes and the name dictionary.
	 *
	 * @param word.
	 * @param localeCode.
	 * @param displayedDictionary.
	 * @param dictionaryPath path of the dictionary folder.
	 * @return true if word is valid name and false if not.
	 */
	public static boolean isPersonName(final String word, final String localeCode, final Map<String, Set<String>> displayedDictionary,
			final String dictionaryPath, final SdkMatchingService sdkMatchingService) throws MLException {
		boolean isPersonName = false;
		if (!RuleUtils.isStartWithCapsWithOnlyLetters(word)) {
			return isPersonName;
		}
		final String[] splitString = StringUtil.splitString(word, " ");
		if (null == splitString) {
			return isPersonName;
		}
		String[] personPrefix;
		Set<String> personNameSuffixSet;
		final int numberOfWords = splitString.length;
		// Single words or very long phrases are judged only by a partial match of the whole text
		// against person name suffixes.
		if (numberOfWords < MIN_NAME_LENGTH || numberOfWords > MAX_NAME_LENGTH) {
			final String cleanWord = WordCleaner.cleanWord(word, localeCode);
			personNameSuffixSet = displayedDictionary.get(Type.PERSON_NAME_SUFFIX.name());
			float matchFuzzyPartialName = PartialNameRule.matchFuzzyPartialName(cleanWord, personNameSuffixSet, dictionaryPath,
					Type.PERSON_NAME_SUFFIX.name(), sdkMatchingService);
			if (DataUtils.isFuzzyMatched(matchFuzzyPartialName)) {
				isPersonName = true;
			}
			return isPersonName;
		}
		personNameSuffixSet = displayedDictionary.get(Type.PERSON_NAME_SUFFIX.name());
		personPrefix = splitString;
		Set<String> personNamePrefixSet = displayedDictionary.get(Type.PERSON_NAME_PREFIX.name());
		float matchFuzzy = sdkMatchingService.match(personPrefix[0].toLowerCase(), personNamePrefixSet, dictionaryPath,
				Type.PERSON_NAME_PREFIX.name());
		// A match on the first word as a prefix, or on the last word as a suffix, is enough.
		isPersonName = (DataUtils.isFuzzyMatched(matchFuzzy)) ? true
				: (DataUtils.isFuzzyMatched(sdkMatchingService.match(splitString[numberOfWords - 1].toLowerCase(), personNameSuffixSet,
						dictionaryPath, Type.PERSON_NAME_SUFFIX.name()))) ? true : false;
		// If none of the suffixes are suffix or prefix of the person name.
		if (!isPersonName) {
			final Set<String> nameSet = displayedDictionary.get(Type.NAME.name());
			boolean currentIsName = true;
			boolean firstWordPartialName = false;
			for (int i = 0; i < numberOfWords; i++) {
				String cleanWord = WordCleaner.cleanWord(splitString[i], localeCode);
				// Any stopword rules the text out as a person name.
				if (Stopwords.isStopword(cleanWord, localeCode)) {
					return false;
				}
				if (i == 0) {
					float matchFuzzyPartialName = PartialNameRule.matchFuzzyPartialName(splitString[i], personNameSuffixSet, dictionaryPath,
							Type.PERSON_NAME_SUFFIX.name(), sdkMatchingService);
					if (DataUtils.isFuzzyMatched(matchFuzzyPartialName)) {
						firstWordPartialName = true;
						// A partial suffix match on the first word settles the result, and the
						// later words are skipped.
						break;
					}
				}
				// Check whether the string is name and the previous words were name as well.
				if (currentIsName && !DataUtils.isFuzzyMatched(sdkMatchingService.match(cleanWord.toLowerCase(), nameSet, dictionaryPath,
						Type.NAME.name()))) {
					currentIsName = false;
				}
			}
			isPersonName = (firstWordPartialName) ? true
					: (CollectionUtil.isEmpty(nameSet)) ? isPersonName : ((currentIsName) ? true : false);
		}
		return isPersonName;
	}

	/**
	 * Check if the given text is a name or not. It is a name if any word partially matches a person name suffix, otherwise if all
	 * the words start with capital case.
	 *
	 * @param word
	 * @param localeCode.
	 * @param displayedDictionary.
	 * @param dictionaryPath for the dictionary folder path.
	 * @return true if the text is identified as a name else false.
	 */
	public static boolean isName(String word, final String localeCode, final Map<String, Set<String>> displayedDictionary,
			final String dictionaryPath, final SdkMatchingService sdkMatchingService) throws MLException {
		boolean isName = false;
		word = WordCleaner.cleanWords(word, localeCode);
		if (RuleUtils.isStartWithCapsWithOnlyLetters(word)) { // Check if all the words start with capital letters or not.
			final String[] splitString = StringUtil.splitString(word, " ");
			if (null == splitString) {
				return isName;
			}
			final int numberOfWords = splitString.length;
			// Only two to eight words are considered.
			if (numberOfWords < MIN_NAME_LENGTH || numberOfWords > MAX_NAME_LENGTH) {
				return false;
			}
			for (int i = 0; i < numberOfWords; i++) {
				String cleanWord = WordCleaner.cleanWord(splitString[i], localeCode);
				if (Stopwords.isStopword(cleanWord, localeCode)) {
					return false;
				}
				else {
					float matchFuzzyPartialName = PartialNameRule.matchFuzzyPartialName(cleanWord,
							displayedDictionary.get(Type.PERSON_NAME_SUFFIX.name()), dictionaryPath, Type.PERSON_NAME_SUFFIX.name(),
							sdkMatchingService);
					if (DataUtils.isFuzzyMatched(matchFuzzyPartialName)) {
						// The first word that partially matches a suffix decides true, before the
						// capitals check at the end.
						return true;
					}
				}
			}
			if (RuleUtils.isInitialCapsOnlyLetters(word)) {
				isName = true;
			}
		}
		return isName;
	}
}
