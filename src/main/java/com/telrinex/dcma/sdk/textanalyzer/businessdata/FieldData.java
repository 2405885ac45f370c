/*
 * Holds a value type descriptor together with a Coordinate for one field as a mutable bean; both
 * references stay null until their setters are called, and nothing is validated.
 */
package com.telrinex.dcma.sdk.textanalyzer.businessdata;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.vo.Coordinate;

public class FieldData
{

	private ValueTypeDto docFieldType;
	private Coordinate cordinate;

	public ValueTypeDto getDocFieldType()
	{
		return docFieldType;
	}

	public void setDocFieldType(ValueTypeDto docFieldType)
	{
		this.docFieldType = docFieldType;
	}

	public Coordinate getCordinate()
	{
		return cordinate;
	}

	public void setCordinate(Coordinate cordinate)
	{
		this.cordinate = cordinate;
	}

}
