/*
 * Enumerates the three page positions, each holding a suffix string, and returns those suffixes as
 * a new list in declaration order.
 */
package com.telrinex.dcma.sdk.textanalyzer.schema;

import java.util.ArrayList;
import java.util.List;

public enum PageType {

	FIRST_PAGE("_First_Page"), MIDDLE_PAGE("_Middle_Page"), LAST_PAGE(
			"_Last_Page");

	private String pageType;

	PageType(String pageType) {
		this.pageType = pageType;
	}


	public static List<String> valuesAsStringList() {

		List<String> pageTypeList = new ArrayList<String>();
		for (PageType pgType : values()) {

			pageTypeList.add(pgType.pageType);
		}

		return pageTypeList;
	}

}
