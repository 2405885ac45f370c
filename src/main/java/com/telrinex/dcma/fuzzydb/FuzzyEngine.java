package com.telrinex.dcma.fuzzydb;

import java.util.Map;

/**
 * Learns the records of a fuzzy database into an index kept at a resource of type T.
 * 
 * @param <T> the kind of place the index is kept in
 */
public interface FuzzyEngine<T> {

	/**
	 * Indexes records whose searchable values are joined in one text.
	 * 
	 * @param records {@link Map} record key to the text of its searchable values
	 * @param index T where the index is kept
	 * @param createNewIndex boolean true to start a new index, false to add to the existing one
	 */
	void learn(Map<String, String> records, T index, boolean createNewIndex);

	/**
	 * Indexes records field by field, for the group search.
	 * 
	 * @param records {@link Map} record key to its values by field name
	 * @param index T where the index is kept
	 * @param createNewIndex boolean true to start a new index, false to add to the existing one
	 */
	void searchlearn(Map<String, Map<String, String>> records, T index, boolean createNewIndex);
}
