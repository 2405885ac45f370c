package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.BatchClassCategoryDao;
import com.telrinex.dcma.da.domain.BatchClassCategory;
import com.telrinex.dcma.da.service.BatchClassCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is service layer of java code of BatchClassCategory. The methods of this class fetch BatchClassCategory related information
 * from database.
 */
@Service
public class BatchClassCategoryServiceImpl implements BatchClassCategoryService {

	/**
	 * BatchClassCategory Dao .
	 */
	@Autowired
	private BatchClassCategoryDao batchClassCategoryDao;

	/**
	 * This method return the BatchClassCategory from the database respective to the Category Name.
	 * @param catName {@link String} Category Name.
	 * @return {@link BatchClassCategory} batchClassCategory.
	 */
	@Override
	public BatchClassCategory getBatchClassCategoryByCatName(String catName) {
		// Passes the name straight to the DAO and returns its result without any checks.
		return batchClassCategoryDao.getBatchClassCategoryByCatName(catName);
	}

	/**
	 * Returns the category names exactly as the DAO gives them, with no sorting or filtering.
	 */
	@Override
	public List<String> getAllBCCategoryNames() {
		return batchClassCategoryDao.getAllBCCategoryNames();
	}
}
