/*
 * Holds a list of field names and filters it against MetadataIgnoreList, comparing names without
 * regard to case.
 */
package com.telrinex.dcma.sharepoint.export.domain;

import java.util.ArrayList;
import java.util.List;

public class SPMetadataResponse {
	private List<String> metadataList = new ArrayList<String>();

	public  List<String> getMetadataList() {
		return metadataList;
	}

	public  void setMetadataList(final List<String> metadataList) {
		this.metadataList = metadataList;
	}

	/**
	 * Use this method to return the metadata list, removing elements in the ignore list.  
	 * @return filtered metadata list (List<String>).	
	 */
	public  List<String> getFilteredMetadataList() {
		// Returns null when the list is null or empty; otherwise a new list in original order,
		// e.g. [Title, author, Body] with ignore list [AUTHOR] yields [Title, Body].
		List<String> filteredList = null;
		if (null != metadataList && !metadataList.isEmpty()) {
			filteredList = new ArrayList<String>();
			List<String> ignoreList = MetadataIgnoreList.getIgnoreList();
			for (String fieldName: metadataList) {
				if (!containsIgnoreCase(fieldName, ignoreList)) {
					filteredList.add(fieldName);
				}
			}
		}
		return filteredList;
	}

	private boolean containsIgnoreCase(final String value, final List<String> list) {
		// A null field name never counts as ignored, so it is kept in the filtered list.
		if (value == null) {
			return false;
		}
		boolean containsIgnoreCase = false;
		for (String s: list) {
			if (s.equalsIgnoreCase(value)) {
				containsIgnoreCase = true;
			}
		}
		return containsIgnoreCase;
	}
}
