/*
 * Adds header row features to the inherited statistics: the vertical distance from the header to
 * the data, whether headers are defined and how many lines the headers span.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;

public class HeaderRowFeatureSet extends FeatureSet implements Serializable
{

	private static final long serialVersionUID = 1L;

	private float headerToDataYAxisDistance;
	private boolean hasHeadersDefined;
	/**
	 * A byte holds -128 to 127, so int callers must cast, and a count such as 200 cast with (byte)
	 * becomes -56.
	 */
	private byte headersSpannedAcrossLinesCount;
	
	
	public float getHeaderToDataYAxisDistance()
	{
		return headerToDataYAxisDistance;
	}

	public void setHeaderToDataYAxisDistance(float headerToDataYAxisDistance)
	{
		this.headerToDataYAxisDistance = headerToDataYAxisDistance;
	}

	public boolean isHasHeadersDefined()
	{
		return hasHeadersDefined;
	}

	public void setHasHeadersDefined(boolean hasHeadersDefined)
	{
		this.hasHeadersDefined = hasHeadersDefined;
	}

	public byte getHeadersSpannedAcrossLinesCount()
	{
		return headersSpannedAcrossLinesCount;
	}

	public void setHeadersSpannedAcrossLinesCount(byte headersSpannedAcrossLines)
	{
		this.headersSpannedAcrossLinesCount = headersSpannedAcrossLines;
	}

}
