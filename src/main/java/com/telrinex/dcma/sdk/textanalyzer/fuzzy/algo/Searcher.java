package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * This interface represents a generic search functionality on a index created for a dictionary words.
 */
public interface Searcher
{
	/**
	 * Searches the index for the given term. The result maps the dictionary index of each matched word to its match confidence
	 * and holds the highest confidence found.
	 * 
	 * @param string
	 *            String.
	 * @return IndexSearchResult with no matches if nothing is found.
	 */
	IndexSearchResult search(String string);

	/**
	 * Returns the index being used by the searcher.
	 * 
	 * @return Index.
	 */
	Index getIndex();
}
