package com.telrinex.gxt.core.client.constant;

import com.telrinex.gxt.core.shared.util.StringUtil;

/**
 * This enum is used to store the type of category for a particular doc type.
 * 
 */
public enum CategoryType {

	UNCATEGORISED(
			"Uncategorised"), GROUP_1("Group 1");

	/**
	 * Constructor to assign the provided string name with the category type.
	 * 
	 * @param categoryName String
	 */
	private CategoryType(final String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Member variable to store the category name.
	 */
	private String categoryName;

	/**
	 * Accessor to get the category name.
	 * 
	 * @return String
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * To get the associated category type for the provided name.
	 * 
	 * @param categoryName String
	 * @return categoryType CategoryType
	 */
	public static CategoryType getCategoryByName(final String categoryName) {
		// Returns null for null, empty or unmatched names, so callers must check the result.
		CategoryType categoryType = null;
		if (!StringUtil.isNullOrEmpty(categoryName)) {
			CategoryType[] categoryTypes = CategoryType.values();
			for (CategoryType type : categoryTypes) {
				// The match ignores case, so "group 1" finds GROUP_1.
				if (categoryName.equalsIgnoreCase(type.getCategoryName())) {
					categoryType = type;
					break;
				}
			}
		}
		return categoryType;
	}

}
