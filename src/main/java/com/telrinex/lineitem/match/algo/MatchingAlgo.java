package com.telrinex.lineitem.match.algo;

import com.telrinex.lineitem.match.domain.MatchMetadata;

/**
 * Interface for MatchingAlgorithm to be modeled for different match type.
 */
public interface MatchingAlgo {
	
	/**
	 * Returns true when matchMetadata is null, or when the last merge filled every data-table row.
	 */
	public abstract boolean match(MatchMetadata matchMetadata,int columnIndex);

}
