/*
 * Adds a pairwise fuzzy confidence score between two strings to the matching contract.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text;

public interface SdkFuzzyConfidenceService extends SdkMatchingService {

	float getFuzzyConfidence(String lhs, String rhs);
}
