package com.telrinex.dcma.batch.autoTable;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The table extraction rule of an auto table extraction: start and end patterns, excluded rows, the header area and the column rules.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AutoTableExtractionRule {

	/**
	 * Every property is optional in JSON: a null one is left out on write and stays null when
	 * missing on read.
	 */
	@JsonProperty("ruleName")
	private String ruleName;

	@JsonProperty("filterId")
	private String filterId;

	/**
	 * Start and end are each wrapped in a TextPattern object, not given as bare strings.
	 */
	@JsonProperty("precedingText")
	private TextPattern precedingText;

	@JsonProperty("trailingText")
	private TextPattern trailingText;

	/**
	 * Kept as text and not compiled here, so an expression is not checked when the rule is read.
	 */
	@JsonProperty("rowExclusionRegEx")
	private String rowExclusionRegEx;

	@JsonProperty("headerBoundaryBox")
	private BoundaryBox headerBoundaryBox;

	/**
	 * Null, not empty, when the JSON has no column rules, and then left out of the output.
	 */
	@JsonProperty("columnExtractionRules")
	private List<ColumnExtractionRule> columnExtractionRules;

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(final String ruleName) {
		this.ruleName = ruleName;
	}

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(final String filterId) {
		this.filterId = filterId;
	}

	public TextPattern getPrecedingText() {
		return precedingText;
	}

	public void setPrecedingText(final TextPattern precedingText) {
		this.precedingText = precedingText;
	}

	public TextPattern getTrailingText() {
		return trailingText;
	}

	public void setTrailingText(final TextPattern trailingText) {
		this.trailingText = trailingText;
	}

	public String getRowExclusionRegEx() {
		return rowExclusionRegEx;
	}

	public void setRowExclusionRegEx(final String rowExclusionRegEx) {
		this.rowExclusionRegEx = rowExclusionRegEx;
	}

	public BoundaryBox getHeaderBoundaryBox() {
		return headerBoundaryBox;
	}

	public void setHeaderBoundaryBox(final BoundaryBox headerBoundaryBox) {
		this.headerBoundaryBox = headerBoundaryBox;
	}

	public List<ColumnExtractionRule> getColumnExtractionRules() {
		return columnExtractionRules;
	}

	public void setColumnExtractionRules(final List<ColumnExtractionRule> columnExtractionRules) {
		this.columnExtractionRules = columnExtractionRules;
	}

	/**
	 * A pattern of text, e.g. the text preceding or trailing the table.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class TextPattern {

		/**
		 * In JSON this appears as {"patternRegEx": ...} inside precedingText or trailingText.
		 */
		@JsonProperty("patternRegEx")
		private String patternRegEx;

		public String getPatternRegEx() {
			return patternRegEx;
		}

		public void setPatternRegEx(final String patternRegEx) {
			this.patternRegEx = patternRegEx;
		}
	}
}
