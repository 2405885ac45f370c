package com.telrinex.gxt.rv.client.view;

/**
 * This enum defines the different fuzzy search types in RV UI.
 * 
 */
public enum FuzzySearchType {
	
	/**
	 * Declaration order fixes each constant's ordinal; reordering changes ordinal-based
	 * comparisons.
	 */
	PREFIX, POSTFIX, CONTAINS, EXACT_MATCH;
}
