/*
 * Resolves an hOCR page's language code in lowercase, falling back to the English locale code when
 * the page gives none.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

/**
 * 
 * Utility class to retrieve locale related information.
 * 
 */
public class LocaleUtils {

	private LocaleUtils() {
	}

	public static String getLanguageCode(final HocrPages.HocrPage page) {
		String langCode = page.getLanguageCode();
		if (StringUtil.isNullOrEmpty(langCode)) {
			langCode = SupportedLocale.ENGLISH.getLocaleCode();
		}
		// Lowercasing after the fallback returns page and default codes in the same case.
		return langCode.toLowerCase();
	}

}
