package com.telrinex.dcma.shared.enums;

/**
 * This is the enum used to define the type of a fuzzy search.
 * <ul>
 * <li>{@link #PREFIX}</li>
 * <li>{@link #POSTFIX}</li>
 * <li>{@link #CONTAINS}</li>
 * <li>{@link #EXACT_MATCH}</li>
 * </ul>
 * 
 * 
 * 
 */
public enum FuzzySearchType {

	/**
	 * Prefix type fuzzy search.
	 */
	PREFIX,

	/**
	 * Postfix type fuzzy search.
	 */
	POSTFIX,

	/**
	 * Contains type fuzzy search.
	 */
	CONTAINS,

	/**
	 * Exact match type fuzzy search.
	 */
	EXACT_MATCH;
}
