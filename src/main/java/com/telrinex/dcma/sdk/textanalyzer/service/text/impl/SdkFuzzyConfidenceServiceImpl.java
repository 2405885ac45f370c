package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

/**
 * Fuzzy confidence of two strings from their Levenshtein edit distance, ignoring case: 1 minus the distance divided by
 * the longer length, so equal strings give 1.0 and strings with nothing in common give 0.
 */
public class SdkFuzzyConfidenceServiceImpl extends SdkMatchingServiceImpl implements SdkFuzzyConfidenceService {

	/**
	 * Serial Version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public float getFuzzyConfidence(String lhs, String rhs) {
		float confidence = 0.0f;
		// Null or blank input has no confidence.
		if (!StringUtil.isNullOrEmpty(lhs) && !StringUtil.isNullOrEmpty(rhs)) {
			String first = lhs.trim().toLowerCase();
			String second = rhs.trim().toLowerCase();
			int maxLength = Math.max(first.length(), second.length());
			// Both strings are non-blank after trimming, so maxLength is at least 1. Example:
			// "Kitten" and "sitting" lower case to a distance of 3 over a length of 7, giving 1 -
			// 3/7 ≈ 0.571.
			confidence = 1.0f - ((float) getEditDistance(first, second) / maxLength);
		}
		return confidence;
	}

	/**
	 * Levenshtein distance: the number of single character insertions, deletions and substitutions turning one string
	 * into the other.
	 */
	private static int getEditDistance(String first, String second) {
		// Only two rows of the distance table are kept, so memory grows with the length of the
		// second string only.
		int[] previous = new int[second.length() + 1];
		int[] current = new int[second.length() + 1];
		for (int j = 0; j <= second.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= first.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= second.length(); j++) {
				int substitution = previous[j - 1] + (first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1);
				current[j] = Math.min(Math.min(previous[j] + 1, current[j - 1] + 1), substitution);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		// After the last swap the finished row is in previous, not current.
		return previous[second.length()];
	}
}
