package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.shared.enums.FuzzySearchType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class PerformFieldFuzzyLookup extends GenericEvent {

	private DocField docField;
	private String queryText;
	private String textToSet;
	private boolean isFuzzySearch;

	/**
	 * @return the fuzzySearchType
	 */
	public FuzzySearchType getFuzzySearchType() {
		return this.fuzzySearchType;
	}

	/**
	 * @param fuzzySearchType
	 *            the fuzzySearchType to set
	 */
	public void setFuzzySearchType(FuzzySearchType fuzzySearchType) {
		this.fuzzySearchType = fuzzySearchType;
	}

	/**
	 * Declared after its accessors. The constructor sets it, and setFuzzySearchType can replace
	 * it.
	 */
	private FuzzySearchType fuzzySearchType;

	/**
	 * queryText and textToSet are separate strings. Every field has a setter, so one handler can
	 * change what later handlers see.
	 */
	public PerformFieldFuzzyLookup(DocField docField, String queryText, String textToSet, FuzzySearchType fuzzySearchType, final boolean isFuzzySearch) {
		this.docField = docField;
		this.queryText = queryText;
		this.fuzzySearchType = fuzzySearchType;
		this.textToSet = textToSet;
		this.isFuzzySearch = isFuzzySearch;
	}

	/**
	 * @return the textToSet
	 */
	public String getTextToSet() {
		return this.textToSet;
	}

	/**
	 * @param textToSet
	 *            the textToSet to set
	 */
	public void setTextToSet(String textToSet) {
		this.textToSet = textToSet;
	}

	/**
	 * @return the searchText
	 */
	public String getSearchText() {
		// getSearchText and setSearchText read and write queryText, which is the constructor's
		// second argument.
		return queryText;
	}

	/**
	 * @param queryText
	 *            the searchText to set
	 */
	public void setSearchText(String queryText) {
		this.queryText = queryText;
	}

	/**
	 * @return the docField
	 */
	public DocField getDocField() {
		return docField;
	}

	/**
	 * @param docField
	 *            the docField to set
	 */
	public void setDocField(DocField docField) {
		this.docField = docField;
	}

	public boolean isFuzzySearch() {
		return isFuzzySearch;
	}

	public void setFuzzySearch(boolean isFuzzySearch) {
		this.isFuzzySearch = isFuzzySearch;
	}

}
