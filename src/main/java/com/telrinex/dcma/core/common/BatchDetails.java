package com.telrinex.dcma.core.common;

import java.io.Serializable;
import java.util.Map;

/**
 * Enclosed structure to pass batch specific information to use in plugin execution.
 * 
 */
public class BatchDetails implements Serializable {

	/**
	 * serialVersionUID long
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String holding the batch priority
	 */
	private String batchPriority;

	/**
	 * String holding the batch description
	 */
	private String batchDescription;

	/**
	 * int holding the batch counter
	 */
	private int batchCounter;

	/**
	 * Map of String key and String value holding the imprinted string map.
	 */
	private Map<String, String> imprintedStringMap;

	/**
	 * This function is used to get batchPriority
	 * 
	 * @return batchPriority
	 */
	public String getBatchPriority() {
		return batchPriority;
	}

	/**
	 * This function is used to set batchPriority
	 * 
	 * @param batchPriority String
	 */
	public void setBatchPriority(String batchPriority) {
		this.batchPriority = batchPriority;
	}

	/**
	 * This function is used to get batchDescription
	 * 
	 * @return batchDescription
	 */
	public String getBatchDescription() {
		return batchDescription;
	}

	/**
	 * This function is used to set batchDescription
	 * 
	 * @param batchDescription String
	 */
	public void setBatchDescription(String batchDescription) {
		this.batchDescription = batchDescription;
	}

	/**
	 * This function is used to get batchCounter
	 * 
	 * @return batchCounter
	 */
	public int getBatchCounter() {
		// Defaults to 0 when no counter has been set.
		return batchCounter;
	}

	/**
	 * This function is used to set batchCounter
	 * 
	 * @param batchCounter int
	 */
	public void setBatchCounter(int batchCounter) {
		this.batchCounter = batchCounter;
	}

	/**
	 * This function is used to get imprintedStringMap
	 * 
	 * @return imprintedStringMap
	 */
	public Map<String, String> getImprintedStringMap() {
		// Returns the stored map itself, or null if it was never set. Edits to it change this
		// object's state.
		return imprintedStringMap;
	}

	/**
	 * This function is used to set imprintedStringMap
	 * 
	 * @param imprintedStringMap Map<String, String>
	 */
	public void setImprintedStringMap(Map<String, String> imprintedStringMap) {
		// The map is kept as passed, not copied, so later changes by the caller show through here.
		// It must be a serializable map for this object to serialize.
		this.imprintedStringMap = imprintedStringMap;
	}

}
