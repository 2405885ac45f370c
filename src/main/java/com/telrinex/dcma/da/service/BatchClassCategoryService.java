package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.BatchClassCategory;

import java.util.List;

/**
 * Service of BatchClassCategory.
 */
public interface BatchClassCategoryService {

	/**
	 * See the implementation BatchClassCategoryServiceImpl.
	 */
	BatchClassCategory getBatchClassCategoryByCatName(String catName);

	/**
	 * See the implementation BatchClassCategoryServiceImpl.
	 */
	List<String> getAllBCCategoryNames();
}
