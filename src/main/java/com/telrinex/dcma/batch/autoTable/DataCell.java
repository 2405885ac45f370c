package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A cell of an extracted table.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataCell {

	/**
	 * Both indices are primitives, so a missing index reads as 0 and cannot be told apart from a
	 * real 0.
	 */
	@JsonProperty("rowIndex")
	private int rowIndex;

	@JsonProperty("columnIndex")
	private int columnIndex;

	@JsonProperty("text")
	private String text;

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(final int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(final int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text;
	}
}
