/*
 * Holds one search outcome: scores keyed by dictionary index plus the highest score seen. The
 * no-argument constructor starts with an empty HashMap and zero confidence; the other keeps the
 * given map reference, which may be null.
 */
package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

import java.util.HashMap;
import java.util.Map;

public class IndexSearchResult
{
	private float matchConfidence = 0;

	/**
	 * Keys are positions in the searched dictionary array; values are per-word scores.
	 */
	private Map<Integer, Float> fuzzyMatches;

	public IndexSearchResult()
	{
		this.fuzzyMatches = new HashMap<Integer, Float>();
	}

	public IndexSearchResult(float matchConfidence, Map<Integer, Float> fuzzyMatches)
	{
		this.matchConfidence = matchConfidence;
		this.fuzzyMatches = fuzzyMatches;
	}

	public float getMatchConfidence()
	{
		return matchConfidence;
	}

	public void setMatchConfidence(float matchConfidence)
	{
		this.matchConfidence = matchConfidence;
	}

	public Map<Integer, Float> getFuzzyMatches()
	{
		return fuzzyMatches;
	}

	public void setFuzzyMatches(Map<Integer, Float> fuzzyMatches)
	{
		this.fuzzyMatches = fuzzyMatches;
	}
}
