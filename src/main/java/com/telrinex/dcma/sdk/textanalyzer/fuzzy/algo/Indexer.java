package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * This interface provides functions to generate a index for given dictionary.
 */
public interface Indexer
{
	/**
	 * Given a dictionary words, creates an index for them.
	 * 
	 * @param dictionary
	 *            String[].
	 * @return Index.
	 */
	Index createIndex(String[] dictionary);
}
