/*
 * Describes a column header: flags for horizontal orientation, overlap and a trailing colon, a
 * regex form of the column name, the column feature sets it relates to, and lists recording left,
 * right and center alignment instances. The three alignment lists are created lazily on first
 * read, so callers can add to what a getter returns without checking for null.
 */
package com.telrinex.dcma.tableml.model;

import com.telrinex.dcma.tableml.enums.AlignmentEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeaderFeatureSet extends FeatureSet implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	private boolean isHorizontalHeader;
	private boolean isOverlappingHeader;
	private boolean isHeaderEndsWithColon;
	private String nameOfColumnInRegexForm;
	/**
	 * Together with the headerFeatureSet field of ColumnFeatureSet this can form a cycle of
	 * references, which Java serialization handles by writing each object once.
	 */
	private List<ColumnFeatureSet> columnFeatureSet;
	private String columnName;
	
	private List<AlignmentEnum> leftAlignedInstances;
	private List<AlignmentEnum> rightAlignedInstances;
	private List<AlignmentEnum> centerAlignedInstances;
	
	public List<AlignmentEnum> getLeftAlignedInstances()
	{
		// The first call creates and keeps an empty list, so later calls return that same list and
		// additions made through it persist; the center and right getters follow the same pattern.
		if(leftAlignedInstances == null){
			leftAlignedInstances=new ArrayList<AlignmentEnum>();
		}
		return leftAlignedInstances;
	}
	
	public List<AlignmentEnum> getCenterAlignedInstances() {
		if(centerAlignedInstances == null){
			centerAlignedInstances=new ArrayList<AlignmentEnum>();
		}
		return centerAlignedInstances;
	}

	public void setCenterAlignedInstances(List<AlignmentEnum> centerAlignedInstances) {
		this.centerAlignedInstances = centerAlignedInstances;
	}

	/**
	 * Null is accepted here, and the next getLeftAlignedInstances call then replaces it with a new
	 * empty list; a non-null list is kept by reference.
	 */
	public void setLeftAlignedInstances(List<AlignmentEnum> leftAlignedInstances)
	{
		this.leftAlignedInstances = leftAlignedInstances;
	}

	public List<AlignmentEnum> getRightAlignedInstances()
	{
		if(rightAlignedInstances == null){
			rightAlignedInstances=new ArrayList<AlignmentEnum>();
		}
		return rightAlignedInstances;
	}

	public void setRightAlignedInstances(List<AlignmentEnum> rightAlignedInstances)
	{
		this.rightAlignedInstances = rightAlignedInstances;
	}
	
	public boolean isHorizontalHeader()
	{
		return isHorizontalHeader;
	}

	public void setHorizontalHeader(boolean isHorizontalHeader)
	{
		this.isHorizontalHeader = isHorizontalHeader;
	}
	
	public boolean isOverlappingHeader()
	{
		return isOverlappingHeader;
	}

	public void setOverlappingHeader(boolean isOverlappingHeader)
	{
		this.isOverlappingHeader = isOverlappingHeader;
	}	
	
	public boolean isHeaderEndsWithColon() 
	{
		return isHeaderEndsWithColon;
	}
	public void setHeaderEndsWithColon(boolean isHeaderEndsWithColon) 
	{
		this.isHeaderEndsWithColon = isHeaderEndsWithColon;
	}
	
	/**
	 * @return the nameOfColumnInRegexForm
	 */
	public String getNameOfColumnInRegexForm()
	{
		return nameOfColumnInRegexForm;
	}

	/**
	 * @param columnNameWithoutDigitsAndSpecialCharacters the nameOfColumnInRegexForm to set
	 */
	public void setNameOfColumnInRegexForm(String columnNameWithoutDigitsAndSpecialCharacters)
	{
		// Stores the string as given; no conversion to a regex happens in this setter.
		this.nameOfColumnInRegexForm = columnNameWithoutDigitsAndSpecialCharacters;
	}

	public List<ColumnFeatureSet> getColumnFeatureSet()
	{
		return columnFeatureSet;
	}

	public void setColumnFeatureSet(List<ColumnFeatureSet> columnFeatureSet)
	{
		this.columnFeatureSet = columnFeatureSet;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
}
