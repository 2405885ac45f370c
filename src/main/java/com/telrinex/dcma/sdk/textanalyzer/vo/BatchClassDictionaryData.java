package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo.Index;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * VO class for holding data of cloned dictionary instance.
 */
public class BatchClassDictionaryData implements Serializable {

	private static final long serialVersionUID = -5155326212663643413L;

	/**
	 * Map of key as dictionary name and value as index of words of dictionary.
	 */
	private Map<String, Index> dictionaryIndexMap;

	/**
	 * Map of key as dictionary name and value as dictionary displayed content.
	 */
	private Map<String, Set<String>> displayedDictionaryMap;

	/**
	 * Map of key as dictionary name and value as dictionary hidden content.
	 */
	private Map<String, Set<String>> hiddenDictionaryMap;
	
	/**
	 * Dictionary uniquely identified by this path
	 */
	private String batchClassDictionaryPath;
	
	/**
	 * Set once, at construction, to the current time. lastUsedTimestamp stays null until a caller
	 * sets it.
	 */
	private Timestamp createTimestamp;

	private Timestamp lastUsedTimestamp;

	/**
	 * Starts at 0 and only ever holds what callers set; nothing here computes it.
	 */
	private int memorySizeInMB;

	/**
	 * All three maps start empty rather than null, so the getters return null only after a setter
	 * has been passed null.
	 */
	public BatchClassDictionaryData(String batchClassDictionaryPath) {
		this.batchClassDictionaryPath = batchClassDictionaryPath;
		this.dictionaryIndexMap = new HashMap<String, Index>();
		this.displayedDictionaryMap = new HashMap<String, Set<String>>();
		this.hiddenDictionaryMap = new HashMap<String, Set<String>>();
		this.createTimestamp = new Timestamp(new Date().getTime());
	}

	/**
	 * Replaces, rather than merges, any existing content under the name. The given set is stored
	 * by reference. One name can live in both maps if this is called with both flags.
	 */
	public void updateDictionaryContent(String dictionaryName, boolean isDisplayDictionary,
			Set<String> dictionaryContent) {
		if (isDisplayDictionary) {
			this.displayedDictionaryMap.put(dictionaryName, dictionaryContent);
		} else {
			this.hiddenDictionaryMap.put(dictionaryName, dictionaryContent);
		}
	}

	/**
	 * This method returns dictionaryIndexMap.
	 * 
	 * @return the dictionaryIndexMap
	 */
	public Map<String, Index> getDictionaryIndexMap() {
		// Returns the live map, so changes made by callers alter this object's state.
		return dictionaryIndexMap;
	}

	/**
	 * This method sets dictionaryIndexMap.
	 * 
	 * @param dictionaryIndexMap
	 *            the dictionaryIndexMap to set
	 */
	public void setDictionaryIndexMap(Map<String, Index> dictionaryIndexMap) {
		this.dictionaryIndexMap = dictionaryIndexMap;
	}

	/**
	 * This method returns displayedDictionaryMap.
	 * 
	 * @return the displayedDictionaryMap
	 */
	public Map<String, Set<String>> getDisplayedDictionaryMap() {
		return displayedDictionaryMap;
	}

	/**
	 * This method sets displayedDictionaryMap.
	 * 
	 * @param displayedDictionaryMap
	 *            the displayedDictionaryMap to set
	 */
	public void setDisplayedDictionaryMap(Map<String, Set<String>> displayedDictionaryMap) {
		this.displayedDictionaryMap = displayedDictionaryMap;
	}

	/**
	 * This method returns hiddenDictionaryMap.
	 * 
	 * @return the hiddenDictionaryMap
	 */
	public Map<String, Set<String>> getHiddenDictionaryMap() {
		return hiddenDictionaryMap;
	}

	/**
	 * This method sets hiddenDictionaryMap.
	 * 
	 * @param hiddenDictionaryMap
	 *            the hiddenDictionaryMap to set
	 */
	public void setHiddenDictionaryMap(Map<String, Set<String>> hiddenDictionaryMap) {
		this.hiddenDictionaryMap = hiddenDictionaryMap;
	}

	public String getBatchClassDictionaryPath() {
		return batchClassDictionaryPath;
	}

	public void setBatchClassDictionaryPath(String batchClassDictionaryPath) {
		this.batchClassDictionaryPath = batchClassDictionaryPath;
	}

	public Timestamp getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(Timestamp createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public Timestamp getLastUsedTimestamp() {
		return lastUsedTimestamp;
	}

	public void setLastUsedTimestamp(Timestamp lastUsedTimestamp) {
		this.lastUsedTimestamp = lastUsedTimestamp;
	}

	public int getMemorySizeInMB() {
		return memorySizeInMB;
	}

	public void setMemorySizeInMB(int memorySizeInMB) {
		this.memorySizeInMB = memorySizeInMB;
	}
}
