/*
 * Bundles a document search into one GenericEvent: the text to search, a second string held as
 * testToSet, a FuzzySearchType and an isFuzzySearch flag. Every value has a public setter, so any
 * code holding the event object can change it after construction and others will see the change.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.shared.enums.FuzzySearchType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class PerformFuzzyDocumentSearchEvent extends GenericEvent {

	private String textToSearch;

	private FuzzySearchType fuzzySearchType;

	private String testToSet;

	private boolean isFuzzySearch;

	/**
	 * Both strings are of type String, so swapping textToSearch and testToSet at a call site still
	 * compiles; pass them in exactly this order.
	 */
	public PerformFuzzyDocumentSearchEvent(final String textToSearch, String testToSet, FuzzySearchType fuzzySearchType, final boolean isFuzzySearch) {
		this.textToSearch = textToSearch;
		this.fuzzySearchType = fuzzySearchType;
		this.testToSet = testToSet;
		// setFuzzySearch only writes the field, so this call acts the same as the direct
		// assignments above.
		setFuzzySearch(isFuzzySearch);
	}

	/**
	 * @return the testToSet
	 */
	public String getTestToSet() {
		return this.testToSet;
	}

	/**
	 * @param testToSet
	 *            the testToSet to set
	 */
	public void setTestToSet(String testToSet) {
		this.testToSet = testToSet;
	}

	/**
	 * @return the fuzzySearchType
	 */
	public FuzzySearchType getFuzzySearchType() {
		return this.fuzzySearchType;
	}

	/**
	 * @param fuzzySearchType the fuzzySearchType to set
	 */
	public void setFuzzySearchType(FuzzySearchType fuzzySearchType) {
		this.fuzzySearchType = fuzzySearchType;
	}

	/**
	 * @return the textToSearch
	 */
	public String getTextToSearch() {
		return this.textToSearch;
	}

	/**
	 * @param textToSearch
	 *            the textToSearch to set
	 */
	public void setTextToSearch(String textToSearch) {
		this.textToSearch = textToSearch;
	}

	public boolean isFuzzySearch() {
		return isFuzzySearch;
	}

	public void setFuzzySearch(boolean isFuzzySearch) {
		this.isFuzzySearch = isFuzzySearch;
	}

}
