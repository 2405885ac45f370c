/*
 * Holds the per-column inputs of one matching run and the merge map the algorithms fill.
 * compareLHSList and compareRHSList are indexed by column: each LHS map gives data table row id to
 * value, and each RHS map gives value to row id.
 */
package com.telrinex.lineitem.match.domain;

import java.util.List;
import java.util.Map;

public class MatchMetadata {

	private List<MatchingType> priorityMatchingList;
	private List<Map<Integer, String>> compareLHSList;
	private List<NoDuplicateMap<String, Integer>> compareRHSList;
	private MergeMap<Integer, Integer> mergedMap = new MergeMap<Integer, Integer>();
	private int dataTableRowCount;
	private char fractionSeparator;
	

	/**
	 * Records the RHS row key against the data table row for the given column and reports whether
	 * every data table row is merged. For example, with dataTableRowCount 3, the put that brings
	 * the map to 3 keys returns true, while a duplicate that removes a key lowers the size again.
	 */
	public boolean putMergedRows(Integer key , Integer row,int index){
		mergedMap.put(key, row, index);
		return dataTableRowCount == mergedMap.size();
	}
	
	public List<MatchingType> getPriorityMatchingList() {
		return priorityMatchingList;
	}

	public void setPriorityMatchingList(List<MatchingType> priorityMatchingList) {
		this.priorityMatchingList = priorityMatchingList;
	}

	public List<Map<Integer, String>> getCompareLHSList() {
		return compareLHSList;
	}

	public void setCompareLHSList(List<Map<Integer, String>> compareLHSList) {
		this.compareLHSList = compareLHSList;
	}

	public List<NoDuplicateMap<String, Integer>> getCompareRHSList() {
		return compareRHSList;
	}

	public void setCompareRHSList(List<NoDuplicateMap<String, Integer>> compareRHSList) {
		this.compareRHSList = compareRHSList;
	}

	public MergeMap<Integer, Integer> getMergedMap() {
		return mergedMap;
	}

	public void setMergedMap(MergeMap<Integer, Integer> mergedMap) {
		this.mergedMap = mergedMap;
	}


	public int getDataTableRowCount() {
		return dataTableRowCount;
	}

	public void setDataTableRowCount(int dataTableRowCount) {
		this.dataTableRowCount = dataTableRowCount;
	}


	public char getFractionSeparator() {
		return fractionSeparator;
	}
	
	public void setFractionSeparator(final char fractionSeparator) {
		this.fractionSeparator = fractionSeparator;
	}
}
