/*
 * Single-word dictionary lookups for the locale. isPartialName checks the cleaned, uppercased word
 * against a set of known names. isPartialOrgName checks the cleaned, lowercased word against the
 * company suffix set.
 */
package com.telrinex.dcma.util.rules;

import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.analyzer.CompanySuffixType;
import com.telrinex.dcma.util.analyzer.NameType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;
import com.telrinex.dcma.util.analyzer.WordCleaner;

import java.util.Locale;
import java.util.Set;

public class PartialNameRule {
	public static boolean isPartialName(String name, String locale) {
		boolean result = false;
		// The length limit applies to the raw input before cleaning, so "Al" gives false, while a
		// longer string can still shrink when cleaned.
		if (name.length() > 2) {
			Locale localeObj = SupportedLocale.getLocale(locale);
			Set<String> nameSet = NameType.getNameSet(localeObj);
			name = WordCleaner.cleanWord(name, locale);
			if (!CollectionUtil.isEmpty(nameSet) && !TelrinexStringUtil.isNullOrEmpty(name)) {
				result = nameSet.contains(name.toUpperCase());
			}
		}
		return result;
	}

	public static boolean isPartialOrgName(String name, String locale) {
		boolean result = false;
		// Here the limit is lower: any raw input of two or more characters is looked up.
		if (name.length() > 1) {
			Locale localeObj = SupportedLocale.getLocale(locale);
			Set<String> cmpSuffixSet = CompanySuffixType.getCompanySuffixSet(localeObj);
			name = WordCleaner.cleanWord(name, locale);
			if (!CollectionUtil.isEmpty(cmpSuffixSet) && !TelrinexStringUtil.isNullOrEmpty(name)) {
				result = cmpSuffixSet.contains(name.toLowerCase());
			}
		}
		return result;
	}
}
