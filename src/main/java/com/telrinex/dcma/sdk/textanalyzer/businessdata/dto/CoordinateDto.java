package com.telrinex.dcma.sdk.textanalyzer.businessdata.dto;

import java.io.Serializable;

/**
 * A box given by two corner points. Two boxes are equal only when all four coordinates match.
 */
public class CoordinateDto implements Serializable
{

	/**
	 * Serial version uid for the serialVersionUID.
	 */
	private static final long serialVersionUID = 100L;

	protected long x0;

	protected long y0;

	protected long x1;

	protected long y1;

	/**
	 * getter for x0.
	 * 
	 * @return long
	 */
	public long getX0()
	{
		return x0;
	}

	/**
	 * setter for x0.
	 * 
	 * @param value
	 */
	public void setX0(long value)
	{
		this.x0 = value;
	}

	/**
	 * getter for Y0.
	 * 
	 * @return long
	 */
	public long getY0()
	{
		return y0;
	}

	/**
	 * setter for Y0.
	 * 
	 * @param value
	 */
	public void setY0(long value)
	{
		this.y0 = value;
	}

	/**
	 * getter for X1.
	 * 
	 * @return long
	 */
	public long getX1()
	{
		return x1;
	}

	/**
	 * setter for X1.
	 * 
	 * @param value
	 */
	public void setX1(long value)
	{
		this.x1 = value;
	}

	/**
	 * getter for Y1.
	 * 
	 * @return long
	 */
	public long getY1()
	{
		return y1;
	}

	/**
	 * setter for Y1.
	 * 
	 * @param value
	 */
	public void setY1(long value)
	{
		this.y1 = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		if (obj instanceof CoordinateDto)
		{
			CoordinateDto coorObject = (CoordinateDto) obj;
			// All four corners must match exactly, so equal objects always produce the same hash
			// code below.
			equals = (x0 == coorObject.x0 && x1 == coorObject.x1 && y0 == coorObject.y0 && y1 == coorObject.y1);
		}
		return equals;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Mixes the four coordinates into one number. For x0=10, x1=20, y0=2, y1=3: 200 / (6 + 2)
		// = 25, and 31 * 25 = 775.
		return (int) (prime * ((x0 * x1) / (y0 * y1 + 2)));
	}
}
