/*
 * Top of the feature record tree for one table. It holds orientation and page spanning flags,
 * start and end anchor strings, and a RowFeatureSet that leads on to the data row, header row,
 * column and header feature sets.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;

public class TableFeatureSet extends FeatureSet implements Serializable
{

	private static final long serialVersionUID = 1L;

	private boolean isHorizontalTable;
	private boolean isSpanningAcrossPageHorizontally;
	private String tableStartAnchor;
	private String tableEndAnchor;
	/**
	 * Null until setRowFeatureSet is called, so code that walks down to rows and columns has to
	 * check it first.
	 */
	private RowFeatureSet rowFeatureSet;


	public boolean isHorizontalTable()
	{
		return isHorizontalTable;
	}

	public void setHorizontalTable(boolean isHorizontalTable)
	{
		this.isHorizontalTable = isHorizontalTable;
	}

	public boolean isSpanningAcrossPageHorizontally()
	{
		return isSpanningAcrossPageHorizontally;
	}

	public void setSpanningAcrossPageHorizontally(boolean isSpanningAcrossPageHorizontally)
	{
		this.isSpanningAcrossPageHorizontally = isSpanningAcrossPageHorizontally;
	}

	public String getTableStartAnchor()
	{
		return tableStartAnchor;
	}

	public void setTableStartAnchor(String tableStartAnchor)
	{
		this.tableStartAnchor = tableStartAnchor;
	}

	public String getTableEndAnchor()
	{
		return tableEndAnchor;
	}

	public void setTableEndAnchor(String tableEndAnchor)
	{
		this.tableEndAnchor = tableEndAnchor;
	}

	public RowFeatureSet getRowFeatureSet()
	{
		return rowFeatureSet;
	}

	public void setRowFeatureSet(RowFeatureSet rowFeatureSet)
	{
		this.rowFeatureSet = rowFeatureSet;
	}

}
