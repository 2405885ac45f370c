package com.telrinex.dcma.core.common;

import java.io.Serializable;

/**
 * A table column found on a page: its name and the line of the page its header stands on.
 */
public class TableColumnVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the column.
	 */
	private String columnName;

	/**
	 * Number of the line of the page the header of the column stands on.
	 */
	private int lineNumber;

	/**
	 * The column name starts null and the line number starts at 0.
	 */
	public TableColumnVO() {
		super();
	}

	/**
	 * The line number is stored as given; nothing here checks that it is positive.
	 */
	public TableColumnVO(final String columnName, final int lineNumber) {
		this.columnName = columnName;
		this.lineNumber = lineNumber;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(final int lineNumber) {
		this.lineNumber = lineNumber;
	}
}
