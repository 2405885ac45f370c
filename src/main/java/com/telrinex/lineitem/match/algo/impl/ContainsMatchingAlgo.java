package com.telrinex.lineitem.match.algo.impl;

import com.telrinex.lineitem.match.algo.MatchingAlgo;
import com.telrinex.lineitem.match.domain.MatchMetadata;
import com.telrinex.lineitem.match.domain.NoDuplicateMap;

import java.util.Iterator;
import java.util.Map;

public class ContainsMatchingAlgo implements MatchingAlgo {
	
	/**
	 * Containing algorithm.
	 * @param matchMetadata metadata holding the values to compare
	 * @param columnIndex index of the compared column
	 * @return true if all data table rows are merged, or if the metadata is null
	 */
	@Override
	public boolean match(final MatchMetadata matchMetadata,final int columnIndex) {
		// The flag is read once. While it is set, only the first LHS row is compared, and only
		// against the first RHS key.
		boolean stopEarly = ExactMatchigAlgo.flipState;
		// Null metadata returns true without any matching.
		boolean matchedWithAnyRow = null == matchMetadata;
		if(!matchedWithAnyRow){
			Iterator<String> rowIterator;
			String compareString;
			Map<Integer, String> compareLHSList = matchMetadata.getCompareLHSList().get(columnIndex);
			NoDuplicateMap<String, Integer> compareRHSMap = matchMetadata.getCompareRHSList().get(columnIndex);
			Iterator<Integer> dataTableIterator = compareLHSList.keySet().iterator();
			while (dataTableIterator.hasNext()) {
				Integer dataTableRowId = dataTableIterator.next();
				compareString = compareLHSList.get(dataTableRowId);
				rowIterator = compareRHSMap.keySet().iterator();
				while (rowIterator.hasNext()) {
					String rowString = rowIterator.next();
					Integer rowId = compareRHSMap.get(rowString);
					// An LHS row that is already merged is not matched again.
					if (!matchMetadata.getMergedMap().containsValue(dataTableRowId)) {
						// This is a substring test on the untrimmed values. An empty compareString
						// matches every RHS key.
						if (rowString.contains(compareString)) {
							// The RHS row id is the key and the LHS id the row, as in the exact and
							// double algorithms.
							matchedWithAnyRow = matchMetadata.putMergedRows(rowId, dataTableRowId, columnIndex);
						}
					}
					if (stopEarly) {
						break;
					}
				}
				if (stopEarly) {
					break;
				}
			}
		matchMetadata.getMergedMap().reinitializeKeySet();
		}
		// Reflects only the last putMergedRows call, or false if nothing matched.
		return matchedWithAnyRow;
	}

}
