package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.RegexGroup;

/**
 * This interface deals with the CRUD operations on the regex groups of the regex pool stored in the DB.
 */
public interface RegexGroupDao extends Dao<RegexGroup> {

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
}
