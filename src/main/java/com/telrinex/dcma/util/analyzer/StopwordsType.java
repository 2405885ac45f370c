package com.telrinex.dcma.util.analyzer;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.SupportedLocale;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.ca.CatalanAnalyzer;
import org.apache.lucene.analysis.da.DanishAnalyzer;
import org.apache.lucene.analysis.de.GermanAnalyzer;
import org.apache.lucene.analysis.en.EnglishAnalyzer;
import org.apache.lucene.analysis.es.SpanishAnalyzer;
import org.apache.lucene.analysis.eu.BasqueAnalyzer;
import org.apache.lucene.analysis.fi.FinnishAnalyzer;
import org.apache.lucene.analysis.fr.FrenchAnalyzer;
import org.apache.lucene.analysis.ga.IrishAnalyzer;
import org.apache.lucene.analysis.hu.HungarianAnalyzer;
import org.apache.lucene.analysis.it.ItalianAnalyzer;
import org.apache.lucene.analysis.nl.DutchAnalyzer;
import org.apache.lucene.analysis.no.NorwegianAnalyzer;
import org.apache.lucene.analysis.pt.PortugueseAnalyzer;
import org.apache.lucene.analysis.ro.RomanianAnalyzer;
import org.apache.lucene.analysis.ru.RussianAnalyzer;
import org.apache.lucene.analysis.sv.SwedishAnalyzer;
import org.apache.lucene.analysis.tr.TurkishAnalyzer;
import org.apache.lucene.analysis.util.CharArraySet;

/**
 * Stop words of the supported languages, from the default stop word sets of the Lucene analyzers.
 */
public enum StopwordsType {
	/**
	 * The enum has no constants; it only holds the map and the lookup.
	 */
	;

	/**
	 * The stop words of each language, filled once.
	 */
	private static final Map<Locale, Set<String>> STOPWORD_MAP = new HashMap<Locale, Set<String>>();

	static {
		// The map is written only here, during class initialization, and only read afterwards. A
		// second put for the same locale would replace the first set.
		put(SupportedLocale.ENGLISH, EnglishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.TURKISH, TurkishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.SPANISH, SpanishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.FRENCH, FrenchAnalyzer.getDefaultStopSet());
		put(SupportedLocale.DUTCH, DutchAnalyzer.getDefaultStopSet());
		put(SupportedLocale.GERMAN, GermanAnalyzer.getDefaultStopSet());
		put(SupportedLocale.BASQUE, BasqueAnalyzer.getDefaultStopSet());
		put(SupportedLocale.CATALAN, CatalanAnalyzer.getDefaultStopSet());
		put(SupportedLocale.DANISH, DanishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.FINNISH, FinnishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.HUNGARIAN, HungarianAnalyzer.getDefaultStopSet());
		put(SupportedLocale.IRISH, IrishAnalyzer.getDefaultStopSet());
		put(SupportedLocale.ITALIAN, ItalianAnalyzer.getDefaultStopSet());
		put(SupportedLocale.NORWEGIAN, NorwegianAnalyzer.getDefaultStopSet());
		put(SupportedLocale.PORTUGUESE, PortugueseAnalyzer.getDefaultStopSet());
		put(SupportedLocale.ROMANIAN, RomanianAnalyzer.getDefaultStopSet());
		put(SupportedLocale.RUSSIAN, RussianAnalyzer.getDefaultStopSet());
		put(SupportedLocale.SWEDISH, SwedishAnalyzer.getDefaultStopSet());
	}

	/**
	 * @param locale {@link Locale} the language
	 * @return {@link Set} its stop words, in lower case; empty for a language not supported
	 */
	public static Set<String> getStopwordSet(final Locale locale) {
		// The lookup uses Locale.equals, so the locale must equal the one SupportedLocale gives. A
		// locale that differs in country or variant finds nothing and gets the empty set, as null
		// does.
		final Set<String> stopwords = null == locale ? null : STOPWORD_MAP.get(locale);
		return null == stopwords ? Collections.<String> emptySet() : stopwords;
	}

	private static void put(final SupportedLocale supportedLocale, final CharArraySet stopSet) {
		// The elements of a CharArraySet can come as char[]. String.valueOf on such an element,
		// typed Object, would give the array's identity text instead of the word, so char[] is
		// turned into a String first.
		final Set<String> words = new HashSet<String>(stopSet.size());
		for (final Object word : stopSet) {
			words.add(word instanceof char[] ? new String((char[]) word) : String.valueOf(word));
		}
		// The set is wrapped unmodifiable because every caller shares the same instance.
		STOPWORD_MAP.put(supportedLocale.getLocale(), Collections.unmodifiableSet(words));
	}
}
