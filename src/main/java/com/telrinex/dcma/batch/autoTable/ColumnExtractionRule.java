package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The rule of one column: its name, whether it anchors or must be present, and where and how its values are found.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ColumnExtractionRule {

	@JsonProperty("columnName")
	private String columnName;

	/**
	 * Both flags are primitives: when missing in JSON they read as false, and they are always
	 * written, even when false.
	 */
	@JsonProperty("anchor")
	private boolean anchor;

	@JsonProperty("required")
	private boolean required;

	/**
	 * Null when absent, and then left out of the output.
	 */
	@JsonProperty("data")
	private ColumnData data;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public void setAnchor(final boolean anchor) {
		this.anchor = anchor;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(final boolean required) {
		this.required = required;
	}

	public ColumnData getData() {
		return data;
	}

	public void setData(final ColumnData data) {
		this.data = data;
	}

	/**
	 * Where (boundary box) and how (pattern) the values of a column are found.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class ColumnData {

		/**
		 * Either part may be null and is then omitted; nothing here requires that one of them be
		 * set.
		 */
		@JsonProperty("boundaryBox")
		private BoundaryBox boundaryBox;

		@JsonProperty("columnPatternRegEx")
		private String columnPatternRegEx;

		public BoundaryBox getBoundaryBox() {
			return boundaryBox;
		}

		public void setBoundaryBox(final BoundaryBox boundaryBox) {
			this.boundaryBox = boundaryBox;
		}

		public String getColumnPatternRegEx() {
			return columnPatternRegEx;
		}

		public void setColumnPatternRegEx(final String columnPatternRegEx) {
			this.columnPatternRegEx = columnPatternRegEx;
		}
	}
}
