package com.telrinex.gxt.core.client.constant;

public class FuzzyDBAddPropConstants {

	/**
	 * Keys mix fuzzyDb and fuzzydb prefixes. Copy each exactly, since property key lookups are
	 * case-sensitive.
	 */
	public static final String FUZZYDB_ENABLED_SWITCH = "fuzzyDb.enabled";
	public static final String FUZZYDB_MINIMUM_CONFIDENCE_THRESHOLD = "fuzzydb.thresholdValue";
	public static final String FUZZYDB_WEIGHT = "fuzzyDb.weight";
	public static final String FUZZY_INCLUDE_PAGES = "fuzzydb.include_pages";
	public static final String FUZZYDB_SEARCH_COLUMNS = "fuzzydb.search.columnName";
	public static final String FUZZYDB_IGNORE_WORDS = "fuzzydb.ingore_list";
	public static final String FUZZYDB_SEARCH_LIMIT = "fuzzydb.max_search_results";
	public static final String ALL_PAGES = "ALLPAGES";
	public static final String FIRST_PAGE = "FIRSTPAGE";
	public static final String FUZZY_SEARCH_HOCR_SWITCH = "fuzzydb.search.switch";
	public static final String LAST_PAGE = "LASTPAGE";

}
