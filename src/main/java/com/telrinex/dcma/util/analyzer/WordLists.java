package com.telrinex.dcma.util.analyzer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Word lists of the analyzers, read once from the class path resources "LIST_LANGUAGE.txt" of this package (one word or
 * phrase a line, lines starting with "#" left out). A language without a list has an empty set.
 */
final class WordLists {

	/**
	 * The key is the resource name plus the case flag, for example "names_en.txttrue", so the
	 * upper and lower case copies of a list are cached apart.
	 */
	private static final Map<String, Set<String>> CACHE = new ConcurrentHashMap<String, Set<String>>();

	private WordLists() {
	}

	/**
	 * @param listName {@link String} the name of the list
	 * @param locale {@link Locale} the language
	 * @param upperCase boolean true to hold the words in upper case, false in lower case
	 * @return {@link Set} the words of the list, not to be changed; empty for a null locale or a language without a list
	 */
	static Set<String> get(final String listName, final Locale locale, final boolean upperCase) {
		Set<String> words = Collections.emptySet();
		if (null != locale) {
			// Only the language code is used, so en_US and en_GB both read "names_en.txt". The
			// name is resolved relative to this class's package.
			final String resourceName = listName + "_" + locale.getLanguage() + ".txt";
			// computeIfAbsent reads each list once, even under concurrent calls. When read throws,
			// nothing is stored and the next call tries again.
			words = CACHE.computeIfAbsent(resourceName + upperCase, key -> read(resourceName, upperCase));
		}
		return words;
	}

	private static Set<String> read(final String resourceName, final boolean upperCase) {
		final Set<String> words = new HashSet<String>();
		try (InputStream inputStream = WordLists.class.getResourceAsStream(resourceName)) {
			// A missing resource gives an empty set, and that empty set is cached, so the resource
			// is not looked for again.
			if (null != inputStream) {
				final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
				String line;
				while ((line = reader.readLine()) != null) {
					final String word = line.trim();
					if (!word.isEmpty() && !word.startsWith("#")) {
						// Locale.ROOT makes the case mapping independent of the default locale,
						// such as the Turkish dotted and dotless i. Duplicate words collapse into
						// one.
						words.add(upperCase ? word.toUpperCase(Locale.ROOT) : word.toLowerCase(Locale.ROOT));
					}
				}
			}
		} catch (final IOException ioException) {
			throw new IllegalStateException("The word list " + resourceName + " can not be read.", ioException);
		}
		return Collections.unmodifiableSet(words);
	}
}
