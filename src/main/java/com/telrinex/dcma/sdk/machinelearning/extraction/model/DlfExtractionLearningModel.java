package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the rule sets learned for one DLF and, after finalizeModel, a prior weight for each of the
 * page zones. Rule sets that match an existing one closely enough are merged into it instead of
 * being added.
 */
public class DlfExtractionLearningModel implements Serializable {

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Collection of rule set.
	 */
	private Collection<RuleSet> ruleSetsCollection;

	/**
	 * DLF name.
	 */
	private String dlfName;

	/**
	 * Maps that contains page zone and corresponding occurrence count.
	 */
	private Map<ValuePageZone, Integer> pageZoneOccurenceMap;

	/**
	 * Maps that contains page zone and corresponding weight.
	 */
	private Map<ValuePageZone, Double> pageZoneImportanceMap;

	/**
	 * Total horizontal zones.
	 */
	private static int TOTAL_HORIZONTAL_ZONES = 3;

	/**
	 * Total vertical zones.
	 */
	private static int TOTAL_VERTICAL_ZONES = 3;

	/**
	 * Constant added to the CV value in the exponent used to compute the weights.
	 */
	private static double CV_POWER_CONSTANT = 1.25;

	/**
	 * Constants used for CV calculations.
	 */
	private static double[] ZONE_DISTRIBUTION_VALUES = { 1, 2, 3 };

	/**
	 * Default minimum threshold for rule merging.
	 */
	private static final float DEFAULT_RULE_MERGING_CONFIDENCE = 0.7f;

	/**
	 * Minimum threshold for rule match to be considered as a candidate for merging.
	 */
	private float ruleMergingMinimumConfidence = DEFAULT_RULE_MERGING_CONFIDENCE;

	/**
	 * Default Constructors
	 */
	public DlfExtractionLearningModel() {
		this(DEFAULT_RULE_MERGING_CONFIDENCE);
	}

	/**
	 * Constructor with threshold {@link DlfExtractionLearningModel#ruleMergingMinimumConfidence}
	 * 
	 * @param minimumThreshold {@link Float} minimum threshold
	 */
	public DlfExtractionLearningModel(float minimumThreshold) {
		// Only values strictly between 0 and 1 are accepted; 0, 1, negatives and NaN all fall back
		// to 0.7.
		this.ruleMergingMinimumConfidence = (minimumThreshold > 0 && minimumThreshold < 1) ? minimumThreshold
				: DEFAULT_RULE_MERGING_CONFIDENCE;
	}

	/**
	 * Adds the RuleSet to model.
	 * 
	 * @param extractionRuleSet {@link RuleSet}to be added
	 */
	public void addRule(RuleSet extractionRuleSet) {
		if (null != extractionRuleSet) {
			// The first rule set is added without a similarity check, since there is nothing to
			// compare it against yet.
			if (null == ruleSetsCollection) {
				ruleSetsCollection = new ArrayList<RuleSet>();
				ruleSetsCollection.add(extractionRuleSet);
			} else {
				// Only the best match above the threshold is merged into; the incoming rule set
				// itself is then dropped, not stored.
				final RuleSet similarRuleSet = getSimilarRuleSet(extractionRuleSet);
				if (null != similarRuleSet) {
					similarRuleSet.merge(extractionRuleSet);
				} else {
					ruleSetsCollection.add(extractionRuleSet);
				}
			}
		}
	}

	/**
	 * Gets the similar RuleSet based on confidence match.
	 * 
	 * @param ruleSet {@link RuleSet} to be merged
	 * @return {@link RuleSet} matching rule
	 */
	private RuleSet getSimilarRuleSet(RuleSet ruleSet) {
		float maxConfidence = 0;
		RuleSet bestMatchRuleSet = null;
		// The scan is synchronized on the model, but the add or merge that follows in addRule is
		// not.
		synchronized (this) {
			if (null != ruleSet && !CollectionUtil.isEmpty(ruleSetsCollection)) {
				for (final RuleSet existingRuleSet : ruleSetsCollection) {
					final float confidenceMatch = ruleSet.getConfidenceMatch(existingRuleSet);
					// A strict comparison keeps the first rule set among equal scores, and a score
					// of 0 never selects a match.
					if (confidenceMatch > maxConfidence) {
						maxConfidence = confidenceMatch;
						bestMatchRuleSet = existingRuleSet;
					}
				}
			}
		}
		// The match must strictly exceed the threshold; at the default of 0.7, a score of exactly
		// 0.7 adds a new rule set instead of merging.
		return maxConfidence > ruleMergingMinimumConfidence ? bestMatchRuleSet : null;
	}

	/**
	 * @return the dlfName
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * @param dlfName DLF NAME.
	 */
	public void setDlfName(String dlfName) {
		this.dlfName = dlfName;
	}

	/**
	 * @return the ruleSetsCollection
	 */
	public Collection<RuleSet> getRuleSetsCollection() {
		return ruleSetsCollection;
	}

	/**
	 * @param ruleSetsCollection the ruleSetsCollection to set
	 */
	public void setRuleSetsCollection(Collection<RuleSet> ruleSetsCollection) {
		this.ruleSetsCollection = ruleSetsCollection;
	}

	/**
	 * Gets the collection of all types in the RuleSetsCollection.
	 * 
	 * @return the set of all types
	 */
	public Collection<String> getAllTypes() {
		final Set<String> allTypes = new HashSet<String>();
		if (!CollectionUtil.isEmpty(ruleSetsCollection)) {
			for (final RuleSet ruleSet : ruleSetsCollection) {
				final Collection<String> types = ruleSet.getTypes();
				if (null != types) {
					allTypes.addAll(types);
				}
			}
		}
		return allTypes;
	}

	/**
	 * Gets the {@link ValuePageZone} present in rule set.
	 * 
	 * @return the collection of page zones
	 */
	public Collection<ValuePageZone> getPageZones() {
		// Returns null, not an empty collection, when there are no rule sets. Duplicate zones are
		// kept, one entry per rule set.
		Collection<ValuePageZone> pageZoneCollection = null;
		if (!CollectionUtil.isEmpty(ruleSetsCollection)) {
			pageZoneCollection = new ArrayList<ValuePageZone>();
			for (RuleSet ruleSet : ruleSetsCollection) {
				if (null != ruleSet) {
					final ValuePageZone pageZone = ruleSet.getPageZone();
					if (null != pageZone) {
						pageZoneCollection.add(pageZone);
					}
				}
			}
		}
		return pageZoneCollection;
	}

	/**
	 * API to get all page numbers of all rule sets.
	 * 
	 * @return set of all page numbers.
	 */
	public Set<Integer> getPageNumbers() {
		final Set<Integer> pageNumbers = new HashSet<Integer>();
		if (!CollectionUtil.isEmpty(ruleSetsCollection)) {
			for (RuleSet ruleSet : ruleSetsCollection) {
				// Rule sets are not null-checked here, unlike in getPageZones.
				if (null != ruleSet.getPageNumbers()) {
					pageNumbers.addAll(ruleSet.getPageNumbers());
				}
			}
		}
		return pageNumbers;
	}

	/**
	 * API to finalise Model. Calculates the page zone weights.
	 */
	public void finalizeModel() {
		// Until this runs, the importance map is null and getImportance returns 0 for every zone.
		calculatePageZoneWeight();
	}

	/**
	 * Return prior probability of the input zone in model.
	 * @param pageZone {@link ValuePageZone}
	 * @return {@link Float} weight
	 */
	public float getImportance(ValuePageZone pageZone) {
		Double importance = null;
		if (null != pageZone && null != pageZoneImportanceMap) {
			importance = pageZoneImportanceMap.get(pageZone);
		}
		// Zones that are absent, and any lookup made before finalizeModel, give 0.
		return (float) (importance == null ? 0.0d : importance.doubleValue());
	}

	/**
	 * API to calculate page zone wise importance.
	 */
	private void calculatePageZoneWeight() {
		// With no rule sets, the previous importance map is left unchanged.
		if (!CollectionUtil.isEmpty(ruleSetsCollection)) {
			// Map zones & generate maps with occurrence
			int totalTrainings = mapZones();

			// generate importance value map;
			pageZoneImportanceMap = new HashMap<ValuePageZone, Double>();
			// calculate cv
			double zonesCoffiecientOfVariation = (getHorizontalCoefficientOfVariance() + getVerticalCoefficientOfVariance()) / 2;
			// Every zone gets a weight, even those with no occurrences, so later lookups find an
			// entry for each zone.
			for (ValuePageZone pageZone : ValuePageZone.values()) {
				Integer totalOccurence = pageZoneOccurenceMap.get(pageZone);
				totalOccurence = (totalOccurence == null) ? Integer.valueOf(0) : totalOccurence;
				// boost coffecient of variance value
				double zoneImportance = Math.pow((totalOccurence.intValue() + 1.0) / (totalTrainings + 1.0), CV_POWER_CONSTANT
						+ zonesCoffiecientOfVariation);
				pageZoneImportanceMap.put(pageZone, zoneImportance);
			}
		}
	}

	/**
	 * API to calculate horizontal coefficient of variance.
	 * @return {@link Double} horizontal cv value
	 */
	private double getHorizontalCoefficientOfVariance() {
		// Columns are zones 1/4/7, 2/5/8 and 3/6/9, so zones are numbered row by row in a 3×3
		// grid.
		final int[] zoneDistribution = new int[TOTAL_HORIZONTAL_ZONES];
		for (ValuePageZone zone : pageZoneOccurenceMap.keySet()) {
			switch (zone) {
			case ZONE_1:
			case ZONE_4:
			case ZONE_7:
				zoneDistribution[0] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			case ZONE_2:
			case ZONE_5:
			case ZONE_8:
				zoneDistribution[1] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			case ZONE_3:
			case ZONE_6:
			case ZONE_9:
				zoneDistribution[2] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			default:
				break;
			}
		}
		return MathUtils.coffiecientOfVariation(zoneDistribution, ZONE_DISTRIBUTION_VALUES);
	}

	/**
	 * API to calculate vertical coefficient of variance.
	 * @return {@link Double} vertical cv value
	 */
	private double getVerticalCoefficientOfVariance() {
		// Rows are zones 1–3, 4–6 and 7–9.
		final int[] zoneDistribution = new int[TOTAL_VERTICAL_ZONES];
		for (ValuePageZone zone : pageZoneOccurenceMap.keySet()) {
			switch (zone) {
			case ZONE_1:
			case ZONE_2:
			case ZONE_3:
				zoneDistribution[0] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			case ZONE_4:
			case ZONE_5:
			case ZONE_6:
				zoneDistribution[1] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			case ZONE_7:
			case ZONE_8:
			case ZONE_9:
				zoneDistribution[2] += pageZoneOccurenceMap.get(zone).intValue();
				break;
			default:
				break;
			}
		}
		return MathUtils.coffiecientOfVariation(zoneDistribution, ZONE_DISTRIBUTION_VALUES);
	}

	/**
	 * API to count occurrences of page zones.
	 * @return {@link Integer} total trainings
	 */
	private int mapZones() {
		int totalTrainings = 0;
		// The map is rebuilt on every call, so occurrence counts reflect only the current rule
		// sets.
		pageZoneOccurenceMap = new HashMap<ValuePageZone, Integer>();
		for (RuleSet ruleSet : ruleSetsCollection) {
			// A null page zone is not counted in the map.
			ValuePageZone pageZone = ruleSet.getPageZone();
			if (null != pageZone) {
				Integer totalOccurance = pageZoneOccurenceMap.get(pageZone);
				totalOccurance = (totalOccurance == null) ? Integer.valueOf(0) : totalOccurance;
				pageZoneOccurenceMap.put(pageZone, Integer.valueOf(totalOccurance.intValue() + 1));
			}
			// Equals the number of rule sets, which counts merged rule sets once each.
			totalTrainings++;
		}
		return totalTrainings;
	}
}
