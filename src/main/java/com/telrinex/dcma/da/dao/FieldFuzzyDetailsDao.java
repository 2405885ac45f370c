package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;

import java.util.List;

/**
 * Data access of {@link FuzzyFieldGroupDetails}.
 */
public interface FieldFuzzyDetailsDao extends CacheableDao<FuzzyFieldGroupDetails> {

	/**
	 * @param connection {@link Connections}
	 * @return the fuzzy field groups reading from the connection
	 */
	List<FuzzyFieldGroupDetails> getGroupConnectionByConnection(Connections connection);
}
