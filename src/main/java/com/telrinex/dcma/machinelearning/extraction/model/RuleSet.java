package com.telrinex.dcma.machinelearning.extraction.model;

import com.telrinex.dcma.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is a data model class used for KV Extraction Processing. This class will contain information of a DLF which are used during
 * KV Extraction Processing.
 * 
 */
public class RuleSet implements Serializable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 1L;

	/** dlfLearning of type DlfLearning that stores all the rules generated for a document level field. */
	private DlfLearning dlfLearning;

	/** totalRuleMergeCount of type AtomicInteger. */
	private final AtomicInteger totalRuleMergeCount;

	/** dlfName of type String */
	private String dlfName;

	/**
	 * Default constructor.
	 */
	public RuleSet() {
		totalRuleMergeCount = new AtomicInteger(1);
		if (AnchorLearning.anchorCounter != 0) {
			ExtractionTrainingModel.instanceCounter++;
		}
	}

	/**
	 * Method to return dlf learning.
	 * 
	 * @return the dlfLearning
	 */
	public DlfLearning getDlfLearning() {
		return dlfLearning;
	}

	/**
	 * Method to set dlf learning.
	 * 
	 * @param dlfLearning the dlfLearning to set
	 */
	public void setDlfLearning(final DlfLearning dlfLearning) {
		this.dlfLearning = dlfLearning;
	}

	/**
	 * Method to return rule merge count.
	 * 
	 * @return the totalRuleMergeCount
	 */
	public int getTotalRuleMergeCount() {
		return totalRuleMergeCount.intValue();
	}

	/**
	 * Method to return dlf name.
	 * 
	 * @return the dlfName
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * @param dlfName the dlfName to set
	 */
	public void setDlfName(String dlfName) {
		this.dlfName = dlfName;
	}

}
