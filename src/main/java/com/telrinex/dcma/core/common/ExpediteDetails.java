package com.telrinex.dcma.core.common;

import java.io.Serializable;
import java.util.Map;

/**
 * Enclosed structure to pass expedite specific information to use in plugin execution.
 * 
 */
public class ExpediteDetails implements Serializable {

	/**
	 * serialVersionUID long
	 */
	private static final long serialVersionUID = 100L;

	/**
	 * String holding old file names.
	 */
	private String oldFileNames;

	/**
	 * String holding expedite evaluation.
	 */
	private String expediteEvaluation;

	/**
	 * expediteBatchPagesDetail Map<String, Map<String, Integer>> holding the expediteBatchPagesDetail object.
	 */
	private Map<String, Map<String, Integer>> expediteBatchPagesDetail;

	/**
	 * This function is used to get oldFileNames
	 * 
	 * @return oldFileNames
	 */
	public String getOldFileNames() {
		return oldFileNames;
	}

	/**
	 * This function is used to set oldFileNames
	 * 
	 * @param oldFileNames String
	 */
	public void setOldFileNames(String oldFileNames) {
		// Old file names are kept as a single string, null until set.
		this.oldFileNames = oldFileNames;
	}

	/**
	 * This function is used to get expediteEvaluation
	 * 
	 * @return expediteEvaluation
	 */
	public String getExpediteEvaluation() {
		return expediteEvaluation;
	}

	/**
	 * This function is used to set expediteEvaluation
	 * 
	 * @param expediteEvaluation String
	 */
	public void setExpediteEvaluation(String expediteEvaluation) {
		this.expediteEvaluation = expediteEvaluation;
	}

	/**
	 * This function is used to get expediteBatchPagesDetail
	 * 
	 * @return expediteBatchPagesDetail
	 */
	public Map<String, Map<String, Integer>> getExpediteBatchPagesDetail() {
		// Returns the stored map itself, or null if it was never set, so callers must check before
		// reading.
		return expediteBatchPagesDetail;
	}

	/**
	 * This function is used to set expediteBatchPagesDetail
	 * 
	 * @param expediteBatchPagesDetail Map<String, Map<String, Integer>>
	 */
	public void setExpediteBatchPagesDetail(Map<String, Map<String, Integer>> expediteBatchPagesDetail) {
		// Stores the nested map as passed, not copied. For this object to serialize, both the
		// outer and inner maps must be serializable.
		this.expediteBatchPagesDetail = expediteBatchPagesDetail;
	}

}
