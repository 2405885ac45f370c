/*
 * Event that pairs a DocField with a query string for search handlers; the query is held in
 * queryText but read and written through getSearchText and setSearchText.
 */
package com.telrinex.gxt.rv.client.event.restApiLookup;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class RestAPILookupSearchEvent extends GenericEvent {
	
	private String queryText;
	private DocField docField;
	
	/**
	 * Takes the field first, then the query text.
	 */
	public RestAPILookupSearchEvent(DocField docField, String queryText) {
		this.docField = docField;
		this.queryText = queryText;
	}
	
	/**
	 * Returns queryText, which setSearchText may have replaced after construction.
	 */
	public String getSearchText() {
		return queryText;
	}
	
	public void setSearchText(final String searchText) {
		this.queryText = searchText;
	}
	
	public DocField getDocField() {
		return docField;
	}
	
	public void setDocField(final DocField docField) {
		this.docField = docField;
	}

}
