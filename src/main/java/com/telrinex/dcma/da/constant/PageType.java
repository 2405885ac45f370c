package com.telrinex.dcma.da.constant;

/**
 * Page position of a page type; the suffix is appended to the document type name to name the page type, for example
 * "Invoice_First_Page".
 */
public enum PageType {

	/**
	 * Each suffix starts with an underscore because it is appended to the document type name with
	 * no separator in between.
	 */
	FIRST_PAGE("_First_Page"), MIDDLE_PAGE("_Middle_Page"), LAST_PAGE("_Last_Page");

	/**
	 * The suffix of the page type name.
	 */
	private final String pageType;

	PageType(final String pageType) {
		this.pageType = pageType;
	}

	/**
	 * @return {@link String} the suffix of the page type name
	 */
	public String getPageType() {
		return pageType;
	}
}
