package com.telrinex.dcma.classification.multidimensional.frequency;

import com.telrinex.dcma.classification.multidimensional.dimension.DimensionParameter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This is a Java Bean class for storing document frequency counts
 * 
 * 
 */
public class DocumentFrequency {

	private final Map<String, Set<String>> documentWithTermFrequency;

	public DocumentFrequency(final int totalTerms) {

		this.documentWithTermFrequency = new HashMap<String, Set<String>>(totalTerms / 2);
	}

	/**
	 * <li>
	 * Records that the given term occurs in the page with the given id.
	 * </li>
	 * 
	 * @param term
	 * @param pageId
	 */
	public void updateFrequency(final String term, final String pageId) {
		boolean processDiagnostics = TermFrequency.processDiagnostics;

		final Set<String> pageSet;

		if (documentWithTermFrequency.containsKey(term)) {
			pageSet = documentWithTermFrequency.get(term);
		} else {
			pageSet = new HashSet<String>(5);
		}
		pageSet.add(pageId);
		documentWithTermFrequency.put(term, pageSet);

		if (processDiagnostics) {
			DimensionParameter.instanceCount++;
		}
	}

	/**
	 * <li>
	 * Returns DocumentWithTermFrequency count for given term
	 * </li>
	 * <li>
	 * Returns zero if no DocumentWithTermFrequency count found for the given term
	 * </li>
	 * 
	 * @param term
	 * @return
	 */
	public int getDocumentFrequency(final String term) {
		int documentFrequency = 0;
		if (documentWithTermFrequency.containsKey(term)) {
			documentFrequency = documentWithTermFrequency.get(term).size();
		}
		return documentFrequency;
	}

	/**
	 * <li>
	 * Returns the total number of terms (size) of document frequency Map
	 * </li>
	 * <li>
	 * i.e. total number of distinct terms in document (training set)
	 * </li>
	 * 
	 */
	public int getDFTerms() {
		return documentWithTermFrequency.size();
	}
}
