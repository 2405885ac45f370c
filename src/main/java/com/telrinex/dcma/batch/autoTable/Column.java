package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A column of a table: its name, position and the synonyms of its header.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Column {

	@JsonProperty("columnName")
	private String columnName;

	/**
	 * A primitive, so it reads as 0 when the JSON omits it and is always written, even when 0.
	 */
	@JsonProperty("columnIndex")
	private int columnIndex;

	/**
	 * The synonyms are held together as one expression.
	 */
	@JsonProperty("synonymsRegEx")
	private String synonymsRegEx;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(final int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public String getSynonymsRegEx() {
		return synonymsRegEx;
	}

	public void setSynonymsRegEx(final String synonymsRegEx) {
		this.synonymsRegEx = synonymsRegEx;
	}
}
