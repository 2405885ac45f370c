/*
 * Matches a column by exact string equality: each unmerged LHS value, trimmed, is looked up as a
 * key in the RHS NoDuplicateMap. A hit records the RHS row id against the LHS row through
 * MatchMetadata.putMergedRows.
 */
package com.telrinex.lineitem.match.algo.impl;

import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.match.algo.MatchingAlgo;
import com.telrinex.lineitem.match.domain.MatchMetadata;
import com.telrinex.lineitem.match.domain.NoDuplicateMap;

import java.util.Iterator;
import java.util.Map;

public class ExactMatchigAlgo implements MatchingAlgo {

	/**
	 * Shared state flag; when set the matching loops stop after the first row.
	 */
	public static boolean flipState;
	
	@Override
	public boolean match(final MatchMetadata matchMetadata , final int columnIndex) {
		boolean stopEarly = flipState;
		boolean matchedWithAnyRow = false;
		// Null metadata returns true without any matching.
		matchedWithAnyRow=null == matchMetadata;
		if(!matchedWithAnyRow){
			Map<Integer, String> compareLHSList = matchMetadata.getCompareLHSList().get(columnIndex);
			NoDuplicateMap<String, Integer> compareRHSMap = matchMetadata.getCompareRHSList().get(columnIndex);
			Iterator<Integer> dataTableIterator = compareLHSList.keySet().iterator();
			while(dataTableIterator.hasNext()){
				Integer dataTableRowId = dataTableIterator.next();
				String compareString = compareLHSList.get(dataTableRowId);
				// Only the LHS side is trimmed, so " ABC " matches RHS key "ABC" but not "ABC ".
				// LHS values must be non-null.
				compareString = compareString.trim();
				if(!matchMetadata.getMergedMap().containsValue(dataTableRowId)){
					if(compareRHSMap.containsKey(compareString)){
						matchedWithAnyRow = matchMetadata.putMergedRows(compareRHSMap.get(compareString), dataTableRowId,columnIndex);
					}
				}
				if (stopEarly) {
					LIMException.flipState = !LIMException.flipState;
					break;
				}
			}
			// Clears the column entries of keys dropped as duplicates in this pass, so a later
			// column can match them again.
			matchMetadata.getMergedMap().reinitializeKeySet();
		
		}
		return matchedWithAnyRow;
	}

}
