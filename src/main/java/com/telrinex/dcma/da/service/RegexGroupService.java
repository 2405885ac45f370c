package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.RegexGroup;
import com.telrinex.dcma.da.domain.RegexPattern;

import java.util.List;

/**
 * Service for the regex pool: regex groups with their regex patterns.
 */
public interface RegexGroupService {

	/**
	 * @return every regex group with its patterns, by name
	 */
	List<RegexGroup> getAllRegexGroups();

	/**
	 * @param identifier {@link String}
	 * @return the regex group with the identifier, null when there is none
	 */
	RegexGroup getRegexGroupByIdentifier(String identifier);

	/**
	 * @param name {@link String}
	 * @return the regex group of the name, null when there is none
	 */
	RegexGroup getRegexGroupByName(String name);

	/**
	 * Adds a regex pattern to a regex group of the pool: the group with the identifier, else the group of the name, else a
	 * new group of that name and identifier. A pattern the group holds already is not added twice.
	 * 
	 * @param groupIdentifier {@link String} identifier of the group, may be null
	 * @param groupName {@link String} name of the group, needed for a new group
	 * @param regexPattern {@link RegexPattern} the pattern to add
	 * @return true when the group holds the pattern afterwards, false when there is no group and no name for a new one
	 */
	boolean addRegexPattern(String groupIdentifier, String groupName, RegexPattern regexPattern);

	/**
	 * Stores the regex group, whether it is new or already stored.
	 */
	void saveRegexGroup(RegexGroup regexGroup);

	/**
	 * Deletes the regex group from the pool.
	 */
	void removeRegexGroup(RegexGroup regexGroup);
}
