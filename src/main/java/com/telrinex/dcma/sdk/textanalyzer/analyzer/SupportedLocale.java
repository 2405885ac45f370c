/*
 * Maps the two-letter language codes used across the analyzer to java.util.Locale objects for the
 * supported languages. A static map built from every constant backs getLocale(String), which
 * StemmerType and WordCleaner use to turn a code into a Locale.
 */
package com.telrinex.dcma.sdk.textanalyzer.analyzer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum SupportedLocale {

	/**
	 * Norwegian is keyed by "nb", so the code "no" is not recognized.
	 */
	ENGLISH("en", Locale.ENGLISH), TURKISH("tr", new Locale("tr")), SPANISH("es", new Locale("es")), FRENCH("fr", Locale.FRENCH), DUTCH("nl",
			new Locale("nl")), GERMAN("de", Locale.GERMAN), BASQUE("eu", new Locale("eu")), CATALAN("ca", new Locale("ca")), DANISH(
			"da", new Locale("da")), FINNISH("fi", new Locale("fi")), HUNGARIAN("hu", new Locale("hu")), IRISH("ga", new Locale("ga")), ITALIAN(
			"it", Locale.ITALIAN), NORWEGIAN("nb", new Locale("nb")), PORTUGUESE("pt", new Locale("pt")), ROMANIAN("ro", new Locale("ro")), RUSSIAN(
			"ru", new Locale("ru")), SWEDISH("sv", new Locale("sv"));

	private String localeCode;

	private Locale locale;
	
	private static Map<String, Locale> codeLocaleMap ;
	
	static{
		codeLocaleMap = new HashMap<String, Locale>(values().length);
		for(SupportedLocale locale : values()){
			codeLocaleMap.put(locale.getLocaleCode(), locale.getLocale());
		}
	}
	
	private SupportedLocale(final String localeCode,final Locale locale) {
		this.localeCode = localeCode;
		this.locale = locale;
	}
	
	public String getLocaleCode(){
		return localeCode;
	}
	
	public Locale getLocale() {
		return locale;
	}

	/**
	 * The lookup is exact and case-sensitive: "de" gives Locale.GERMAN, while "DE" or an unlisted
	 * code gives null.
	 */
	public static Locale getLocale(final String localeCode){
		return codeLocaleMap.get(localeCode);
	}
}
