/*
 * Groups the row-level feature records of a table, alongside the inherited statistics: one set for
 * valid data rows, one for invalid rows and one for the header row.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RowFeatureSet extends FeatureSet implements Serializable
{
	private static final long serialVersionUID = 1L;
	private DataRowFeatureSet validDataFeatureSet;
	private DataRowFeatureSet invalidFeatureSet;
	private HeaderRowFeatureSet headerRowFeatureSet;

	/**
	 * The data accessors read and write validDataFeatureSet, so the bean property is
	 * dataFeatureSet, not validDataFeatureSet.
	 */
	public DataRowFeatureSet getDataFeatureSet()
	{
		return validDataFeatureSet;
	}

	public void setDataFeatureSet(DataRowFeatureSet dataRowFeatureSet)
	{
		this.validDataFeatureSet = dataRowFeatureSet;
	}

	public HeaderRowFeatureSet getHeaderRowFeatureSet()
	{
		return headerRowFeatureSet;
	}

	public void setHeaderRowFeatureSet(HeaderRowFeatureSet headerRowFeatureSet)
	{
		this.headerRowFeatureSet = headerRowFeatureSet;
	}

	public DataRowFeatureSet getInvalidFeatureSet() {
		return invalidFeatureSet;
	}

	public void setInvalidFeatureSet(DataRowFeatureSet invalidFeatureSet) {
		this.invalidFeatureSet = invalidFeatureSet;
	}

}
