package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClassCategory;

import java.util.List;

/**
 * Data access of {@link BatchClassCategory}.
 */
public interface BatchClassCategoryDao extends CacheableDao<BatchClassCategory> {

	/**
	 * @param catName {@link String}
	 * @return the category of the given name, null when there is none
	 */
	BatchClassCategory getBatchClassCategoryByCatName(String catName);

	/**
	 * @return the names of all categories, sorted
	 */
	List<String> getAllBCCategoryNames();
}
