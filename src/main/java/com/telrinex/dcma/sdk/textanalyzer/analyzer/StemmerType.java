/*
 * Stems a single word with a Snowball stemmer chosen by language. Each constant binds a Locale
 * taken from SupportedLocale and overrides stemWord to build a fresh stemmer and hand it to the
 * shared stemWordInternally helper. A static map from Locale to constant, filled once all
 * constants exist, lets callers resolve a stemmer from either a comma-separated code string or a
 * Locale. Both lookups return null when the language has no constant.
 */
package com.telrinex.dcma.sdk.textanalyzer.analyzer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.tartarus.snowball.SnowballProgram;
import org.tartarus.snowball.ext.BasqueStemmer;
import org.tartarus.snowball.ext.CatalanStemmer;
import org.tartarus.snowball.ext.DanishStemmer;
import org.tartarus.snowball.ext.DutchStemmer;
import org.tartarus.snowball.ext.EnglishStemmer;
import org.tartarus.snowball.ext.FinnishStemmer;
import org.tartarus.snowball.ext.FrenchStemmer;
import org.tartarus.snowball.ext.German2Stemmer;
import org.tartarus.snowball.ext.HungarianStemmer;
import org.tartarus.snowball.ext.IrishStemmer;
import org.tartarus.snowball.ext.ItalianStemmer;
import org.tartarus.snowball.ext.NorwegianStemmer;
import org.tartarus.snowball.ext.PortugueseStemmer;
import org.tartarus.snowball.ext.RomanianStemmer;
import org.tartarus.snowball.ext.RussianStemmer;
import org.tartarus.snowball.ext.SpanishStemmer;
import org.tartarus.snowball.ext.SwedishStemmer;
import org.tartarus.snowball.ext.TurkishStemmer;

public enum StemmerType {
	
	ENGLISH(SupportedLocale.ENGLISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			// A new stemmer instance is created on every call, so concurrent callers never share
			// the stemmer's mutable current-word state; every constant below follows the same
			// pattern.
			return stemWordInternally(term, new EnglishStemmer());
		}
	},
	FRENCH(SupportedLocale.FRENCH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new FrenchStemmer());	
		}
	},
	GERMAN(SupportedLocale.GERMAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			// German uses the German2 variant of the Snowball algorithm rather than the plain
			// German one.
			return stemWordInternally(term, new German2Stemmer());
		}
	},
	DUTCH(SupportedLocale.DUTCH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new DutchStemmer());
		}
	},
	SPANISH(SupportedLocale.SPANISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new SpanishStemmer());
		}
	},
	TURKISH(SupportedLocale.TURKISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new TurkishStemmer());
		}
	},
	BASQUE(SupportedLocale.BASQUE.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new BasqueStemmer());
		}
	},
	CATALAN(SupportedLocale.CATALAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new CatalanStemmer());
		}
	},
	DANISH(SupportedLocale.DANISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new DanishStemmer());
		}
	},
	FINNISH(SupportedLocale.FINNISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new FinnishStemmer());
		}
	},
	HUNGARIAN(SupportedLocale.HUNGARIAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new HungarianStemmer());
		}
	},
	IRISH(SupportedLocale.IRISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new IrishStemmer());
		}
	},
	ITALIAN(SupportedLocale.ITALIAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new ItalianStemmer());
		}
	},
	NORWEGIAN(SupportedLocale.NORWEGIAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new NorwegianStemmer());
		}
	},
	PORTUGUESE(SupportedLocale.PORTUGUESE.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new PortugueseStemmer());
		}
	},
	ROMANIAN(SupportedLocale.ROMANIAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new RomanianStemmer());
		}
	},
	RUSSIAN(SupportedLocale.RUSSIAN.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new RussianStemmer());
		}
	},
	SWEDISH(SupportedLocale.SWEDISH.getLocale()) {
		@Override
		public String stemWord(final String term) {
			return stemWordInternally(term, new SwedishStemmer());
		}
	};
	
	/**
	 * Set once in the constructor and read only when filling stemmerMap.
	 */
	private Locale locale;
	/**
	 * Keyed by each constant's locale. The SupportedLocale entries used here all have distinct
	 * locales, so no constant overwrites another in the map.
	 */
	private static Map<Locale,StemmerType> stemmerMap;
	
	static{
		// Enum static initializers run after every constant is constructed, so values() is
		// complete here; the map is sized to the number of constants.
		stemmerMap = new HashMap<Locale, StemmerType>(values().length);
		for(StemmerType stemmerType : values()){
			stemmerMap.put(stemmerType.getLocale(), stemmerType);
		}
	}
	
	private StemmerType(final Locale locale){
		this.locale = locale;
	}
	
	/**
	 * Default abstract method to be implemented by each of the supported locale type.
	 * @param term
	 * @return stemmed data.
	 */
	public abstract String stemWord(String term);
	
	/**
	 * Only the first code of a comma-separated list decides the stemmer: for "fr,en", "fr"
	 * resolves to Locale.FRENCH and FRENCH is returned. A code unknown to SupportedLocale gives a
	 * null locale, which is never a key, so the result is null. A null codes argument throws
	 * NullPointerException from split.
	 */
	public static StemmerType getStemmerType(final String codes){
		StemmerType stemmerType = null;
		final String localeCodes[] = codes.split(",");
		final String localeCode = localeCodes[0];
		final Locale locale = SupportedLocale.getLocale(localeCode);
		if(stemmerMap.containsKey(locale)){
			stemmerType = stemmerMap.get(locale);
		}
		return stemmerType;
	}
	
	/**
	 * @param locale {@link Locale} a supported language
	 * @return {@link StemmerType} its stemmer; null for a language without one
	 */
	public static StemmerType getStemmerType(final Locale locale){
		// A null locale returns null directly; any other locale without a constant also yields
		// null from the map lookup.
		return null == locale ? null : stemmerMap.get(locale);
	}
	
	private Locale getLocale(){
		return locale;
	}
	
	/**
	 * Runs the given stemmer on one word and returns its result, or the input unchanged when
	 * stem() returns false.
	 */
	private static String stemWordInternally(final String word , final SnowballProgram stemmer){
		String stemmedWord = word;
		// The word must be loaded into the stemmer before stem() is called, because stem() works
		// on that loaded value and getCurrent() reads it back.
		stemmer.setCurrent(word);
		final boolean isStemmed = stemmer.stem();
		if(isStemmed){
			stemmedWord  = stemmer.getCurrent();
		}
		return stemmedWord;
	}
}
