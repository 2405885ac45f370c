package com.telrinex.dcma.tableml.enums;

/**
 * Data type of a table column's cells, as found by analysing the cell values.
 * 
 */
public enum ColumnDataTypeEnum {

	/**
	 * Types a column's cells can be read as, numbers first, then text.
	 */
	INTEGER, DOUBLE, DATE, MONEY, STRING;
}
