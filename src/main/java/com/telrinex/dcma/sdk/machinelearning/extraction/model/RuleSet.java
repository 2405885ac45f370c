/*
 * Keeps one document-level learning for a named field, along with a counter of how many rule sets
 * have been folded into it. getConfidenceMatch scores how well another rule set's anchor words
 * overlap this one's, and merge folds another rule set's learning into this one's. Adding a page
 * zone or page number creates the learning when it is absent. Merging does not create it, so merge
 * only combines learnings when both sides already have one.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.PageLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RuleSet implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1 to count this rule set itself. Each non-null merge adds one.
	 */
	private final AtomicInteger totalRuleMergeCount = new AtomicInteger(1);

	private DlfLearning dlfLearning;

	private String dlfName;

	public float getConfidenceMatch(RuleSet ruleSetToCompare) {
		float confidenceMatch = 0f;
		if (null != ruleSetToCompare) {
			DlfLearning mergingAnchorLeaning = ruleSetToCompare.getDlfLearning();
			DlfLearning currentDLFLearning = getDlfLearning();
			// Assuming when we merge two RuleSet and a ruleset does not have dlf learning then newly created learning is considered as
			// no anchor learning.
			if (currentDLFLearning == null) {
				// The temporary learning supplies an empty anchor word list for the comparison. It
				// is not stored on this rule set.
				currentDLFLearning = new DlfLearning();
			}
			if (null != mergingAnchorLeaning) {
				Collection<String> currentWords = currentDLFLearning.getAnchorWords();
				Collection<String> mergingAnchors = mergingAnchorLeaning.getAnchorWords();
				int intersectionCount = CollectionUtil.getIntersectionCount(currentWords, mergingAnchors);
				int totalMergingWords = (mergingAnchors == null) ? 0 : mergingAnchors.size();
				if (totalMergingWords > 0) {
					int nonMatchingWords = totalMergingWords - intersectionCount;
					// Each unmatched word adds half a word to the denominator. For example, 4
					// merging words with 3 in common give 3 / (4 + 0.5) ≈ 0.667, while a full
					// match gives 1.
					float confidenceDenominator = totalMergingWords + ((nonMatchingWords * 1f) / 2);
					confidenceMatch = (intersectionCount * 1f) / confidenceDenominator;
				}
			}
		}
		return confidenceMatch;
	}

	public void merge(RuleSet ruleSet) {
		if (null != ruleSet) {
			// The count rises even when the learnings below are not combined.
			totalRuleMergeCount.incrementAndGet();
			DlfLearning currentDLFLearning = getDlfLearning();
			DlfLearning ruleSetDLFLearning = ruleSet.getDlfLearning();
			// If this rule set has no learning, the other's learning is not adopted.
			if (null != ruleSetDLFLearning && null != currentDLFLearning) {
				currentDLFLearning.merge(ruleSetDLFLearning);
			}
		}
	}

	public DlfLearning getDlfLearning() {
		return dlfLearning;
	}

	public void setDlfLearning(DlfLearning dlfLearning) {
		this.dlfLearning = dlfLearning;
	}

	public int getTotalRuleMergeCount() {
		return totalRuleMergeCount.intValue();
	}

	public String getDlfName() {
		return dlfName;
	}

	public void setDlfName(String dlfName) {
		this.dlfName = dlfName;
	}

	public Collection<String> getTypes() {
		return dlfLearning == null ? null : dlfLearning.getTypes();
	}

	public void addPageZone(ValuePageZone pageZone) {
		if (dlfLearning == null) {
			dlfLearning = new DlfLearning();
		}
		dlfLearning.addPageZone(pageZone);
	}

	public void addPageNumber(int index) {
		if (dlfLearning == null) {
			dlfLearning = new DlfLearning();
		}
		dlfLearning.addPageNumber(index);
	}

	/**
	 * Returns null when there is no learning or no page learning.
	 */
	public ValuePageZone getPageZone() {
		ValuePageZone pageZoneCollection = null;
		if (null != dlfLearning) {
			PageLearning pageLearning = dlfLearning.getPageLearning();
			if (null != pageLearning) {
				pageZoneCollection = pageLearning.getPageZone();
			}
		}
		return pageZoneCollection;
	}

	public Set<Integer> getPageNumbers() {
		return null != dlfLearning ? dlfLearning.getPageNumbers() : null;
	}
}
