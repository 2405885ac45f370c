package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * Scores how closely a dictionary word matches a search string. The score grows with the closeness
 * of the two: 0 means no match, and the searcher divides the score by the longer length of the two
 * strings to get the match confidence.
 */
public interface Metric
{
	/**
	 * @param word
	 *            dictionary word.
	 * @param string
	 *            search string.
	 * @param maxDistance
	 *            the largest number of edits still counted as a match.
	 * @param prefix
	 *            whether the string may match a prefix of the word.
	 * @return the score, 0 when the two do not match within maxDistance.
	 */
	int getDistance(String word, String string, int maxDistance, boolean prefix);
}
