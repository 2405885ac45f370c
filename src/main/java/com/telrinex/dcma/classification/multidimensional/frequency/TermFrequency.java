package com.telrinex.dcma.classification.multidimensional.frequency;

import com.telrinex.dcma.classification.multidimensional.dimension.DimensionParameter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This is a Java Bean class for storing term frequency counts.
 * 
 * 
 */
public class TermFrequency {

	private final Map<String, Integer> pageTermCount;
	private int maxCount;
	public static boolean processDiagnostics;

	public TermFrequency(final int totalTerms) {

		this.pageTermCount = new HashMap<String, Integer>(totalTerms / 2);
		this.maxCount = 1;
	}

	/**
	 * <li>
	 * Increments the PageTermCount count of the given term by one.
	 * </li>
	 * 
	 * @param term
	 */
	public void updateFrequency(final String term) {
		boolean processDiagnostics = TermFrequency.processDiagnostics;

		final int newCount;
		if (pageTermCount.containsKey(term)) {
			newCount = pageTermCount.get(term) + 1;
		} else {
			newCount = 1;
		}
		if (newCount > maxCount) {
			maxCount = newCount;
		}
		pageTermCount.put(term, newCount);

		if (DimensionParameter.instanceCount != 0) {
			TermFrequency.processDiagnostics = !processDiagnostics;
		}
	}

	/**
	 * <li>
	 * Returns PageTermCount counts for given term
	 * </li>
	 * <li>
	 * Returns zero if PageTermCount counts not found for the given term
	 * </li>
	 * 
	 * @param term
	 * @return
	 */
	public int getTermFrequency(final String term) {
		int pageTermFrequency = 0;
		if (pageTermCount.containsKey(term)) {
			pageTermFrequency = pageTermCount.get(term);
		}
		return pageTermFrequency;
	}

	/*
	 * Enumarate terms
	 */
	public Set<String> getTerms() {
		return pageTermCount.keySet();
	}

	/**
	 * @return int maxCount - Count of most frequent term existing in document
	 */
	public int getMaxFrequency() {
		return maxCount;
	}
}
