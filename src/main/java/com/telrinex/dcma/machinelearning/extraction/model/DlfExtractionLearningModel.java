package com.telrinex.dcma.machinelearning.extraction.model;

import com.telrinex.dcma.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * This class is a Data Model class used for KV Extraction Learning. This class will contain information of a DLF which are used during
 * KV Extraction Processing.
 * 
 */
public class DlfExtractionLearningModel implements Serializable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 1L;

	/** dlfName of type String */
	private String dlfName;

	/** ruleSetsCollection of type Collection<RuleSet>. */
	private Collection<RuleSet> ruleSetsCollection;

	/** pageZoneOccurenceMap of type Map<ValuePageZone, Integer>. */
	private Map<ValuePageZone, Integer> pageZoneOccurenceMap;

	/** pageZoneImportanceMap of type Map<ValuePageZone, Double>. */
	private Map<ValuePageZone, Double> pageZoneImportanceMap;

	/** ruleMergingMinimumConfidence of type float. */
	private float ruleMergingMinimumConfidence;

	/** DEFAULT_RULE_MERGING_CONFIDENCE */
	private static final float DEFAULT_RULE_MERGING_CONFIDENCE = 0.7f;

	/**
	 * Default constructor.
	 */
	public DlfExtractionLearningModel() {
		this(DEFAULT_RULE_MERGING_CONFIDENCE);
	}

	/**
	 * Constructor, overloads default constructor.
	 * 
	 * @param ruleMergingConfidence
	 */
	public DlfExtractionLearningModel(final float ruleMergingConfidence) {
		ruleMergingMinimumConfidence = DEFAULT_RULE_MERGING_CONFIDENCE;
		if (ruleMergingConfidence > 0.0f && ruleMergingConfidence < 1.0f) {
			ruleMergingMinimumConfidence = ruleMergingConfidence;
		} else {
			ruleMergingMinimumConfidence = DEFAULT_RULE_MERGING_CONFIDENCE;
		}
		if (ExtractionTrainingModel.instanceCounter != 0) {
			AnchorLearning.anchorCounter++;
		}
	}

	/**
	 * Method to get name of DLF.
	 * 
	 * @return the String
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * Method to set name of DLF.
	 * 
	 * @param dlfName the String
	 */
	public void setDlfName(final String dlfName) {
		this.dlfName = dlfName;
	}

	/**
	 * Method to get rule set collection.
	 * 
	 * @return the Collection<RuleSet>
	 */
	public Collection<RuleSet> getRuleSetsCollection() {
		return ruleSetsCollection;
	}

	/**
	 * Method to set rule set collection.
	 * 
	 * @param ruleSetsCollection the Collection<RuleSet>
	 */
	public void setRuleSetsCollection(final Collection<RuleSet> ruleSetsCollection) {
		this.ruleSetsCollection = ruleSetsCollection;
	}
}
