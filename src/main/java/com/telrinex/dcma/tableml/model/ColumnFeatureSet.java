/*
 * Describes one table column as a feature record, adding to the text statistics inherited from
 * FeatureSet. It stores flags about the column's role and content, its data type, a wrapped line
 * count and an optional header description. It and HeaderFeatureSet can point at each other, since
 * a header keeps a list of column feature sets and a column keeps one header feature set.
 */
package com.telrinex.dcma.tableml.model;

import com.telrinex.dcma.tableml.enums.ColumnDataTypeEnum;

import java.io.Serializable;

public class ColumnFeatureSet extends FeatureSet implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String columnName;
	
	/**
	 * The fields carry an is prefix that the accessors drop, so the bean properties are named
	 * currency, newRowAnchor, mandatory and so on, not isCurrency.
	 */
	private boolean isCurrency;
	private boolean isNewRowAnchor;
	private boolean isMandatory;
	private ColumnDataTypeEnum columnDataType;
	/**
	 * This flag and headerFeatureSet are set separately, and no shown member keeps them in step,
	 * so the header set may be null whatever this flag says.
	 */
	private boolean isHeaderAvailable;
	private HeaderFeatureSet headerFeatureSet;
	private boolean hasNonEndingCharacter;
	private boolean isBigWord;
	private int wrappedLineCount;

	public boolean isCurrency() {
		return isCurrency;
	}

	public void setCurrency(boolean isCurrency) {
		this.isCurrency = isCurrency;
	}
	
	
	public boolean isNewRowAnchor() {
		return isNewRowAnchor;
	}

	public void setNewRowAnchor(boolean isNewRowAnchor) {
		this.isNewRowAnchor = isNewRowAnchor;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public ColumnDataTypeEnum getColumnDataType() {
		return columnDataType;
	}

	public void setColumnDataType(ColumnDataTypeEnum columnDataType) {
		this.columnDataType = columnDataType;
	}

	public boolean isHeaderAvailable() {
		return isHeaderAvailable;
	}

	public void setHeaderAvailable(boolean isHeaderAvailable) {
		this.isHeaderAvailable = isHeaderAvailable;
	}

	public HeaderFeatureSet getHeaderFeatureSet() {
		return headerFeatureSet;
	}

	public void setHeaderFeatureSet(HeaderFeatureSet headerFeatureSet) {
		this.headerFeatureSet = headerFeatureSet;
	}

	public boolean isHasNonEndingCharacter() {
		return hasNonEndingCharacter;
	}

	public void setHasNonEndingCharacter(boolean hasNonEndingCharacter) {
		this.hasNonEndingCharacter = hasNonEndingCharacter;
	}

	public boolean isBigWord() {
		return isBigWord;
	}

	public void setBigWord(boolean isBigWord) {
		this.isBigWord = isBigWord;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getWrappedLineCount() {
		return wrappedLineCount;
	}

	public void setWrappedLineCount(int wrappedLineCount) {
		this.wrappedLineCount = wrappedLineCount;
	}

	
}
