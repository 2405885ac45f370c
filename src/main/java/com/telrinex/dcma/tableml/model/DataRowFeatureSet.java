/*
 * Records features of a table's data rows on top of the inherited text statistics: vertical
 * spacing between aligned rows, the tallest row height, a row consistency score, white space
 * density and the feature sets of its columns.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;
import java.util.List;

public class DataRowFeatureSet extends FeatureSet implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * The float and int fields start at 0 and the column list at null until set.
	 */
	private float distanceBetweenTwoVerticallyAlignedDataRow;
	private float maxHeightOfrow;
	
	// meant for checking consistency between rows
	private float consistencyBetweenRows;
        // stores feature set of all columns
        private List<ColumnFeatureSet> columnFeatureSet;
	// meant to store white space density
	private int whiteSpaceDensity;
	
	public float getDistanceBetweenTwoVerticallyAlignedDataRow()
	{
		return distanceBetweenTwoVerticallyAlignedDataRow;
	}

	public void setDistanceBetweenTwoVerticallyAlignedDataRow(float distanceBetweenTwoVerticallyAlignedDataRow)
	{
		this.distanceBetweenTwoVerticallyAlignedDataRow = distanceBetweenTwoVerticallyAlignedDataRow;
	}

	public float getMaxHeightOfrow()
	{
		return maxHeightOfrow;
	}

	public void setMaxHeightOfrow(float maxHeightOfrow)
	{
		this.maxHeightOfrow = maxHeightOfrow;
	}

	public float getConsistencyBetweenRows() {
		return consistencyBetweenRows;
	}

	public void setConsistencyBetweenRows(float consistencyBetweenRows) {
		this.consistencyBetweenRows = consistencyBetweenRows;
	}

	
	/**
	 * @return the columnFeatureSet
	 */
	public List<ColumnFeatureSet> getColumnFeatureSet()
	{
		return columnFeatureSet;
	}

	/**
	 * @param rowTypeFeatureSets the columnFeatureSet to set
	 */
	public void setColumnFeatureSet(List<ColumnFeatureSet> rowTypeFeatureSets)
	{
		// The given list is stored by reference and not copied, so later changes the caller makes
		// to it show through this object.
		this.columnFeatureSet = rowTypeFeatureSets;
	}

	public int getWhiteSpaceDensity() {
		return whiteSpaceDensity;
	}

	public void setWhiteSpaceDensity(int whiteSpaceDensity) {
		this.whiteSpaceDensity = whiteSpaceDensity;
	}

	

}
