package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * This is a base class for search functionality for a word.
 */
public abstract class WordSearcher implements Searcher
{
	/**
	 * Fixed when the searcher is built. getIndex returns this same instance.
	 */
	private final Index index;

	protected WordSearcher(Index index)
	{
		this.index = index;
	}

	@Override
	public Index getIndex()
	{
		return index;
	}
}
