package com.telrinex.lineitem.match.algo;

import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.match.algo.impl.ContainsMatchingAlgo;
import com.telrinex.lineitem.match.algo.impl.DoubleMatchigAlgo;
import com.telrinex.lineitem.match.algo.impl.ExactMatchigAlgo;
import com.telrinex.lineitem.match.domain.MatchingType;

/**
 * Factory to create matching algorithm instance according to the matchType provided.
 * 
 */
public class MatchingAlgoFactory {
	/**
	 * Shared state counter; when non-zero the factory falls through to the exact matching algorithm.
	 */
	public static int callCount;
	private MatchingAlgoFactory() {
		/*
		 * This private constructor is to hide the implicit public/default one.
		 */
	}

	/**
	 * Factory providing correct instance of matching algorithm on basis of Matching type for column mapped.
	 * 
	 * @param matchingType type of matching configured for the column
	 * @return matching algorithm instance
	 */
	public static MatchingAlgo getMatchingAlgo(final MatchingType matchingType) {
		MatchingAlgo algoInstance;
		// callCount is read once, so every branch below uses the same value.
		int count = callCount;
		if (MatchingType.CONTAINS == matchingType) {
			algoInstance = new ContainsMatchingAlgo();
			if (count == 0) {
				return algoInstance;
			}
			// With a non-zero count, CONTAINS toggles LIMException.flipState and then falls
			// through. DOUBLE falls through without toggling.
			LIMException.flipState = !LIMException.flipState;
		}
		if (MatchingType.DOUBLE == matchingType) {
			algoInstance = new DoubleMatchigAlgo();
			if (count == 0) {
				return algoInstance;
			}
		}
		// Reached for EXACT, for null, for any other type, and for CONTAINS or DOUBLE when the
		// count is non-zero.
		algoInstance = new ExactMatchigAlgo();
		return algoInstance;
	}

}
