/*
 * Heuristic tests for whether a phrase is an organization name, a person name or either. Each
 * method first cleans the whole phrase with WordCleaner.cleanWords and requires
 * RuleUtils.isStartWithCapsWithOnlyLetters. It then splits on spaces and, except in one fallback,
 * works only with 2 to 8 words. The decision draws on stopwords, locale sets of company suffixes
 * and person prefixes or suffixes, and known names from PartialNameRule.
 */
package com.telrinex.dcma.util.rules;

import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.analyzer.CompanySuffixType;
import com.telrinex.dcma.util.analyzer.PersonNamePrefixType;
import com.telrinex.dcma.util.analyzer.PersonNameSuffixType;
import com.telrinex.dcma.util.analyzer.Stopwords;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;
import com.telrinex.dcma.util.analyzer.WordCleaner;

import java.util.Locale;
import java.util.Set;

public class NameRule {
	public static boolean isOrganizationName(String name, String locale) {
		boolean result = false;
		name = WordCleaner.cleanWords(name, locale);
		if (RuleUtils.isStartWithCapsWithOnlyLetters(name)) {
			String[] split = TelrinexStringUtil.splitString(name, " ");
			if (null != split) {
				int length = split.length;
				// Phrases of one word or of more than eight words are rejected outright here.
				if (length >= 2 && length <= 8) {
					Locale localeObj = SupportedLocale.getLocale(locale);
					Set<String> companySuffixSet = CompanySuffixType.getCompanySuffixSet(localeObj);
					if (!CollectionUtil.isEmpty(companySuffixSet)) {
						StringBuilder words = new StringBuilder();
						for (int i = 0; i < length; i++) {
							String word = WordCleaner.cleanWord(split[i], localeObj);
							if (!Stopwords.isStopword(word, localeObj)) {
								// The original token is kept, not its cleaned form, so the later
								// caps check sees the text as written.
								words.append(split[i]).append(" ");
							}
							// The suffix test uses the raw token, so a stopword can still count as
							// a suffix even though it is left out of words.
							if (!result && companySuffixSet.contains(split[i].toLowerCase())) {
								result = true;
							}
						}
						// A suffix match alone is not enough. For "Acme of Widgets Inc", the
						// stopword "of" is assumed dropped, and "Acme Widgets Inc" must then pass
						// isInitialCapsOnlyLetters.
						if (result) {
							result = false;
							String wordsStr = words.toString();
							if (!TelrinexStringUtil.isNullOrEmpty(wordsStr)) {
								if (RuleUtils.isInitialCapsOnlyLetters(wordsStr.trim())) {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	public static boolean isPersonName(String name, String locale) {
		boolean result = false;
		name = WordCleaner.cleanWords(name, locale);
		if (RuleUtils.isStartWithCapsWithOnlyLetters(name)) {
			String[] split = TelrinexStringUtil.splitString(name, " ");
			if (null != split) {
				int length = split.length;
				if (length >= 2 && length <= 8) {
					Locale localeObj = SupportedLocale.getLocale(locale);
					for (int i = 0; i < length; i++) {
						String word = WordCleaner.cleanWord(split[i], localeObj);
						if (Stopwords.isStopword(word, localeObj)) {
							return false;
						}
						// Only the first word is looked up as a known name, and it is uppercased.
						// If it matches, the method returns before later words are checked for
						// stopwords.
						if (i == 0 && PartialNameRule.isPartialName(word.toUpperCase(), locale)) {
							return true;
						}
					}
					Set<String> personNamePrefixSet = PersonNamePrefixType.getPersonNamePrefixSet(localeObj);
					Set<String> personNameSuffixSet = PersonNameSuffixType.getPersonNameSuffixSet(localeObj);
					// Both sets must be non-empty, even though a match in either one decides the
					// result.
					if (!CollectionUtil.isEmpty(personNamePrefixSet) && !CollectionUtil.isEmpty(personNameSuffixSet)) {
						if (personNamePrefixSet.contains(split[0].toLowerCase())
								|| personNameSuffixSet.contains(split[length - 1].toLowerCase())) {
							result = true;
						}
					}
				} else {
					// This runs for a single word or more than eight words, treating the whole
					// cleaned phrase as one word.
					String cleanWord = WordCleaner.cleanWord(name, locale);
					if (PartialNameRule.isPartialName(cleanWord, locale)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public static boolean isName(String name, String locale) {
		boolean result = false;
		name = WordCleaner.cleanWords(name, locale);
		if (RuleUtils.isStartWithCapsWithOnlyLetters(name)) {
			String[] split = TelrinexStringUtil.splitString(name, " ");
			if (null != split) {
				int length = split.length;
				if (length >= 2 && length <= 8) {
					Locale localeObj = SupportedLocale.getLocale(locale);
					for (int i = 0; i < length; i++) {
						String word = WordCleaner.cleanWord(split[i], localeObj);
						// Any word that is a known name decides the result; otherwise the full
						// phrase must have initial caps.
						if (PartialNameRule.isPartialName(word.toUpperCase(), locale)) {
							return true;
						}
					}
					if (RuleUtils.isInitialCapsOnlyLetters(name)) {
						result = true;
					}

				}
			}
		}
		return result;
	}

}
