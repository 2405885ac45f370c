/*
 * Holds a year and a month parsed from text in "year-month" form. At construction it builds a
 * display name from the localized month name, a space and the year. toString returns that display
 * name, which is the text the report details DTO matches lookups against.
 */
package com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;

public class YearMonthCombinationDTO {

	/**
	 * Integer month.
	 */
	private final Integer month;

	/**
	 * Integer year.
	 */
	private final Integer year;

	/**
	 * String displayName.
	 */
	private final String displayName;

	private static final String[] monthNameLocalizationKeys = { "lcr_download_month_january", "lcr_download_month_february",
		"lcr_download_month_march", "lcr_download_month_april", "lcr_download_month_may", "lcr_download_month_june",
		"lcr_download_month_july", "lcr_download_month_august", "lcr_download_month_september", "lcr_download_month_october",
		"lcr_download_month_november", "lcr_download_month_december" };

	/**
	 * YearMonthCombinationDTO for splitting the year and month.
	 */
	public YearMonthCombinationDTO(final String text) {
		// The first part becomes the year and the second the month; extra parts are ignored, and a
		// missing second part or a non-numeric part makes the constructor throw.
		final String[] values = text.split("-");

		this.year = Integer.parseInt(values[0]);
		this.month = Integer.parseInt(values[1]);

		// Month is 1-based: month 1 uses the first key and month 12 the last, while 0 or 13 throws
		// an index exception. The name is built once, from the dictionary as it stands at
		// construction.
		this.displayName = StringUtil.concatenate(LocaleDictionary.getConstantValue(monthNameLocalizationKeys[this.month - 1]), " ",
				this.year);
	}

	/**
	 * @return Integer
	 */
	public Integer getYear() {
		return this.year;
	}

	/**
	 * @return Integer
	 */
	public Integer getMonth() {
		return this.month;
	}

	@Override
	public String toString() {
		return this.displayName;
	}
}
