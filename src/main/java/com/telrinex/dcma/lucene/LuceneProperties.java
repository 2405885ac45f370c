package com.telrinex.dcma.lucene;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Settings of the search (Lucene) classification plug-in, by the names of their plug-in configurations.
 */
public enum LuceneProperties implements PluginProperty {

	/** Most page types kept as results for a page. */
	LUCENE_MAX_RESULT_COUNT("lucene.max_result_count"),
	/** Fewest times a word must occur on a page to be part of the query. */
	LUCENE_MIN_TERM_FREQ("lucene.min_term_freq"),
	/** Fewest learnt pages a word must occur on to be part of the query. */
	LUCENE_MIN_DOC_FREQ("lucene.min_doc_freq"),
	/** Shortest word taken into the query. */
	LUCENE_MIN_WORD_LENGTH("lucene.min_word_length"),
	/** Most words in the query. */
	LUCENE_MAX_QUERY_TERMS("lucene.max_query_terms");

	/**
	 * The propertyKey of the constant.
	 */
	private final String propertyKey;

	/**
	 * The key is the name of the setting in the SEARCH_CLASSIFICATION plug-in configuration. The
	 * values are read as integers; blank or non-number values fall back to defaults.
	 */
	private LuceneProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	/**
	 * @return {@link String} the propertyKey
	 */
	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
