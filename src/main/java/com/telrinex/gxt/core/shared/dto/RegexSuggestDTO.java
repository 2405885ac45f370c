package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is created for holding all possible regex suggestions for a given string
 * 
 */
public class RegexSuggestDTO implements IsSerializable {

	/**
	 * Map of Regex Group vs List of regular expression matching the string.
	 */
	private Map<String, List<RegexConfidenceDTO>> matchedRegexGroupMap;

	/**
	 * list of Suggested Regular expression for the string.
	 */
	private List<String> suggestedRegex;

	/**
	 * String to display in text area/box.
	 */
	private String textContent;

	/**
	 * Object to hold regex group for key/value.
	 */
	private List<RegexGroupDTO> regexGroupList;

	/**
	 * Boolean flag to mark key/value.
	 */
	private boolean isKey;
	/**
	 * starting coordinate of content
	 */
	private PointCoordinate startCoordinate;
	/**
	 * Ending coordinate of content.
	 */
	private PointCoordinate endCoordinate;

	/**
	 * These lists, the composite suggestions and the dictionaries have no default and stay null
	 * until their setters are called.
	 */
	private List<TypeDef> matchedPrefinedTypes;

	private List<TypeDef> unmatchedPrefinedTypes;

	private List<String> suggestedTypesForComposite;

	private List<String> cachedTypesForBC;

	/**
	 * Each key maps to a set of strings, so duplicate entries under one key collapse.
	 */
	private Map<String, Set<String>> dictionaries;

	/**
	 * @return Map<String, List<RegexConfidenceDTO>>
	 */
	public Map<String, List<RegexConfidenceDTO>> getMatchedRegexGroupMap() {
		return matchedRegexGroupMap;
	}

	/**
	 * @param matchedRegexGroupMap Map<String, List<RegexConfidenceDTO>>
	 */
	public void setMatchedRegexGroupMap(final Map<String, List<RegexConfidenceDTO>> matchedRegexGroupMap) {
		// Replaces the whole map by reference, so a later addRegexGroup writes into the caller's
		// map.
		this.matchedRegexGroupMap = matchedRegexGroupMap;
	}

	/**
	 * @return List<String>
	 */
	public List<String> getSuggestedRegex() {
		return suggestedRegex;
	}

	/**
	 * @param suggestedRegex List<String>
	 */
	public void setSuggestedRegex(final List<String> suggestedRegex) {
		this.suggestedRegex = suggestedRegex;
	}

	/**
	 * Method to add regular expression into map.
	 * 
	 * @param groupName String
	 * @param regex String
	 * @param confidence float
	 */
	public void addRegexGroup(final String groupName, final String regex, final float confidence) {
		// The map starts null and is created on the first call, so the getter can still return
		// null if nothing was ever added or set.
		if (matchedRegexGroupMap == null) {
			matchedRegexGroupMap = new HashMap<String, List<RegexConfidenceDTO>>();
		}
		List<RegexConfidenceDTO> regexConfidences = null;
		// Entries for an existing group are appended, not replaced, and no duplicate check is
		// made. Example: adding ("date", r1, 0.9f) then ("date", r2, 0.7f) gives one key holding
		// two entries in that order.
		if (matchedRegexGroupMap.containsKey(groupName)) {
			regexConfidences = matchedRegexGroupMap.get(groupName);
		} else {
			regexConfidences = new ArrayList<RegexConfidenceDTO>();
		}
		regexConfidences.add(new RegexConfidenceDTO(regex, confidence));
		// Putting the same list back is harmless for an existing key and needed for a new one.
		// HashMap accepts a null groupName as a key.
		matchedRegexGroupMap.put(groupName, regexConfidences);
	}

	/**
	 * @return String
	 */
	public String getTextContent() {
		return textContent;
	}

	/**
	 * @param textContent String
	 */
	public void setTextContent(final String textContent) {
		this.textContent = textContent;
	}

	/**
	 * @return List<RegexGroupDTO>
	 */
	public List<RegexGroupDTO> getRegexGroupList() {
		return regexGroupList;
	}

	/**
	 * @param regexGroupList List<RegexGroupDTO>
	 */
	public void setRegexGroupList(List<RegexGroupDTO> regexGroupList) {
		this.regexGroupList = regexGroupList;
	}

	/**
	 * @return boolean
	 */
	public boolean isKey() {
		return isKey;
	}

	/**
	 * @param isKey boolean
	 */
	public void setKey(boolean isKey) {
		this.isKey = isKey;
	}

	/**
	 * @return PointCoordinate
	 */
	public PointCoordinate getStartCoordinate() {
		return startCoordinate;
	}

	/**
	 * @param startCoordinate PointCoordinate
	 */
	public void setStartCoordinate(PointCoordinate startCoordinate) {
		this.startCoordinate = startCoordinate;
	}

	/**
	 * @return PointCoordinate
	 */
	public PointCoordinate getEndCoordinate() {
		return endCoordinate;
	}

	/**
	 * @param endCoordinate PointCoordinate
	 */
	public void setEndCoordinate(PointCoordinate endCoordinate) {
		this.endCoordinate = endCoordinate;
	}

	public List<TypeDef> getMatchedPrefinedTypes() {
		return matchedPrefinedTypes;
	}

	public void setMatchedPrefinedTypes(List<TypeDef> matchedPrefinedTypes) {
		this.matchedPrefinedTypes = matchedPrefinedTypes;
	}

	public List<TypeDef> getUnmatchedPrefinedTypes() {
		return unmatchedPrefinedTypes;
	}

	public void setUnmatchedPrefinedTypes(List<TypeDef> unmatchedPrefinedTypes) {
		this.unmatchedPrefinedTypes = unmatchedPrefinedTypes;
	}

	public List<String> getSuggestedTypesForComposite() {
		return suggestedTypesForComposite;
	}

	public void setSuggestedTypesForComposite(List<String> suggestedTypesForComposite) {
		this.suggestedTypesForComposite = suggestedTypesForComposite;
	}

	public List<String> getCachedTypesForBC() {
		return cachedTypesForBC;
	}

	public void setCachedTypesForBC(List<String> cachedTypesForBC) {
		this.cachedTypesForBC = cachedTypesForBC;
	}

	public Map<String, Set<String>> getDictionaries() {
		return dictionaries;
	}

	public void setDictionaries(Map<String, Set<String>> dictionaries) {
		this.dictionaries = dictionaries;
	}

}
